/*
 * Connects a HomeLeftAndRightBinderViewBinder.ViewHolder to the views of its inflated row layout,
 * and later detaches them. ButterKnife.bind in the holder's constructor finds this class from the
 * holder's class name. It then calls the constructor with the holder and its item view, which
 * fills every annotated field in one pass. unbind sets the same fields back to null and clears the
 * stored holder, so a second call fails instead of running twice.
 */
package com.ui.binder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.activity.R;

public class HomeLeftAndRightBinderViewBinder$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It is kept only so unbind can clear its fields, and unbind sets it to
   * null to mark the bindings as released.
   */
  private HomeLeftAndRightBinderViewBinder.ViewHolder target;

  /**
   * Runs on the UI thread because it reads the view tree. Each lookup searches source for the id
   * and casts the view to the given class. If an id is missing from the layout, or the view has
   * another type, ButterKnife throws an exception whose message uses the quoted field description,
   * so no holder is built half-filled.
   */
  @UiThread
  public HomeLeftAndRightBinderViewBinder$ViewHolder_ViewBinding(
            HomeLeftAndRightBinderViewBinder.ViewHolder target, View source) {
    this.target = target;

    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_item_fm_sale_binder_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_fm_sale_binder_title, "field 'tvTitle'", TextView.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_item_home_left_and_right_binder_left, "field 'ivLeft'", ImageView.class);
    target.tvLeftTile = Utils.findRequiredViewAsType(source, R.id.tv_item_home_left_and_right_binder_left_tile, "field 'tvLeftTile'", TextView.class);
    target.tvLeftDes = Utils.findRequiredViewAsType(source, R.id.tv_item_home_left_and_right_binder_left_des, "field 'tvLeftDes'", TextView.class);
    target.tvLeftMoney = Utils.findRequiredViewAsType(source, R.id.tv_item_home_left_and_right_binder_left_money, "field 'tvLeftMoney'", TextView.class);
    target.txt_money_sale_left = Utils.findRequiredViewAsType(source, R.id.txt_money_sale_left, "field 'txt_money_sale_left'", TextView.class);
    target.txt_money_sale_right = Utils.findRequiredViewAsType(source, R.id.txt_money_sale_right, "field 'txt_money_sale_right'", TextView.class);

    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_item_home_left_and_right_binder_right, "field 'ivRight'", ImageView.class);
    target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_home_left_and_right_binder_right_tile, "field 'tvRightTitle'", TextView.class);
    target.tvRightDes = Utils.findRequiredViewAsType(source, R.id.tv_item_home_left_and_right_binder_right_des, "field 'tvRightDes'", TextView.class);
    target.tvRightMoney = Utils.findRequiredViewAsType(source, R.id.tv_item_home_left_and_right_binder_right_money, "field 'tvRightMoney'", TextView.class);
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_item_home_left_and_right_binder_left, "field 'llLeft'", LinearLayout.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_item_home_left_and_right_binder_right, "field 'llRight'", LinearLayout.class);
    // Both price-block containers are looked up here even though onBindViewHolder may hide either
    // one, so the layout must contain both.
    target.ll_item_two_product_content_right = Utils.findRequiredViewAsType(source, R.id.ll_item_two_product_content_right, "field 'll_item_two_product_content_right'", LinearLayout.class);
    target.ll_item_two_product_content_left = Utils.findRequiredViewAsType(source, R.id.ll_item_two_product_content_left, "field 'll_item_two_product_content_left'", LinearLayout.class);

    //左边的蜜纸
      target.llLeftMizhi = Utils.findRequiredViewAsType(source, R.id.ll_item_home_left_and_right_binder_left_mizhi, "field 'llLeftMizhi'", LinearLayout.class);
      target.tvLeftMiPrice = Utils.findRequiredViewAsType(source, R.id.tv_item_home_left_and_right_binder_left_mi_money, "field 'tvLeftMiPrice'", TextView.class);
      target.tvLeftMizhi = Utils.findRequiredViewAsType(source, R.id.tv_item_home_left_and_right_binder_left_mizhi, "field 'tvLeftMizhi'", TextView.class);
      //右边的蜜纸
      target.llRightMizhi = Utils.findRequiredViewAsType(source, R.id.ll_item_home_left_and_right_binder_right_mizhi, "field 'llRightMizhi'", LinearLayout.class);
      target.tvRightMiPrice = Utils.findRequiredViewAsType(source, R.id.tv_item_home_left_and_right_binder_right_mi_money, "field 'tvRightMiPrice'", TextView.class);
      target.tvRightMizhi = Utils.findRequiredViewAsType(source, R.id.tv_item_home_left_and_right_binder_right_mizhi, "field 'tvRightMizhi'", TextView.class);

  }

  /**
   * Copies the holder into a local before clearing the field, so the nulling below still has a
   * reference. A second call finds target null and throws IllegalStateException.
   */
  @CallSuper
  @Override
  public void unbind() {
    HomeLeftAndRightBinderViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the view references set by the constructor, field for field, so the holder no longer
    // keeps the item's views reachable through them. A field bound above but not listed here would
    // stay set after unbind.
    target.rlTitle = null;
      target.tvTitle = null;
      target.ivLeft = null;
      target.tvLeftTile = null;
      target.tvLeftDes = null;
      target.tvLeftMoney = null;
      target.txt_money_sale_left = null;
      target.txt_money_sale_right = null;
      target.ivRight = null;
      target.tvRightTitle = null;
      target.tvRightDes = null;
      target.tvRightMoney = null;
      target.llLeft = null;
      target.llRight = null;
      target.ll_item_two_product_content_right = null;
      target.ll_item_two_product_content_left = null;
      target.llLeftMizhi = null;
      target.tvLeftMiPrice = null;
      target.tvLeftMizhi = null;
      target.llRightMizhi = null;
      target.tvRightMiPrice = null;
      target.tvRightMizhi = null;
  }
}
