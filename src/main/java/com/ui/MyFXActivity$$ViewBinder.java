/*
 * Connects MyFXActivity's annotated view fields and its viewClick handler to the views of the
 * source layout, and lets go of them again. bind looks up each view by id through the Finder and
 * casts it into the matching field. For each clickable view it adds a listener that forwards the
 * clicked view to target.viewClick. unbind nulls the view fields that bind filled, so the target
 * no longer holds those views.
 */
package com.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fl.activity.R;

public class MyFXActivity$$ViewBinder<T extends MyFXActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout missing any of these ids makes binding
   * fail with an exception naming the field or method given in the description string, instead of
   * leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rcy_share, "field 'rcy_share'");
    target.rcy_share = finder.castView(view, R.id.rcy_share, "field 'rcy_share'");
    view = finder.findRequiredView(source, R.id.txt_sum_money, "field 'txt_sum_money'");
    target.txt_sum_money = finder.castView(view, R.id.txt_sum_money, "field 'txt_sum_money'");
    view = finder.findRequiredView(source, R.id.txt_thmonth, "field 'txt_thmonth' and method 'viewClick'");
    target.txt_thmonth = finder.castView(view, R.id.txt_thmonth, "field 'txt_thmonth'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_lastmonth, "field 'txt_lastmonth' and method 'viewClick'");
    target.txt_lastmonth = finder.castView(view, R.id.txt_lastmonth, "field 'txt_lastmonth'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_all, "field 'txt_all' and method 'viewClick'");
    target.txt_all = finder.castView(view, R.id.txt_all, "field 'txt_all'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_tody, "field 'txt_tody' and method 'viewClick'");
    target.txt_tody = finder.castView(view, R.id.txt_tody, "field 'txt_tody'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_week, "field 'txt_week' and method 'viewClick'");
    target.txt_week = finder.castView(view, R.id.txt_week, "field 'txt_week'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_month, "field 'txt_month' and method 'viewClick'");
    target.txt_month = finder.castView(view, R.id.txt_month, "field 'txt_month'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_invalid, "field 'txt_invalid' and method 'viewClick'");
    target.txt_invalid = finder.castView(view, R.id.txt_invalid, "field 'txt_invalid'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    // txt_todetails is looked up only to attach the click listener; the target has no field for
    // it, so unbind has nothing to clear for this view.
    view = finder.findRequiredView(source, R.id.txt_todetails, "method 'viewClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    // The order of this list matters: index 0 is all, 1 today, 2 this week, 3 this month, 4
    // invalid. viewClick picks the underline with linesList.get(timeType), so timeType 2 lights
    // v_lines_thisweek.
    target.linesList = ButterKnife.Finder.listOf(
        finder.<View>findRequiredView(source, R.id.v_lines_all, "field 'linesList'"), 
        finder.<View>findRequiredView(source, R.id.v_lines_today, "field 'linesList'"), 
        finder.<View>findRequiredView(source, R.id.v_lines_thisweek, "field 'linesList'"), 
        finder.<View>findRequiredView(source, R.id.v_lines_thismonth, "field 'linesList'"), 
        finder.<View>findRequiredView(source, R.id.v_lines_invalid, "field 'linesList'"));
  }

  /**
   * Only the references are nulled; the click listeners set in bind stay on the views and still
   * point at the target.
   */
  @Override public void unbind(T target) {
    target.rcy_share = null;
    target.txt_sum_money = null;
    target.txt_thmonth = null;
    target.txt_lastmonth = null;
    target.txt_all = null;
    target.txt_tody = null;
    target.txt_week = null;
    target.txt_month = null;
    target.txt_invalid = null;
    target.linesList = null;
  }
}
