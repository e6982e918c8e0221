/*
 * Connects each view of an order line row to a CloudOrderDetailHolder: the price and profit texts
 * and their containers, the stock remark, divider, product image and details, and the gift list.
 * The constructor resolves all fifteen ids from the given row at once, and unbind nulls the same
 * fields so the holder stops referencing the row. Unbind works once; after clearing its target, a
 * repeated call throws IllegalStateException.
 */
package com.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.activity.R;

public class CloudOrderDetailAdapter$CloudOrderDetailHolder_ViewBinding implements Unbinder {
  private CloudOrderDetailAdapter.CloudOrderDetailHolder target;

  @UiThread
  public CloudOrderDetailAdapter$CloudOrderDetailHolder_ViewBinding(CloudOrderDetailAdapter.CloudOrderDetailHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws if its id is missing from the row or holds a view of another
    // class, naming the field in the message.
    target.tvProductPriceFirst = Utils.findRequiredViewAsType(source, R.id.tv_product_price_first, "field 'tvProductPriceFirst'", TextView.class);
    target.tvFCUnitProfit = Utils.findRequiredViewAsType(source, R.id.tv_f_c_unit_profit, "field 'tvFCUnitProfit'", TextView.class);
    target.llFCProfit = Utils.findRequiredViewAsType(source, R.id.ll_f_c_profit, "field 'llFCProfit'", LinearLayout.class);
    target.llBuy = Utils.findRequiredViewAsType(source, R.id.ll_buy, "field 'llBuy'", LinearLayout.class);
    target.tvProductPriceSecond = Utils.findRequiredViewAsType(source, R.id.tv_product_price_second, "field 'tvProductPriceSecond'", TextView.class);
    target.llSale = Utils.findRequiredViewAsType(source, R.id.ll_sale, "field 'llSale'", LinearLayout.class);
    target.tvFCOrderRemark = Utils.findRequiredViewAsType(source, R.id.tv_f_c_order_remark, "field 'tvFCOrderRemark'", TextView.class);
    // The divider is bound as a plain View, so no type check is made.
    target.bottomLine = Utils.findRequiredView(source, R.id.view_bottom_line, "field 'bottomLine'");
    target.ivTradeChild = Utils.findRequiredViewAsType(source, R.id.iv_trade_child, "field 'ivTradeChild'", ImageView.class);
    target.tvChildColor = Utils.findRequiredViewAsType(source, R.id.tv_child_color, "field 'tvChildColor'", TextView.class);
    target.tvChildPrimePrice = Utils.findRequiredViewAsType(source, R.id.tv_child_prime_price, "field 'tvChildPrimePrice'", TextView.class);
    target.tvChildSalePrice = Utils.findRequiredViewAsType(source, R.id.tv_child_sale_price, "field 'tvChildSalePrice'", TextView.class);
    target.tvChildNum = Utils.findRequiredViewAsType(source, R.id.tv_child_num, "field 'tvChildNum'", TextView.class);
    target.tvChildName = Utils.findRequiredViewAsType(source, R.id.tv_child_name, "field 'tvChildName'", TextView.class);
    // The gift list view is bound here once; its adapter is set per item in convert.
    target.lv_order_gift = Utils.findRequiredViewAsType(source, R.id.lv_order_gift, "field 'lv_order_gift'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudOrderDetailAdapter.CloudOrderDetailHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind is detected rather than silently repeated.
    this.target = null;

    // Fields are released in the order they were bound; each field bound above is nulled here.
    target.tvProductPriceFirst = null;
    target.tvFCUnitProfit = null;
    target.llFCProfit = null;
    target.llBuy = null;
    target.tvProductPriceSecond = null;
    target.llSale = null;
    target.tvFCOrderRemark = null;
    target.bottomLine = null;
    target.ivTradeChild = null;
    target.tvChildColor = null;
    target.tvChildPrimePrice = null;
    target.tvChildSalePrice = null;
    target.tvChildNum = null;
    target.tvChildName = null;
    target.lv_order_gift = null;
  }
}
