/*
 * Binds ClassifyProductListFragment's banner, llBanner and productRecyclerView fields to views
 * found by id in the given layout. It fails if a view is missing or has another type. unbind nulls
 * those fields and the target reference, so a second call throws IllegalStateException.
 */
package com.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.activity.R;
import com.youth.banner.Banner;

public class ClassifyProductListFragment_ViewBinding implements Unbinder {
  private ClassifyProductListFragment target;

  @UiThread
  public ClassifyProductListFragment_ViewBinding(ClassifyProductListFragment target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.productRecyclerView = Utils.findRequiredViewAsType(source, R.id.productRecyclerView, "field 'productRecyclerView'", RecyclerView.class);
    target.llBanner = Utils.findRequiredViewAsType(source, R.id.llBanner, "field 'llBanner'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyProductListFragment target = this.target;
    // Clearing target before the fields makes unbind usable only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.productRecyclerView = null;
    target.llBanner = null;
  }
}
