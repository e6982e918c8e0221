/*
 * Binds the fields of WithdrawalsMoneyActivity to views by id and sends clicks on three of them to
 * target.viewClick. Those three views are the add-card row, the rule text and the withdraw button.
 * Each one gets a ButterKnife DebouncingOnClickListener, and the binder keeps a reference to each
 * view. unbind nulls the activity fields, then uses those kept references to remove the listeners.
 */
package com.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fl.activity.R;

public class WithdrawalsMoneyActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value means the bindings are already gone.
   */
  private WithdrawalsMoneyActivity target;

  /**
   * This and the next two view fields are kept only so unbind can remove their click listeners.
   */
  private View rlAddBanckCardView;

  private View tvRuleView;

  private View btnWithdrawalsView;

  @UiThread
  public WithdrawalsMoneyActivity_ViewBinding(WithdrawalsMoneyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawalsMoneyActivity_ViewBinding(final WithdrawalsMoneyActivity target, View source) {
    this.target = target;

    target.txt_feemoney = Utils.findRequiredViewAsType(source, R.id.txt_feemoney, "field 'txt_feemoney'", TextView.class);
    target.txt_account_money = Utils.findRequiredViewAsType(source, R.id.txt_account_money, "field 'txt_account_money'", TextView.class);
    target.edtxt_other_number = Utils.findRequiredViewAsType(source, R.id.edtxt_other_number, "field 'edtxt_other_number'", EditText.class);
    View view;
    // The id rl_add_banck_card is bound to the field txt_add_banck_card as a LinearLayout. The
    // lookup and the cast are separate steps, so the raw view is kept for the listener.
    view = Utils.findRequiredView(source, R.id.rl_add_banck_card, "field 'txt_add_banck_card' and method 'viewClick'");
    target.txt_add_banck_card = Utils.castView(view, R.id.rl_add_banck_card, "field 'txt_add_banck_card'", LinearLayout.class);
    rlAddBanckCardView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables them, so a
    // fast double tap calls viewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All three views share viewClick and pass the clicked view, so viewClick has to tell them
        // apart, for example by id.
        target.viewClick(clickedView);
      }
    });
    target.llAnotherCharge = Utils.findRequiredViewAsType(source, R.id.llAnotherCharge, "field 'llAnotherCharge'", LinearLayout.class);
    target.edtxt_remarks = Utils.findRequiredViewAsType(source, R.id.edtxt_remarks, "field 'edtxt_remarks'", EditText.class);
    target.txt_banck_card = Utils.findRequiredViewAsType(source, R.id.txt_banck_card, "field 'txt_banck_card'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvRule, "field 'tvRule' and method 'viewClick'");
    target.tvRule = Utils.castView(view, R.id.tvRule, "field 'tvRule'", TextView.class);
    tvRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewClick(clickedView);
      }
    });
    target.tvLimitIllustrate = Utils.findRequiredViewAsType(source, R.id.tvLimitIllustrate, "field 'tvLimitIllustrate'", TextView.class);
    target.tvAnotherCharge = Utils.findRequiredViewAsType(source, R.id.tvAnotherCharge, "field 'tvAnotherCharge'", TextView.class);
    target.tvRealAccount = Utils.findRequiredViewAsType(source, R.id.tvRealAccount, "field 'tvRealAccount'", TextView.class);
    target.tvEditBefore = Utils.findRequiredViewAsType(source, R.id.tvEditBefore, "field 'tvEditBefore'", TextView.class);
    // The withdraw button follows the same lookup, cast, keep and listen pattern as the two views
    // above.
    view = Utils.findRequiredView(source, R.id.btn_withdrawals, "field 'btnWithdrawals' and method 'viewClick'");
    target.btnWithdrawals = Utils.castView(view, R.id.btn_withdrawals, "field 'btnWithdrawals'", Button.class);
    btnWithdrawalsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawalsMoneyActivity target = this.target;
    // A second unbind throws here instead of touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_feemoney = null;
    target.txt_account_money = null;
    target.edtxt_other_number = null;
    target.txt_add_banck_card = null;
    target.llAnotherCharge = null;
    target.edtxt_remarks = null;
    target.txt_banck_card = null;
    target.tvRule = null;
    target.tvLimitIllustrate = null;
    target.tvAnotherCharge = null;
    target.tvRealAccount = null;
    target.tvEditBefore = null;
    target.btnWithdrawals = null;

    // Removing the listeners drops their hold on the captured target. The kept view references are
    // then cleared too.
    rlAddBanckCardView.setOnClickListener(null);
    rlAddBanckCardView = null;
    tvRuleView.setOnClickListener(null);
    tvRuleView = null;
    btnWithdrawalsView.setOnClickListener(null);
    btnWithdrawalsView = null;
  }
}
