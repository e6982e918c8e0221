/*
 * Lists the titles of gift items for a BaseAdapter-backed list. The item count is the size of the
 * list given to the constructor. getView inflates an item layout once per recycled row and caches
 * its child views in a ViewHolder stored as the row's tag. It then writes only the gift title into
 * the name text.
 */
package com.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fl.activity.R;
import com.model.goods.GiftTitle;
import com.util.StringUtils;

import java.util.ArrayList;

public class OrderSureStockGiftAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference, not copied, and must be non-null because getCount reads its size.
     */
    private ArrayList<GiftTitle> giveGoods_info;

    public OrderSureStockGiftAdapter(Context mContext, ArrayList<GiftTitle> giveGoods_info) {
        this.mContext = mContext;
        this.giveGoods_info = giveGoods_info;
    }

    @Override
    public int getCount() {
        return giveGoods_info.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated with no parent and tagged with its holder; a recycled row reuses
        // the holder from its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order_sure_stock_gift, null);
            holder.tv_gift_name = (TextView) convertView.findViewById(R.id.tv_gift_name);
            holder.tv_gift_count = (TextView) convertView.findViewById(R.id.tv_gift_count);
            holder.ll_gift_root = (LinearLayout) convertView.findViewById(R.id.ll_gift_root);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String giftName = giveGoods_info.get(position).getTitle();
        // An empty title, as judged by StringUtils.isEmpty, is shown as an empty string, which
        // also clears any text left from the row's previous use.
        holder.tv_gift_name.setText(StringUtils.isEmpty(giftName)?"":giftName);

        return convertView;
    }

    class ViewHolder {
        LinearLayout ll_gift_root;
        TextView tv_gift_name, tv_gift_count;
    }
}
