/*
 * Looks up the HomeMuchProductAdapter row views by id, stores them in the ViewHolder's fields, and
 * clears them again on unbind. The three-column title field is not set here; the holder finds that
 * one itself.
 */
package com.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.activity.R;

public class HomeMuchProductAdapter$ViewHolder_ViewBinding implements Unbinder {
    private HomeMuchProductAdapter.ViewHolder target;

    @UiThread
    public HomeMuchProductAdapter$ViewHolder_ViewBinding(HomeMuchProductAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tv_item_fm_three_product_money = Utils.findRequiredViewAsType(source, R.id.tv_item_fm_three_product_money, "field 'tv_item_fm_three_product_money'", TextView.class);
        target.tv_item_fm_three_product_money_sale = Utils.findRequiredViewAsType(source, R.id.tv_item_fm_three_product_money_sale, "field 'tv_item_fm_three_product_money_sale'", TextView.class);
        target.ll_item_fm_product_root = Utils.findRequiredViewAsType(source, R.id.ll_item_fm_product_root, "field 'll_item_fm_product_root'", LinearLayout.class);
        target.ll_item_much_product_content = Utils.findRequiredViewAsType(source, R.id.ll_item_much_product_content, "field 'll_item_much_product_content'", LinearLayout.class);
        target.iv_item_fm_much_product = Utils.findRequiredViewAsType(source, R.id.iv_item_fm_much_product, "field 'iv_item_fm_much_product'", ImageView.class);
        // view_zhanwei is kept as a plain View, so no type check applies to it.
        target.view_zhanwei = Utils.findRequiredView(source, R.id.view_zhanwei, "field 'view_zhanwei'");
        target.llMizhi = Utils.findRequiredViewAsType(source, R.id.llMizhi, "field 'llMizhi'", LinearLayout.class);
        target.tvMiPrice = Utils.findRequiredViewAsType(source, R.id.tvMiPrice, "field 'tvMiPrice'", TextView.class);
        target.tvMizhi = Utils.findRequiredViewAsType(source, R.id.tvMizhi, "field 'tvMizhi'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeMuchProductAdapter.ViewHolder target = this.target;
        // A second unbind throws, because target is already null after the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields lets the check above catch any repeated call. Nulling
        // the fields drops the holder's references to the row views.
        this.target = null;

        target.tv_item_fm_three_product_money = null;
        target.tv_item_fm_three_product_money_sale = null;
        target.ll_item_fm_product_root = null;
        target.ll_item_much_product_content = null;
        target.iv_item_fm_much_product = null;
        target.view_zhanwei = null;
        target.llMizhi = null;
        target.tvMiPrice = null;
        target.tvMizhi = null;
    }
}
