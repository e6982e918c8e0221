/*
 * Binds the RecyclerView and the three tab text views onto the activity, and routes clicks on the
 * three text views to its viewClick; unbind drops all four view references.
 */
package com.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fl.activity.R;

public class MyBeehiveActivity$$ViewBinder<T extends MyBeehiveActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rcy_honeycomb, "field 'rcy_honeycomb'");
    target.rcy_honeycomb = finder.castView(view, R.id.rcy_honeycomb, "field 'rcy_honeycomb'");
    // The description names both the field and the click method, so a missing view reports both
    // uses in its error.
    view = finder.findRequiredView(source, R.id.txt_sum_number, "field 'txt_sum_number' and method 'viewClick'");
    target.txt_sum_number = finder.castView(view, R.id.txt_sum_number, "field 'txt_sum_number'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        // The debouncing listener filters out rapid repeated clicks, then forwards the view to
        // viewClick, which picks the tab by the view's id.
        @Override
        public void doClick(View v) {
          target.viewClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_chart_total, "field 'txt_chart_total' and method 'viewClick'");
    target.txt_chart_total = finder.castView(view, R.id.txt_chart_total, "field 'txt_chart_total'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.viewClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_sum_hiremoney, "field 'txt_sum_hiremoney' and method 'viewClick'");
    target.txt_sum_hiremoney = finder.castView(view, R.id.txt_sum_hiremoney, "field 'txt_sum_hiremoney'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.viewClick(v);
        }
      });
  }

  /**
   * Only the field references are cleared; the click listeners stay set on the views.
   */
  @Override
  public void unbind(T target) {
    target.rcy_honeycomb = null;
    target.txt_sum_number = null;
    target.txt_chart_total = null;
    target.txt_sum_hiremoney = null;
  }
}
