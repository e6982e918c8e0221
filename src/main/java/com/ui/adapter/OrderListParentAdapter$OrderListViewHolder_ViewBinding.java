/*
 * Wires each view field of an OrderListViewHolder to the view with the matching id inside the
 * holder's item view, and clears those fields again on unbind. The constructor does every lookup
 * at once and stops at the first id that is missing or holds a view of the wrong class. It keeps
 * the holder so that unbind can null the same fields later, and unbind may only succeed once per
 * binding.
 */
package com.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.activity.R;

public class OrderListParentAdapter$OrderListViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets this to null, which is how a second unbind call is detected.
   */
  private OrderListParentAdapter.OrderListViewHolder target;

  @UiThread
  public OrderListParentAdapter$OrderListViewHolder_ViewBinding(OrderListParentAdapter.OrderListViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class throws, and the quoted
    // field name appears in that error message.
    target.groupLogo = Utils.findRequiredViewAsType(source, R.id.image_group_logo, "field 'groupLogo'", ImageView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.recyclerViewChild = Utils.findRequiredViewAsType(source, R.id.recyclerView_child, "field 'recyclerViewChild'", RecyclerView.class);
    target.tvOrderCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_order_create_time, "field 'tvOrderCreateTime'", TextView.class);
    target.tvOrderListSum = Utils.findRequiredViewAsType(source, R.id.tv_order_list_sum, "field 'tvOrderListSum'", TextView.class);
    target.tvFreeTime = Utils.findRequiredViewAsType(source, R.id.tv_free_time, "field 'tvFreeTime'", TextView.class);
    target.tvOrderListCancel = Utils.findRequiredViewAsType(source, R.id.tv_order_list_cancel, "field 'tvOrderListCancel'", TextView.class);
    target.tvOrderListPay = Utils.findRequiredViewAsType(source, R.id.tv_order_list_pay, "field 'tvOrderListPay'", TextView.class);
    target.llOrderButton = Utils.findRequiredViewAsType(source, R.id.ll_order_button, "field 'llOrderButton'", LinearLayout.class);
    target.llRootView = Utils.findRequiredViewAsType(source, R.id.ll_root_view, "field 'llRootView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListParentAdapter.OrderListViewHolder target = this.target;
    // A second call finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to its item views, so they are not
    // reachable through the holder after unbind.
    target.groupLogo = null;
    target.tvGroupName = null;
    target.tvOrderStatus = null;
    target.recyclerViewChild = null;
    target.tvOrderCreateTime = null;
    target.tvOrderListSum = null;
    target.tvFreeTime = null;
    target.tvOrderListCancel = null;
    target.tvOrderListPay = null;
    target.llOrderButton = null;
    target.llRootView = null;
  }
}
