/*
 * Connects the six views of a trade-item row to the fields of
 * `TradeChildAdapter.TradeChildViewHolder` by layout id, and sets them back to null on unbind. The
 * constructor does all the lookups when the holder is built. `unbind` then releases the holder and
 * can run only once.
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

public class TradeChildAdapter$TradeChildViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. `unbind` uses null here to detect that it has already run.
   */
  private TradeChildAdapter.TradeChildViewHolder target;

  @UiThread
  public TradeChildAdapter$TradeChildViewHolder_ViewBinding(
      TradeChildAdapter.TradeChildViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type fails right away with an `IllegalStateException`
    // that names the quoted field.
    target.ivTradeChild = Utils.findRequiredViewAsType(source, R.id.iv_trade_child, "field 'ivTradeChild'", ImageView.class);
    target.tvChildColor = Utils.findRequiredViewAsType(source, R.id.tv_child_color, "field 'tvChildColor'", TextView.class);
    target.tvChildPrimePrice = Utils.findRequiredViewAsType(source, R.id.tv_child_prime_price, "field 'tvChildPrimePrice'", TextView.class);
    target.tvChildSalePrice = Utils.findRequiredViewAsType(source, R.id.tv_child_sale_price, "field 'tvChildSalePrice'", TextView.class);
    target.tvChildNum = Utils.findRequiredViewAsType(source, R.id.tv_child_num, "field 'tvChildNum'", TextView.class);
    target.tvChildTitle = Utils.findRequiredViewAsType(source, R.id.tv_child_title, "field 'tvChildTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before its fields, so a second call throws rather than running
    // silently.
    TradeChildAdapter.TradeChildViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTradeChild = null;
    target.tvChildColor = null;
    target.tvChildPrimePrice = null;
    target.tvChildSalePrice = null;
    target.tvChildNum = null;
    target.tvChildTitle = null;
  }
}
