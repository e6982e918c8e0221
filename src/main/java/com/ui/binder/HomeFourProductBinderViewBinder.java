/*
 * Renders a HomeFourProductBinder section as an optional title row above a four-column product
 * grid backed by HomeMuchProductAdapter. The context, click listener and isFragmemt flag from the
 * constructor are shared by every bound row and passed into each new adapter. Before the adapter
 * is built, getIsShowBottomPrice scans the first four entries to decide whether bottom prices are
 * shown.
 */
package com.ui.binder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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

public class HomeFourProductBinderViewBinder extends ItemViewBinder<HomeFourProductBinder, HomeFourProductBinderViewBinder.ViewHolder> {

    private Context context;
    private ToFmClickListener toFmClickListener;
    private boolean isFragmemt;

    public HomeFourProductBinderViewBinder(Context context, ToFmClickListener toFmClickListener, boolean isFragmemt) {
        this.context = context;
        this.toFmClickListener = toFmClickListener;
        this.isFragmemt = isFragmemt;
    }

    @NonNull
    @Override
    protected HomeFourProductBinderViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_home_much_product_binder, parent, false);
        return new HomeFourProductBinderViewBinder.ViewHolder(root);

    }

    @Override
    protected void onBindViewHolder(@NonNull HomeFourProductBinderViewBinder.ViewHolder holder, @NonNull HomeFourProductBinder bean) {
        // A new layout manager and adapter are created on every bind, so a reused row never keeps
        // another section's products; the 4 columns here match the 4 passed to the adapter.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        holder.rcy_three_product.setLayoutManager(layoutManager);
        holder.rcy_three_product.setAdapter(new HomeMuchProductAdapter(context, 4, bean.getHomeDataListEntity(), bean.getStore_id(), toFmClickListener, isFragmemt, getIsShowBottomPrice(bean.getHomeDataListEntity())));
        // Only the exact string "1" shows the title row; null or any other value hides it.
        holder.rlTitle.setVisibility(TextUtils.equals(bean.getIsShow(), "1") ? View.VISIBLE : View.GONE);
        holder.tvTitle.setText(bean.getTitle());

    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rl_item_fm_sale_binder_title)
        RelativeLayout rlTitle;
        @BindView(R.id.tv_item_fm_sale_binder_title)
        TextView tvTitle;
        @BindView(R.id.rcy_three_product)
        RecyclerView rcy_three_product;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    // 前四个商品中有一个带活动价时显示底部价格
    private boolean getIsShowBottomPrice(List<HomeDataListNewEntity> homeDataListEntity) {
        // A null list gives false. Each size check guards one index, so a short list is read only
        // as far as it reaches. For example, three entries with activity prices "", "" and "9.9"
        // count 1 and return true.
        if (homeDataListEntity != null) {
            int size = homeDataListEntity.size();
            int cout = 0;
            if (size > 0) {
                if (StringUtils.isNotEmpty(homeDataListEntity.get(0).getActivityPrice())) {
                    cout++;
                }
            }
            if (size > 1) {
                if (StringUtils.isNotEmpty(homeDataListEntity.get(1).getActivityPrice())) {
                    cout++;
                }
            }
            if (size > 2) {
                if (StringUtils.isNotEmpty(homeDataListEntity.get(2).getActivityPrice())) {
                    cout++;
                }
            }
            if (size > 3) {
                if (StringUtils.isNotEmpty(homeDataListEntity.get(3).getActivityPrice())) {
                    cout++;
                }
            }
            // Any nonzero count gives true; entries after the fourth are never examined.
            return cout > 0;
        }
        return false;
    }
}
