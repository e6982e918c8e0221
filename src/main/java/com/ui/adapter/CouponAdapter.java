/*
 * Shows coupon rows from a list of CouponInfo. Each row takes its background and stamp icon from
 * the coupon's status string and fills in amount, name, validity and description text. The list is
 * held by reference, not copied; setDatas swaps it and asks the list view to redraw.
 */
package com.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fl.activity.R;
import com.model.order.CouponInfo;

import java.util.List;

public class CouponAdapter extends BaseAdapter {
    private Context context;
    /**
     * Must be non-null before the list view asks for a count, because getCount and getView read it
     * directly.
     */
    private List<CouponInfo> datas;

    public CouponAdapter(Context context, List<CouponInfo> datas) {

        this.context = context;
        this.datas = datas;
    }

    public void setDatas(List<CouponInfo> datas) {
        // The adapter keeps the caller's list object itself, so changes the caller makes to it
        // later appear only when the view is next refreshed.
        this.datas = datas;
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        CouponInfo info = datas.get(position);
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.mycoupon_adapter_item, null);
            vh.myCoupon_mycoupon_bag = (LinearLayout) convertView
                    .findViewById(R.id.myCoupon_mycoupon_bag);
            vh.myCoupon_renMinBi_tv = (TextView) convertView
                    .findViewById(R.id.myCoupon_renMinBi_tv);
            vh.myCoupon_couponName_tv = (TextView) convertView
                    .findViewById(R.id.myCoupon_couponName_tv);
            vh.myCoupon_validity_tv = (TextView) convertView
                    .findViewById(R.id.myCoupon_validity_tv);
            vh.myCoupon_detail_tv = (TextView) convertView
                    .findViewById(R.id.myCoupon_detail_tv);
            vh.myCoupon_excisionIcon_img = (ImageView) convertView
                    .findViewById(R.id.myCoupon_excisionIcon_img);

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // status must be non-null, or equals throws. "expired" and "used" each show the stamp icon
        // with their own image and background, and "normal" hides the stamp over the pink bag. Any
        // other status sets none of these, so a recycled view keeps what the row it last showed
        // set.
        if (info.status.equals("expired")) {
            vh.myCoupon_excisionIcon_img.setVisibility(View.VISIBLE);
            vh.myCoupon_excisionIcon_img.setBackgroundResource(R.drawable.icon_mycoupon_expired);
            vh.myCoupon_mycoupon_bag.setBackgroundResource(R.drawable.icon_mycoupon_bag_gray);

        } else if (info.status.equals("normal")) {
            vh.myCoupon_mycoupon_bag.setBackgroundResource(R.drawable.icon_mycoupon_bag_pink);
            vh.myCoupon_excisionIcon_img.setVisibility(View.GONE);
        } else if (info.status.equals("used")) {
            vh.myCoupon_excisionIcon_img.setVisibility(View.VISIBLE);
            vh.myCoupon_excisionIcon_img.setBackgroundResource(R.drawable.icon_mycoupon_used);
            vh.myCoupon_mycoupon_bag.setBackgroundResource(R.drawable.icon_mycoupon_bag_green);
        }
        // For example, label "A" and name "B" give the name line "[A] B", and the value gets a "￥"
        // prefix.
        vh.myCoupon_renMinBi_tv.setText("￥" + info.value);
        vh.myCoupon_couponName_tv.setText("[" + info.label + "] " + info.name);
        vh.myCoupon_validity_tv.setText("有效期：" + info.end_time);
        // Joining with "" turns a null description into the text "null" instead of throwing.
        vh.myCoupon_detail_tv.setText("" + info.description);
        return convertView;
    }

    class ViewHolder {
        public LinearLayout myCoupon_mycoupon_bag;
        public TextView myCoupon_renMinBi_tv;
        public TextView myCoupon_couponName_tv;
        public TextView myCoupon_validity_tv;
        public TextView myCoupon_detail_tv;
        public ImageView myCoupon_excisionIcon_img;

    }
}
