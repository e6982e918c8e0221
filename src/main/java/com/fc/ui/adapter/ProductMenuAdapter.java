/*
 * Backs a one-column menu of category names. One constructor feeds it CategoryLeftInfoEntiy items,
 * the other CateInfoSecondEntity items. getCount, getItem and getView read whichever list is
 * non-empty, checking list first. The row at selectItem gets a color_f6f6f6 background and black
 * text, and every other row gets white with color_999999 text. Each row inflates item_menu once
 * and keeps its TextView in a ViewHolder for reuse.
 */
package com.fc.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.model.goods.CateInfoSecondEntity;
import com.model.goods.CategoryLeftInfoEntiy;
import com.fl.activity.R;

import java.util.List;

/**
 * 商品分类列表
 */
public class ProductMenuAdapter extends BaseAdapter {
    private List<CategoryLeftInfoEntiy> list;
    private Context context;
    /**
     * Position drawn as selected. It starts at 0, so the first row is highlighted before any
     * selection is made.
     */
    private int selectItem = 0;
    private    List<CateInfoSecondEntity> cateInfoSecondEntityList;

    public ProductMenuAdapter(Context context, List<CategoryLeftInfoEntiy> list) {
        this.list = list;
        this.context = context;
    }
    /**
     * The str argument only gives this constructor a distinct signature. Without it, both
     * constructors would take a Context and a List and would clash after type erasure.
     */
    public ProductMenuAdapter(Context context, List<CateInfoSecondEntity> cateInfoSecondEntityList,String str) {
        this.cateInfoSecondEntityList = cateInfoSecondEntityList;
        this.context = context;
    }
    public int getSelectItem() {
        return selectItem;
    }
    /**
     * Only stores the index. The caller must call notifyDataSetChanged for the highlight to move
     * on screen.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public int getCount() {
        // A non-empty list wins. An empty or null list falls through to the second list, and with
        // neither holding items the menu shows no rows.
        if (list != null && list.size() > 0) {
            return list.size();
        } else if (cateInfoSecondEntityList != null && cateInfoSecondEntityList.size() > 0) {
            return cateInfoSecondEntityList.size();
        } else {
            return 0;
        }
    }
    @Override
    public Object getItem(int position) {
        // Uses the same priority as getCount. List.get throws IndexOutOfBoundsException for a
        // position outside the chosen list.
        if (list != null && list.size() > 0) {
            return list.get(position);
        } else if (cateInfoSecondEntityList != null && cateInfoSecondEntityList.size() > 0) {
            return cateInfoSecondEntityList.get(position);
        } else {
            return null;
        }
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled convertView already carries its ViewHolder in the tag, so findViewById runs
        // only once per inflated row.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_menu, null);
            holder.tvMenu = (TextView) convertView.findViewById(R.id.tvMenu);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set the background and text color, because a recycled row may still carry
        // the other state.
        if (position == selectItem) {
            holder.tvMenu.setBackgroundColor(context.getResources().getColor(R.color.color_f6f6f6));
            holder.tvMenu.setTextColor(context.getResources().getColor(R.color.black));
        } else {
            holder.tvMenu.setBackgroundColor(Color.WHITE);
            holder.tvMenu.setTextColor(context.getResources().getColor(R.color.color_999999));
        }
        if (list != null && list.size() > 0) {
            CategoryLeftInfoEntiy item = list.get(position);
            // A null item leaves the text unchanged, which on a recycled row means the previous
            // row's name stays visible.
            if (item != null) {
                holder.tvMenu.setText(item.getName());
            }
        }
        if (cateInfoSecondEntityList != null && cateInfoSecondEntityList.size() > 0) {
            CateInfoSecondEntity item = cateInfoSecondEntityList.get(position);
            if (item != null) {
                holder.tvMenu.setText(item.getName());
            }
        }
        return convertView;

    }
    static class ViewHolder {
        private TextView tvMenu;
    }
}
