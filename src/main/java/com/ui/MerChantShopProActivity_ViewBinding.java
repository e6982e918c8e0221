/*
 * Fills sixteen view fields of MerChantShopProActivity by id and routes clicks on three views to
 * its OnClicket method. Two of those clicked views are also stored as fields; the price-sort
 * layout is used only as a click source. The constructor that takes just the activity searches its
 * window's decor view. This class keeps its own references to the three clicked views so that
 * unbind can detach their listeners after nulling every bound field. A second unbind call throws.
 */
package com.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fl.activity.R;
import com.flyco.tablayout.CommonTabLayout;

public class MerChantShopProActivity_ViewBinding implements Unbinder {
    private MerChantShopProActivity target;

    /**
     * Kept only so unbind can remove the listeners; llPriceSoftView has no counterpart field on
     * the activity.
     */
    private View btnSaleDsaView;
    private View btnNewDsaView;
    private View llPriceSoftView;

    @UiThread
    public MerChantShopProActivity_ViewBinding(MerChantShopProActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MerChantShopProActivity_ViewBinding(final MerChantShopProActivity target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or the view is not the expected type, naming
        // the field in the message.
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'coordinatorLayout'", CoordinatorLayout.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.firstTab = Utils.findRequiredViewAsType(source, R.id.first_tab, "field 'firstTab'", CommonTabLayout.class);
        target.secondTab = Utils.findRequiredViewAsType(source, R.id.second_tab, "field 'secondTab'", CommonTabLayout.class);
        target.txtShopCloudID = Utils.findRequiredViewAsType(source, R.id.txt_shop_cloud_id, "field 'txtShopCloudID'", TextView.class);
        target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
        target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tvIntroduction'", TextView.class);
        target.imgShopLogo = Utils.findRequiredViewAsType(source, R.id.img_shop_logo, "field 'imgShopLogo'", ImageView.class);
        target.ivShopBg = Utils.findRequiredViewAsType(source, R.id.iv_mc_shop_bg, "field 'ivShopBg'", ImageView.class);
        target.flMasking = Utils.findRequiredViewAsType(source, R.id.fl_masking, "field 'flMasking'", FrameLayout.class);
        target.tvAttention = Utils.findRequiredViewAsType(source, R.id.iv_shop_attention, "field 'tvAttention'", ImageView.class);

        // Found as a plain View first and then cast, because the same uncast view also needs the
        // click listener.
        View view = Utils.findRequiredView(source, R.id.btn_sale_dsa, "field 'btnSaleDSA' and method 'OnClicket'");
        target.btnSaleDSA = Utils.castView(view, R.id.btn_sale_dsa, "field 'btnSaleDSA'", TextView.class);
        btnSaleDsaView = view;
        // The debouncing listener drops a repeat click that arrives before its posted re-enable
        // runs, so a fast double tap calls OnClicket only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The same handler serves all three views, so OnClicket receives the clicked view
                // and must tell the sources apart by that view.
                target.OnClicket(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_new_dsa, "field 'btnNewDSA' and method 'OnClicket'");
        target.btnNewDSA = Utils.castView(view, R.id.btn_new_dsa, "field 'btnNewDSA'", TextView.class);
        btnNewDsaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClicket(p0);
            }
        });

        target.txtPriceDSA = Utils.findRequiredViewAsType(source, R.id.txt_price_dsc, "field 'txtPriceDSA'", TextView.class);
        target.imgSort = Utils.findRequiredViewAsType(source, R.id.img_sort, "field 'imgSort'", ImageView.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.abl, "field 'appBarLayout'", AppBarLayout.class);

        // Bound only for its click; the activity gets no field for this layout.
        view = Utils.findRequiredView(source, R.id.ll_price_soft, "method 'OnClicket'");
        llPriceSoftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClicket(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MerChantShopProActivity target = this.target;
        // Clearing target first makes a repeated unbind throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.coordinatorLayout = null;
        target.rvList = null;
        target.firstTab = null;
        target.secondTab = null;
        target.txtShopCloudID = null;
        target.tvIntro = null;
        target.tvIntroduction = null;
        target.imgShopLogo = null;
        target.ivShopBg = null;
        target.flMasking = null;
        target.tvAttention = null;
        target.btnSaleDSA = null;
        target.btnNewDSA = null;
        target.txtPriceDSA = null;
        target.imgSort = null;
        target.appBarLayout = null;

        // The anonymous listeners capture the activity, so removing them keeps these views from
        // holding a reference to it after unbinding.
        btnSaleDsaView.setOnClickListener(null);
        btnSaleDsaView = null;
        btnNewDsaView.setOnClickListener(null);
        btnNewDsaView = null;
        llPriceSoftView.setOnClickListener(null);
        llPriceSoftView = null;
    }
}
