/*
 * Binds ApplyRefundActivity's annotated fields to views found under a source view and routes two
 * clicks to its click method. Each field is looked up by id and cast to its declared type. The
 * reason row and the commit button are also kept in view2131298526 and view2131298252 and given
 * debouncing listeners that call target.click. unbind drops the target, sets every bound field to
 * null and detaches those two listeners.
 */
package com.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fl.activity.R;

public class ApplyRefundActivity_ViewBinding implements Unbinder {
    private ApplyRefundActivity target;

    private View view2131298526;
    private View view2131298252;

    @UiThread
    public ApplyRefundActivity_ViewBinding(ApplyRefundActivity target) {
        // Searches from the activity window's decor view, so the lookups cover all of the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ApplyRefundActivity_ViewBinding(final ApplyRefundActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup is required: a missing id or a wrong view type stops binding with an error
        // naming the field.
        target.ivStoreLogo = Utils.findRequiredViewAsType(source, R.id.iv_store_logo, "field 'ivStoreLogo'", ImageView.class);
        target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.tvAllAmount = Utils.findRequiredViewAsType(source, R.id.tv_all_amount, "field 'tvAllAmount'", TextView.class);
        target.tvDiscountFeelee = Utils.findRequiredViewAsType(source, R.id.tv_discount_feelee, "field 'tvDiscountFeelee'", TextView.class);
        target.tvBackFeelee = Utils.findRequiredViewAsType(source, R.id.tv_back_feelee, "field 'tvBackFeelee'", TextView.class);
        target.tvQuotaMoney = Utils.findRequiredViewAsType(source, R.id.tv_discount_quota_money, "field 'tvQuotaMoney'", TextView.class);
        target.llBackCouponAccount = Utils.findRequiredViewAsType(source, R.id.ll_back_coupon_account, "field 'llBackCouponAccount'", LinearLayout.class);
        target.llBackBenifit = Utils.findRequiredViewAsType(source, R.id.ll_back_benifit, "field 'llBackBenifit'", LinearLayout.class);
        target.llBackCouponNum = Utils.findRequiredViewAsType(source, R.id.ll_back_coupon_num, "field 'llBackCouponNum'", LinearLayout.class);
        target.tvBackCoupon = Utils.findRequiredViewAsType(source, R.id.tv_back_coupon, "field 'tvBackCoupon'", TextView.class);
        target.tvDiscountCoupon = Utils.findRequiredViewAsType(source, R.id.tv_discount_coupon, "field 'tvDiscountCoupon'", TextView.class);
        target.tvRealAmount = Utils.findRequiredViewAsType(source, R.id.tv_real_amount, "field 'tvRealAmount'", TextView.class);
        target.tvBackMoney = Utils.findRequiredViewAsType(source, R.id.tv_back_money, "field 'tvBackMoney'", TextView.class);
        // The reason row is fetched once as a plain View for the listener and then cast to
        // TextView for the field.
        view = Utils.findRequiredView(source, R.id.tv_slt_refund_reason, "field 'tvSltRefundReason' and method 'click'");
        target.tvSltRefundReason = Utils.castView(view, R.id.tv_slt_refund_reason, "field 'tvSltRefundReason'", TextView.class);
        view2131298526 = view;
        // Both click routes go through target.click, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // tvRefund is bound but has no click handler.
        target.tvRefund = Utils.findRequiredViewAsType(source, R.id.tv_refund, "field 'tvRefund'", TextView.class);
        target.etRefundInstruction = Utils.findRequiredViewAsType(source, R.id.et_refund_instruction, "field 'etRefundInstruction'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_commit_refund, "field 'tvCommitRefund' and method 'click'");
        target.tvCommitRefund = Utils.castView(view, R.id.tv_commit_refund, "field 'tvCommitRefund'", TextView.class);
        view2131298252 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mainView'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local before the field is cleared, so its fields can still be
        // nulled after the guard.
        ApplyRefundActivity target = this.target;
        // A second unbind throws, since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the activity no longer refers to any bound view.
        target.ivStoreLogo = null;
        target.tvStoreName = null;
        target.mRecyclerView = null;
        target.tvAllAmount = null;
        target.tvDiscountFeelee = null;
        target.tvBackFeelee = null;
        target.tvQuotaMoney = null;
        target.llBackCouponAccount = null;
        target.llBackBenifit = null;
        target.llBackCouponNum = null;
        target.tvBackCoupon = null;
        target.tvDiscountCoupon = null;
        target.tvRealAmount = null;
        target.tvBackMoney = null;
        target.tvSltRefundReason = null;
        target.tvRefund = null;
        target.etRefundInstruction = null;
        target.tvCommitRefund = null;
        target.mainView = null;

        // Listeners are removed from the two stored views so they no longer call into the
        // activity.
        view2131298526.setOnClickListener(null);
        view2131298526 = null;
        view2131298252.setOnClickListener(null);
        view2131298252 = null;

    }
}
