/*
 * Shows avatar choices with a single selection. Each row is drawn as selected or not from its
 * entity's isSelect flag, and tapping a row moves the selection there and tells the listener set
 * through setItemclick.
 */
package com.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.fl.activity.R;
import com.listener.OnSelectClickListener;
import com.model.mine.ChildAvatarEntity;
import com.util.GlideUtil;

import java.util.List;

public class UseAvatarSelectionAdapter extends CommonAdapterPR<ChildAvatarEntity> {

    private OnSelectClickListener itemclick;

    public UseAvatarSelectionAdapter(Context context, int layoutId, List<ChildAvatarEntity> datas) {
        super(context, layoutId, datas);
    }

    public void setItemclick(OnSelectClickListener itemclick) {
        this.itemclick = itemclick;
    }


    /**
     * The else branch resets the tick and the background, which matters because row views are
     * reused.
     */
    @Override
    public void convert(ViewFmHolder holder, ChildAvatarEntity s, final int position) {
        if (s.isSelect) {
            holder.getView(R.id.img_select).setVisibility(View.VISIBLE);
            holder.getView(R.id.ll_item).setBackgroundResource(R.drawable.bg_select_header_shape);
        } else {
            holder.getView(R.id.img_select).setVisibility(View.GONE);
            holder.getView(R.id.ll_item).setBackgroundResource(R.drawable.nullpic);
        }

        GlideUtil.loadImgAll(mContext, (ImageView) holder.getView(R.id.tvDot), R.drawable.bg_product_img, s.getImg(), true);
        // Clearing every entry before setting the tapped one keeps at most one selected.
        // notifyDataSetChanged then redraws all rows, and position is the value captured at the
        // last bind.
        holder.getView(R.id.ll_item).setOnClickListener(v -> {

            for (ChildAvatarEntity childAvatarEntity : mDatas) {
                childAvatarEntity.setSelect(false);
            }
            mDatas.get(position).setSelect(true);
            notifyDataSetChanged();

            if (itemclick != null) {
                itemclick.onClick(position);
            }

        });

    }
}
