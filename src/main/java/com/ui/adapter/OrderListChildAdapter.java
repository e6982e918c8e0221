/*
 * Fills one product row of an order list from a GoodsBean: image, title, spec, a price in a fixed
 * red and an "x"-prefixed count. The view holder's constructor reads the red from resources into
 * the adapter's reColor field, and convert applies it to the price on every bind. This works
 * because a row's holder is always created before it is bound.
 */
package com.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fl.activity.R;
import com.model.order.OrderListEntity;
import com.util.FyUtil;
import com.util.GlideImageLoaderUtil;

import java.util.List;

public class OrderListChildAdapter extends BaseQuickAdapter<OrderListEntity.ListBean.GoodsBeanX.GoodsBean, OrderListChildAdapter.OrderListChildViewHolder> {

    /**
     * Price color shared by all rows; each new holder rewrites it with the same resource color,
     * and it stays 0 until the first holder is built.
     */
    private int reColor;



    public OrderListChildAdapter(@LayoutRes int layoutResId, @Nullable List<OrderListEntity.ListBean.GoodsBeanX.GoodsBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(OrderListChildViewHolder helper, OrderListEntity.ListBean.GoodsBeanX.GoodsBean item) {
        GlideImageLoaderUtil.loadImage(mContext, item.getImg(), R.drawable.bg_product_img, helper.ivChild);
        helper.tvChildName.setText(item.getTitle());
        helper.tvChildColor.setText(item.getSpec_name());
        FyUtil.priceTextWithSemicolon(helper.tvChildPrice, item.getGoods_price());
        // The color is set on every bind, so recycled rows always show the price in this color.
        helper.tvChildPrice.setTextColor(reColor);
        // A goods_nums of 2 shows as "x2".
        helper.tvChildNum.setText("x" + item.getGoods_nums());
    }


    class OrderListChildViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_child)
        ImageView ivChild;
        @BindView(R.id.tv_child_name)
        TextView tvChildName;
        @BindView(R.id.tv_child_color)
        TextView tvChildColor;
        @BindView(R.id.tv_child_price)
        TextView tvChildPrice;
        @BindView(R.id.tv_child_num)
        TextView tvChildNum;

        public OrderListChildViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // As a non-static inner class, the holder writes the enclosing adapter's reColor;
            // ContextCompat resolves the color through the view's context.
            reColor = ContextCompat.getColor(view.getContext(), R.color.shape_red_ff4d5b);
        }
    }
}
