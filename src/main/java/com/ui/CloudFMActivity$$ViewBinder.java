/*
 * Connects CloudFMActivity's layout views to its fields and wires its click handling. bind looks
 * up each view id in source through the Finder, casts it to the field's declared type and stores
 * it on the target. Nine of the views also get a debouncing listener that forwards to
 * target.onClicks, so one method handles every click and tells the views apart by id. unbind nulls
 * the seventeen fields that bind assigned, so bind must run before the activity reads any of them.
 */
package com.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fl.activity.R;
import com.youth.banner.Banner;

/**
 * 逢天有购 首页面界面
 */
public class CloudFMActivity$$ViewBinder<T extends com.ui.CloudFMActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs once per binding. Any view that fails the lookup stops the binding at that point, so
     * the order of lookups matters only for which field is reported first.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single scratch variable is reused for every lookup, so each setOnClickListener call
        // must come right after the lookup of its own view; moving it would attach the listener to
        // the wrong view.
        View view;
        // findRequiredView throws when the id is not in source, and the description text names the
        // field or method in that error; castView then converts the found view to the field's
        // type.
        view = finder.findRequiredView(source, R.id.refresh_v, "field 'refresh_v'");
        target.refresh_v = finder.castView(view, R.id.refresh_v, "field 'refresh_v'");
        view = finder.findRequiredView(source, R.id.img_banner, "field 'img_banner'");
        target.img_banner = finder.castView(view, R.id.img_banner, "field 'img_banner'");
        view = finder.findRequiredView(source, R.id.ll_zshopp, "field 'll_zshopp'");
        target.ll_zshopp = finder.castView(view, R.id.ll_zshopp, "field 'll_zshopp'");
        view = finder.findRequiredView(source, R.id.ll_fxshopp, "field 'll_fxshopp'");
        target.ll_fxshopp = finder.castView(view, R.id.ll_fxshopp, "field 'll_fxshopp'");
        view = finder.findRequiredView(source, R.id.ll_fm_allreturn_v, "field 'll_fm_allreturn_v'");
        target.ll_fm_allreturn_v = finder.castView(view, R.id.ll_fm_allreturn_v, "field 'll_fm_allreturn_v'");
        view = finder.findRequiredView(source, R.id.rl_all_return_title, "field 'rl_all_return_title'");
        target.rl_all_return_title = finder.castView(view, R.id.rl_all_return_title, "field 'rl_all_return_title'");
        // This view both fills a field and gets the click forwarder, so the description names the
        // field and onClicks together.
        view = finder.findRequiredView(source, R.id.txt_more_zo, "field 'txt_more_zo' and method 'onClicks'");
        target.txt_more_zo = finder.castView(view, R.id.txt_more_zo, "field 'txt_more_zo'");
        // DebouncingOnClickListener holds back a repeated click until the current one has been
        // handled, then calls doClick, which passes the clicked view to onClicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicks(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.txt_more_all_return, "field 'txt_more_all_return'");
        target.txt_more_all_return = finder.castView(view, R.id.txt_more_all_return, "field 'txt_more_all_return'");
        view = finder.findRequiredView(source, R.id.rl_hot_recommend_title, "field 'rl_hot_recommend_title'");
        target.rl_hot_recommend_title = finder.castView(view, R.id.rl_hot_recommend_title, "field 'rl_hot_recommend_title'");
        view = finder.findRequiredView(source, R.id.tv_shopping_cart_num, "field 'tv_shopping_cart_num'");
        target.tv_shopping_cart_num = finder.castView(view, R.id.tv_shopping_cart_num, "field 'tv_shopping_cart_num'");
        view = finder.findRequiredView(source, R.id.txt_more_feeshare, "field 'txt_more_feeshare' and method 'onClicks'");
        target.txt_more_feeshare = finder.castView(view, R.id.txt_more_feeshare, "field 'txt_more_feeshare'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicks(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.img_zero_one, "field 'img_zero_one' and method 'onClicks'");
        target.img_zero_one = finder.castView(view, R.id.img_zero_one, "field 'img_zero_one'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicks(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.img_feelee_allreturn, "field 'img_feelee_allreturn' and method 'onClicks'");
        target.img_feelee_allreturn = finder.castView(view, R.id.img_feelee_allreturn, "field 'img_feelee_allreturn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicks(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.img_feelee_share, "field 'img_feelee_share'");
        target.img_feelee_share = finder.castView(view, R.id.img_feelee_share, "field 'img_feelee_share'");
        view = finder.findRequiredView(source, R.id.ll_my_store, "field 'll_my_store'");
        target.ll_my_store = finder.castView(view, R.id.ll_my_store, "field 'll_my_store'");
        view = finder.findRequiredView(source, R.id.tv_store_name, "field 'tv_store_name'");
        target.tv_store_name = finder.castView(view, R.id.tv_store_name, "field 'tv_store_name'");
        view = finder.findRequiredView(source, R.id.iv_store_logo, "field 'iv_store_logo'");
        target.iv_store_logo = finder.castView(view, R.id.iv_store_logo, "field 'iv_store_logo'");

        // These five views have no field on the activity. They are looked up only to attach the
        // click forwarder, so unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.img_shop_share, "method 'onClicks'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicks(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.img_left, "method 'onClicks'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicks(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_search, "method 'onClicks'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicks(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.img_shopping, "method 'onClicks'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicks(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.txt_raiders_details, "method 'onClicks'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicks(p0);
            }
        });
    }

    /**
     * Clears only the field references. The listeners set in bind stay on the views, and any
     * callback that runs after this sees null fields.
     */
    @Override
    public void unbind(T target) {
        target.refresh_v = null;
        target.img_banner = null;
        target.ll_zshopp = null;
        target.ll_fxshopp = null;
        target.ll_fm_allreturn_v = null;
        target.rl_all_return_title = null;
        target.txt_more_zo = null;
        target.txt_more_all_return = null;
        target.rl_hot_recommend_title = null;
        target.tv_shopping_cart_num = null;
        target.txt_more_feeshare = null;
        target.img_zero_one = null;
        target.img_feelee_allreturn = null;
        target.img_feelee_share = null;
        target.ll_my_store = null;
        target.tv_store_name = null;
        target.iv_store_logo = null;
    }
}
