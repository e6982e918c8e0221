/*
 * Reports shopping actions to Umeng analytics, each as a MobclickAgent event with a fixed event id
 * and a Chinese label. The add-to-cart and buy-now methods choose the id from a page code from 1
 * to 8, and both use the same page order. Each other method always sends one fixed event for an
 * order or cart step.
 */
package com.util;

import com.ui.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class UmengEventUtils {

    /**
     * 加购物车
     *
     * @param viewType 调用的页面
     */
    public static void uMengAddCartEvent(BaseActivity context, int viewType) {
        // Page codes follow the list on uMengGoBuyNowEvent, so 4 sends pDetails_addCart. Any value
        // outside 1 to 8 matches no branch and sends nothing.
        if (viewType == 1) {
            MobclickAgent.onEvent(context, "home_addCart", "首页_加入购物车");
        } else if (viewType == 2) {
            MobclickAgent.onEvent(context, "act_specail_addCart", "活动专场_加入购物车");
        } else if (viewType == 3) {
            MobclickAgent.onEvent(context, "pCloudStore_addCart", "蜂店_加入购物车");
        } else if (viewType == 4) {
            MobclickAgent.onEvent(context, "pDetails_addCart", "商品详情_加入购物车");
        } else if (viewType == 5) {
            MobclickAgent.onEvent(context, "pFengMi_addCart", "蜂觅_加入购物车");
        } else if (viewType == 6) {
            MobclickAgent.onEvent(context, "pNewGoods_addCart", "新品_加入购物车");
        } else if (viewType == 7) {
            MobclickAgent.onEvent(context, "pHomeSearch_addCart", "首页分类搜索结果_加入购物车");
        } else if (viewType == 8) {
            MobclickAgent.onEvent(context, "pHeighShop_addCart", "高级店铺_加入购物车");
        }
    }

    /**
     * 立即购买
     *
     * @param viewType 调用的页面, 1：首页 2：活动专场 3：蜂店 4：商品详情 5：蜂觅 6：新品 7：分类搜索结果 8：高级店铺
     */
    public static void uMengGoBuyNowEvent(BaseActivity context, int viewType) {

        // Uses the same page codes as uMengAddCartEvent, with ids ending in _buy instead of
        // _addCart. For example, 7 sends pHomeSearch_buy, and an unknown code sends no event.
        if (viewType == 1) {
            MobclickAgent.onEvent(context, "home_buy", "首页_立即购买");
        } else if (viewType == 2) {
            MobclickAgent.onEvent(context, "act_specail_buy", "活动专场_立即购买");
        } else if (viewType == 3) {
            MobclickAgent.onEvent(context, "pCloudStore_buy", "蜂店_立即购买");
        } else if (viewType == 4) {
            MobclickAgent.onEvent(context, "pDetails_buy", "商品详情_立即购买");
        } else if (viewType == 5) {
            MobclickAgent.onEvent(context, "pFengMi_buy", "蜂觅_立即购买");
        } else if (viewType == 6) {
            MobclickAgent.onEvent(context, "pNewGoods_buy", "新品_立即购买");
        } else if (viewType == 7) {
            MobclickAgent.onEvent(context, "pHomeSearch_buy", "首页分类搜索结果_立即购买");
        } else if (viewType == 8) {
            MobclickAgent.onEvent(context, "pHeighShop_buy", "高级店铺_立即购买");
        }
    }

    /**
     * 确认订单--提交
     */
    public static void uMengConfirmCommitEvent(BaseActivity context) {
        // Always sent, with no page code, because the event id already names the confirm-order
        // step.
        MobclickAgent.onEvent(context, "order_confirm_submit", "确认订单_提交");
    }

    /**
     * 确认订单--支付
     */
    public static void uMengConfirmPayEvent(BaseActivity context) {
        MobclickAgent.onEvent(context, "order_confirm_pay", "确认订单_支付");
    }

    /**
     * 购物车--去结算
     */
    public static void uMengShopingCartSubmitEvent(BaseActivity context) {
        MobclickAgent.onEvent(context, "pCart_settlement", "购物车_去结算");
    }

    /**
     * 我的购物清单--支付
     */
    public static void uMengOrderListPayEvent(BaseActivity context) {
        // The order-list and order-detail payments use separate ids, so the two payment entry
        // points are counted apart.
        MobclickAgent.onEvent(context, "pOrderList_pay", "我的购物清单_支付");
    }

    /**
     * 订单详情--支付
     */
    public static void uMengOrderDetailPayEvent(BaseActivity context) {
        MobclickAgent.onEvent(context, "pOrderDetail_pay", "订单详情_支付");
    }
}
