/*
 * Wires SoftWenActivity to its layout: the view pager is found and stored on the activity, and
 * five share rows get click listeners that all forward to the activity's viewClick, which then
 * decides by view id what to do. Only the pager field is cleared again on unbind.
 */
package com.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fl.activity.R;

public class SoftWenActivity$$ViewBinder<T extends SoftWenActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing from the layout, so
    // every one of these ids must exist in the inflated view.
    view = finder.findRequiredView(source, R.id.vp_softwen, "field 'vp_softwen'");
    target.vp_softwen = finder.castView(view, R.id.vp_softwen, "field 'vp_softwen'");
    view = finder.findRequiredView(source, R.id.ll_more_share, "method 'viewClick'");
    // Butter Knife's debouncing listener drops rapid repeat taps before they reach viewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_qq_share, "method 'viewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_xl_share, "method 'viewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_wx_share_friend, "method 'viewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_wx_share, "method 'viewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.vp_softwen = null;
  }
}
