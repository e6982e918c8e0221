/*
 * Renders a FxHomeListResultDTO as one list row. The row shows the my_rank value, the user name, a
 * count with a unit chosen by type, and a circular avatar. It gets a highlight background when
 * isIsSelf is true, plus a version tag. Both colors are resolved once in the constructor. type is
 * set from outside and read on every bind, so a change applies only to rows bound after it.
 */
package com.ui.binder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fl.activity.R;
import com.model.dto.FxHomeListResultDTO;
import com.util.GlideUtil;

import me.drakeet.multitype.ItemViewBinder;

public class FxListBinderViewBinder extends ItemViewBinder<FxHomeListResultDTO, FxListBinderViewBinder.ViewHolder> {
    private Context context;
    //背景色
    private int white;
    /**
     * Resolved from color resources once in the constructor, so each bind applies only a ready
     * int.
     */
    private int yellow;
    /**
     * Defaults to 0. Only 1 selects the first unit label; every other value selects the second.
     */
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    public FxListBinderViewBinder(Context context) {
        this.context = context;
        white = ContextCompat.getColor(context, R.color.white);
        yellow = ContextCompat.getColor(context, R.color.color_fbf3dc);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_fx_fsb, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull FxHomeListResultDTO info) {
        // Appending "" turns the value into a String, so setText shows it as text.
        holder.txtOrderNumber.setText(info.getMy_rank() + "");
        holder.txtUsername.setText(info.getUsername());
        holder.txtCount.setText(info.getNum());
        // For example, type 1 shows 次, while type 0 or 2 shows 元.
        holder.txtFrequency.setText(type == 1 ? "次" : "元");
        //圆形图片
        GlideUtil.uploadCircleImage(context, holder.imgPicture, R.mipmap.pc_myhoneycomb, GlideUtil.getNetImg(info.getImg()), true);

        // Both branches set a color because holders are reused; without the else, a reused row
        // would keep the highlight.
        if (info.isIsSelf()) {
            holder.rootView.setBackgroundColor(yellow);
        } else {
            holder.rootView.setBackgroundColor(white);
        }
        String versionId = "";
        // A null version id becomes empty text, which the switch sends to the default case.
        // Switching on a null String would throw NullPointerException.
        if (info.getVersion_id() == null) {
            versionId = "";
        } else {
            versionId = info.getVersion_id();
        }
        // Ids "3" to "7" each show the tag with its own label and background drawable. Any other
        // value, including empty, hides the tag.
        switch (versionId) {
            case "3":
                holder.tv_store_name_type.setVisibility(View.VISIBLE);
                holder.tv_store_name_type.setText("基础版");
                holder.tv_store_name_type.setBackgroundResource(R.drawable.shape_fm_shop_tag_bg_base);
                break;
            case "4":
                holder.tv_store_name_type.setVisibility(View.VISIBLE);
                holder.tv_store_name_type.setText("标准版");
                holder.tv_store_name_type.setBackgroundResource(R.drawable.shape_fm_shop_tag_bg);
                break;
            case "5":
                holder.tv_store_name_type.setVisibility(View.VISIBLE);
                holder.tv_store_name_type.setText("高级版");
                holder.tv_store_name_type.setBackgroundResource(R.drawable.shape_fm_shop_tag_bg_senior);
                break;
            case "6":
                holder.tv_store_name_type.setVisibility(View.VISIBLE);
                holder.tv_store_name_type.setText("专业版");
                holder.tv_store_name_type.setBackgroundResource(R.drawable.shape_fm_shop_tag_bg_special);
                break;
            case "7":
                holder.tv_store_name_type.setVisibility(View.VISIBLE);
                holder.tv_store_name_type.setText("旗舰版");
                holder.tv_store_name_type.setBackgroundResource(R.drawable.shape_fm_shop_tag_bg_flag_ship);
                break;
            default:
                holder.tv_store_name_type.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * ButterKnife fills these package-private fields from the item view in the constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_item_fx_fsb_rootView)
        RelativeLayout rootView;
        @BindView(R.id.txt_order_number)
        TextView txtOrderNumber;
        @BindView(R.id.img_picture)
        ImageView imgPicture;
        @BindView(R.id.txt_username)
        TextView txtUsername;
        @BindView(R.id.txt_frequency)
        TextView txtFrequency;
        @BindView(R.id.txt_count)
        TextView txtCount;
        @BindView(R.id.tv_store_name_type)
        TextView tv_store_name_type;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
