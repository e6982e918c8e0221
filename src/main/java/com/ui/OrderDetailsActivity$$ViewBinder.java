/*
 * Connects OrderDetailsActivity to its layout with ButterKnife. bind looks up each view by id in
 * source, casts it and stores it in the matching field, and routes four clickable views to
 * target.viewClick. unbind later sets the same 26 fields back to null. bind must run after the
 * layout exists in source, because every lookup is required and fails on a missing id.
 */
package com.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fl.activity.R;

/**
 * Implements ButterKnife.ViewBinder so that ButterKnife.bind and ButterKnife.unbind can fill and
 * clear the activity's fields. Those fields have no access modifier, so only code in package
 * com.ui can assign them. The type bound keeps target typed as OrderDetailsActivity or a subclass
 * of it.
 */
public class OrderDetailsActivity$$ViewBinder<T extends com.ui.OrderDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if the id is absent from source, and uses the quoted text to name the
   * field or method in the message, so one missing view stops the whole bind. castView likewise
   * reports a view of the wrong class.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener must be set before the next
    // findRequiredView call replaces it.
    View view;
    // Each pair below finds a view and then casts it to the field's declared type, so a widget
    // class changed in the layout fails here as a cast error rather than later.
    view = finder.findRequiredView(source, R.id.rc_goods_lisg, "field 'rc_goods_lisg'");
    target.rc_goods_lisg = (RecyclerView) finder.castView(view, R.id.rc_goods_lisg, "field 'rc_goods_lisg'");
    view = finder.findRequiredView(source, R.id.txt_order_state, "field 'txt_order_state'");
    target.txt_order_state = (TextView) finder.castView(view, R.id.txt_order_state, "field 'txt_order_state'");
    view = finder.findRequiredView(source, R.id.rl_commission, "field 'rl_commission'");
    target.rl_commission = (RelativeLayout) finder.castView(view, R.id.rl_commission, "field 'rl_commission'");
    view = finder.findRequiredView(source, R.id.rl_fullreturn_money, "field 'rl_fullreturn_money'");
    target.rl_fullreturn_money = (RelativeLayout) finder.castView(view, R.id.rl_fullreturn_money, "field 'rl_fullreturn_money'");
    view = finder.findRequiredView(source, R.id.txt_use_name, "field 'txt_use_name'");
    target.txt_use_name = (TextView) finder.castView(view, R.id.txt_use_name, "field 'txt_use_name'");
    view = finder.findRequiredView(source, R.id.txt_phone, "field 'txt_phone'");
    target.txt_phone = (TextView) finder.castView(view, R.id.txt_phone, "field 'txt_phone'");
    view = finder.findRequiredView(source, R.id.txt_order_address, "field 'txt_order_address'");
    target.txt_order_address = (TextView) finder.castView(view, R.id.txt_order_address, "field 'txt_order_address'");
    view = finder.findRequiredView(source, R.id.txt_use_remark, "field 'txt_use_remark'");
    target.txt_use_remark = (TextView) finder.castView(view, R.id.txt_use_remark, "field 'txt_use_remark'");
    view = finder.findRequiredView(source, R.id.txt_order_no, "field 'txt_order_no'");
    target.txt_order_no = (TextView) finder.castView(view, R.id.txt_order_no, "field 'txt_order_no'");
    view = finder.findRequiredView(source, R.id.txt_order_time, "field 'txt_order_time'");
    target.txt_order_time = (TextView) finder.castView(view, R.id.txt_order_time, "field 'txt_order_time'");
    view = finder.findRequiredView(source, R.id.txt_pay_type, "field 'txt_pay_type'");
    target.txt_pay_type = (TextView) finder.castView(view, R.id.txt_pay_type, "field 'txt_pay_type'");
    view = finder.findRequiredView(source, R.id.txt_dispatch, "field 'txt_dispatch'");
    target.txt_dispatch = (TextView) finder.castView(view, R.id.txt_dispatch, "field 'txt_dispatch'");
    view = finder.findRequiredView(source, R.id.txt_dispatch_time, "field 'txt_dispatch_time'");
    target.txt_dispatch_time = (TextView) finder.castView(view, R.id.txt_dispatch_time, "field 'txt_dispatch_time'");
    view = finder.findRequiredView(source, R.id.txt_hase_receipt, "field 'txt_hase_receipt'");
    target.txt_hase_receipt = (TextView) finder.castView(view, R.id.txt_hase_receipt, "field 'txt_hase_receipt'");
    view = finder.findRequiredView(source, R.id.txt_head_receipt, "field 'txt_head_receipt'");
    target.txt_head_receipt = (TextView) finder.castView(view, R.id.txt_head_receipt, "field 'txt_head_receipt'");
    view = finder.findRequiredView(source, R.id.txt_order_summoney, "field 'txt_order_summoney'");
    target.txt_order_summoney = (TextView) finder.castView(view, R.id.txt_order_summoney, "field 'txt_order_summoney'");
    view = finder.findRequiredView(source, R.id.txt_char_coupon, "field 'txt_char_coupon'");
    target.txt_char_coupon = (TextView) finder.castView(view, R.id.txt_char_coupon, "field 'txt_char_coupon'");
    view = finder.findRequiredView(source, R.id.txt_feelee_money, "field 'txt_feelee_money'");
    target.txt_feelee_money = (TextView) finder.castView(view, R.id.txt_feelee_money, "field 'txt_feelee_money'");
    view = finder.findRequiredView(source, R.id.txt_dispatch_money, "field 'txt_dispatch_money'");
    target.txt_dispatch_money = (TextView) finder.castView(view, R.id.txt_dispatch_money, "field 'txt_dispatch_money'");
    view = finder.findRequiredView(source, R.id.txt_en_pay_money, "field 'txt_en_pay_money'");
    target.txt_en_pay_money = (TextView) finder.castView(view, R.id.txt_en_pay_money, "field 'txt_en_pay_money'");
    view = finder.findRequiredView(source, R.id.txt_commission_order, "field 'txt_commission_order'");
    target.txt_commission_order = (TextView) finder.castView(view, R.id.txt_commission_order, "field 'txt_commission_order'");
    view = finder.findRequiredView(source, R.id.txt_commission_ratio, "field 'txt_commission_ratio'");
    target.txt_commission_ratio = (TextView) finder.castView(view, R.id.txt_commission_ratio, "field 'txt_commission_ratio'");
    view = finder.findRequiredView(source, R.id.txt_fullreturn_money, "field 'txt_fullreturn_money'");
    target.txt_fullreturn_money = (TextView) finder.castView(view, R.id.txt_fullreturn_money, "field 'txt_fullreturn_money'");
    view = finder.findRequiredView(source, R.id.txt_chart_detailed, "field 'txt_chart_detailed'");
    target.txt_chart_detailed = (TextView) finder.castView(view, R.id.txt_chart_detailed, "field 'txt_chart_detailed'");
    // txt_exit_order gets both a field and a click handler, so its description names both for the
    // error message.
    view = finder.findRequiredView(source, R.id.txt_exit_order, "field 'txt_exit_order' and method 'viewClick'");
    target.txt_exit_order = (TextView) finder.castView(view, R.id.txt_exit_order, "field 'txt_exit_order'");
    // DebouncingOnClickListener ignores clicks on any debounced view until its queued re-enable
    // runs on the main thread, so a quick double tap calls viewClick once. target is final so that
    // the anonymous class can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_buy_agin, "field 'txt_buy_agin' and method 'viewClick'");
    target.txt_buy_agin = (TextView) finder.castView(view, R.id.txt_buy_agin, "field 'txt_buy_agin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    // txt_bee_feeding and txt_copy only need their click, so no field is assigned, and unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.txt_bee_feeding, "method 'viewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_copy, "method 'viewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  /**
   * Sets the view references to null but leaves the click listeners on the views. Any code that
   * reads these fields afterwards gets null.
   */
  @Override public void unbind(T target) {
    target.rc_goods_lisg = null;
    target.txt_order_state = null;
    target.rl_commission = null;
    target.rl_fullreturn_money = null;
    target.txt_use_name = null;
    target.txt_phone = null;
    target.txt_order_address = null;
    target.txt_use_remark = null;
    target.txt_order_no = null;
    target.txt_order_time = null;
    target.txt_pay_type = null;
    target.txt_dispatch = null;
    target.txt_dispatch_time = null;
    target.txt_hase_receipt = null;
    target.txt_head_receipt = null;
    target.txt_order_summoney = null;
    target.txt_char_coupon = null;
    target.txt_feelee_money = null;
    target.txt_dispatch_money = null;
    target.txt_en_pay_money = null;
    target.txt_commission_order = null;
    target.txt_commission_ratio = null;
    target.txt_fullreturn_money = null;
    target.txt_chart_detailed = null;
    target.txt_exit_order = null;
    target.txt_buy_agin = null;
  }
}
