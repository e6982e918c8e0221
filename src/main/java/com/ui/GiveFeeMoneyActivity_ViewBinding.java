/*
 * Wires GiveFeeMoneyActivity's views and clicks. The constructor looks up each required view by id
 * and stores it in the activity's fields. Clicks on the rules text, the give button and the
 * friend-picker button all go to viewClick through debouncing listeners. The one-argument
 * constructor binds against the window's decor view. unbind clears the activity's view fields and
 * the three listeners; a second call throws.
 */
package com.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fl.activity.R;

public class GiveFeeMoneyActivity_ViewBinding implements Unbinder {
  private GiveFeeMoneyActivity target;

  /**
   * Kept only so unbind can remove the listeners set on these views.
   */
  private View viewTvLookRules;
  private View viewBtnGive;
  private View viewBtnMyfeecomb;

  @UiThread
  public GiveFeeMoneyActivity_ViewBinding(GiveFeeMoneyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiveFeeMoneyActivity_ViewBinding(final GiveFeeMoneyActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description is used in the error raised when the id is missing or has another
    // view type.
    target.txt_feemoney = Utils.findRequiredViewAsType(source, R.id.txt_feemoney, "field 'txt_feemoney'", TextView.class);
    target.txt_account_money = Utils.findRequiredViewAsType(source, R.id.txt_account_money, "field 'txt_account_money'", TextView.class);
    target.edtxt_other_number = Utils.findRequiredViewAsType(source, R.id.edtxt_other_number, "field 'edtxt_other_number'", EditText.class);
    target.edtxt_feemoney_num = Utils.findRequiredViewAsType(source, R.id.edtxt_feemoney_num, "field 'edtxt_feemoney_num'", EditText.class);
    target.edtxt_remarks = Utils.findRequiredViewAsType(source, R.id.edtxt_remarks, "field 'edtxt_remarks'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_look_rules, "field 'tv_look_rules' and method 'viewClick'");
    target.tv_look_rules = Utils.castView(view, R.id.tv_look_rules, "field 'tv_look_rules'", TextView.class);
    viewTvLookRules = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_give, "field 'btn_give' and method 'viewClick'");
    target.btn_give = Utils.castView(view, R.id.btn_give, "field 'btn_give'", Button.class);
    viewBtnGive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    // This button has no activity field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.btn_myfeecomb, "method 'viewClick'");
    viewBtnMyfeecomb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GiveFeeMoneyActivity target = this.target;
    // Clearing target first makes any later unbind call fail fast instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_feemoney = null;
    target.txt_account_money = null;
    target.edtxt_other_number = null;
    target.edtxt_feemoney_num = null;
    target.edtxt_remarks = null;
    target.tv_look_rules = null;
    target.btn_give = null;

    viewTvLookRules.setOnClickListener(null);
    viewTvLookRules = null;
    viewBtnGive.setOnClickListener(null);
    viewBtnGive = null;
    viewBtnMyfeecomb.setOnClickListener(null);
    viewBtnMyfeecomb = null;
  }
}
