/*
 * Resolves the goods row's image, share icon, title, price and profit texts, check text and hide
 * radio button into a CloudProductManageGoodsAdapter.ViewHolder, and nulls them on unbind. The
 * constructor must receive the inflated row view. Unbind may be called once, after which the
 * holder no longer refers to any of the row's views.
 */
package com.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.activity.R;

public class CloudProductManageGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CloudProductManageGoodsAdapter.ViewHolder target;

  @UiThread
  public CloudProductManageGoodsAdapter$ViewHolder_ViewBinding(CloudProductManageGoodsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another class, so a layout change
    // must keep these ids and types.
    target.ivTradeChild = Utils.findRequiredViewAsType(source, R.id.iv_trade_child, "field 'ivTradeChild'", ImageView.class);
    target.ivShareProduct = Utils.findRequiredViewAsType(source, R.id.iv_share_product, "field 'ivShareProduct'", ImageView.class);
    target.tvChildTitle = Utils.findRequiredViewAsType(source, R.id.tv_child_title, "field 'tvChildTitle'", TextView.class);
    target.tvChildPrimePrice = Utils.findRequiredViewAsType(source, R.id.tv_child_prime_price, "field 'tvChildPrimePrice'", TextView.class);
    target.tvChildSalePrice = Utils.findRequiredViewAsType(source, R.id.tv_child_sale_price, "field 'tvChildSalePrice'", TextView.class);
    target.tvChildProfit = Utils.findRequiredViewAsType(source, R.id.tv_child_profit, "field 'tvChildProfit'", TextView.class);
    target.tvCheck = Utils.findRequiredViewAsType(source, R.id.tv_check, "field 'tvCheck'", TextView.class);
    // Bound as RadioButton, so the layout must declare that class or a subclass for this id.
    target.radio_select = Utils.findRequiredViewAsType(source, R.id.radio_select, "field 'radio_select'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudProductManageGoodsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw IllegalStateException instead of nulling
    // the fields twice.
    this.target = null;

    target.ivTradeChild = null;
    target.ivShareProduct = null;
    target.tvChildTitle = null;
    target.tvChildPrimePrice = null;
    target.tvChildSalePrice = null;
    target.tvChildProfit = null;
    target.tvCheck = null;
    target.radio_select = null;
  }
}
