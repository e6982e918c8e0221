/*
 * Connects the activity's three view fields to views found by id under its window decor view or a
 * given root view, and clears those fields again on unbind.
 */
package com.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.fl.activity.R;

public class SpecialActivitiesActivity_ViewBinding implements Unbinder {
  private SpecialActivitiesActivity target;

  @UiThread
  public SpecialActivitiesActivity_ViewBinding(SpecialActivitiesActivity target) {
    // The window's decor view is the search root, so the content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecialActivitiesActivity_ViewBinding(SpecialActivitiesActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if no view has the id or the view has another type; the quoted
    // text names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rl_root_layout, "field 'rootView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialActivitiesActivity target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeToLoadLayout = null;
    target.rootView = null;
  }
}
