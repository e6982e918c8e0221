/*
 * Fills one product row of an order-detail screen from an OrderDetail.GoodsBean: image, name,
 * spec, price and an "x"-prefixed count, plus a nested gift list when the product has gifts.
 * ButterKnife fills the holder's view fields in its constructor, and convert writes into those
 * fields each time a row is shown or reused. The store id must be set through setStore_id before
 * rows are bound, because convert hands it to every gift adapter it creates.
 */
package com.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fl.activity.R;
import com.model.goods.GiveGoodsInfo;
import com.model.order.OrderDetail;
import com.util.GlideImageLoaderUtil;
import com.util.StrUtil;
import com.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailChildAdapter extends BaseQuickAdapter<OrderDetail.GoodsBean, OrderDetailChildAdapter.OrderDetailChildViewHolder> {

    /**
     * 门店id
     */
    private String store_id;

    public OrderDetailChildAdapter(@LayoutRes int layoutResId, @Nullable List<OrderDetail.GoodsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(OrderDetailChildViewHolder helper, OrderDetail.GoodsBean item) {
        GlideImageLoaderUtil.loadImage(mContext, item.getImg(), R.drawable.bg_product_img, helper.ivChild);
        helper.tvChildName.setText(item.getName());
        helper.tvChildColor.setText(item.getSpec_name());
        StrUtil.priceTextWithSemicolon(helper.tvChildPrice,item.getReal_price());
        // The count gets a leading x, so a goods_nums of 3 reads "x3".
        helper.tvChildNum.setText("x" + item.getGoods_nums());


        //赠品
        ArrayList<GiveGoodsInfo> giveGoods_info = item.getGiveGoods_info();
        // Gifts are shown only for a non-null, non-empty list; a null or empty list takes the else
        // branch.
        if (giveGoods_info != null && giveGoods_info.size() != 0){
            helper.lv_order_gift.setVisibility(View.VISIBLE);
            // Turns the goods count text into an int, passing 1 as the second argument to
            // StringUtils.toInt; the result goes to the gift adapter together with the store id.
            int productCount = StringUtils.toInt(item.getGoods_nums(),1);
            // A new gift adapter is built on every bind, so the nested list always reflects the
            // current item and never the previous contents of a reused row.
            CommonOrderGiftAdapter adapter = new CommonOrderGiftAdapter(mContext,giveGoods_info,store_id,productCount,2);
            helper.lv_order_gift.setAdapter(adapter);
        }else {
            // Hiding is needed because holders are recycled: without it, a row reused for a
            // product with no gifts would still show the previous product's gift list.
            helper.lv_order_gift.setVisibility(View.GONE);
        }

    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    class OrderDetailChildViewHolder extends BaseViewHolder {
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
        @BindView(R.id.lv_order_gift)
        ListView lv_order_gift;//赠品

        /**
         * ButterKnife.bind fills the annotated fields through the matching _ViewBinding class, so
         * the fields stay null until this call returns.
         */
        public OrderDetailChildViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
