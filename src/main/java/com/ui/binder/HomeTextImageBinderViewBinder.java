/*
 * Renders one home-page block: an optional title row and a single product card built from the
 * first entry of the block's product list. onCreateViewHolder inflates the card layout, and
 * ViewHolder fills its fields through ButterKnife. onBindViewHolder then sets the title, names,
 * prices, image and coin-deduction line, and attaches a click that opens the product detail
 * screen. Holders are recycled, so the populated branch and the empty branch each set or reset
 * every product view, including the click listener. One ClickUtil instance is shared by every card
 * this binder binds.
 */
package com.ui.binder;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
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

import com.ManagerStartAc;
import com.fl.activity.R;
import com.google.gson.Gson;
import com.model.goods.ShareDTO;
import com.model.threeSixTwo.HomeDataListNewEntity;
import com.ui.MainFMScreen;
import com.util.ClickUtil;
import com.util.FyUtil;
import com.util.GlideUtil;
import com.util.StringUtils;
import com.util.UIUtil;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class HomeTextImageBinderViewBinder extends ItemViewBinder<HomeTextImageBinder, HomeTextImageBinderViewBinder.ViewHolder> {

    /**
     * A single instance per binder, consulted by every card's click listener.
     */
    private ClickUtil clickUtil;
    /**
     * Used for image loading and cast to Activity in the click handler, so it must be an Activity
     * by the time a card is clicked.
     */
    private Context context;

    public HomeTextImageBinderViewBinder(Context context) {
        this.context = context;
        clickUtil = new ClickUtil();
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_home_text_image_binder, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HomeTextImageBinder info) {

        // Only index 0 of this list is rendered; any later entries are ignored.
        List<HomeDataListNewEntity> homeDataListEntity = info.getHomeDataListEntity();

        holder.tv_item_fm_sale_binder_title.setText(info.getTitle());
        // The title row is visible only when isShow equals "1"; TextUtils.equals also accepts
        // null, so null or any other value hides it.
        holder.rl_item_fm_sale_binder_title.setVisibility(TextUtils.equals(info.getIsShow(), "1") ? View.VISIBLE : View.GONE);

        // With an empty list the title row is updated, and the product views are cleared.
        if (homeDataListEntity.size() > 0) {
            final HomeDataListNewEntity homeDataListNewEntity = homeDataListEntity.get(0);

            holder.tv_item_text_image_tile.setText(homeDataListNewEntity.getProductName());
            holder.tv_item_text_image_searchname.setText(homeDataListNewEntity.getShortName());

            String sell_price = homeDataListNewEntity.getProductPrice();//售价
            String activity_price = homeDataListNewEntity.getActivityPrice();//活动价
            // The comparison is textual. Example: sell "99.00" with activity "79.00" shows 79.00
            // as the main price and 99.00 in the visible sale view. With activity "" or "0.00",
            // 99.00 is the main price and the sale view is hidden. An activity value of "0" is not
            // equal to "0.00", so it counts as an activity price.
            if (StringUtils.isEmpty(activity_price) || TextUtils.equals(activity_price, "0.00")) {
                FyUtil.priceTextWithSemicolon(holder.tv_item_text_image_money, StringUtils.isEmpty(sell_price) ? "0.00" : sell_price);
                holder.tv_item_image_text_money_sale.setVisibility(View.GONE);
            } else {
                FyUtil.priceTextWithSemicolon(holder.tv_item_text_image_money, StringUtils.isEmpty(activity_price) ? "0.00" : activity_price);
                FyUtil.priceSaleText(holder.tv_item_image_text_money_sale, StringUtils.isEmpty(sell_price) ? "0.00" : sell_price);
                holder.tv_item_image_text_money_sale.setVisibility(View.VISIBLE);
            }

            //加载图片
            GlideUtil.loadImgAll(context, holder.iv_item_fm_hot_goods_binder_left, R.mipmap.goodfouth_placeholder_175, homeDataListNewEntity.getImg(), true);

            // A new listener replaces whatever a previous item left on this recycled holder; it
            // captures this entry and info.
            holder.ll_item_text_image_binder_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Navigation runs only when clickUtil.check returns false for the clicked
                    // view's id.
                    if (!clickUtil.check(view.getId())) {
                        // The ShareDTO is serialized to JSON with Gson and passed along with the
                        // sku id and store id.
                        ShareDTO shareDTO = new ShareDTO(homeDataListNewEntity.getSkuCode(), homeDataListNewEntity.getSkuId(), info.getStore_id(), homeDataListNewEntity.getImg(), homeDataListNewEntity.getTitle(), homeDataListNewEntity.getShortName(), homeDataListNewEntity.getActivityId(), homeDataListNewEntity.getActivityType());
                        // Inside MainFMScreen the back-to-store-home variant is called with an
                        // extra argument of 1; any other Activity gets the for-result variant.
                        if (context instanceof MainFMScreen) {
                            ManagerStartAc.toProductDetailBackStoreHome((Activity) context, new Gson().toJson(shareDTO), homeDataListNewEntity.getSkuId(), info.getStore_id(), 1);
                        } else {
                            ManagerStartAc.toProductDetailForResult((Activity) context, new Gson().toJson(shareDTO), homeDataListNewEntity.getSkuId(), info.getStore_id());
                        }
                    }
                }
            });

            //蜜汁币是否抵扣
            if (TextUtils.equals(homeDataListNewEntity.getIsFlcoinDeduction(), "1")) {
                // Shown only when the deduction flag equals "1". The text is "￥", then the
                // deduction price converted by UIUtil.StringToDouble and formatted by
                // FyUtil.qianweifenge, then "+", the deductible currency amount and the suffix.
                holder.tv_item_text_image_money_mizhi.setVisibility(View.VISIBLE);
                holder.tv_item_text_image_money_mizhi.setText("￥" + FyUtil.qianweifenge(UIUtil.StringToDouble(homeDataListNewEntity.getDeduSellPrice())) + "+" + homeDataListNewEntity.getDeductibleCurrency() + "蜜汁");
            } else {
                holder.tv_item_text_image_money_mizhi.setVisibility(View.GONE);
            }
        } else {
            holder.tv_item_text_image_tile.setText("");
            holder.tv_item_text_image_searchname.setText("");
            holder.tv_item_text_image_money.setText("");
            holder.tv_item_image_text_money_sale.setVisibility(View.GONE);
            holder.tv_item_text_image_money_mizhi.setVisibility(View.GONE);
            // The placeholder is set directly here so a recycled holder does not keep the previous
            // product's image.
            holder.iv_item_fm_hot_goods_binder_left.setImageResource(R.mipmap.goodfouth_placeholder_175);
            // With no listener, tapping an empty card does nothing.
            holder.ll_item_text_image_binder_root.setOnClickListener(null);
        }
    }

    /**
     * Holds the card's nine views; the field names match the layout ids they are bound to.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_item_text_image_tile)
        TextView tv_item_text_image_tile;
        @BindView(R.id.tv_item_text_image_searchname)
        TextView tv_item_text_image_searchname;
        @BindView(R.id.tv_item_text_image_money)
        TextView tv_item_text_image_money;
        @BindView(R.id.iv_item_fm_hot_goods_binder_left)
        ImageView iv_item_fm_hot_goods_binder_left;
        @BindView(R.id.tv_item_fm_sale_binder_title)
        TextView tv_item_fm_sale_binder_title;
        @BindView(R.id.ll_item_text_image_binder_root)
        LinearLayout ll_item_text_image_binder_root;
        @BindView(R.id.rl_item_fm_sale_binder_title)
        RelativeLayout rl_item_fm_sale_binder_title;
        @BindView(R.id.tv_item_image_text_money_sale)
        TextView tv_item_image_text_money_sale;
        @BindView(R.id.tv_item_text_image_money_mizhi)
        TextView tv_item_text_image_money_mizhi;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills every @BindView field from itemView; this must finish before onBindViewHolder
            // reads the fields.
            ButterKnife.bind(this, itemView);
        }

    }
}
