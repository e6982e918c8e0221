/*
 * Binds child category entities to grid cells of a RecyclerView built on BaseRVAdapter.
 * onCreateViewHolder inflates the cell layout, and onBindHolder fills the name and picture from
 * the entity at the same position in getData().
 */
package com.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fl.activity.R;
import com.model.goods.CategoryRightInfoEntity;
import com.ui.adapter.common.BaseRVAdapter;
import com.util.GlideUtil;

import java.util.List;

/**
 * Grid of the child categories of one category: a picture and a name per cell; a tap goes to the
 * item click listener with the cell's position.
 */
public class InnerAdapter extends BaseRVAdapter<CategoryRightInfoEntity, InnerAdapter.ViewHolder> {

    /**
     * Kept for the image loader in onBindHolder. The same context is also handed to BaseRVAdapter.
     */
    private final Context context;

    public InnerAdapter(Context context, List<CategoryRightInfoEntity> data) {
        super(context, data);
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false gives the cell the grid's layout params without adding
        // it to the parent, which the RecyclerView does itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.grid_item_product_category, parent, false));
    }

    @Override
    public void onBindHolder(ViewHolder holder, int position) {
        // The holder caches nothing, so the name and picture views are looked up by id on every
        // bind. The placeholder drawable is passed to the loader together with the entity's
        // picture.
        CategoryRightInfoEntity entity = getData().get(position);
        ((TextView) holder.itemView.findViewById(R.id.tvProductName)).setText(entity.getName());
        GlideUtil.loadImgAll(context, (ImageView) holder.itemView.findViewById(R.id.ivProduct),
                R.drawable.bg_product_img, entity.getImg(), true);
    }

    /**
     * Holds only itemView and exists to fill the adapter's holder type parameter.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
