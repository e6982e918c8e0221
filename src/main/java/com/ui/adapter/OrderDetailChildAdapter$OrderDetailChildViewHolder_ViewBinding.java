/*
 * Looks up each view of an order-detail product row by id, stores it in the matching field of the
 * holder, and sets those fields back to null when unbind runs.
 */
package com.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.activity.R;

public class OrderDetailChildAdapter$OrderDetailChildViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder that receives the views; it becomes null once unbind has run, and that null is how a
   * repeat call is detected.
   */
  private OrderDetailChildAdapter.OrderDetailChildViewHolder target;

  @UiThread
  public OrderDetailChildAdapter$OrderDetailChildViewHolder_ViewBinding(OrderDetailChildAdapter.OrderDetailChildViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: if the id is absent from the row layout or the view has another
    // type, ButterKnife throws, and the quoted field text names the field in that error.
    target.ivChild = Utils.findRequiredViewAsType(source, R.id.iv_child, "field 'ivChild'", ImageView.class);
    target.tvChildName = Utils.findRequiredViewAsType(source, R.id.tv_child_name, "field 'tvChildName'", TextView.class);
    target.tvChildColor = Utils.findRequiredViewAsType(source, R.id.tv_child_color, "field 'tvChildColor'", TextView.class);
    target.tvChildPrice = Utils.findRequiredViewAsType(source, R.id.tv_child_price, "field 'tvChildPrice'", TextView.class);
    target.tvChildNum = Utils.findRequiredViewAsType(source, R.id.tv_child_num, "field 'tvChildNum'", TextView.class);
    target.lv_order_gift = Utils.findRequiredViewAsType(source, R.id.lv_order_gift, "field 'lv_order_gift'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailChildAdapter.OrderDetailChildViewHolder target = this.target;
    // Clearing target before the fields means a second unbind always throws instead of touching a
    // holder that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivChild = null;
    target.tvChildName = null;
    target.tvChildColor = null;
    target.tvChildPrice = null;
    target.tvChildNum = null;
    target.lv_order_gift = null;
  }
}
