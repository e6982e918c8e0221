/*
 * Binds SmallChangeMoneyActivity's two amount labels, three input fields and give button from a
 * view source. Both the give button and the my-honeycomb button are routed to viewClick through
 * debouncing listeners. unbind nulls these fields, and the activity's balance callback tests
 * txt_feemoney for null to decide whether it can still update the labels.
 */
package com.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fl.activity.R;

public class SmallChangeMoneyActivity$$ViewBinder<T extends SmallChangeMoneyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_feemoney, "field 'txt_feemoney'");
    target.txt_feemoney = finder.castView(view, R.id.txt_feemoney, "field 'txt_feemoney'");
    view = finder.findRequiredView(source, R.id.txt_account_money, "field 'txt_account_money'");
    target.txt_account_money = finder.castView(view, R.id.txt_account_money, "field 'txt_account_money'");
    view = finder.findRequiredView(source, R.id.edtxt_other_number, "field 'edtxt_other_number'");
    target.edtxt_other_number = finder.castView(view, R.id.edtxt_other_number, "field 'edtxt_other_number'");
    view = finder.findRequiredView(source, R.id.edtxt_feemoney_num, "field 'edtxt_feemoney_num'");
    target.edtxt_feemoney_num = finder.castView(view, R.id.edtxt_feemoney_num, "field 'edtxt_feemoney_num'");
    view = finder.findRequiredView(source, R.id.edtxt_remarks, "field 'edtxt_remarks'");
    target.edtxt_remarks = finder.castView(view, R.id.edtxt_remarks, "field 'edtxt_remarks'");
    // btn_give is stored as a field and also gets a listener, so one lookup serves both uses. The
    // description names both uses for the error message raised when the view is missing.
    view = finder.findRequiredView(source, R.id.btn_give, "field 'btn_give' and method 'viewClick'");
    target.btn_give = finder.castView(view, R.id.btn_give, "field 'btn_give'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.viewClick(p0);
      }
    });
    // btn_myfeecomb gets only a listener. viewClick tells the two buttons apart by view id.
    view = finder.findRequiredView(source, R.id.btn_myfeecomb, "method 'viewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.viewClick(p0);
      }
    });
  }

  /**
   * Listeners are not removed here; only the six field references are cleared.
   */
  @Override public void unbind(T target) {
    target.txt_feemoney = null;
    target.txt_account_money = null;
    target.edtxt_other_number = null;
    target.edtxt_feemoney_num = null;
    target.edtxt_remarks = null;
    target.btn_give = null;
  }
}
