/*
 * Wires the order-payment-success screen. The receiver name, phone and address texts are looked up
 * and stored on the activity. btn_see_order and btn_back_home get listeners that call viewClick
 * with the tapped view, so viewClick must tell them apart by id. unbind clears the three fields,
 * removes both listeners and throws if it is called again.
 */
package com.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fl.activity.R;

/**
 * Binds the receiver name, phone and address lines; both buttons' taps go to viewClick.
 */
public class OrderPaySuccessActivity_ViewBinding implements Unbinder {
  private OrderPaySuccessActivity target;
  private View btnSeeOrderView;
  private View btnBackHomeView;

  @UiThread
  public OrderPaySuccessActivity_ViewBinding(OrderPaySuccessActivity target) {
    // Looks views up under the window's decor view, which needs the content view set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderPaySuccessActivity_ViewBinding(final OrderPaySuccessActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing or the view is not a TextView.
    target.txt_use_name = Utils.findRequiredViewAsType(source, R.id.txt_use_name, "field 'txt_use_name'", TextView.class);
    target.txt_phone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'txt_phone'", TextView.class);
    target.txt_order_address = Utils.findRequiredViewAsType(source, R.id.txt_order_address, "field 'txt_order_address'", TextView.class);
    // The buttons get no activity field; they are kept here only so unbind can detach them.
    view = Utils.findRequiredView(source, R.id.btn_see_order, "method 'viewClick'");
    btnSeeOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back_home, "method 'viewClick'");
    btnBackHomeView = view;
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
    OrderPaySuccessActivity target = this.target;
    // A repeated unbind fails here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_use_name = null;
    target.txt_phone = null;
    target.txt_order_address = null;

    // Clearing the listeners releases the anonymous classes, which capture the activity.
    btnSeeOrderView.setOnClickListener(null);
    btnSeeOrderView = null;
    btnBackHomeView.setOnClickListener(null);
    btnBackHomeView = null;
  }
}
