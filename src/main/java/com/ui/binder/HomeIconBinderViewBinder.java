/*
 * Renders a HomeIconBinder as icon buttons in up to two rows. onBindViewHolder sets the optional
 * title bar, then clears and refills the first row from the head of the entity list. For two of
 * the type values it also fills a second row from the remaining entities. Each button is inflated
 * from one layout, takes an equal share of its row's width, loads its image through GlideUtil and
 * gets a HomeClickListener built from the constructor's listener, fragment flag and context.
 */
package com.ui.binder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.fl.activity.R;
import com.listener.HomeClickListener;
import com.model.threeSixTwo.HomeDataListNewEntity;
import com.util.GlideUtil;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class HomeIconBinderViewBinder extends ItemViewBinder<HomeIconBinder, HomeIconBinderViewBinder.ViewHolder> {

    /**
     * Used to inflate the buttons and to load their images, and passed to each HomeClickListener.
     */
    private Context context;
    private ToFmClickListener toFmClickListener;
    /**
     * Passed unchanged to every HomeClickListener.
     */
    private  boolean fragment ;

    public HomeIconBinderViewBinder(@NonNull Context context, ToFmClickListener toFmClickListener, boolean isFragmemt) {
        this.context = context;
        this.toFmClickListener = toFmClickListener;
        this.fragment = isFragmemt;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_home_icon_binder, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HomeIconBinder team) {
        // The title bar shows only when isShow equals "1"; any other value, null included, hides
        // it.
        holder.rl_item_fm_sale_binder_title.setVisibility(TextUtils.equals(team.getIsShow(), "1") ? View.VISIBLE : View.GONE);
        holder.tv_item_fm_sale_binder_title.setText(team.getTitle());
        // A recycled holder still carries the previous item's buttons, so they are removed before
        // new ones are added.
        if (holder.btnContainer.getChildCount() > 0) {
            holder.btnContainer.removeAllViews();
        }
        List<HomeDataListNewEntity> listEntities = team.getHomeDataListEntity();

        // fistSize: last index of the first row; secondSize: first index of the second row
        int fistSize = 3;
        int secondSize = 4;
        // Type "15" widens the first row to five buttons; "13", "14" and any other type keep four.
        // Example: type "15" with 8 entities puts indices 0–4 in the first row and 5–7 in the
        // second.
        if (TextUtils.equals(team.getType(), "13") || TextUtils.equals(team.getType(), "14")) {
            fistSize = 3;
            secondSize = 4;
        } else if (TextUtils.equals(team.getType(), "15")) {
            fistSize = 4;
            secondSize = 5;
        }


        // The size check stops the loop early for short lists, so fewer entities give fewer
        // buttons instead of an index error.
        for (int i = 0; i < listEntities.size() && i <= fistSize; i++) {
            HomeDataListNewEntity entity = listEntities.get(i);
            // The button is inflated without a parent, so its layout params are set here: width 0
            // with weight 1 gives every button in the row an equal share.
            LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_fm_home_ads_button, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            view.setLayoutParams(params);
            ImageView img = (ImageView) view.findViewById(R.id.iv_item_fm_home_ads_button);
            TextView text = (TextView) view.findViewById(R.id.tv_item_fm_home_ads_button);
            text.setText(entity.getTitle());


            GlideUtil.loadImgAll(context, img, R.mipmap.bg_logo_little, entity.getImg(), true);
            view.setOnClickListener(new HomeClickListener(toFmClickListener, fragment, context, entity, team.getStore_id()));
            holder.btnContainer.addView(view);
        }
        holder.btnContainer.setGravity(Gravity.CENTER_VERTICAL);
        //第二排
        if (TextUtils.equals(team.getType(), "14") || TextUtils.equals(team.getType(), "15")) {
            holder.ll_item_showing_home_ads.setVisibility(View.VISIBLE);
            if (holder.ll_item_showing_home_ads.getChildCount() > 0) {
                holder.ll_item_showing_home_ads.removeAllViews();
            }
            // The loop starts at secondSize, right after the first row's last index, so no entity
            // appears twice. With type "14" and 3 entities the loop never runs, and the row is
            // visible but empty.
            for (int i = secondSize; i < listEntities.size(); i++) {
                HomeDataListNewEntity entity = listEntities.get(i);
                LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_fm_home_ads_button, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.weight = 1;
                view.setLayoutParams(params);
                ImageView img = (ImageView) view.findViewById(R.id.iv_item_fm_home_ads_button);
                TextView text = (TextView) view.findViewById(R.id.tv_item_fm_home_ads_button);
                text.setText(entity.getTitle());


                GlideUtil.loadImgAll(context, img, R.mipmap.bg_logo_little, entity.getImg(), true);
                view.setOnClickListener(new HomeClickListener(toFmClickListener, fragment, context, entity, team.getStore_id()));
                holder.ll_item_showing_home_ads.addView(view);
            }
            holder.ll_item_showing_home_ads.setGravity(Gravity.CENTER_VERTICAL);
        } else {
            holder.ll_item_showing_home_ads.setVisibility(View.GONE);
        }
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_item_fm_home_ads)
        LinearLayout btnContainer;
        @BindView(R.id.ll_item_showing_home_ads)
        LinearLayout ll_item_showing_home_ads;
        @BindView(R.id.rl_item_fm_sale_binder_title)
        RelativeLayout rl_item_fm_sale_binder_title;
        @BindView(R.id.tv_item_fm_sale_binder_title)
        TextView tv_item_fm_sale_binder_title;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
