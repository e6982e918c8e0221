/*
 * Shows the first entity of a HomeImageTextBinder as a product card with an image, names, a price
 * pair, an optional extra price line and a click that opens the product detail. onBindViewHolder
 * picks the prices to show from the activity and sell prices and loads the image with GlideUtil.
 * On click it turns a ShareDTO into JSON with Gson and hands it to ManagerStartAc, choosing the
 * call by whether the context is a MainFMScreen. A single ClickUtil, created with the binder,
 * screens the clicks of every card this binder binds.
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

public class HomeImageTextBinderViewBinder extends ItemViewBinder<HomeImageTextBinder, HomeImageTextBinderViewBinder.ViewHolder> {


    /**
     * Must be an Activity for clicks to work, since the click handler casts it to Activity.
     */
    private Context context;
    /**
     * Shared by every card bound through this instance, so its checks see the clicks of all of
     * them.
     */
    private ClickUtil clickUtil;

    public HomeImageTextBinderViewBinder(Context context) {
        this.context = context;
        clickUtil = new ClickUtil();
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_home_image_text_binder, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HomeImageTextBinder team) {
        List<HomeDataListNewEntity> list = team.getHomeDataListEntity();
        holder.rl_item_fm_sale_binder_title.setVisibility(TextUtils.equals(team.getIsShow(), "1") ? View.VISIBLE : View.GONE);
        holder.tv_item_fm_sale_binder_title.setText(team.getTitle());
        // Only the first entity is shown. An empty list clears the card's views and its click action.
        if (list.size() > 0) {
            HomeDataListNewEntity entity = list.get(0);
            holder.tv_item_image_text_tile.setText(entity.getProductName());
            holder.tv_item_image_text_searchname.setText(entity.getShortName());
            String sell_price = entity.getProductPrice();
            String activity_price = entity.getActivityPrice();
            // With no activity price, or an activity price of "0.00", only the sell price is shown
            // and the second price view is hidden. Otherwise the activity price takes the main
            // view and the sell price moves to tv_item_image_text_money_sale. Example: activity
            // "19.90" and sell "29.90" show 19.90 in the main view and 29.90 in the sale view.
            if (StringUtils.isEmpty(activity_price)||TextUtils.equals(activity_price,"0.00")) {
                // An empty sell price is shown as "0.00".
                sell_price = StringUtils.isEmpty(sell_price) ? "0.00" : sell_price;
                FyUtil.priceTextWithSemicolon(holder.tv_item_image_text_money, sell_price);
                holder.tv_item_image_text_money_sale.setVisibility(View.GONE);
            } else {
                activity_price = StringUtils.isEmpty(activity_price) ? "0.00" : activity_price;
                FyUtil.priceTextWithSemicolon(holder.tv_item_image_text_money, activity_price);

                sell_price = StringUtils.isEmpty(sell_price) ? "0.00" : sell_price;
                FyUtil.priceSaleText(holder.tv_item_image_text_money_sale, sell_price);
                holder.tv_item_image_text_money_sale.setVisibility(View.VISIBLE);
            }

            GlideUtil.loadImgAll(context, holder.iv_item_image_text_binder_left, R.mipmap.goodfouth_placeholder_175, entity.getImg(), true);
            // The lambda captures this bind's entity and team, and each bind replaces the
            // listener, so a recycled row opens the item it currently shows.
            holder.ll_item_image_text_binder_root.setOnClickListener(v -> {
                // The detail screen opens only when clickUtil.check returns false for the view's
                // id.
                if (!clickUtil.check(v.getId())) {
                    ShareDTO shareDTO = new ShareDTO(entity.getSkuCode(), entity.getSkuId(), team.getStore_id(), entity.getImg(), entity.getTitle(), entity.getShortName(), entity.getActivityId(), entity.getActivityType());
                    // Both calls receive the ShareDTO as JSON together with the sku id and store
                    // id; the MainFMScreen path passes an extra argument of 1.
                    if (context instanceof MainFMScreen) {
                        //首页点击商品返回到首页;
                        ManagerStartAc.toProductDetailBackStoreHome((Activity) context, new Gson().toJson(shareDTO), entity.getSkuId(), team.getStore_id(), 1);
                    } else {
                        ManagerStartAc.toProductDetailForResult((Activity) context, new Gson().toJson(shareDTO), entity.getSkuId(), team.getStore_id());
                    }

                }

            });

            // The extra line appears only when isFlcoinDeduction is "1". It reads a prefix
            // character, then deduSellPrice converted by UIUtil.StringToDouble and formatted by
            // FyUtil.qianweifenge, then a plus sign, deductibleCurrency and a fixed suffix.
            if (TextUtils.equals(entity.getIsFlcoinDeduction(), "1")) {
                holder.tv_item_text_image_money_mizhi.setVisibility(View.VISIBLE);
                holder.tv_item_text_image_money_mizhi.setText("\uffe5" + FyUtil.qianweifenge(UIUtil.StringToDouble(entity.getDeduSellPrice()))
                        + "+" + entity.getDeductibleCurrency() + "蜜汁");
            } else {
                holder.tv_item_text_image_money_mizhi.setVisibility(View.GONE);
            }
        } else {
            // Each view is reset because a recycled holder still shows whatever the last bound
            // item set.
            holder.tv_item_image_text_tile.setText("");
            holder.tv_item_image_text_searchname.setText("");
            holder.tv_item_image_text_money.setText("");
            holder.tv_item_image_text_money_sale.setVisibility(View.GONE);
            holder.tv_item_text_image_money_mizhi.setVisibility(View.GONE);
            holder.iv_item_image_text_binder_left.setImageResource(R.mipmap.goodfouth_placeholder_175);
            holder.ll_item_image_text_binder_root.setOnClickListener(null);
        }

    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_item_fm_sale_binder_title)
        TextView tv_item_fm_sale_binder_title;
        @BindView(R.id.tv_item_image_text_tile)
        TextView tv_item_image_text_tile;
        @BindView(R.id.tv_item_image_text_searchname)
        TextView tv_item_image_text_searchname;
        @BindView(R.id.tv_item_image_text_money)
        TextView tv_item_image_text_money;
        @BindView(R.id.tv_item_image_text_money_sale)
        TextView tv_item_image_text_money_sale;
        @BindView(R.id.iv_item_image_text_binder_left)
        ImageView iv_item_image_text_binder_left;
        @BindView(R.id.ll_item_image_text_binder_root)
        LinearLayout ll_item_image_text_binder_root;
        @BindView(R.id.rl_item_fm_sale_binder_title)
        RelativeLayout rl_item_fm_sale_binder_title;
        @BindView(R.id.tv_item_text_image_money_mizhi)
        TextView tv_item_text_image_money_mizhi;


        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
