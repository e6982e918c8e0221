/*
 * Binds views of a MyFeeShareInvalidActivity layout into the activity's fields and routes clicks
 * on four of them to its single viewClick handler. bind looks up each view by resource id, casts
 * it to the field's type and stores it. unbind clears those same fields so the activity stops
 * holding the views.
 */
package com.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fl.activity.R;

public class MyFeeShareInvalidActivity$$ViewBinder<T extends MyFeeShareInvalidActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses the required form, so a layout lacking any of these ids fails here instead of
   * leaving a null field; the description string names the field in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txt_title'");
    target.txt_title = finder.castView(view, R.id.txt_title, "field 'txt_title'");
    view = finder.findRequiredView(source, R.id.lv_pro, "field 'lv_pro'");
    target.lv_pro = finder.castView(view, R.id.lv_pro, "field 'lv_pro'");
    view = finder.findRequiredView(source, R.id.icu_errow, "field 'icu_errow'");
    // icu_errow is declared as a plain View, so it is stored without a cast.
    target.icu_errow = view;
    view = finder.findRequiredView(source, R.id.txt_pro, "field 'txt_pro'");
    target.txt_pro = finder.castView(view, R.id.txt_pro, "field 'txt_pro'");
    view = finder.findRequiredView(source, R.id.txt_flure, "field 'txt_flure'");
    target.txt_flure = finder.castView(view, R.id.txt_flure, "field 'txt_flure'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'viewClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The listener is debouncing, so a rapid second tap is dropped before it reaches viewClick;
    // all four listeners call that one handler, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.viewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_edit, "field 'txt_edit' and method 'viewClick'");
    target.txt_edit = finder.castView(view, R.id.txt_edit, "field 'txt_edit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.viewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_selectall, "field 'll_selectall'");
    target.ll_selectall = finder.castView(view, R.id.ll_selectall, "field 'll_selectall'");
    view = finder.findRequiredView(source, R.id.radio_all_select, "field 'radio_all_select' and method 'viewClick'");
    target.radio_all_select = finder.castView(view, R.id.radio_all_select, "field 'radio_all_select'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.viewClick(p0);
      }
    });
    // img_delet only gets a click listener and has no field to store it in, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.img_delet, "method 'viewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.viewClick(p0);
      }
    });
  }

  /**
   * Clears every field that bind assigned; the click listeners set on the views stay in place.
   */
  @Override public void unbind(T target) {
    target.txt_title = null;
    target.lv_pro = null;
    target.icu_errow = null;
    target.txt_pro = null;
    target.txt_flure = null;
    target.back = null;
    target.txt_edit = null;
    target.ll_selectall = null;
    target.radio_all_select = null;
  }
}
