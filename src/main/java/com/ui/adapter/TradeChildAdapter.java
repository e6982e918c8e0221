/*
 * Shows a list of goods entries, each with an image, properties, cost and sell prices, quantity
 * and title. `onCreateViewHolder` inflates the row layout into a `TradeChildViewHolder` whose
 * views are bound by ButterKnife. `onBindHolder` then reads the entry at the given position from
 * the list kept by the constructor and copies its fields into those views. A null list or a null
 * entry leaves the row unfilled.
 */
package com.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fl.activity.R;
import com.model.goods.TradeManageModel;
import com.ui.adapter.common.BaseRVAdapter;
import com.util.GlideImageLoaderUtil;
import com.util.StrUtil;

import java.util.List;

/**
 * 类描述: 交易记录
 */
public class TradeChildAdapter extends BaseRVAdapter {

    /**
     * The same list is passed to the base class and kept here; `onBindHolder` reads only this
     * copy.
     */
    private List<TradeManageModel.ListBean.GoodsInformationBean> data;
    private Context context;


    public TradeChildAdapter(Context context, List<TradeManageModel.ListBean.GoodsInformationBean> data) {
        super(context, data);
        this.context = context;
        this.data = data;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated with the parent but not attached, so the RecyclerView can add the
        // view itself.
        View view = getMInflater().inflate(R.layout.item_fy_trade_child, parent, false);
        TradeChildViewHolder viewHolder = new TradeChildViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        final TradeChildViewHolder holder = (TradeChildViewHolder) viewHolder;
        // With no list, the row stays as inflated or as left by its previous use.
        if (null == data || holder == null)
            return;
        // The index comes from the position argument, which matches the slot being bound.
        final int pos = position;
        TradeManageModel.ListBean.GoodsInformationBean bean = data.get(pos);
        // A null entry returns early too, so a recycled row keeps the values of whatever it showed
        // before.
        if (bean == null) {
            return;
        }

        GlideImageLoaderUtil.loadImage(context, data.get(pos).getImg(), R.drawable.bg_product_img, holder.ivTradeChild);
        holder.tvChildColor.setText(data.get(pos).getProperties());
        // Both prices get a "¥" prefix. For example, a cost of 12.5 shows as "¥12.5".
        holder.tvChildPrimePrice.setText("¥" + data.get(pos).getCost_price());
        holder.tvChildSalePrice.setText("¥" + data.get(pos).getSell_price());
        // The quantity is converted with `StrUtil.getString` and prefixed with "x". For example, 3
        // shows as "x3".
        holder.tvChildNum.setText("x" + StrUtil.getString(data.get(pos).getGoods_nums()));
        holder.tvChildTitle.setText(data.get(pos).getTitle());

    }

    /**
     * Row holder whose six view fields ButterKnife fills in when the holder is constructed.
     */
    class TradeChildViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_trade_child)
        ImageView ivTradeChild;
        @BindView(R.id.tv_child_color)
        TextView tvChildColor;
        @BindView(R.id.tv_child_prime_price)
        TextView tvChildPrimePrice;
        @BindView(R.id.tv_child_sale_price)
        TextView tvChildSalePrice;
        @BindView(R.id.tv_child_num)
        TextView tvChildNum;
        @BindView(R.id.tv_child_title)
        TextView tvChildTitle;

        public TradeChildViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }


}
