/*
 * Looks up each view the product screen uses by resource id, casts it to the field's declared type
 * and stores it on the target, then clears those fields again in unbind. Seven of the views also
 * get a debouncing click listener that forwards to the target's click method, which picks its
 * branch by view id, so every id routed here needs a case there. bind must run after the layout
 * exists and before any code reads the fields. Each lookup or cast fails with an exception if the
 * id is absent or the view has another type, so a layout change that drops or retypes a view fails
 * at bind time.
 */
package com.ui;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fl.activity.R;
import com.widget.SlideDetailsLayout;
import com.youth.banner.Banner;

/**
 * The binder writes straight into the screen's fields, so those fields must stay visible to this
 * package and cannot be private.
 */
public class ProductNativeScreen$$ViewBinder<T extends ProductNativeScreen> implements ButterKnife.ViewBinder<T> {
  /**
   * Every call's last argument is only the description used in the exception message when a view
   * is missing or has the wrong type. source is the root that each lookup searches.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. After each click-bound lookup it still holds that view
    // when setOnClickListener runs, so the listener lands on the view that was just cast.
    View view;
    // findRequiredView throws rather than returning null, so every field assigned below is
    // non-null once bind returns.
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = (Banner) finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.tv_product_title, "field 'tvProductTitle'");
    target.tvProductTitle = (TextView) finder.castView(view, R.id.tv_product_title, "field 'tvProductTitle'");
    view = finder.findRequiredView(source, R.id.tv_product_price, "field 'tvProductPrice'");
    target.tvProductPrice = (TextView) finder.castView(view, R.id.tv_product_price, "field 'tvProductPrice'");
    view = finder.findRequiredView(source, R.id.tv_logistics_price, "field 'tvLogisticsPrice'");
    target.tvLogisticsPrice = (TextView) finder.castView(view, R.id.tv_logistics_price, "field 'tvLogisticsPrice'");
    view = finder.findRequiredView(source, R.id.tv_month_sale, "field 'tvMonthSale'");
    target.tvMonthSale = (TextView) finder.castView(view, R.id.tv_month_sale, "field 'tvMonthSale'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = (TextView) finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_current_goods, "field 'tvCurrentGoods'");
    target.tvCurrentGoods = (TextView) finder.castView(view, R.id.tv_current_goods, "field 'tvCurrentGoods'");
    // The description names both the field and the click method, so a missing view reports both
    // bindings in the one error.
    view = finder.findRequiredView(source, R.id.ll_sku_select, "field 'llSkuSelect' and method 'click'");
    target.llSkuSelect = (LinearLayout) finder.castView(view, R.id.ll_sku_select, "field 'llSkuSelect'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a fast double tap reaches target.click only once. target is final so that this
    // anonymous class can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on unchanged, and click tells the seven bound views apart by
        // its id alone.
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_evaluate_num, "field 'tvEvaluateNum'");
    target.tvEvaluateNum = (TextView) finder.castView(view, R.id.tv_evaluate_num, "field 'tvEvaluateNum'");
    view = finder.findRequiredView(source, R.id.tv_praise_percent, "field 'tvPraisePercent'");
    target.tvPraisePercent = (TextView) finder.castView(view, R.id.tv_praise_percent, "field 'tvPraisePercent'");
    view = finder.findRequiredView(source, R.id.tv_comment_name, "field 'tvCommentName'");
    target.tvCommentName = (TextView) finder.castView(view, R.id.tv_comment_name, "field 'tvCommentName'");
    view = finder.findRequiredView(source, R.id.tv_comment_time, "field 'tvCommentTime'");
    target.tvCommentTime = (TextView) finder.castView(view, R.id.tv_comment_time, "field 'tvCommentTime'");
    view = finder.findRequiredView(source, R.id.tv_comment_content, "field 'tvCommentContent'");
    target.tvCommentContent = (TextView) finder.castView(view, R.id.tv_comment_content, "field 'tvCommentContent'");
    view = finder.findRequiredView(source, R.id.tv_comment_property, "field 'tvCommentProperty'");
    target.tvCommentProperty = (TextView) finder.castView(view, R.id.tv_comment_property, "field 'tvCommentProperty'");
    view = finder.findRequiredView(source, R.id.gv_comment, "field 'gvComment'");
    target.gvComment = (GridView) finder.castView(view, R.id.gv_comment, "field 'gvComment'");
    view = finder.findRequiredView(source, R.id.tv_query_more_comment, "field 'tvQueryMoreComment'");
    target.tvQueryMoreComment = (TextView) finder.castView(view, R.id.tv_query_more_comment, "field 'tvQueryMoreComment'");
    view = finder.findRequiredView(source, R.id.pull_up_view, "field 'pullUpView'");
    target.pullUpView = (TextView) finder.castView(view, R.id.pull_up_view, "field 'pullUpView'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = (ScrollView) finder.castView(view, R.id.scrollView, "field 'scrollView'");
    // The detail and packing tabs both route to click, which swaps the web fragment's content and
    // recolours the tabs.
    view = finder.findRequiredView(source, R.id.goods_detail, "field 'textViewGoodsDetail' and method 'click'");
    target.textViewGoodsDetail = (TextView) finder.castView(view, R.id.goods_detail, "field 'textViewGoodsDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // goods_config is bound as a field only, and no click listener attaches to it.
    view = finder.findRequiredView(source, R.id.goods_config, "field 'goodsConfig'");
    target.goodsConfig = (TextView) finder.castView(view, R.id.goods_config, "field 'goodsConfig'");
    view = finder.findRequiredView(source, R.id.goods_packing, "field 'goodsPacking' and method 'click'");
    target.goodsPacking = (TextView) finder.castView(view, R.id.goods_packing, "field 'goodsPacking'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.slideDetailsLayout, "field 'slideDetailsLayout'");
    target.slideDetailsLayout = (SlideDetailsLayout) finder.castView(view, R.id.slideDetailsLayout, "field 'slideDetailsLayout'");
    // The same two ids also occur in the spec popup layout. findRequiredView searches only source,
    // so only the buttons in the main layout get this listener. The popup's buttons are wired to
    // the activity's onClick instead.
    view = finder.findRequiredView(source, R.id.tv_add_shopping_cart, "field 'tvAddShoppingCart' and method 'click'");
    target.tvAddShoppingCart = (TextView) finder.castView(view, R.id.tv_add_shopping_cart, "field 'tvAddShoppingCart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_buy_once, "field 'tvBuyOnce' and method 'click'");
    target.tvBuyOnce = (TextView) finder.castView(view, R.id.tv_buy_once, "field 'tvBuyOnce'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.frameLayout_content, "field 'frameLayoutContent'");
    target.frameLayoutContent = (FrameLayout) finder.castView(view, R.id.frameLayout_content, "field 'frameLayoutContent'");
    view = finder.findRequiredView(source, R.id.iv_store_logo, "field 'ivStoreLogo'");
    target.ivStoreLogo = (ImageView) finder.castView(view, R.id.iv_store_logo, "field 'ivStoreLogo'");
    view = finder.findRequiredView(source, R.id.tv_store_name, "field 'tvStoreName'");
    target.tvStoreName = (TextView) finder.castView(view, R.id.tv_store_name, "field 'tvStoreName'");
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = (CoordinatorLayout) finder.castView(view, R.id.rootView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.tv_sold_out, "field 'tvSoldOut'");
    target.tvSoldOut = (TextView) finder.castView(view, R.id.tv_sold_out, "field 'tvSoldOut'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = (LinearLayout) finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    // The preheat, buying and sold-out groups each bind a price, a second price and a container.
    // The activity toggles the containers by promotion status.
    view = finder.findRequiredView(source, R.id.tv_preheat_price, "field 'tvPreheatPrice'");
    target.tvPreheatPrice = (TextView) finder.castView(view, R.id.tv_preheat_price, "field 'tvPreheatPrice'");
    view = finder.findRequiredView(source, R.id.tv_preheat_pre_price, "field 'tvPreheatPrePrice'");
    target.tvPreheatPrePrice = (TextView) finder.castView(view, R.id.tv_preheat_pre_price, "field 'tvPreheatPrePrice'");
    view = finder.findRequiredView(source, R.id.tv_preheat_count_down_time, "field 'tvPreheatCountDownTime'");
    target.tvPreheatCountDownTime = (TextView) finder.castView(view, R.id.tv_preheat_count_down_time, "field 'tvPreheatCountDownTime'");
    view = finder.findRequiredView(source, R.id.ll_preheat, "field 'llPreheat'");
    target.llPreheat = (LinearLayout) finder.castView(view, R.id.ll_preheat, "field 'llPreheat'");
    view = finder.findRequiredView(source, R.id.tv_buying_price, "field 'tvBuyingPrice'");
    target.tvBuyingPrice = (TextView) finder.castView(view, R.id.tv_buying_price, "field 'tvBuyingPrice'");
    view = finder.findRequiredView(source, R.id.tv_buying_pre_price, "field 'tvBuyingPrePrice'");
    target.tvBuyingPrePrice = (TextView) finder.castView(view, R.id.tv_buying_pre_price, "field 'tvBuyingPrePrice'");
    view = finder.findRequiredView(source, R.id.tv_buying_count_down_time, "field 'tvBuyingCountDownTime'");
    target.tvBuyingCountDownTime = (TextView) finder.castView(view, R.id.tv_buying_count_down_time, "field 'tvBuyingCountDownTime'");
    view = finder.findRequiredView(source, R.id.ll_buying, "field 'llBuying'");
    target.llBuying = (LinearLayout) finder.castView(view, R.id.ll_buying, "field 'llBuying'");
    view = finder.findRequiredView(source, R.id.ll_native_price, "field 'llNativePrice'");
    target.llNativePrice = (LinearLayout) finder.castView(view, R.id.ll_native_price, "field 'llNativePrice'");
    view = finder.findRequiredView(source, R.id.tv_sold_out_price, "field 'tvSoldOutPrice'");
    target.tvSoldOutPrice = (TextView) finder.castView(view, R.id.tv_sold_out_price, "field 'tvSoldOutPrice'");
    view = finder.findRequiredView(source, R.id.tv_sold_out_pre_price, "field 'tvSoldOutPrePrice'");
    target.tvSoldOutPrePrice = (TextView) finder.castView(view, R.id.tv_sold_out_pre_price, "field 'tvSoldOutPrePrice'");
    view = finder.findRequiredView(source, R.id.tv_sold_out_status, "field 'tvSoldOutStatus'");
    target.tvSoldOutStatus = (TextView) finder.castView(view, R.id.tv_sold_out_status, "field 'tvSoldOutStatus'");
    view = finder.findRequiredView(source, R.id.ll_sold_out, "field 'llSoldOut'");
    target.llSoldOut = (LinearLayout) finder.castView(view, R.id.ll_sold_out, "field 'llSoldOut'");
    // The store row opens the store screen through click, and only when store info has been
    // loaded.
    view = finder.findRequiredView(source, R.id.ll_store_data, "field 'llStoreData' and method 'click'");
    target.llStoreData = (LinearLayout) finder.castView(view, R.id.ll_store_data, "field 'llStoreData'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_alpha_sold_out, "field 'llAlphaSoldOut'");
    target.llAlphaSoldOut = (LinearLayout) finder.castView(view, R.id.ll_alpha_sold_out, "field 'llAlphaSoldOut'");
    // Like the other six click-bound views, the service text goes through the shared click method,
    // so any new clickable view needs both a listener here and a case in click.
    view = finder.findRequiredView(source, R.id.tv_service, "field 'tvService' and method 'click'");
    target.tvService = (TextView) finder.castView(view, R.id.tv_service, "field 'tvService'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Only the field references are cleared. The click listeners that bind installed stay on their
   * views.
   */
  @Override
  public void unbind(T target) {
    target.banner = null;
    target.tvProductTitle = null;
    target.tvProductPrice = null;
    target.tvLogisticsPrice = null;
    target.tvMonthSale = null;
    target.tvAddress = null;
    target.tvCurrentGoods = null;
    target.llSkuSelect = null;
    target.tvEvaluateNum = null;
    target.tvPraisePercent = null;
    target.tvCommentName = null;
    target.tvCommentTime = null;
    target.tvCommentContent = null;
    target.tvCommentProperty = null;
    target.gvComment = null;
    target.tvQueryMoreComment = null;
    target.pullUpView = null;
    target.scrollView = null;
    target.textViewGoodsDetail = null;
    target.goodsConfig = null;
    target.goodsPacking = null;
    target.slideDetailsLayout = null;
    target.tvAddShoppingCart = null;
    target.tvBuyOnce = null;
    target.frameLayoutContent = null;
    target.ivStoreLogo = null;
    target.tvStoreName = null;
    target.rootView = null;
    target.tvSoldOut = null;
    target.llBottom = null;
    target.tvPreheatPrice = null;
    target.tvPreheatPrePrice = null;
    target.tvPreheatCountDownTime = null;
    target.llPreheat = null;
    target.tvBuyingPrice = null;
    target.tvBuyingPrePrice = null;
    target.tvBuyingCountDownTime = null;
    target.llBuying = null;
    target.llNativePrice = null;
    target.tvSoldOutPrice = null;
    target.tvSoldOutPrePrice = null;
    target.tvSoldOutStatus = null;
    target.llSoldOut = null;
    target.llStoreData = null;
    target.llAlphaSoldOut = null;
    target.tvService = null;
  }
}
