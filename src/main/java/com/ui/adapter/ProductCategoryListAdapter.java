/*
 * Fills a grid with one cell per category entry, showing the entry's image and name. getItemCount
 * and onBindHolder read the list passed to the constructor or to updateData directly, so
 * updateData swaps the source and refreshes every cell.
 */
package com.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fl.activity.R;
import com.model.goods.CategoryRightInfoEntity;
import com.ui.adapter.common.BaseRVAdapter;
import com.util.GlideUtil;

import java.util.List;

public class ProductCategoryListAdapter extends BaseRVAdapter {

    private Context context;
    private List<CategoryRightInfoEntity> data;

    public ProductCategoryListAdapter(Context context, List data) {
        super(context, data);
        this.context = context;
        this.data = data;
    }

    /**
     * Passing the same list object after refilling it in place, as ProductCategoryGroupAdapter
     * does, simply triggers the redraw.
     */
    public void updateData(List<CategoryRightInfoEntity> data) {
        this.data = data;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = getMInflater().inflate(R.layout.grid_item_product_category, parent, false);
        return new ProductCategotyViewHolder(view);
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        ProductCategotyViewHolder itemHolder = (ProductCategotyViewHolder) holder;
        // The position maps straight to the list index, with no header offset.
        itemHolder.bindHolder(data.get(position));
    }


    private OnItemChildClickListener listener;

    public interface OnItemChildClickListener {
        void onclick(int position);
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.listener = listener;
    }

    class ProductCategotyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivProduct;
        TextView tvProductName;
        public ProductCategotyViewHolder(View itemView) {
            super(itemView);
            ivProduct = (ImageView) itemView.findViewById(R.id.iv_product);
            tvProductName = (TextView) itemView.findViewById(R.id.tv_product_name);
        }
        public void bindHolder(CategoryRightInfoEntity data) {
            // A null entry is skipped, so a recycled cell keeps the image and name it showed
            // before.
            if (data != null) {
                GlideUtil.loadImgAll(context, ivProduct, R.drawable.bg_product_img, data.getImg(),true);
                tvProductName.setText(data.getName());
            }
        }
    }
}
