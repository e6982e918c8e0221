/*
 * Lays out one row of product tiles for a home-page block, three or four per row. Each tile gets
 * its image, price, optional deduction line and click handler from a HomeDataListNewEntity. The
 * column count set at construction decides the layout inflated, the square image size and the row
 * length, since getItemCount never shows more than numColumns entries. Prices are formatted by
 * FyUtil, images load through GlideUtil, and each tap goes to a HomeClickListener built from the
 * adapter's listener, store id and fragment flag.
 */
package com.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Ralbebex.ToFmClickListener;
import com.fl.activity.R;
import com.listener.HomeClickListener;
import com.model.threeSixTwo.HomeDataListNewEntity;
import com.util.FyUtil;
import com.util.GlideUtil;
import com.util.ScreenUtil;
import com.util.StringUtils;
import com.util.UIUtil;

import java.util.List;

public class HomeMuchProductAdapter extends RecyclerView.Adapter<HomeMuchProductAdapter.ViewHolder> {
    private Context context;
    private int numColumns;
    private String store_id;
    private List<HomeDataListNewEntity> homeDataListEntity;
    private ToFmClickListener toFmClickListener;
    private boolean isFragmemt;
    private boolean isShowBottomPrice;
    private RelativeLayout.LayoutParams params;

    public HomeMuchProductAdapter(Context context, int numColumns, List<HomeDataListNewEntity> homeDataListEntity, String store_id, ToFmClickListener toFmClickListener, boolean isFragmemt,boolean isShowBottomPrice) {
        this.context = context;
        this.numColumns = numColumns;
        this.store_id = store_id;
        this.homeDataListEntity = homeDataListEntity;
        this.toFmClickListener = toFmClickListener;
        this.isFragmemt = isFragmemt;
        this.isShowBottomPrice=isShowBottomPrice;
        // Splits the screen width into numColumns squares after numColumns+1 gaps of 5dp. At
        // 1080px wide, with 15px per gap and 3 columns, (1080 - 60) / 3 = 340, so every image is
        // 340x340. numColumns must be above zero, and all tiles share this one params object.
        int itemWidth = (ScreenUtil.getScreenWidth(context) - UIUtil.dipToPixels(context, 5) * (numColumns + 1)) / numColumns;
        params = new RelativeLayout.LayoutParams(itemWidth, itemWidth);

    }

    @Override
    public HomeMuchProductAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Any column count other than 3 uses the four-column layout.
        if (numColumns == 3) {
            view = LayoutInflater.from(context).inflate(R.layout.item_home_three_singleproduct_binder, null);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_home_four_singleproduct_binder, null);
        }
        return new HomeMuchProductAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HomeDataListNewEntity homeDataListNewEntity = homeDataListEntity.get(position);
        // The extra content block shows only for entries whose type is "2".
        holder.ll_item_much_product_content.setVisibility(TextUtils.equals("2", homeDataListNewEntity.getType()) ? View.VISIBLE : View.GONE);
        String sell_price = homeDataListNewEntity.getProductPrice();
        String activity_price = homeDataListNewEntity.getActivityPrice();
        if (numColumns == 3) {
            holder.tv_item_fm_three_product_tile.setText(homeDataListNewEntity.getProductName());
            GlideUtil.loadImgAll(context, holder.iv_item_fm_much_product, R.mipmap.goodthird_placeholder_236, homeDataListNewEntity.getImg(), true);
        } else {
            GlideUtil.loadImgAll(context, holder.iv_item_fm_much_product, R.mipmap.goodfouth_placeholder_175, homeDataListNewEntity.getImg(), true);
        }
        holder.iv_item_fm_much_product.setLayoutParams(params);
        // With bottom prices on, an empty or "0.00" activity price shows the sell price alone and
        // hides the second price field while keeping its space. Otherwise the activity price is
        // the main price and the sell price goes in the second field. An empty sell price shows as
        // "0.00".
        if (isShowBottomPrice){
            if (StringUtils.isEmpty(activity_price) || TextUtils.equals(activity_price, "0.00")) {
                if (StringUtils.isEmpty(sell_price)) {
                    sell_price = "0.00";
                }
                FyUtil.priceTextWithSemicolon(holder.tv_item_fm_three_product_money, sell_price);
                holder.tv_item_fm_three_product_money_sale.setVisibility(View.INVISIBLE);
            } else {
                if (StringUtils.isEmpty(activity_price)) {
                    activity_price = "0.00";
                }
                FyUtil.priceTextWithSemicolon(holder.tv_item_fm_three_product_money, activity_price);
                if (StringUtils.isEmpty(sell_price)) {
                    sell_price = "0.00";
                }
                FyUtil.priceSaleText(holder.tv_item_fm_three_product_money_sale,sell_price);
                holder.tv_item_fm_three_product_money_sale.setVisibility(View.VISIBLE);
            }
            holder.view_zhanwei.setVisibility(View.GONE);
        }else {
            if (StringUtils.isEmpty(sell_price)) {
                sell_price = "0.00";
            }
            FyUtil.priceTextWithSemicolon(holder.tv_item_fm_three_product_money,sell_price);
            holder.view_zhanwei.setVisibility(View.VISIBLE);
            holder.tv_item_fm_three_product_money_sale.setVisibility(View.GONE);
        }
        // Flag "1" adds a line with the deduction sell price, formatted by FyUtil.qianweifenge,
        // and "+" followed by the deductible currency amount.
        if (TextUtils.equals(homeDataListNewEntity.getIsFlcoinDeduction(), "1")) {
            holder.llMizhi.setVisibility(View.VISIBLE);
            holder.tvMiPrice.setText("￥" + FyUtil.qianweifenge(UIUtil.StringToDouble(homeDataListNewEntity.getDeduSellPrice())));
            holder.tvMizhi.setText("+" + homeDataListNewEntity.getDeductibleCurrency());
        } else {
            holder.llMizhi.setVisibility(View.GONE);
        }
        holder.ll_item_fm_product_root.setOnClickListener(new HomeClickListener(toFmClickListener, isFragmemt, context, homeDataListNewEntity, store_id));
    }

    @Override
    public int getItemCount() {
        // Caps the row at numColumns: 5 entries with 4 columns give 4 tiles, and 2 entries give 2.
        return homeDataListEntity.size() > numColumns ? numColumns : homeDataListEntity.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_item_fm_product_root)
        LinearLayout ll_item_fm_product_root;
        @BindView(R.id.ll_item_much_product_content)
        LinearLayout ll_item_much_product_content;
        // only present in the three-column layout
        TextView tv_item_fm_three_product_tile;
        @BindView(R.id.tv_item_fm_three_product_money)
        TextView tv_item_fm_three_product_money;
        @BindView(R.id.tv_item_fm_three_product_money_sale)
        TextView tv_item_fm_three_product_money_sale;
        @BindView(R.id.iv_item_fm_much_product)
        ImageView iv_item_fm_much_product;
        @BindView(R.id.view_zhanwei)
        View view_zhanwei;
        @BindView(R.id.llMizhi)
        LinearLayout llMizhi;
        @BindView(R.id.tvMiPrice)
        TextView tvMiPrice;
        @BindView(R.id.tvMizhi)
        TextView tvMizhi;

        ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the annotated fields through
            // HomeMuchProductAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
            // The title view is looked up here by hand because only the three-column layout has
            // it. In four-column rows it stays null, and onBindViewHolder only uses it when
            // numColumns is 3.
            if (numColumns == 3) {
                tv_item_fm_three_product_tile = itemView.findViewById(R.id.tv_item_fm_three_product_tile);
            }
        }
    }
}
