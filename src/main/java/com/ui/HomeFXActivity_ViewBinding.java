/*
 * Connects HomeFXActivity's two view fields to their views: each constructor looks up the recycler
 * view and the swipe layout by id, in the window's decor view by default or in a given root, and
 * assigns them to the target. unbind clears both fields and the stored target, and a second call
 * throws IllegalStateException.
 */
package com.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.fl.activity.R;

public class HomeFXActivity_ViewBinding implements Unbinder {
  private HomeFXActivity target;

  @UiThread
  public HomeFXActivity_ViewBinding(HomeFXActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeFXActivity_ViewBinding(HomeFXActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipe_to_load_layout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFXActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeToLoadLayout = null;
  }
}
