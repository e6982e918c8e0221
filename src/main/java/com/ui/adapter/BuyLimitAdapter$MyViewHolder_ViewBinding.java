/*
 * Fills and clears the sixteen views of one limited-time-sale row holder. The constructor finds
 * each view by id in the row's root view and stores it in the matching holder field. Most lookups
 * cast to the field's type; one keeps a plain View. unbind drops the holder reference, then nulls
 * every field, releasing the row's views. It throws if the bindings were already cleared. The
 * field order here follows the holder's declarations, and each new field needs a line in both
 * methods.
 */
package com.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.activity.R;
import com.widget.view.SaleProgressView;

public class BuyLimitAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind; unbind uses it to detect a repeated
   * call.
   */
  private BuyLimitAdapter.MyViewHolder target;

  @UiThread
  public BuyLimitAdapter$MyViewHolder_ViewBinding(BuyLimitAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row layout or the found view cannot be cast;
    // the quoted text names the field in that message.
    target.bannerProduct = Utils.findRequiredViewAsType(source, R.id.banner_product, "field 'bannerProduct'", ImageView.class);
    target.ivSoldOut = Utils.findRequiredViewAsType(source, R.id.iv_sold_out, "field 'ivSoldOut'", ImageView.class);
    target.flTop = Utils.findRequiredViewAsType(source, R.id.fl_top, "field 'flTop'", FrameLayout.class);
    target.tvBuyLimitTitle = Utils.findRequiredViewAsType(source, R.id.tv_buy_limit_title, "field 'tvBuyLimitTitle'", TextView.class);
    target.tvPreHeat = Utils.findRequiredViewAsType(source, R.id.tv_preheat, "field 'tvPreHeat'", TextView.class);
    // Uses findRequiredView without a cast because the holder declares this field as a plain View,
    // so any view type in the layout is accepted.
    target.linesShopName = Utils.findRequiredView(source, R.id.lines_shop_name, "field 'linesShopName'");
    target.tvBuyLimitTitleSmall = Utils.findRequiredViewAsType(source, R.id.tv_buy_limit_title_small, "field 'tvBuyLimitTitleSmall'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvSoldOutDescribe = Utils.findRequiredViewAsType(source, R.id.tv_sold_out_describe, "field 'tvSoldOutDescribe'", TextView.class);
    // The cast target is the custom SaleProgressView, so the layout must use that class for this
    // id, not a plain View.
    target.spv = Utils.findRequiredViewAsType(source, R.id.spv, "field 'spv'", SaleProgressView.class);
    target.tvBuyLimitBuyStatus = Utils.findRequiredViewAsType(source, R.id.tv_buy_limit_buy_status, "field 'tvBuyLimitBuyStatus'", TextView.class);
    target.tvBuyLimitBuyStatusFinish = Utils.findRequiredViewAsType(source, R.id.tv_buy_limit_buy_status_finish, "field 'tvBuyLimitBuyStatusFinish'", TextView.class);
    // Cast to LinearLayout to match the field type; the layout element with this id must be a
    // LinearLayout or a subclass, or binding throws.
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", LinearLayout.class);
    target.llLeftMizhi = Utils.findRequiredViewAsType(source, R.id.ll_left_mizhi, "field 'llLeftMizhi'", LinearLayout.class);
    target.tvLeftMiPrice = Utils.findRequiredViewAsType(source, R.id.tv_left_mi_price, "field 'tvLeftMiPrice'", TextView.class);
    target.tvLeftMizhi = Utils.findRequiredViewAsType(source, R.id.tv_left_mizhi, "field 'tvLeftMizhi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyLimitAdapter.MyViewHolder target = this.target;
    // The reference is read into a local and cleared before the fields are nulled, so any later
    // unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor, leaving no view references on the holder.
    target.bannerProduct = null;
    target.ivSoldOut = null;
    target.flTop = null;
    target.tvBuyLimitTitle = null;
    target.tvPreHeat = null;
    target.linesShopName = null;
    target.tvBuyLimitTitleSmall = null;
    target.tvMoney = null;
    target.tvSoldOutDescribe = null;
    target.spv = null;
    target.tvBuyLimitBuyStatus = null;
    target.tvBuyLimitBuyStatusFinish = null;
    target.rlBottom = null;
    target.llLeftMizhi = null;
    target.tvLeftMiPrice = null;
    target.tvLeftMizhi = null;
  }
}
