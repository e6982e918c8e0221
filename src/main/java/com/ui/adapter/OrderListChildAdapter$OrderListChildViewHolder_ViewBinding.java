/*
 * Binds the five views of an order-list product row into OrderListChildViewHolder by id and nulls
 * them all again on unbind.
 */
package com.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.activity.R;

public class OrderListChildAdapter$OrderListChildViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind turns into an IllegalStateException.
   */
  private OrderListChildAdapter.OrderListChildViewHolder target;

  @UiThread
  public OrderListChildAdapter$OrderListChildViewHolder_ViewBinding(OrderListChildAdapter.OrderListChildViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another type makes this required lookup throw, naming the field
    // given in the quoted text.
    target.ivChild = Utils.findRequiredViewAsType(source, R.id.iv_child, "field 'ivChild'", ImageView.class);
    target.tvChildName = Utils.findRequiredViewAsType(source, R.id.tv_child_name, "field 'tvChildName'", TextView.class);
    target.tvChildColor = Utils.findRequiredViewAsType(source, R.id.tv_child_color, "field 'tvChildColor'", TextView.class);
    target.tvChildPrice = Utils.findRequiredViewAsType(source, R.id.tv_child_price, "field 'tvChildPrice'", TextView.class);
    target.tvChildNum = Utils.findRequiredViewAsType(source, R.id.tv_child_num, "field 'tvChildNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListChildAdapter.OrderListChildViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above trips on any later call.
    this.target = null;

    target.ivChild = null;
    target.tvChildName = null;
    target.tvChildColor = null;
    target.tvChildPrice = null;
    target.tvChildNum = null;
  }
}
