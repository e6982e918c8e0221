/*
 * Binds the eight view fields of CloudProductManageChildAdapter.ViewHolder. bind finds each id
 * inside the source view and assigns the view to its field, and unbind clears the same fields.
 * ButterKnife.bind in the holder's constructor runs bind, so the fields can be used only after
 * that constructor returns.
 */
package com.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fl.activity.R;

public class CloudProductManageChildAdapter$ViewHolder$$ViewBinder<T extends CloudProductManageChildAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the row layout lacks the id, and the quoted field name
    // identifies the missing view in that error. castView then casts to the declared field type,
    // so a view of the wrong class also fails here.
    view = finder.findRequiredView(source, R.id.iv_trade_child, "field 'ivTradeChild'");
    target.ivTradeChild = finder.castView(view, R.id.iv_trade_child, "field 'ivTradeChild'");
    view = finder.findRequiredView(source, R.id.iv_share_product, "field 'ivShareProduct'");
    target.ivShareProduct = finder.castView(view, R.id.iv_share_product, "field 'ivShareProduct'");
    view = finder.findRequiredView(source, R.id.tv_child_title, "field 'tvChildTitle'");
    target.tvChildTitle = finder.castView(view, R.id.tv_child_title, "field 'tvChildTitle'");
    view = finder.findRequiredView(source, R.id.tv_child_prime_price, "field 'tvChildPrimePrice'");
    target.tvChildPrimePrice = finder.castView(view, R.id.tv_child_prime_price, "field 'tvChildPrimePrice'");
    view = finder.findRequiredView(source, R.id.tv_child_sale_price, "field 'tvChildSalePrice'");
    target.tvChildSalePrice = finder.castView(view, R.id.tv_child_sale_price, "field 'tvChildSalePrice'");
    view = finder.findRequiredView(source, R.id.tv_child_profit, "field 'tvChildProfit'");
    target.tvChildProfit = finder.castView(view, R.id.tv_child_profit, "field 'tvChildProfit'");
    view = finder.findRequiredView(source, R.id.tv_check, "field 'tvCheck'");
    target.tvCheck = finder.castView(view, R.id.tv_check, "field 'tvCheck'");
    view = finder.findRequiredView(source, R.id.radio_select, "field 'radio_select'");
    target.radio_select = finder.castView(view, R.id.radio_select, "field 'radio_select'");
  }

  /**
   * Nulls every field that bind set, so the holder stops referencing its views.
   */
  @Override public void unbind(T target) {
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
