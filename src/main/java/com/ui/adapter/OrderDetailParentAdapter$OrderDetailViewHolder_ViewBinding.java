/*
 * Looks up the views of an order-detail store block by id and puts them in the fields of
 * OrderDetailViewHolder, including the nested product RecyclerView, the order number and the copy
 * button, then nulls every field again on unbind.
 */
package com.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.activity.R;

public class OrderDetailParentAdapter$OrderDetailViewHolder_ViewBinding implements Unbinder {
  /**
   * Bound holder; unbind sets it to null, and that null is the guard against a second unbind.
   */
  private OrderDetailParentAdapter.OrderDetailViewHolder target;

  @UiThread
  public OrderDetailParentAdapter$OrderDetailViewHolder_ViewBinding(OrderDetailParentAdapter.OrderDetailViewHolder target,
      View source) {
    // The holder is kept only so that unbind can reach it later.
    this.target = target;

    // Every lookup is required: a missing id or a view of another type makes ButterKnife throw,
    // and the quoted field text names the failing field.
    target.ivStoreLogo = Utils.findRequiredViewAsType(source, R.id.ivStoreLogo, "field 'ivStoreLogo'", ImageView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tvStoreName, "field 'tvStoreName'", TextView.class);
    // This RecyclerView gets its layout manager and spacing in the holder constructor, right after
    // ButterKnife.bind returns from this constructor.
    target.recyclerViewChild = Utils.findRequiredViewAsType(source, R.id.recyclerView_child, "field 'recyclerViewChild'", RecyclerView.class);
    target.tvOrderDetailAllSum = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_all_sum, "field 'tvOrderDetailAllSum'", TextView.class);
    target.tvOrderDetailDeliveryCost = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_delivery_cost, "field 'tvOrderDetailDeliveryCost'", TextView.class);
    target.tvOrderDetailDeduction = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_deduction, "field 'tvOrderDetailDeduction'", TextView.class);
    target.tvOrderDetailRealPay = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_real_pay, "field 'tvOrderDetailRealPay'", TextView.class);
    target.tvInvoiceType = Utils.findRequiredViewAsType(source, R.id.tvInvoiceType, "field 'tvInvoiceType'", TextView.class);
    target.tvDistribution = Utils.findRequiredViewAsType(source, R.id.tv_distribution, "field 'tvDistribution'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    // The adapter reaches this button and tv_order_number by id through getView, not through these
    // fields.
    target.tvCopyOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_copy_order_num, "field 'tvCopyOrderNum'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailParentAdapter.OrderDetailViewHolder target = this.target;
    // Reading target into a local and nulling the field first makes any repeat call fail at once
    // with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the holder from keeping references to the row's views.
    target.ivStoreLogo = null;
    target.tvStoreName = null;
    target.recyclerViewChild = null;
    target.tvOrderDetailAllSum = null;
    target.tvOrderDetailDeliveryCost = null;
    target.tvOrderDetailDeduction = null;
    target.tvOrderDetailRealPay = null;
    target.tvInvoiceType = null;
    target.tvDistribution = null;
    target.tvOrderNumber = null;
    target.tvCopyOrderNum = null;
    target.tvCreateTime = null;
  }
}
