/*
 * Renders one home-list row with up to two products side by side and an optional title bar, for a
 * MultiType adapter. The constructor computes one square image size from the screen width, and
 * onCreateViewHolder inflates the row that the nested ViewHolder binds through ButterKnife.
 * onBindViewHolder reads only the first two entries of the item's product list: entry 0 fills the
 * left cell and entry 1 the right. Each filled cell gets a click listener, an optional deduction
 * line and an optional price block. The visibility and padding of each cell's price block also
 * depend on the other cell's entry, so the two cells line up.
 */
package com.ui.binder;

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

import com.Ralbebex.ToFmClickListener;
import com.fl.activity.R;
import com.listener.HomeClickListener;
import com.model.threeSixTwo.HomeDataListNewEntity;
import com.util.DensityUtil;
import com.util.FyUtil;
import com.util.GlideUtil;
import com.util.ScreenUtil;
import com.util.StringUtils;
import com.util.UIUtil;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class HomeLeftAndRightBinderViewBinder
        extends ItemViewBinder<HomeLeftAndRightBinder, HomeLeftAndRightBinderViewBinder.ViewHolder> {
    /**
     * Used for image loading, dp conversion and the click listeners, and held for the binder's
     * whole lifetime.
     */
    private Context context;
    private ToFmClickListener toFmClickListener;
    private boolean isFragmemt = false;
    /**
     * One LayoutParams instance, built in the constructor and assigned to every left and right
     * image of every holder, so all product images share the same square size.
     */
    private RelativeLayout.LayoutParams params;
    /**
     * Scratch value that each bind overwrites with the current cell's activity price before
     * reading it, so no value carries over between binds.
     */
    private String activity_price;

    public HomeLeftAndRightBinderViewBinder(Context context,
                                            ToFmClickListener toFmClickListener,
                                            boolean isFragmemt) {
        this.context = context;
        this.toFmClickListener = toFmClickListener;
        this.isFragmemt = isFragmemt;
        int screenWidth = ScreenUtil.getScreenWidth(context);
        // Subtracts three gaps of dipToPixels(context, 5) from the screen width and splits the
        // rest between two cells. Example: a 1080-pixel screen with a 15-pixel gap gives (1080 -
        // 45) / 2 = 517 after integer division, so each image is 517 by 517.
        int itemWiget = (screenWidth - UIUtil.dipToPixels(context, 5) * 3) / 2;
        params = new RelativeLayout.LayoutParams(itemWiget, itemWiget);
    }


    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.item_home_left_and_right_binder, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HomeLeftAndRightBinder info) {
        //初始化标题

        if (TextUtils.equals(info.getTitleStatus(), "1")) {
            holder.rlTitle.setVisibility(View.VISIBLE);
            holder.tvTitle.setText(StringUtils.isEmpty(info.getTitle()) ? "" : info.getTitle());
        } else {
            holder.rlTitle.setVisibility(View.GONE);
        }

        List<HomeDataListNewEntity> homeDataListEntity = info.getHomeDataListEntity();
        // getHomeDataListEntity() must not return null. With an empty list, the title is
        // updated and both cells are hidden.
        int size = homeDataListEntity.size();
        // Entries beyond index 1 are ignored. A size of 1 fills only the left cell.
        if (size > 0) {  //左边的数据显示
            holder.llLeft.setVisibility(View.VISIBLE);
            final HomeDataListNewEntity leftInfo = homeDataListEntity.get(0);
            GlideUtil.loadImgAll(context, holder.ivLeft, R.mipmap.goodsecond_placeholder_360, leftInfo.getImg(), true);
            // Applies the shared square params from the constructor, replacing the image's own
            // layout size.
            holder.ivLeft.setLayoutParams(params); //高宽
            holder.tvLeftTile.setText(leftInfo.getProductName());
            holder.tvLeftDes.setText(leftInfo.getShortName());

            // A new listener is built on every bind, so a recycled row opens the entry it now
            // shows, together with the row's store id.
            holder.llLeft.setOnClickListener(new HomeClickListener(toFmClickListener, isFragmemt, context,
                    leftInfo, info.getStore_id()));

            //左边的觅纸
            if (TextUtils.equals(leftInfo.getIsFlcoinDeduction(), "1")) {
                holder.llLeftMizhi.setVisibility(View.VISIBLE);
                holder.tvLeftMiPrice.setText("￥" + FyUtil.qianweifenge(UIUtil.StringToDouble(leftInfo.getDeduSellPrice())));
                holder.tvLeftMizhi.setText("+" + leftInfo.getDeductibleCurrency());
            } else {
                holder.llLeftMizhi.setVisibility(View.GONE);
            }

            // The price block appears only for type "2" with isShow "1", and the cell then gets 10
            // dp of bottom padding.
            if (TextUtils.equals("2", leftInfo.getType()) && TextUtils.equals("1", leftInfo.getIsShow())) {
                holder.ll_item_two_product_content_left.setVisibility(View.VISIBLE);
                holder.llLeft.setPadding(0, 0, 0, DensityUtil.dip2px(context, 10));
                String sellPrice = leftInfo.getProductPrice();
                activity_price = leftInfo.getActivityPrice();
                // A non-empty activity price other than the exact string "0.00" counts as a sale:
                // the regular price goes to the sale text and the activity price becomes the main
                // price. Example: productPrice "99.00" with activityPrice "79.00" shows 99.00 as
                // the sale text and 79.00 as the main price. With activityPrice "0.00" or empty,
                // 99.00 is the main price and the sale text is hidden. "0" does not equal "0.00",
                // so it counts as a sale.
                if (!StringUtils.isEmpty(activity_price) && !TextUtils.equals(activity_price, "0.00")) {
                    // An empty regular price is shown as "0.00" rather than blank.
                    if (StringUtils.isEmpty(sellPrice)) {
                        sellPrice = "0.00";
                    }
                    FyUtil.priceSaleText(holder.txt_money_sale_left, sellPrice);
                    holder.txt_money_sale_left.setVisibility(View.VISIBLE);
                    activity_price = StringUtils.isEmpty(activity_price) ? "0.00" : activity_price;
                    FyUtil.priceTextWithSemicolon(holder.tvLeftMoney, activity_price);
                } else {
                    if (StringUtils.isEmpty(sellPrice)) {
                        sellPrice = "0.00";
                    }
                    FyUtil.priceTextWithSemicolon(holder.tvLeftMoney, sellPrice);
                    holder.txt_money_sale_left.setVisibility(View.GONE);
                }
            } else {
                // If the left entry has no price block but the right one does, the left block
                // becomes INVISIBLE, which keeps its space, and gets the same 10 dp padding so the
                // two cells line up. Otherwise the block is removed and the padding is reset to
                // zero, which also undoes padding left by a recycled row.
                if (size > 1) {
                    HomeDataListNewEntity bigTwoProduct1 = homeDataListEntity.get(1);
                    if (TextUtils.equals("2", bigTwoProduct1.getType()) && TextUtils.equals("1", bigTwoProduct1.getIsShow())) {
                        holder.ll_item_two_product_content_left.setVisibility(View.INVISIBLE);
                        holder.llLeft.setPadding(0, 0, 0, DensityUtil.dip2px(context, 10));
                    } else {
                        holder.ll_item_two_product_content_left.setVisibility(View.GONE);
                        holder.llLeft.setPadding(0, 0, 0, 0);
                    }
                } else {
                    // With a single entry there is no right product to match, so the left block is
                    // removed.
                    holder.ll_item_two_product_content_left.setVisibility(View.GONE);
                    holder.llLeft.setPadding(0, 0, 0, 0);
                }

            }

            // The right cell repeats the left cell's steps using entry 1.
            if (size > 1) {
                final HomeDataListNewEntity rightInfo = homeDataListEntity.get(1);
                GlideUtil.loadImgAll(context, holder.ivRight, R.mipmap.goodsecond_placeholder_360, rightInfo.getImg(), true);
                holder.ivRight.setLayoutParams(params);
                holder.tvRightTitle.setText(rightInfo.getProductName());
                holder.tvRightDes.setText(rightInfo.getShortName());

                //右边的觅纸
                if (TextUtils.equals(rightInfo.getIsFlcoinDeduction(), "1")) {
                    holder.llRightMizhi.setVisibility(View.VISIBLE);
                    holder.tvRightMiPrice.setText("￥" + FyUtil.qianweifenge(UIUtil.StringToDouble(rightInfo.getDeduSellPrice())));
                    holder.tvRightMizhi.setText("+" + rightInfo.getDeductibleCurrency());
                } else {
                    holder.llRightMizhi.setVisibility(View.GONE);
                }
                holder.llRight.setOnClickListener(new HomeClickListener(toFmClickListener, isFragmemt, context,
                        rightInfo, info.getStore_id()));
                // Set visible explicitly because an earlier bind with one entry may have left this
                // recycled cell INVISIBLE.
                holder.llRight.setVisibility(View.VISIBLE);
                if (TextUtils.equals("2", rightInfo.getType()) && TextUtils.equals("1", rightInfo.getIsShow())) {
                    holder.ll_item_two_product_content_right.setVisibility(View.VISIBLE);
                    holder.llRight.setPadding(0, 0, 0, DensityUtil.dip2px(context, 10));
                    String sellPrice = rightInfo.getProductPrice();
                    activity_price = rightInfo.getActivityPrice();

                    // Same sale rule as the left cell, with activity_price now holding the right
                    // entry's value.
                    if (!StringUtils.isEmpty(activity_price) && !TextUtils.equals(activity_price, "0.00")) {
                        if (StringUtils.isEmpty(sellPrice)) {
                            sellPrice = "0.00";
                        }
                        FyUtil.priceSaleText(holder.txt_money_sale_right, sellPrice);
                        holder.txt_money_sale_right.setVisibility(View.VISIBLE);
                        activity_price = StringUtils.isEmpty(activity_price) ? "0.00" : activity_price;
                        FyUtil.priceTextWithSemicolon(holder.tvRightMoney, activity_price);

                    } else {
                        if (StringUtils.isEmpty(sellPrice)) {
                            sellPrice = "0.00";
                        }
                        FyUtil.priceTextWithSemicolon(holder.tvRightMoney, sellPrice);
                        holder.txt_money_sale_right.setVisibility(View.GONE);
                    }

                } else {
                    // The right entry has no price block here, so the left entry decides whether
                    // the right block reserves matching space.
                    if (TextUtils.equals("2", leftInfo.getType()) && TextUtils.equals("1", leftInfo.getIsShow())) {
                        holder.ll_item_two_product_content_right.setVisibility(View.INVISIBLE);
                        holder.llRight.setPadding(0, 0, 0, DensityUtil.dip2px(context, 10));
                    } else {
                        holder.ll_item_two_product_content_right.setVisibility(View.GONE);
                        holder.llRight.setPadding(0, 0, 0, 0);
                    }

                }


            } else {
                // INVISIBLE rather than GONE keeps the right cell's space in the row instead of
                // removing it from the layout. Its old contents stay set but are not drawn.
                holder.llRight.setVisibility(View.INVISIBLE);
            }


        } else {
            // An empty list hides both cells, while the title bar handled above can still show on
            // its own.
            holder.llLeft.setVisibility(View.GONE);
            holder.llRight.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the row's views. The generated binding run by ButterKnife.bind fills each field, so
     * every id below must exist in item_home_left_and_right_binder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rl_item_fm_sale_binder_title)
        RelativeLayout rlTitle;
        @BindView(R.id.tv_item_fm_sale_binder_title)
        TextView tvTitle;


        @BindView(R.id.iv_item_home_left_and_right_binder_left)
        ImageView ivLeft;
        @BindView(R.id.tv_item_home_left_and_right_binder_left_tile)
        TextView tvLeftTile;
        @BindView(R.id.tv_item_home_left_and_right_binder_left_des)
        TextView tvLeftDes;
        @BindView(R.id.tv_item_home_left_and_right_binder_left_money)
        TextView tvLeftMoney;
        @BindView(R.id.txt_money_sale_left)
        TextView txt_money_sale_left;
        @BindView(R.id.txt_money_sale_right)
        TextView txt_money_sale_right;
        @BindView(R.id.iv_item_home_left_and_right_binder_right)
        ImageView ivRight;
        @BindView(R.id.tv_item_home_left_and_right_binder_right_tile)
        TextView tvRightTitle;
        @BindView(R.id.tv_item_home_left_and_right_binder_right_des)
        TextView tvRightDes;
        @BindView(R.id.tv_item_home_left_and_right_binder_right_money)
        TextView tvRightMoney;
        @BindView(R.id.ll_item_home_left_and_right_binder_left)
        LinearLayout llLeft;
        @BindView(R.id.ll_item_home_left_and_right_binder_right)
        LinearLayout llRight;

        /**
         * Price-block containers. Their visibility is chosen from both entries, not only from
         * their own cell's entry.
         */
        @BindView(R.id.ll_item_two_product_content_right)
        LinearLayout ll_item_two_product_content_right;
        @BindView(R.id.ll_item_two_product_content_left)
        LinearLayout ll_item_two_product_content_left;

        //左边的蜜纸
        @BindView(R.id.ll_item_home_left_and_right_binder_left_mizhi)
        LinearLayout llLeftMizhi;
        @BindView(R.id.tv_item_home_left_and_right_binder_left_mi_money)
        TextView tvLeftMiPrice;
        @BindView(R.id.tv_item_home_left_and_right_binder_left_mizhi)
        TextView tvLeftMizhi;
        //右边的蜜纸
        @BindView(R.id.ll_item_home_left_and_right_binder_right_mizhi)
        LinearLayout llRightMizhi;
        @BindView(R.id.tv_item_home_left_and_right_binder_right_mi_money)
        TextView tvRightMiPrice;
        @BindView(R.id.tv_item_home_left_and_right_binder_right_mizhi)
        TextView tvRightMizhi;

        ViewHolder(View itemView) {
            super(itemView);
            // Must run before any field is read, since every annotated field is null until then.
            ButterKnife.bind(this, itemView);
        }
    }
}
