package com.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fl.activity.R;

public class MyCloudShopActivity$$ViewBinder<T extends com.ui.MyCloudShopActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Reflection not used
    view = (View) finder.findRequiredView(source, R.id.img_left, "field 'img_left' and method 'viewClick'");
    // castView checks that the found view fits the field's type and throws with this text
    // otherwise.
    target.img_left = finder.castView(view, R.id.img_left, "field 'img_left'");
    // DebouncingOnClickListener drops further clicks until the current one is handled, so a fast
    // double tap starts only one activity.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.viewClick(p0);
        }
      });
    // These include roots stay plain View fields because the activity looks up their children
    // itself.
    target.ice_sum_profit = finder.findRequiredView(source, R.id.ice_sum_profit, "field 'ice_sum_profit'");
    target.ice_sall_amonut = finder.findRequiredView(source, R.id.ice_sall_amonut, "field 'ice_sall_amonut'");
    target.ice_gross_purchases = finder.findRequiredView(source, R.id.ice_gross_purchases, "field 'ice_gross_purchases'");
    target.ice_add_profit = finder.findRequiredView(source, R.id.ice_add_profit, "field 'ice_add_profit'");
    view = (View) finder.findRequiredView(source, R.id.txt_my_cloud_shop, "field 'txt_my_cloud_shop'");
    target.txt_my_cloud_shop = finder.castView(view, R.id.txt_my_cloud_shop, "field 'txt_my_cloud_shop'");
    view = (View) finder.findRequiredView(source, R.id.txt_use_balance, "field 'txt_use_balance'");
    target.txt_use_balance = finder.castView(view, R.id.txt_use_balance, "field 'txt_use_balance'");
    view = (View) finder.findRequiredView(source, R.id.txt_income_balance, "field 'txt_income_balance'");
    target.txt_income_balance = finder.castView(view, R.id.txt_income_balance, "field 'txt_income_balance'");
    view = (View) finder.findRequiredView(source, R.id.img_shop_icon, "field 'img_shop_icon'");
    target.img_shop_icon = finder.castView(view, R.id.img_shop_icon, "field 'img_shop_icon'");
    view = (View) finder.findRequiredView(source, R.id.txt_message_num, "field 'txt_message_num'");
    target.txt_message_num = finder.castView(view, R.id.txt_message_num, "field 'txt_message_num'");
    // Ids that only take clicks get no field, so unbind has nothing to clear for them.
    view = (View) finder.findRequiredView(source, R.id.rl_product, "method 'viewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.viewClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.ll_balance, "method 'viewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.viewClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.img_shop_share, "method 'viewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.viewClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.tv_detail, "method 'viewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.viewClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.rl_trade, "method 'viewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.viewClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.ll_to_audit, "method 'viewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.viewClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.ll_to_cloud_shop, "method 'viewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.viewClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.ll_cloudshop_info, "method 'viewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.viewClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.ll_customerservice, "method 'viewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.viewClick(p0);
        }
      });
  }

  /**
   * Clears only the fields; click listeners stay on the views until the views go away.
   */
  @Override
  public void unbind(T target) {
    target.img_left = null;
    target.ice_sum_profit = null;
    target.ice_sall_amonut = null;
    target.ice_gross_purchases = null;
    target.ice_add_profit = null;
    target.txt_my_cloud_shop = null;
    target.txt_use_balance = null;
    target.txt_income_balance = null;
    target.img_shop_icon = null;
    target.txt_message_num = null;
  }
}
