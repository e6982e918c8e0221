/*
 * Renders one row of a multitype RecyclerView list that shows up to two hot goods side by side.
 * onCreateViewHolder inflates the row and ViewHolder wires its views through ButterKnife.
 * onBindViewHolder fills the left column from the first entity of the FmHotGoodsBinder list and
 * the right column from the second, or hides the right column. A tap on a column goes to
 * MyClickListener, which opens the product detail screen. All listeners share this binder's
 * context and ClickUtil.
 */
package com.ui.binder;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ManagerStartAc;
import com.fl.activity.R;
import com.google.gson.Gson;
import com.model.goods.ProductActivityInfo;
import com.model.goods.ShareDTO;
import com.model.home.HotGoodsEntity;
import com.ui.MainFMScreen;
import com.util.ClickUtil;
import com.util.FyUtil;
import com.util.GlideUtil;
import com.util.ScreenUtil;
import com.util.StringUtils;
import com.util.UIUtil;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class FmHotGoodsBinderViewBinder extends ItemViewBinder<FmHotGoodsBinder, FmHotGoodsBinderViewBinder.ViewHolder>
{

    private Context context;
    /**
     * One params object, made once in the constructor, is given to both image views in every row,
     * so all product images get the same square size.
     */
    private final LinearLayout.LayoutParams params;
    private ClickUtil clickUtil;

    public FmHotGoodsBinderViewBinder(Context context)
    {
        super();
        this.context = context;
        // Screen width minus three 5dp gaps, halved; e.g. 1080px at density 3 gives 5dp = 15px,
        // (1080 - 45) / 2 = 517 with integer division.
        int itemWidth = (ScreenUtil.getScreenWidth(context) - UIUtil.dipToPixels(context, 5) * 3) / 2;
        params = new LinearLayout.LayoutParams(itemWidth, itemWidth);
        clickUtil = new ClickUtil();
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent)
    {
        View root = inflater.inflate(R.layout.item_fm_hot_goods_binder, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull FmHotGoodsBinder info)
    {

        // The list must hold at least one entity: get(0) throws on an empty list.
        List<HotGoodsEntity> list = info.getList();
        HotGoodsEntity leftInfo = list.get(0);

        GlideUtil.loadImgAll(context, holder.ivLeft, R.mipmap.bg_logo_small, leftInfo.getImg(), true);
        holder.ivLeft.setLayoutParams(params);
        holder.tvLeftTile.setText(leftInfo.getTitle());
        holder.tvLeftDes.setText(leftInfo.getSearch_name());
        FyUtil.priceTextWithSemicolon(holder.tvLeftMoney, StringUtils.isEmpty(leftInfo.getSell_price()) ? "0" : leftInfo.getSell_price());
        holder.llLeft.setOnClickListener(new MyClickListener(leftInfo, info.getStoreId()));


        ProductActivityInfo activity_info = leftInfo.getActivity_info();          // 获得活动的实体
        String sell_price = leftInfo.getSell_price();                               // 得到原价
        // "0.00" is a placeholder that is only read when an activity exists and is active.
        String activity_price = (activity_info == null) ? "0.00" : activity_info.getProductPrice();  // 活动价格

        // Both branches set the strike price view's visibility, because a recycled row would
        // otherwise keep the visibility from its previous item. For an active item the sell price
        // moves to txt_money_sale_left and the activity price takes the main price view.
        if (activity_info != null && activity_info.isAct())
        {   // 活动商品
            FyUtil.priceSaleText(holder.txt_money_sale_left,StringUtils.isEmpty(sell_price) ? "0.00" : sell_price);
            holder.txt_money_sale_left.setVisibility(View.VISIBLE);
            FyUtil.priceTextWithSemicolon(holder.tvLeftMoney,StringUtils.isEmpty(activity_price) ? "0.00" : activity_price);
        }
        else
        {
            FyUtil.priceTextWithSemicolon(holder.tvLeftMoney,StringUtils.isEmpty(sell_price) ? "0.00" : sell_price);
            holder.txt_money_sale_left.setVisibility(View.GONE);
        }

        // With one entity the row shows only the left column.
        if (list.size() > 1)
        {
            holder.llRight.setVisibility(View.VISIBLE);
            HotGoodsEntity rightInfo = list.get(1);

            GlideUtil.loadImgAll(context, holder.ivRight, R.mipmap.bg_logo_small, rightInfo.getImg(), true);
            holder.ivRight.setLayoutParams(params);
            holder.tvRightTitle.setText(rightInfo.getTitle());
            holder.tvRightDes.setText(rightInfo.getSearch_name());
            FyUtil.priceTextWithSemicolon(holder.tvRightMoney, StringUtils.isEmpty(rightInfo.getSell_price()) ? "0" : rightInfo.getSell_price());
            holder.llRight.setOnClickListener(new MyClickListener(rightInfo, info.getStoreId()));

            // The left column's variables are reused, so the right column's values replace them
            // here.
            activity_info = rightInfo.getActivity_info();          // 获得活动的实体
            sell_price = rightInfo.getSell_price();                               // 得到原价
            activity_price = (activity_info == null) ? "0.00" : activity_info.getProductPrice();  // 活动价格

            if (activity_info != null && activity_info.isAct())
            {   // 活动商品
                FyUtil.priceSaleText(holder.txt_money_sale_right,StringUtils.isEmpty(sell_price) ? "0.00" : sell_price);
                holder.txt_money_sale_right.setVisibility(View.VISIBLE);
                FyUtil.priceTextWithSemicolon(holder.tvRightMoney,StringUtils.isEmpty(activity_price) ? "0.00" : activity_price);
            }
            else
            {
                FyUtil.priceTextWithSemicolon(holder.tvRightMoney,StringUtils.isEmpty(sell_price) ? "0.00" : sell_price);
                holder.txt_money_sale_right.setVisibility(View.GONE);
            }
        }
        else
        {
            // INVISIBLE rather than GONE keeps the right column's space, so the left item stays in
            // its half of the row.
            holder.llRight.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * The fields are not private because ButterKnife assigns them from outside this class.
     */
    static class ViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.iv_left)
        ImageView ivLeft;
        @BindView(R.id.tv_left_tile)
        TextView tvLeftTile;
        @BindView(R.id.tv_left_des)
        TextView tvLeftDes;
        @BindView(R.id.tv_left_money)
        TextView tvLeftMoney;
        @BindView(R.id.iv_right)
        ImageView ivRight;
        @BindView(R.id.tv_right_title)
        TextView tvRightTitle;
        @BindView(R.id.tv_right_des)
        TextView tvRightDes;
        @BindView(R.id.tv_right_money)
        TextView tvRightMoney;
        @BindView(R.id.ll_left)
        LinearLayout llLeft;
        @BindView(R.id.ll_right)
        LinearLayout llRight;

        @BindView(R.id.txt_money_sale_left)
        TextView txt_money_sale_left;     // 原价-左
        @BindView(R.id.txt_money_sale_right)
        TextView txt_money_sale_right;    // 原价- 右

        ViewHolder(View itemView)
        {
            super(itemView);
            // Fills the @BindView fields from itemView. If an id is missing or has the wrong type,
            // the lookup throws here, when the row is created.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * An inner, non-static class, so it can reach the binder's context and shared clickUtil.
     */
    private class MyClickListener implements View.OnClickListener
    {

        /**
         * The entity for one column; each column gets its own listener, made anew on every bind.
         */
        private HotGoodsEntity goodsTop;
        private String storeId;

        public MyClickListener(HotGoodsEntity goodsTop, String storeId)
        {
            this.goodsTop = goodsTop;
            this.storeId = storeId;
        }

        @Override
        public void onClick(View v)
        {
            // When clickUtil.check reports true for this view's id, the tap is ignored.
            if (clickUtil.check(v.getId()))
                return;

            // The product fields are packed into a ShareDTO and sent on as JSON made by Gson.
            ShareDTO shareDTO = new ShareDTO(goodsTop.getSku_no(), goodsTop.getSku_id(), goodsTop.getStore_id(), goodsTop.getImg(), goodsTop.getTitle(), goodsTop.getSearch_name());

            // The cast to Activity below needs the binder to be built with an Activity context. On
            // MainFMScreen the back-to-store-home route is used with the flag 1; any other screen
            // opens the detail for a result.
            if (context instanceof MainFMScreen)
            {
                // storeId is the row's store id from FmHotGoodsBinder, while
                // goodsTop.getStore_id() only goes into the ShareDTO.
                ManagerStartAc.toProductDetailBackStoreHome((Activity) context, new Gson().toJson(shareDTO), goodsTop.getSku_id(), storeId, 1);
            }
            else
            {
                ManagerStartAc.toProductDetailForResult((Activity) context, new Gson().toJson(shareDTO),goodsTop.getSku_id(), storeId);
            }
        }

    }

}
