/*
 * Shows the user's message categories in a RecyclerView, one row per MessageListEntity.ListBean.
 * onBindHolder maps the numeric type to a label and icon, shows an unread badge and fills the
 * content line, decrypting it with DesUtil for type 5. It wires three taps: the row opens a screen
 * for some types, and the radio and delete buttons report through CheckInterface. setDateType
 * controls whether the radio buttons show, and setCheckInterface must be called before either
 * button is tapped.
 */
package com.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ManagerStartAc;
import com.fl.activity.R;
import com.model.home.MessageListEntity;
import com.ui.adapter.common.BaseRVAdapter;
import com.util.DesUtil;
import com.util.StrUtil;

import java.util.ArrayList;
import java.util.List;

public class MyMessageAdapter extends BaseRVAdapter {

    private Context ac;
    private LayoutInflater mInflater;
    /**
     * Replaced by the list passed to the constructor, which BaseRVAdapter also receives. Positions
     * in onBindHolder index this list.
     */
    private List<MessageListEntity.ListBean> datas = new ArrayList<>();
    /**
     * Visibility applied to every row's radio button. It stays GONE until setDateType changes it.
     */
    private int visibility = View.GONE;
    private boolean isSelect = true;

    private CheckInterface checkInterface;

    public MyMessageAdapter(Context context, List<MessageListEntity.ListBean> datas) {
        super(context, datas);
        ac = context;
        this.datas = datas;
        mInflater = LayoutInflater.from(ac);
    }

    public interface CheckInterface {
        /**
         * 判断是否被选中
         *
         * @param position 元素位置
         * @param isChecked 是否选中
         */
        void checkChanged(int position, boolean isChecked);
        /**
         * Called with the row position when that row's delete button is tapped.
         */
        void childDelete(int position);
    }

    public void setCheckInterface(CheckInterface checkInterface){
        this.checkInterface = checkInterface;
    }
    /**
     * Only stores the value, so rows pick it up when they are next bound.
     */
    public void setDateType(int visibility) {
        this.visibility = visibility;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent with attachToRoot false, so the item gets layout params from
        // parent while RecyclerView attaches the view itself.
        View view = mInflater.inflate(R.layout.item_mymessage, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder viewHolder, int position) {

        ViewHolder holder = (ViewHolder) viewHolder;
        MessageListEntity.ListBean info = datas.get(position);

        // Type must be a numeric string. parseInt throws NumberFormatException for null, empty or
        // non-numeric values, which aborts the bind.
        int type = Integer.parseInt(info.getType());
        switch (type) {
            case 0:
                holder.txt_message_name.setText("物流消息");
                holder.goodslistview_item_goodsimg.setImageResource(R.mipmap.msg_icon_receive_normal);
                break;
            case 1:
                holder.txt_message_name.setText("优惠券");
                holder.goodslistview_item_goodsimg.setImageResource(R.mipmap.msg_icon_receive_normal);
                break;
            case 2:
                holder.txt_message_name.setText("新蜂窝成员加入");
                holder.goodslistview_item_goodsimg.setImageResource(R.mipmap.msg_icon_friends_normal);
                break;
            case 3:
                holder.txt_message_name.setText("订单消息");
                holder.goodslistview_item_goodsimg.setImageResource(R.mipmap.msg_icon_inform_normal);
                break;
            case 4:
                holder.txt_message_name.setText("蜂仓消息");
                holder.goodslistview_item_goodsimg.setImageResource(R.mipmap.fc_icon_fengcang);
                break;
            case 5:
                holder.txt_message_name.setText("兑换码通知消息");
                holder.goodslistview_item_goodsimg.setImageResource(R.mipmap.msg_icon_inform_normal);
                break;
            case 6:
                holder.txt_message_name.setText("系统消息");
                holder.goodslistview_item_goodsimg.setImageResource(R.mipmap.system_icon);
                break;

            // Any type outside 0 to 6, for example 9, falls back to the generic label and the
            // inform icon.
            default:
                holder.txt_message_name.setText("消息");
                holder.goodslistview_item_goodsimg.setImageResource(R.mipmap.msg_icon_inform_normal);
                break;
        }


        // The badge shows only when the unread count is present, non-empty and not "0". When the
        // count is null, the badge keeps whatever visibility and text the recycled holder last
        // had.
        if (info.getUnreadCount() != null) {

            if ((!info.getUnreadCount().equals("0")) && (!TextUtils.isEmpty(info.getUnreadCount()))) {
                holder.tv_logistics.setVisibility(View.VISIBLE);
            } else {
                holder.tv_logistics.setVisibility(View.GONE);
            }
            holder.tv_logistics.setText("" + info.getUnreadCount());
        }

        String titleStr = info.getCreate_time();
        if (!StrUtil.isVoid(titleStr)) {

        }
        // Type 5 content goes through DesUtil.decrypt. On success the title becomes the row name
        // and the decrypted text the content. On any exception the name falls back to the type 5
        // label and the title goes in the content line.
        if (TextUtils.equals("5", "" + type)) {
            try {
                String str = DesUtil.decrypt(info.getContent());
                holder.txt_message_name.setText(info.getTitle());
                holder.txt_message_content.setText(str);
            } catch (Exception e) {
                e.printStackTrace();
                holder.txt_message_name.setText("兑换码通知消息");
                holder.txt_message_content.setText(""+info.getTitle());
            }
        } else {
            holder.txt_message_content.setText(info.getTitle());
        }

        String CreateTimeStr = info.getCreate_time();


        if (!StrUtil.isVoid(CreateTimeStr)) {
            CreateTimeStr = "";
        }
        holder.txt_msg_time.setText(CreateTimeStr);

        holder.rl1.setOnClickListener(v -> {
            // Types 2, 3, 5 and 6 open the detail screen keyed by the type string, type 4 calls
            // toFCWarehouseMessageAc, and types 0, 1 and all others do nothing on tap.
            if (type == 3 || type == 5 || type == 6 || type == 2) {
                ManagerStartAc.toMyMessageDetailsAc(ac, info.getType());
            } else if (type == 4) {
                ManagerStartAc.toFCWarehouseMessageAc(ac);
            }
        });

        /*单选*/
        holder.radio_select.setVisibility(visibility);
        // Check state comes from the bean's isSelect, so a recycled row shows the state of its
        // current item.
        holder.radio_select.setChecked(info.isSelect);
        holder.radio_select.setOnClickListener(v -> {
            // Reports the position captured at bind time together with the button's new checked
            // state.
            checkInterface.checkChanged(position,holder.radio_select.isChecked());
        });
        /*删除*/
        holder.delete.setOnClickListener(v -> {
            // Removal is left to the CheckInterface implementation, since the adapter does not
            // change datas here.
            checkInterface.childDelete(position);
        });

    }

    /**
     * Looks up every row view by id once, when the holder is created, so binding does not search
     * the view tree again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {


        public ImageView goodslistview_item_goodsimg;
        public TextView tv_logistics;
        public TextView txt_message_name;
        public TextView txt_message_content;
        public TextView txt_msg_time;

        public ViewGroup deleteHolder;
        public Button delete;
        public RadioButton radio_select;

        public RelativeLayout rl1;

        public ViewHolder(View view) {
            super(view);
            goodslistview_item_goodsimg = (ImageView) view.findViewById(R.id.goodslistview_item_goodsimg);
            txt_message_name = (TextView) view.findViewById(R.id.txt_message_name);
            txt_message_content = (TextView) view.findViewById(R.id.txt_message_content);
            tv_logistics = (TextView) view.findViewById(R.id.tv_logistics);

            txt_msg_time = (TextView) view.findViewById(R.id.txt_msg_time);

            delete = (Button) view.findViewById(R.id.delete);
            deleteHolder = (ViewGroup) view.findViewById(R.id.holder);
            radio_select = (RadioButton) view.findViewById(R.id.radio_select);
            rl1 = (RelativeLayout) view.findViewById(R.id.rl1);
        }
    }
}
