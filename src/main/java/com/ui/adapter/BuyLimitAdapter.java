/*
 * Renders each row of a limited-time sale list from a promotion goods entry. It also passes taps
 * on the product image to a registered listener as the row's adapter position. convert first
 * resets the row to a default "buy" look, because holders are reused across items. It then shows
 * or hides the deduction block and works out an effective status: an item with status "1" and no
 * stock is handled as "4". Next it adjusts visibility and text for that status, and finally sets
 * title, subtitle, price, click handler and image. The listener field is the only adapter state;
 * it may be set at any time or left null.
 */
package com.ui.adapter;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fl.activity.R;
import com.model.goods.PromotionGoodsListBeanEntity;
import com.util.FyUtil;
import com.util.GlideUtil;
import com.util.StrUtil;
import com.util.StringUtils;
import com.util.UIUtil;
import com.widget.view.SaleProgressView;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

public class BuyLimitAdapter extends BaseQuickAdapter<PromotionGoodsListBeanEntity, BuyLimitAdapter.MyViewHolder> {
    /**
     * Read at tap time, not at bind time, so a listener set after rows are bound still receives
     * their clicks; null means taps do nothing.
     */
    private OnBannerListenerM listenerM;

    public BuyLimitAdapter(@LayoutRes int layoutResId, @Nullable List<PromotionGoodsListBeanEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(MyViewHolder holder, PromotionGoodsListBeanEntity goodsListBeanEntity) {

        // A null item leaves the reused holder showing whatever it showed before.
        if (goodsListBeanEntity != null) {
            // Resets the row to the default buy state; each status branch below changes only some
            // views, so without this reset a reused row could keep a previous item's sold-out text
            // or grey background.
            holder.ivSoldOut.setVisibility(View.VISIBLE);
            holder.tvBuyLimitBuyStatus.setVisibility(View.VISIBLE);
            holder.tvPreHeat.setVisibility(View.VISIBLE);
            holder.tvBuyLimitBuyStatusFinish.setVisibility(View.GONE);
            holder.tvBuyLimitBuyStatus.setVisibility(View.VISIBLE);
            holder.tvBuyLimitBuyStatus.setText("抢购");
            holder.tvBuyLimitBuyStatus.setBackground(mContext.getResources().getDrawable(R.drawable.fy_button_6px_e44679));

            // TextUtils.equals is null-tolerant, so a missing flag counts as not "1" and the
            // deduction block is hidden.
            if (TextUtils.equals(goodsListBeanEntity.getIsFlcoinDeduction(), "1")) {
                holder.llLeftMizhi.setVisibility(View.VISIBLE);
                // The deduction price string goes through UIUtil.StringToDouble, then
                // FyUtil.qianweifenge, and the currency sign is prefixed; the currency amount gets
                // a "+" prefix.
                holder.tvLeftMiPrice.setText("￥" + FyUtil.qianweifenge(UIUtil.StringToDouble(goodsListBeanEntity.getDeduSellPrice())));
                holder.tvLeftMizhi.setText("+" + goodsListBeanEntity.getDeductibleCurrency());
            } else {
                holder.llLeftMizhi.setVisibility(View.GONE);
            }

            // An on-sale item whose current inventory parses to 0 or less is switched to "4", e.g.
            // status "1" with inventory "0" renders as sold out.
            String statasu = goodsListBeanEntity.getStatus();
            if (statasu.equals("1"))
                if (UIUtil.StringToInt(goodsListBeanEntity.getCurrentInventory()) <= 0)
                    statasu = "4";
            // The switch runs only when StrUtil.isVoid returns true; a status other than "1" to
            // "4" leaves the default state set above.
            if (StrUtil.isVoid(statasu)) {
                switch (statasu) {
                    case "1":
                        holder.tvSoldOutDescribe.setVisibility(View.GONE);
                        holder.ivSoldOut.setVisibility(View.GONE);
                        holder.spv.setVisibility(View.VISIBLE);

                        // When sales parse to 0 the bar is drawn as 0 of 100. Otherwise it uses
                        // total inventory and sales, e.g. total "50" and sales "20" give
                        // setTotalAndCurrentCount(50, 20).
                        if (UIUtil.StringToInt(goodsListBeanEntity.getSalesNumber()) == 0 ||
                                UIUtil.StringToInt(goodsListBeanEntity.getCurrentInventory()) == 0) {
                            holder.spv.setTotalAndCurrentCount(100, 0);
                        } else {
                            holder.spv.setTotalAndCurrentCount(
                                    UIUtil.StringToInt(goodsListBeanEntity.getTotalInventory()),
                                    UIUtil.StringToInt(goodsListBeanEntity.getSalesNumber()));
                        }

                        holder.tvPreHeat.setVisibility(View.GONE);
                        holder.spv.setVisibility(View.VISIBLE);
                        holder.tvBuyLimitBuyStatus.setVisibility(View.VISIBLE);
                        holder.tvBuyLimitBuyStatus.setTextColor(Color.WHITE);
                        break;
                    case "2":
                        holder.tvSoldOutDescribe.setVisibility(View.GONE);
                        holder.tvSoldOutDescribe.setText((StringUtils.isEmpty(goodsListBeanEntity.getSellingTime()) ? "" : goodsListBeanEntity.getSellingTime() + "") +
                                "抢光" +
                                goodsListBeanEntity.getTotalInventory() + "件");
                        // INVISIBLE rather than GONE keeps the bar's space, so the row layout does
                        // not shift between statuses.
                        holder.spv.setVisibility(View.INVISIBLE);
                        holder.tvPreHeat.setVisibility(View.GONE);
                        holder.ivSoldOut.setVisibility(View.GONE);
                        holder.tvBuyLimitBuyStatus.setVisibility(View.GONE);
                        // Status "2" swaps the buy button for the separate finish label, which the
                        // default reset had hidden.
                        holder.tvBuyLimitBuyStatusFinish.setVisibility(View.VISIBLE);
                        break;
                    case "3":
                        holder.tvSoldOutDescribe.setVisibility(View.GONE);
                        holder.spv.setVisibility(View.INVISIBLE);
                        holder.ivSoldOut.setVisibility(View.GONE);
                        holder.tvBuyLimitBuyStatus.setVisibility(View.GONE);
                        holder.tvPreHeat.setVisibility(View.VISIBLE);
                        // Status "3" replaces the button with the preheat label, holding the start
                        // time followed by a fixed suffix.
                        holder.tvPreHeat.setText(goodsListBeanEntity.getStartTime() + "开抢");
                        break;
                    case "4":
                        holder.tvSoldOutDescribe.setVisibility(View.VISIBLE);
                        // Built from the selling time (skipped when empty), a fixed word, the
                        // total inventory and a unit suffix, e.g. empty selling time and total
                        // "30" give "抢光30件".
                        holder.tvSoldOutDescribe.setText((StringUtils.isEmpty(goodsListBeanEntity.getSellingTime()) ? "" : goodsListBeanEntity.getSellingTime() + "") +
                                "抢光" +
                                goodsListBeanEntity.getTotalInventory() + "件");
                        holder.tvPreHeat.setVisibility(View.GONE);
                        holder.tvBuyLimitBuyStatus.setVisibility(View.VISIBLE);
                        holder.tvBuyLimitBuyStatus.setText("已抢光");
                        holder.tvBuyLimitBuyStatus.setTextColor(Color.parseColor("#ff999999"));
                        // The grey text color and background set here stay on the view until the
                        // default reset and case "1" set the button back.
                        holder.tvBuyLimitBuyStatus.setBackground(mContext.getResources().getDrawable(R.drawable.fy_button_6px_f6f6f6));
                        holder.spv.setVisibility(View.INVISIBLE);
                        break;
                }
            }
            holder.tvBuyLimitTitle.setText(goodsListBeanEntity.getTitle());
            holder.tvBuyLimitTitleSmall.setText(goodsListBeanEntity.getSearchName());
            FyUtil.priceTextWithSemicolon(holder.tvMoney, goodsListBeanEntity.getPromotionalPrice());
            holder.bannerProduct.setOnClickListener(view -> {
                // getAdapterPosition is taken at click time, so it reflects inserts or removals
                // made after binding; RecyclerView returns NO_POSITION (-1) while a layout update
                // is pending.
                if (listenerM != null) listenerM.OnBannerClick(holder.getAdapterPosition());
            });
            
            // The image loads last, with the small logo mipmap passed as the resource argument and
            // the last argument true.
            GlideUtil.loadImgAll(mContext, holder.bannerProduct, R.mipmap.bg_logo_small, goodsListBeanEntity.getImg(), true);
        }
    }


    public void setOnBannerClickListener(OnBannerListenerM listener) {
        this.listenerM = listener;
    }

    /**
     * Extends the banner library's listener and redeclares its click method, so one object can
     * serve both a banner and this adapter.
     */
    public interface OnBannerListenerM extends OnBannerListener {
        @Override
        void OnBannerClick(int position);
    }


    /**
     * Fields stay package-private so the binding class in this package can assign them.
     */
    class MyViewHolder extends BaseViewHolder {


        @BindView(R.id.banner_product)
        ImageView bannerProduct;
        @BindView(R.id.iv_sold_out)
        ImageView ivSoldOut;
        @BindView(R.id.fl_top)
        FrameLayout flTop;
        @BindView(R.id.tv_buy_limit_title)
        TextView tvBuyLimitTitle;
        @BindView(R.id.tv_preheat)
        TextView tvPreHeat;
        @BindView(R.id.lines_shop_name)
        View linesShopName;
        @BindView(R.id.tv_buy_limit_title_small)
        TextView tvBuyLimitTitleSmall;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_sold_out_describe)
        TextView tvSoldOutDescribe;
        @BindView(R.id.spv)
        SaleProgressView spv;
        @BindView(R.id.tv_buy_limit_buy_status)
        TextView tvBuyLimitBuyStatus;
        @BindView(R.id.tv_buy_limit_buy_status_finish)
        TextView tvBuyLimitBuyStatusFinish;
        @BindView(R.id.rl_bottom)
        LinearLayout rlBottom;
        @BindView(R.id.ll_left_mizhi)
        LinearLayout llLeftMizhi;
        @BindView(R.id.tv_left_mi_price)
        TextView tvLeftMiPrice;
        @BindView(R.id.tv_left_mizhi)
        TextView tvLeftMizhi;

        public MyViewHolder(View view) {
            super(view);
            // Fills the annotated fields from the row view; it must follow super so both use the
            // same root.
            ButterKnife.bind(this, view);
        }
    }
}
