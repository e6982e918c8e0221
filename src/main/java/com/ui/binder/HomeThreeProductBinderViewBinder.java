/*
 * Renders a home-page block of products as a three-column vertical grid with an optional title
 * row. On each bind, onBindViewHolder builds a new GridLayoutManager and a new
 * HomeMuchProductAdapter. The adapter receives the list, store id, click listener, fragment flag
 * and the result of getIsShowBottomPrice. That method reports whether any of the first three
 * entries has a non-empty activity price.
 */
package com.ui.binder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Ralbebex.ToFmClickListener;
import com.fl.activity.R;
import com.model.threeSixTwo.HomeDataListNewEntity;
import com.ui.adapter.HomeMuchProductAdapter;
import com.util.StringUtils;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class HomeThreeProductBinderViewBinder extends ItemViewBinder<HomeThreeProductBinder, HomeThreeProductBinderViewBinder.ViewHolder> {

    private Context context;
    /**
     * Neither this listener nor the flag below is used here; both are only passed on to every
     * adapter this binder creates.
     */
    private ToFmClickListener toFmClickListener;
    private boolean isFragmemt;

    public HomeThreeProductBinderViewBinder(Context context, ToFmClickListener toFmClickListener, boolean isFragmemt) {
        this.context = context;
        this.toFmClickListener = toFmClickListener;
        this.isFragmemt = isFragmemt;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_home_much_product_binder, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HomeThreeProductBinder info) {

        // A fresh manager and adapter on every bind mean a recycled holder never shows the
        // previous block's items.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);

        holder.rcy_three_product.setLayoutManager(layoutManager);

        HomeMuchProductAdapter homeSaleGoodsAdapter = new HomeMuchProductAdapter(context, 3, info.getHomeDataListEntity(), info.getStore_id(), toFmClickListener, isFragmemt, getIsShowBottomPrice(info.getHomeDataListEntity()));

        holder.rcy_three_product.setAdapter(homeSaleGoodsAdapter);

        //显示标题
        holder.rlTitle.setVisibility(TextUtils.equals(info.getIsShow(), "1") ? View.VISIBLE : View.GONE);
        holder.tvTitle.setText(info.getTitle());
    }

    /**
     * 前三个商品中任一个有活动价时返回 true
     */
    private boolean getIsShowBottomPrice(List<HomeDataListNewEntity> homeDataListEntity) {

        // A null list gives false rather than failing.
        if (null == homeDataListEntity) {
            return false;
        }

        // The size guards keep the lookups inside the list, and entries past index 2 are never
        // checked. Example: activity prices "", "59.00", null give count 1 and return true. A
        // single entry with an empty price returns false. Only emptiness is tested, so "0.00"
        // counts as an activity price here.
        int count = 0;
        int size = homeDataListEntity.size();
        if (size > 0) {
            count = StringUtils.isNotEmpty(homeDataListEntity.get(0).getActivityPrice()) ? ++count : count;
        }
        if (size > 1) {
            count = StringUtils.isNotEmpty(homeDataListEntity.get(1).getActivityPrice()) ? ++count : count;
        }
        if (size > 2) {
            count = StringUtils.isNotEmpty(homeDataListEntity.get(2).getActivityPrice()) ? ++count : count;
        }

        return count > 0;
    }

    /**
     * Holds the title row, title text and grid; ButterKnife fills the fields in the constructor
     * before any bind reads them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rcy_three_product)
        RecyclerView rcy_three_product;
        @BindView(R.id.tv_item_fm_sale_binder_title)
        TextView tvTitle;
        @BindView(R.id.rl_item_fm_sale_binder_title)
        RelativeLayout rlTitle;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
