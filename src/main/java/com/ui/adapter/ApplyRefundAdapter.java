/*
 * Fills each row of a refund request list from one goods entry of an order. Each row's holder
 * binds its five views through ButterKnife when it is constructed. convert then writes the image,
 * name, spec, price and quantity of the item into those views. The adapter keeps no state of its
 * own beyond the list passed to the base class.
 */
package com.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fl.activity.R;
import com.model.order.OrderDetail;
import com.util.FyUtil;
import com.util.GlideImageLoaderUtil;

import java.util.List;

public class ApplyRefundAdapter extends BaseQuickAdapter<OrderDetail.GoodsBean, ApplyRefundAdapter.ViewHolder> {


    /**
     * layoutResId must be a row layout containing all five ids the holder binds, or binding throws
     * when a row is created; data may be null.
     */
    public ApplyRefundAdapter(@LayoutRes int layoutResId, @Nullable List<OrderDetail.GoodsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(ViewHolder holder, OrderDetail.GoodsBean item) {
        // Loads the item's image address into the logo view, passing the product drawable resource
        // along to the loader.
        GlideImageLoaderUtil.loadImage(mContext,item.getImg(),R.drawable.bg_product_img,holder.ivProductLogo);
        holder.tvProductName.setText(item.getName());
        holder.tvProductProperty.setText(item.getSpec_name());
        // Price formatting is left to FyUtil, which writes the formatted real price straight into
        // the view.
        FyUtil.priceTextWithSemicolon(holder.tvProductSalePrice, item.getReal_price());
        // Quantity is shown with an "x" prefix, e.g. goods_nums 3 gives "x3".
        holder.tvProductNum.setText("x"+item.getGoods_nums());

    }

    /**
     * Fields stay package-private so the binding class in this package can assign them.
     */
    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_product_logo)
        ImageView ivProductLogo;
        @BindView(R.id.tv_product_name)
        TextView tvProductName;
        @BindView(R.id.tv_product_num)
        TextView tvProductNum;
        @BindView(R.id.tv_product_property)
        TextView tvProductProperty;
        @BindView(R.id.tv_product_sale_price)
        TextView tvProductSalePrice;
        public ViewHolder(View view) {
            super(view);
            // Must run after super so the annotated fields are filled from the same root view the
            // base holder wraps.
            ButterKnife.bind(this, view);
        }
    }

}
