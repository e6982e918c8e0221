/*
 * Fills the view fields of a SaleDataChildAdapter.GroupViewHolder from a row view, and clears them
 * again on unbind. The constructor looks up seven views in the source view by resource id and
 * expected type, and stores each one on the holder. unbind nulls the same seven fields and drops
 * the holder reference, so it can run only once per binding.
 */
package com.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.activity.R;

public class SaleDataChildAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. It is set to null once unbind has run, which is how a repeated unbind is
   * detected.
   */
  private SaleDataChildAdapter.GroupViewHolder target;

  @UiThread
  public SaleDataChildAdapter$GroupViewHolder_ViewBinding(SaleDataChildAdapter.GroupViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws instead of returning null when the id is missing from source
    // or the view has a different type. The quoted field name is used in that error message.
    target.ivTradeChild = Utils.findRequiredViewAsType(source, R.id.iv_trade_child, "field 'ivTradeChild'", ImageView.class);
    target.tvChildNum = Utils.findRequiredViewAsType(source, R.id.tv_child_num, "field 'tvChildNum'", TextView.class);
    target.tvChildColor = Utils.findRequiredViewAsType(source, R.id.tv_child_color, "field 'tvChildColor'", TextView.class);
    target.tvChildPrimePrice = Utils.findRequiredViewAsType(source, R.id.tv_child_prime_price, "field 'tvChildPrimePrice'", TextView.class);
    target.tvChildSalePrice = Utils.findRequiredViewAsType(source, R.id.tv_child_sale_price, "field 'tvChildSalePrice'", TextView.class);
    target.tvChildTitle = Utils.findRequiredViewAsType(source, R.id.tv_child_title, "field 'tvChildTitle'", TextView.class);
    target.llFCProfit = Utils.findRequiredViewAsType(source, R.id.ll_FC_profit, "field 'llFCProfit'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaleDataChildAdapter.GroupViewHolder target = this.target;
    // The field is read into a local first, so the check and the clearing below act on the same
    // holder even though the field is nulled straight after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTradeChild = null;
    target.tvChildNum = null;
    target.tvChildColor = null;
    target.tvChildPrimePrice = null;
    target.tvChildSalePrice = null;
    target.tvChildTitle = null;
    target.llFCProfit = null;
  }
}
