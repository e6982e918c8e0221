/*
 * Turns one FmTimeGoodsBinder model into a row with an optional section title, a left tile and top
 * and bottom tiles. onCreateViewHolder inflates the row, and ViewHolder resolves its views through
 * ButterKnife. onBindViewHolder then reads the model's flash sale list, loads each tile image
 * through GlideUtil and attaches a HomeClickListener that carries the shared listener, the
 * isFragmemt flag and the model's store id. When the first entry asks for it, a countdown view is
 * inflated into lltime and driven by the model's timeout manager, and its expiry is posted on the
 * RxBus as a HomeTimeOutEvent.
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
import com.event.HomeTimeOutEvent;
import com.fl.activity.R;
import com.listener.HomeClickListener;
import com.model.threeSixTwo.HomeDataListNewEntity;
import com.util.DensityUtil;
import com.util.GlideUtil;
import com.util.RxBus;
import com.util.StringUtils;
import com.util.timeout.OnTimeoutListener;
import com.util.timeout.TimeViewComm;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 首页限时抢购
 */
public class FmTimeGoodsBinderViewBinder
        extends ItemViewBinder<FmTimeGoodsBinder, FmTimeGoodsBinderViewBinder.ViewHolder> {

    /**
     * Holds the row's views. ButterKnife.bind assigns every field in the constructor, so each
     * annotated id must exist in the inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_item_fm_sale_binder_title)
        RelativeLayout rlTitle;
        @BindView(R.id.tv_item_fm_sale_binder_title)
        TextView tvTitle;
        @BindView(R.id.iv_item_fm_time_goods_binder_left)
        ImageView ivLeft;
        @BindView(R.id.tv_item_fm_time_goods_binder_title_left)
        TextView tvTitleLeft;
        @BindView(R.id.tv_item_fm_time_goods_binder_title_sub_left)
        TextView tvTitleSubLeft;
        @BindView(R.id.lltime)
        LinearLayout lltime;
        @BindView(R.id.iv_item_fm_time_goods_binder_top)
        ImageView ivTop;
        @BindView(R.id.tv_item_fm_time_goods_binder_title_top)
        TextView tvTitleTop;
        @BindView(R.id.tv_item_fm_time_goods_binder_title_sub_top)
        TextView tvTitleSubTop;
        @BindView(R.id.iv_item_fm_time_goods_binder_bottom)
        ImageView ivBottom;
        @BindView(R.id.tv_item_fm_time_goods_binder_title_bottom)
        TextView tvTitleBottom;
        @BindView(R.id.tv_item_fm_time_goods_binder_title_sub_bottom)
        TextView tvTitleSubBottom;
        @BindView(R.id.view_v)
        View lineV;
        @BindView(R.id.view_h)
        View lineH;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Used for image loading, for inflating the countdown layout and for dip2px, and also handed
     * to every HomeClickListener.
     */
    private Context context;
    /**
     * toFmClickListener and isFragmemt are passed unchanged into each tile's HomeClickListener;
     * this binder never calls them itself.
     */
    private ToFmClickListener toFmClickListener;
    private boolean isFragmemt;

    public FmTimeGoodsBinderViewBinder(Context context, ToFmClickListener toFmClickListener,
            boolean isFragmemt) {
        this.context = context;
        this.toFmClickListener = toFmClickListener;
        this.isFragmemt = isFragmemt;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent still
        // supplies the layout params.
        View root =
                inflater.inflate(R.layout.item_fm_time_goods_binder, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder,
            @NonNull FmTimeGoodsBinder fmTimeGoodsBinder) {
        // TextUtils.equals is null-safe, so a missing isShow hides the title bar like any value
        // other than "1". A null or empty title becomes empty text, replacing whatever a recycled
        // row showed.
        if (TextUtils.equals(fmTimeGoodsBinder.getIsShow(), "1")) {
            holder.rlTitle.setVisibility(View.VISIBLE);
            holder.tvTitle.setText(StringUtils.isEmpty(fmTimeGoodsBinder.getTitle()) ? ""
                    : fmTimeGoodsBinder.getTitle());
        } else {
            holder.rlTitle.setVisibility(View.GONE);
        }
        List<HomeDataListNewEntity> list = fmTimeGoodsBinder.getFlashSaleList();
        // The list must be non-null and hold at least one entry, otherwise this line throws. Entry
        // 0 fills the left tile, and its styleType and isShow also decide whether titles and a
        // countdown appear.
        HomeDataListNewEntity leftInfo = list.get(0);
        GlideUtil.loadImgAll(context, holder.ivLeft, R.mipmap.home_time_left,
                leftInfo.getImg(), true);
        // The listener is built fresh on every bind, so it replaces the one left from the row's
        // previous item.
        holder.ivLeft.setOnClickListener(
                new HomeClickListener(toFmClickListener, isFragmemt, context, leftInfo,
                        fmTimeGoodsBinder.getStore_id()));

        // Rows are recycled, so a countdown view added on an earlier bind may still sit inside
        // lltime. Clearing it first keeps at most one countdown per bind.
        if (holder.lltime.getChildCount() > 0) {
            holder.lltime.removeAllViews();
        }

        // A styleType of "1" shows the left title and subtitle. Any other value, null included,
        // hides both and leaves lltime empty.
        if (TextUtils.equals(leftInfo.getStyleType(), "1")) {
            View timeView = LayoutInflater.from(context)
                    .inflate(R.layout.item_fm_time_goods_binder_time_layout, holder.lltime,
                            false);
            // The countdown view is inflated with attachToRoot false and is added to lltime only
            // when the entry's isShow is "1"; otherwise it is dropped unused.
            TimeViewComm tvTimeLeft =
                    (TimeViewComm) timeView.findViewById(R.id.tv_item_fm_time_goods_binder_time_left);

            holder.tvTitleLeft.setText(leftInfo.getTitle());
            holder.tvTitleSubLeft.setText(leftInfo.getSubtitle());
            holder.tvTitleLeft.setVisibility(View.VISIBLE);
            holder.tvTitleSubLeft.setVisibility(View.VISIBLE);
            if (TextUtils.equals(leftInfo.getIsShow(), "1")) {
                // The countdown is driven by the timeout manager held on the model, not by any
                // state in this binder.
                tvTimeLeft.startTime(fmTimeGoodsBinder.getTimeoutManager());
                tvTimeLeft.addTimeoutPoint(0, 0, 0);
                tvTimeLeft.setOnTimeoutListener(new OnTimeoutListener() {
                    @Override
                    public void onTimePoint(String leftH_timeTv, String leftM_timeTv,
                            String leftS_timeTv) {

                    }

                    @Override
                    public void onTimeout() {
                        // The expiry event is posted only when isCanSee() is true. The listener
                        // captures this bind's countdown view, so it checks that view and not one
                        // from a later bind.
                        if (tvTimeLeft.isCanSee()) {
                            RxBus.getInstance().post(new HomeTimeOutEvent());
                        }
                    }
                });
                holder.lltime.addView(timeView);

                // With the countdown present, the left title gets a top margin of dip2px(context,
                // 25). Without it the margin is dip2px(context, 50), so the title moves further
                // down by the difference. Fresh LayoutParams on each bind mean margins never build
                // up across recycling.
                LinearLayout.LayoutParams t =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                t.topMargin = DensityUtil.dip2px(context, 25);
                holder.tvTitleLeft.setLayoutParams(t);
            } else {
                LinearLayout.LayoutParams t =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                t.topMargin = DensityUtil.dip2px(context, 50);
                holder.tvTitleLeft.setLayoutParams(t);
            }
        } else {
            holder.tvTitleLeft.setVisibility(View.GONE);
            holder.tvTitleSubLeft.setVisibility(View.GONE);
        }

        // The top and bottom tiles come from entries 1 and 2. A missing or null entry shows that
        // tile's placeholder image with no click listener.
        holder.ivTop.setImageResource(R.mipmap.home_time_right);
        // Both tiles are reset before the checks below. Otherwise a recycled row would keep the
        // image and click target of another item whenever this list is shorter.
        holder.ivTop.setOnClickListener(null);
        holder.ivBottom.setImageResource(R.mipmap.home_time_right);
        holder.ivBottom.setOnClickListener(null);
        if (list.size() > 1) {
            // A null entry at index 1 or 2 leaves that tile in its reset state. The bottom tile is
            // examined only when a third entry exists; for example, a list of size 2 fills the top
            // tile and leaves the bottom one as a placeholder.
            HomeDataListNewEntity topInfo = list.get(1);
            if (null != topInfo) {
                GlideUtil.loadImgAll(context, holder.ivTop, R.mipmap.home_time_right,
                        topInfo.getImg(), true);
                holder.ivTop.setOnClickListener(new HomeClickListener(toFmClickListener,
                        isFragmemt, context, topInfo, fmTimeGoodsBinder.getStore_id()));
            }
            if (list.size() > 2) {
                HomeDataListNewEntity topBottom = list.get(2);
                if (null != topBottom) {
                    GlideUtil.loadImgAll(context, holder.ivBottom, R.mipmap.home_time_right,
                            topBottom.getImg(), true);
                    holder.ivBottom.setOnClickListener(
                            new HomeClickListener(toFmClickListener, isFragmemt, context,
                                    topBottom, fmTimeGoodsBinder.getStore_id()));
                }
            }
        }
    }
}
