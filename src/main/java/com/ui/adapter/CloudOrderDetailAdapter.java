/*
 * Shows each goods line of a cloud-warehouse order: image, spec, purchase and retail price,
 * quantity, name, a stock remark and per-item commission, plus an optional nested list of gifts.
 * BaseQuickAdapter calls convert for each visible row with its GoodsBean, using a Butter Knife
 * bound holder for the row's views. setStore_id should be called before rows bind, because its
 * value is handed to every gift adapter built in convert.
 */
package com.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/**
 * 云仓订单详情列表适配器
 */

public class CloudOrderDetailAdapter extends BaseQuickAdapter<OrderDetail.GoodsBean, CloudOrderDetailAdapter.CloudOrderDetailHolder> {

    private String store_id;//店铺ID
    private List<OrderDetail.GoodsBean> list;

    public CloudOrderDetailAdapter(@LayoutRes int layoutResId, @Nullable List<OrderDetail.GoodsBean> data ) {
        super(layoutResId, data);
        // Keeps the list reference given at construction.
        list = data;
    }

    /**
     * Views are bound by ButterKnife in the constructor, so every field is set before convert uses
     * the holder.
     */
    class CloudOrderDetailHolder extends BaseViewHolder {
        @BindView(R.id.tv_product_price_first)//价格
        TextView tvProductPriceFirst;
        @BindView(R.id.tv_f_c_unit_profit)//单件利润
        TextView tvFCUnitProfit;
        @BindView(R.id.ll_f_c_profit)//销售利润
        LinearLayout llFCProfit;
        @BindView(R.id.ll_buy)//购买价格
        LinearLayout llBuy;
        @BindView(R.id.tv_product_price_second)//零售
        TextView tvProductPriceSecond;
        @BindView(R.id.ll_sale)
        LinearLayout llSale;
        @BindView(R.id.tv_f_c_order_remark)//库存说明
        TextView tvFCOrderRemark;
        @BindView(R.id.view_bottom_line)//底线
        View bottomLine;
        @BindView(R.id.iv_trade_child)//商品的图片显示
        ImageView ivTradeChild;
        @BindView(R.id.tv_child_color)//商品的颜色尺码
        TextView tvChildColor;
        @BindView(R.id.tv_child_prime_price)//进价
        TextView tvChildPrimePrice;
        @BindView(R.id.tv_child_sale_price)//售价
        TextView tvChildSalePrice;
        @BindView(R.id.tv_child_num)//商品数量
        TextView       tvChildNum;
        @BindView(R.id.tv_child_name)//商品名字
                TextView tvChildName;
        @BindView(R.id.lv_order_gift)//赠品列表
        ListView lv_order_gift;
        public CloudOrderDetailHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Does nothing for a null bean, which leaves a recycled row showing its previous content.
     */
    @Override
    protected void convert(CloudOrderDetailHolder holder, OrderDetail.GoodsBean data) {
        //商品
        if (data != null) {
            //图片
            GlideImageLoaderUtil.loadImage(mContext, StrUtil.getString(data.getImg()), R.drawable.bg_product_img, holder.ivTradeChild);
            //颜色 尺寸
            holder.tvChildColor.setText(StrUtil.getString(data.getSpec_name()));
            //进价
            holder.tvChildPrimePrice.setText("\u00A5" + StrUtil.cleanEndZero(data.getGoods_price()));
            //零售价
            holder.tvChildSalePrice.setText("\u00A5" + StrUtil.cleanEndZero(data.getReal_price()));
            //数量
            holder.tvChildNum.setText("x" + StrUtil.getString(data.getGoods_nums()));
            //商品名字
            holder.tvChildName.setText(StrUtil.getString(data.getName()));

            // Hides the divider only under the last data row. INVISIBLE keeps its space; e.g. with
            // 3 items, the row at position 2 shows no line.
            if (getData().size() - 1 == holder.getAdapterPosition()) {
                holder.bottomLine.setVisibility(View.INVISIBLE);
            } else {
                holder.bottomLine.setVisibility(View.VISIBLE);
            }
            // Type "1" shows the stock remark in grey; any other type, null included, shows it in
            // red.
            if(TextUtils.equals(data.getType(),"1")){
                holder.tvFCOrderRemark.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            }else {
                holder.tvFCOrderRemark.setTextColor(ContextCompat.getColor(mContext,R.color.color_ff4d5b));
            }
            holder.tvFCOrderRemark.setText(StrUtil.getString(data.getStockReson()));
            //佣金
            double commission = data.getCommission();
            //单件利润
            holder.tvFCUnitProfit.setText("\u00A5" + StrUtil.cleanEndZero(String.valueOf(commission)));

            //订单商品赠品列表
            ArrayList<GiveGoodsInfo> giveGoods_info = data.getGiveGoods_info();
            // A null or empty gift list collapses the nested list entirely with GONE.
            if (giveGoods_info == null || giveGoods_info.size() == 0) {
                holder.lv_order_gift.setVisibility(View.GONE);
            } else {
                holder.lv_order_gift.setVisibility(View.VISIBLE);
                // The quantity text becomes the gift count multiplier, with 1 passed to toInt as
                // the fallback.
                int productCount = StringUtils.toInt(data.getGoods_nums(), 1);
                // A new gift adapter is built on each bind and set on the nested list, so a
                // recycled row never keeps the previous item's gifts.
                CommonOrderGiftAdapter giftAdapter = new CommonOrderGiftAdapter(mContext, giveGoods_info, store_id, productCount, 3);
                holder.lv_order_gift.setAdapter(giftAdapter);
            }
        }
    }

    /**
     * Only stored. It takes effect for gift adapters built in later convert calls, so rows already
     * bound keep the older id until they are rebound.
     */
    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }
}
