/*
 * Binds a HomeHotGoodsTitleBinder to a list row. onCreateViewHolder inflates the title layout, and
 * the ViewHolder fills its two TextViews through ButterKnife. onBindViewHolder then writes the
 * title text and hides the "more" view.
 */
package com.ui.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fl.activity.R;
import com.util.StringUtils;

import me.drakeet.multitype.ItemViewBinder;

public class HomeHotGoodsTitleBinderViewBinder extends
        ItemViewBinder<HomeHotGoodsTitleBinder, HomeHotGoodsTitleBinderViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_home_hot_goods_title_binder, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HomeHotGoodsTitleBinder title) {
        // The "more" view is hidden on every bind, so no item shows it, recycled rows included.
        holder.tvMore.setVisibility(View.GONE);
        // An empty title is written as "", which replaces whatever text the recycled row still
        // held.
        holder.tvTitle.setText(StringUtils.isEmpty(title.getTitle()) ? "" : title.getTitle());
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_item_fm_sale_binder_title)
        TextView tvTitle;
        @BindView(R.id.tv_item_fm_sale_binder_more)
        TextView tvMore;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
