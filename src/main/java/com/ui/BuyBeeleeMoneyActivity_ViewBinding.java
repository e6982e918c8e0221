/*
 * Wires BuyBeeleeMoneyActivity's annotated fields to views looked up in a source view, and routes
 * clicks on the amount field and buy button to viewClick through debouncing listeners. unbind
 * undoes both, and the target must be bound exactly once before it.
 */
package com.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fl.activity.R;
import com.widget.MyGridview.MGridView;

public class BuyBeeleeMoneyActivity_ViewBinding implements Unbinder {
  private BuyBeeleeMoneyActivity target;

  private View etxtFeeleeMoneyView;
  private View btnBuyView;

  @UiThread
  public BuyBeeleeMoneyActivity_ViewBinding(BuyBeeleeMoneyActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyBeeleeMoneyActivity_ViewBinding(final BuyBeeleeMoneyActivity target, View source) {
    this.target = target;

    View view;
    // Butterknife's required lookups throw if an id is missing or has the wrong type, naming the
    // field in the message.
    target.gvMoneylist = Utils.findRequiredViewAsType(source, R.id.gv_moneylist, "field 'gvMoneylist'", MGridView.class);
    view = Utils.findRequiredView(source, R.id.etxt_feelee_money, "field 'etxtFeeleeMoney' and method 'viewClick'");
    target.etxtFeeleeMoney = Utils.castView(view, R.id.etxt_feelee_money, "field 'etxtFeeleeMoney'", EditText.class);
    // The clickable views are kept so unbind can detach their listeners.
    etxtFeeleeMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'btnBuy' and method 'viewClick'");
    target.btnBuy = Utils.castView(view, R.id.btn_buy, "field 'btnBuy'", Button.class);
    btnBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.slAll = Utils.findRequiredViewAsType(source, R.id.sl_all, "field 'slAll'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyBeeleeMoneyActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvMoneylist = null;
    target.etxtFeeleeMoney = null;
    target.btnBuy = null;
    target.slAll = null;

    etxtFeeleeMoneyView.setOnClickListener(null);
    etxtFeeleeMoneyView = null;
    btnBuyView.setOnClickListener(null);
    btnBuyView = null;
  }
}
