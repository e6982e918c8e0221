/*
 * Renders the home headline block from an FmHeadLineBinder in a multi-type RecyclerView list. The
 * block has an optional title row, a picture loaded through GlideUtil, and two rows of headline
 * text. When both the top and bottom string lists have more than one entry, each row is a
 * VerticalSwitchTextView that cycles through its list; otherwise each row is a plain TextView
 * showing the first entry. A click maps the row position back into getNewsTop or getNewsBottom and
 * opens the headline web page with that item's id. setNews must have run first so the string lists
 * are not null.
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

import com.ManagerStartAc;
import com.fl.activity.R;
import com.model.home.HomeNewsEntity;
import com.util.GlideUtil;
import com.util.LogUtil;
import com.widget.VerticalSwitchTextView;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 首页头条 binder
 */

public class FmHeadLineBinderViewBinder extends ItemViewBinder<FmHeadLineBinder, FmHeadLineBinderViewBinder.ViewHolder> {
    private Context context;

    public FmHeadLineBinderViewBinder(Context context) {
        this.context = context;
    }
    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_fm_head_line_binder, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull FmHeadLineBinder info) {
        // The title row shows only when isShow equals "1"; TextUtils.equals also treats a null
        // isShow as not shown.
        holder.rl_item_fm_sale_binder_title.setVisibility(TextUtils.equals(info.getIsShow(), "1") ? View.VISIBLE : View.GONE);
        holder.tv_item_fm_sale_binder_title.setText(info.getTitle());
        GlideUtil.loadImgAll(context, holder.iv , R.mipmap.fm_head_line_place, info.getImg(), false);

        // The container is rebuilt on each bind. Without clearing it, a recycled holder would keep
        // the previous item's rows and stack the new ones below them.
        if(holder.llTextContainer.getChildCount()>0){
            holder.llTextContainer.removeAllViews();
        }
        List<String> top = info.getNewsTopStr();
        List<String> bottom = info.getNewsBottomStr();
        // Switching rows are used only when both lists have at least two entries, which setNews
        // produces only for three or more news items. Two items give one entry per list and take
        // the static branch instead.
        if(top.size()>1 && bottom.size()>1){
            // Inflated with no parent and added to the container below, so each bind creates fresh
            // row views.
            LinearLayout topView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_vertical_witch_textview,null);
            LinearLayout bottomView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_vertical_witch_textview_bottom,null);
            VerticalSwitchTextView marqueeViewTop = (VerticalSwitchTextView) topView.findViewById(R.id.VerticalSwitchTextView);
            VerticalSwitchTextView marqueeViewBottom = (VerticalSwitchTextView) bottomView.findViewById(R.id.VerticalSwitchTextView);
            marqueeViewTop.setTextContent(top);
            marqueeViewBottom.setTextContent(bottom);
            marqueeViewTop.setCbInterface(new VerticalSwitchTextView.VerticalSwitchTextViewCbInterface() {
                @Override
                public void showNext(int position) {
                    LogUtil.i("jy marqueeViewTop showNext= " + position);
                }

                @Override
                public void onItemClick(int position) {
                    // The position indexes newsTop, which setNews filled in the same order as the
                    // top strings, so the clicked text and the opened item match.
                    HomeNewsEntity newsTop = info.getNewsTop().get(position);
                    ManagerStartAc.toHeadLineWebView(context,"https://m.shop.example/Index/headline?id=" + newsTop.getId() + "&isinapp=",info.getImg(),info.getNewsTop().get(position).getTitle());
                }
            });
            marqueeViewBottom.setCbInterface(new VerticalSwitchTextView.VerticalSwitchTextViewCbInterface() {
                @Override
                public void showNext(int position) {
                    LogUtil.i("jy  marqueeViewBottom showNext= " + position);
                }

                @Override
                public void onItemClick(int position) {
                    // The bottom list is the rotated copy, so position 0 here is the second news
                    // item, not the first.
                    HomeNewsEntity newsTop = info.getNewsBottom().get(position);
                    ManagerStartAc.toHeadLineWebView(context,"https://m.shop.example/Index/headline?id=" + newsTop.getId() + "&isinapp=",info.getImg(),info.getNewsBottom().get(position).getTitle());
                }
            });
            holder.llTextContainer.addView(topView);
            holder.llTextContainer.addView(bottomView);
        }else{
            LinearLayout topView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_vertical_witch_textview_text,null);
            LinearLayout bottomView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_vertical_witch_textview_bottom_text,null);
            TextView marqueeViewTop = (TextView) topView.findViewById(R.id.VerticalSwitchTextView);
            TextView marqueeViewBottom = (TextView) bottomView.findViewById(R.id.VerticalSwitchTextView);
            // A missing entry shows as empty text; for a single news item, the bottom row shows
            // the empty placeholder string.
            marqueeViewTop.setText(top.size()>0 ? top.get(0) : "");
            marqueeViewBottom.setText(bottom.size()>0 ? bottom.get(0) : "");
            if(top.size()>0){
                marqueeViewTop.setOnClickListener( v->{
                    HomeNewsEntity newsTop = info.getNewsTop().get(0);
                    ManagerStartAc.toHeadLineWebView(context,"https://m.shop.example/Index/headline?id=" + newsTop.getId() + "&isinapp=");
                });
            }else{
                // With no top item, there is nothing to open, so no listener is set.
                marqueeViewTop.setOnClickListener(null);
            }
            // The empty-string check skips the single-item case. There, newsBottomStr holds "" but
            // newsBottom is empty, so newsBottom.get(0) would fail on click.
            if(bottom.size()>0 && !TextUtils.equals(bottom.get(0),"") ){
                marqueeViewBottom.setOnClickListener( view -> {
                    HomeNewsEntity newsTop = info.getNewsBottom().get(0);
                    ManagerStartAc.toHeadLineWebView(context,"https://m.shop.example/Index/headline?id=" + newsTop.getId() + "&isinapp=");
                });
            }else{
                marqueeViewBottom.setOnClickListener(null);
            }
            // Both rows are added even when their text is empty, so the block always keeps two
            // lines.
            holder.llTextContainer.addView(topView);
            holder.llTextContainer.addView(bottomView);
        }
    }

    /**
     * ButterKnife.bind in the constructor fills these fields from the layout ids given in the
     * annotations.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_item_fm_sale_binder_title)
        RelativeLayout rl_item_fm_sale_binder_title;
        @BindView(R.id.tv_item_fm_sale_binder_title)
        TextView tv_item_fm_sale_binder_title;
        @BindView(R.id.iv_item_fm_head_line_binder)
        ImageView iv;
        @BindView(R.id.ll_text_container)
        LinearLayout llTextContainer;


        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

    }
}
