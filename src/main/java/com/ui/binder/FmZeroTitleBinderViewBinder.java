/*
 * Renders a section header row whose content depends on the model's type. Types 0 and 1 set a
 * title, show a more link that reports "zero" or "allBack" to the FmHomeGuideDetailListener, and
 * may load an image named in the model's img_config. Type 2 sets only a title and hides the more
 * link. Any other type changes nothing, so a recycled row keeps what its previous bind set.
 */
package com.ui.binder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Ralbebex.FmHomeGuideDetailListener;
import com.fl.activity.R;
import com.util.GlideUtil;
import com.util.StringUtils;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 0元专区title binder
 */
public class FmZeroTitleBinderViewBinder
        extends ItemViewBinder<FmZeroTitleBinder, FmZeroTitleBinderViewBinder.ViewHolder> {
    private Context context;
    /**
     * May be null; each click handler checks it before calling guideDetailClick.
     */
    private FmHomeGuideDetailListener guideListener;

    public FmZeroTitleBinderViewBinder(Context context, FmHomeGuideDetailListener listener) {
        this.context = context;
        this.guideListener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                            @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_fm_zero_title_binder, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder,
                                    @NonNull FmZeroTitleBinder fmZeroTitleBinder) {
        // For type 0, the image loads only when img_config exists, zero_one is non-empty and the
        // image view is already visible. pc_loading_fail serves as the placeholder. This binder
        // never changes the image view's visibility.
        if (fmZeroTitleBinder.getType() == 0){
            holder.textViewTitle.setText("蜂抢");
            holder.textViewMore.setVisibility(View.VISIBLE);
            holder.textViewMore.setOnClickListener(v -> {
                if (guideListener != null) {
                    guideListener.guideDetailClick("zero");
                }
            });
            if (fmZeroTitleBinder.getImg_config() != null){
                if (StringUtils.isNotEmpty(fmZeroTitleBinder.getImg_config().getZero_one())){
                    if (holder.imageView.getVisibility() == View.VISIBLE){
                        GlideUtil.loadImgAll(context, holder.imageView,
                                R.mipmap.pc_loading_fail,
                                fmZeroTitleBinder.getImg_config().getZero_one(), true);
                        holder.imageView.setOnClickListener(v -> {
                        });
                    }
                }
            }
        }else if (fmZeroTitleBinder.getType() == 1){
            holder.textViewTitle.setText("特价商品");
            holder.textViewMore.setVisibility(View.VISIBLE);
            holder.textViewMore.setOnClickListener(v -> {
                if (guideListener != null) {
                    guideListener.guideDetailClick("allBack");
                }
            });
            if (fmZeroTitleBinder.getImg_config() != null){
                // Type 1 follows the same rules, using full_return in place of zero_one.
                if (StringUtils.isNotEmpty(fmZeroTitleBinder.getImg_config().getFull_return())){
                    if (holder.imageView.getVisibility() == View.VISIBLE){
                        GlideUtil.loadImgAll(context, holder.imageView,
                                R.mipmap.pc_loading_fail,
                                fmZeroTitleBinder.getImg_config().getFull_return(), true);
                        holder.imageView.setOnClickListener(v -> {
                        });
                    }
                }
            }
        }else if (fmZeroTitleBinder.getType() == 2){
            holder.textViewTitle.setText("热门蜂享");
            // For type 2, only the title text and the more link's visibility change; the image
            // view is left as it was.
            holder.textViewMore.setVisibility(View.GONE);
        }
    }


    /**
     * Views are assigned by ButterKnife.bind in the constructor; their ids must exist in
     * item_fm_zero_title_binder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_fm_zs_title)
        TextView textViewTitle;
        @BindView(R.id.txt_more_zo)
        TextView textViewMore;
        @BindView(R.id.img_zero_one)
        ImageView imageView;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
