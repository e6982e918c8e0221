/*
 * Shows logistics trace entries as a timeline through a BaseQuickAdapter. convert styles the entry
 * at adapter position 1 apart from the rest, with a hidden top line, black text and its own dot
 * icon. It then writes the time and status text of each entry. ViewHolder has ButterKnife bind its
 * fields once per item view.
 */
package com.ui.adapter;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fl.activity.R;
import com.model.user.LogisticsEntity;
import com.util.StrUtil;

import java.util.List;

public class LogisticsAdapter extends BaseQuickAdapter<LogisticsEntity.ListBean, LogisticsAdapter.ViewHolder> {


    public LogisticsAdapter(@LayoutRes int layoutResId, @Nullable List<LogisticsEntity.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(ViewHolder itemHolder, LogisticsEntity.ListBean trace) {
        // Adapter position counts any header views added to a BaseQuickAdapter, so position 1 is
        // the first data entry only when exactly one header is present.
        if (itemHolder.getAdapterPosition() == 1) {
            itemHolder.tvTopLine.setVisibility(View.INVISIBLE);
            itemHolder.tvAcceptStation.setTextColor(Color.BLACK);
            itemHolder.tvLogisticsPre.setTextColor(Color.BLACK);
            itemHolder.tvDot.setImageResource(R.mipmap.dian_address_icon);
        } else {
            // Both branches set visibility, colours and icon explicitly, because a recycled holder
            // keeps the style of the entry it showed before.
            itemHolder.tvTopLine.setVisibility(View.VISIBLE);
            itemHolder.tvAcceptStation.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            itemHolder.tvLogisticsPre.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            itemHolder.tvDot.setImageResource(R.mipmap.gaypoint_icon);
        }
        itemHolder.tvAcceptTime.setText(StrUtil.getString(trace.getTime()));
        itemHolder.tvLogisticsPre.setText(StrUtil.getString(trace.getStatus()));
    }


    /**
     * Built around an item view, with ButterKnife.bind filling the annotated fields through the
     * binding class for this holder.
     */
    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tvTopLine)
        TextView tvTopLine;
        @BindView(R.id.tvDot)
        ImageView tvDot;
        @BindView(R.id.rlTimeline)
        RelativeLayout rlTimeline;
        @BindView(R.id.tvAcceptTime)
        TextView tvAcceptTime;
        @BindView(R.id.tv_logistics_pre)
        TextView tvLogisticsPre;
        @BindView(R.id.tvAcceptStation)
        TextView tvAcceptStation;
        @BindView(R.id.rlCenter)
        RelativeLayout rlCenter;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
