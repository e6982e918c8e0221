/*
 * Copies widgets from a source view into SaleDataFragment's fields in bind, and clears those
 * fields in unbind. For each field, findRequiredView looks up its id in the source. ButterKnife
 * throws if the id is missing, and the quoted text names the field in that error. castView then
 * converts the found view to the field's declared type. After unbind all eighteen fields are null,
 * so any later use must check for null first.
 */
package com.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fl.activity.R;

public class SaleDataFragment$$ViewBinder<T extends SaleDataFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines reuses the local view for one lookup and one assignment. A field's value
   * depends only on its own id, so adding a field means adding one more such pair.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ck_sale_profit, "field 'ckSaleProfit'");
    target.ckSaleProfit = finder.castView(view, R.id.ck_sale_profit, "field 'ckSaleProfit'");
    view = finder.findRequiredView(source, R.id.tv_add_profit, "field 'tvAddProfit'");
    target.tvAddProfit = finder.castView(view, R.id.tv_add_profit, "field 'tvAddProfit'");
    view = finder.findRequiredView(source, R.id.tv_sale_all, "field 'tvSaleAll'");
    target.tvSaleAll = finder.castView(view, R.id.tv_sale_all, "field 'tvSaleAll'");
    view = finder.findRequiredView(source, R.id.tv_to_account, "field 'tvToAccount'");
    target.tvToAccount = finder.castView(view, R.id.tv_to_account, "field 'tvToAccount'");
    view = finder.findRequiredView(source, R.id.tv_cost_all, "field 'tvCostAll'");
    target.tvCostAll = finder.castView(view, R.id.tv_cost_all, "field 'tvCostAll'");
    view = finder.findRequiredView(source, R.id.tv_forecast_profit, "field 'tvForecastProfit'");
    target.tvForecastProfit = finder.castView(view, R.id.tv_forecast_profit, "field 'tvForecastProfit'");
    view = finder.findRequiredView(source, R.id.tv_cancel_all, "field 'tvCancelAll'");
    target.tvCancelAll = finder.castView(view, R.id.tv_cancel_all, "field 'tvCancelAll'");
    // llCkProfit is the layout the fragment hides or shows when ckSaleProfit is toggled, so it
    // must be bound whenever ckSaleProfit is.
    view = finder.findRequiredView(source, R.id.ll_ck_profit, "field 'llCkProfit'");
    target.llCkProfit = finder.castView(view, R.id.ll_ck_profit, "field 'llCkProfit'");
    view = finder.findRequiredView(source, R.id.ll_profit, "field 'llProfit'");
    target.llProfit = finder.castView(view, R.id.ll_profit, "field 'llProfit'");
    // The order section repeats the profit section's pattern: a checkbox, count labels, and the
    // llCkOrder layout that ckOrder toggles.
    view = finder.findRequiredView(source, R.id.ck_order, "field 'ckOrder'");
    target.ckOrder = finder.castView(view, R.id.ck_order, "field 'ckOrder'");
    view = finder.findRequiredView(source, R.id.tv_order_all, "field 'tvOrderAll'");
    target.tvOrderAll = finder.castView(view, R.id.tv_order_all, "field 'tvOrderAll'");
    view = finder.findRequiredView(source, R.id.tv_dfh_order, "field 'tvDfhOrder'");
    target.tvDfhOrder = finder.castView(view, R.id.tv_dfh_order, "field 'tvDfhOrder'");
    view = finder.findRequiredView(source, R.id.tv_success_order, "field 'tvSuccessOrder'");
    target.tvSuccessOrder = finder.castView(view, R.id.tv_success_order, "field 'tvSuccessOrder'");
    view = finder.findRequiredView(source, R.id.tv_dfk_order, "field 'tvDfkOrder'");
    target.tvDfkOrder = finder.castView(view, R.id.tv_dfk_order, "field 'tvDfkOrder'");
    view = finder.findRequiredView(source, R.id.tv_cancel_order, "field 'tvCancelOrder'");
    target.tvCancelOrder = finder.castView(view, R.id.tv_cancel_order, "field 'tvCancelOrder'");
    view = finder.findRequiredView(source, R.id.tv_dtk_order, "field 'tvDtkOrder'");
    target.tvDtkOrder = finder.castView(view, R.id.tv_dtk_order, "field 'tvDtkOrder'");
    view = finder.findRequiredView(source, R.id.ll_ck_order, "field 'llCkOrder'");
    target.llCkOrder = finder.castView(view, R.id.ll_ck_order, "field 'llCkOrder'");
    view = finder.findRequiredView(source, R.id.ll_order, "field 'llOrder'");
    target.llOrder = finder.castView(view, R.id.ll_order, "field 'llOrder'");
  }

  /**
   * Clears exactly the fields set in bind, without changing the views themselves. The fragment
   * reaches this through ButterKnife.unbind in onDestroyView.
   */
  @Override public void unbind(T target) {
    target.ckSaleProfit = null;
    target.tvAddProfit = null;
    target.tvSaleAll = null;
    target.tvToAccount = null;
    target.tvCostAll = null;
    target.tvForecastProfit = null;
    target.tvCancelAll = null;
    target.llCkProfit = null;
    target.llProfit = null;
    target.ckOrder = null;
    target.tvOrderAll = null;
    target.tvDfhOrder = null;
    target.tvSuccessOrder = null;
    target.tvDfkOrder = null;
    target.tvCancelOrder = null;
    target.tvDtkOrder = null;
    target.llCkOrder = null;
    target.llOrder = null;
  }
}
