/*
 * Binds SmallRechargeMoneyActivity's three tab labels, friend name, phone number, amount grid, buy
 * button and amount field. Taps on the tabs, the buy button, the friend row and the other-amount
 * line go to viewClick. Views that are both fields and click targets are looked up once, cast,
 * stored on the activity and kept here as plain handles. The friend row and the other-amount line
 * are kept only here. unbind clears the eight activity fields, then removes all six listeners, and
 * may run only once.
 */
package com.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fl.activity.R;

/**
 * Binds the recharge screen's views; the taps on the tabs, the friend row, the buy button and the
 * other-amount line go to viewClick.
 */
public class SmallRechargeMoneyActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which relies on it to detect a second call.
   */
  private SmallRechargeMoneyActivity target;
  /**
   * One of six click handles, one for each listener attached in the constructor; unbind
   * dereferences every one of them.
   */
  private View txtCharBuyView;
  private View txtCharQueryMoneyView;
  private View txtCharRechargeHistoryView;
  private View btnBuyView;
  private View rlItemHoneycombView;
  private View txtDoOtherView;

  @UiThread
  public SmallRechargeMoneyActivity_ViewBinding(SmallRechargeMoneyActivity target) {
    // With no root given, the lookups search the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmallRechargeMoneyActivity_ViewBinding(final SmallRechargeMoneyActivity target,
      View source) {
    this.target = target;

    View view;
    // The same view fills both the field and the click handle. If the id is missing, or castView
    // finds it is not a TextView, construction fails with the quoted description.
    view = Utils.findRequiredView(source, R.id.txt_char_buy, "field 'txt_char_buy' and method 'viewClick'");
    target.txt_char_buy = Utils.castView(view, R.id.txt_char_buy, "field 'txt_char_buy'", TextView.class);
    txtCharBuyView = view;
    // Debouncing drops a repeat tap that comes before the previous one is handled. All six
    // listeners call viewClick with the tapped view, so it must branch on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_char_query_money, "field 'txt_char_query_money' and method 'viewClick'");
    target.txt_char_query_money = Utils.castView(view, R.id.txt_char_query_money, "field 'txt_char_query_money'", TextView.class);
    txtCharQueryMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_char_recharge_history, "field 'txt_char_recharge_history' and method 'viewClick'");
    target.txt_char_recharge_history = Utils.castView(view, R.id.txt_char_recharge_history, "field 'txt_char_recharge_history'", TextView.class);
    txtCharRechargeHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.txt_friend_name = Utils.findRequiredViewAsType(source, R.id.txt_friend_name, "field 'txt_friend_name'", TextView.class);
    target.txt_phone_number = Utils.findRequiredViewAsType(source, R.id.txt_phone_number, "field 'txt_phone_number'", TextView.class);
    // Bound as a field only; this binding attaches no click or item listener to the grid.
    target.gv_moneylist = Utils.findRequiredViewAsType(source, R.id.gv_moneylist, "field 'gv_moneylist'", GridView.class);
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'btn_buy' and method 'viewClick'");
    target.btn_buy = Utils.castView(view, R.id.btn_buy, "field 'btn_buy'", Button.class);
    btnBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.etxt_money = Utils.findRequiredViewAsType(source, R.id.etxt_money, "field 'etxt_money'", EditText.class);
    // The friend row is a click target with no activity field, so only the handle below keeps it.
    view = Utils.findRequiredView(source, R.id.rl_item_honeycomb, "method 'viewClick'");
    rlItemHoneycombView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    // The other-amount line, like the friend row, exists here only as a listener target.
    view = Utils.findRequiredView(source, R.id.txt_do_other, "method 'viewClick'");
    txtDoOtherView = view;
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
    SmallRechargeMoneyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's view references. The handles below are separate, so
    // the listeners can still be removed afterwards.
    target.txt_char_buy = null;
    target.txt_char_query_money = null;
    target.txt_char_recharge_history = null;
    target.txt_friend_name = null;
    target.txt_phone_number = null;
    target.gv_moneylist = null;
    target.btn_buy = null;
    target.etxt_money = null;

    txtCharBuyView.setOnClickListener(null);
    txtCharBuyView = null;
    txtCharQueryMoneyView.setOnClickListener(null);
    txtCharQueryMoneyView = null;
    txtCharRechargeHistoryView.setOnClickListener(null);
    txtCharRechargeHistoryView = null;
    btnBuyView.setOnClickListener(null);
    btnBuyView = null;
    rlItemHoneycombView.setOnClickListener(null);
    rlItemHoneycombView = null;
    txtDoOtherView.setOnClickListener(null);
    txtDoOtherView = null;
  }
}
