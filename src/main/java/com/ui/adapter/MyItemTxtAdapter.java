/*
 * Lists BaseInfo titles as tappable text rows and highlights one selected row. getView writes each
 * item's position into its value_s and sets the title. It colours the row white when its position
 * matches selected and fragment_bg otherwise. Tapping a row records it as selected and passes the
 * BaseInfo to the listener set by setItemSelectListeneri. setData and setSelected replace the
 * state and redraw through notifyDataSetChanged.
 */
package com.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Ralbebex.ItemSelectListener;
import com.fl.activity.R;
import com.model.order.BaseInfo;

import java.util.List;

public class MyItemTxtAdapter extends BaseAdapter {
    private Context context;
    private List<BaseInfo> listdata;

    public MyItemTxtAdapter(Context context, List<BaseInfo> listdata) {
        this.context = context;
        this.listdata = listdata;
    }

    public void setData(List<BaseInfo> listdata) {
        this.listdata = listdata;
        notifyDataSetChanged();
    }

    private ItemSelectListener iselect;
    /**
     * Index of the highlighted row. A negative value turns highlighting off, and taps then leave
     * it negative.
     */
    private int selected = 0;

    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listdata.size();
    }

    @Override
    public Object getItem(int position) {
        return listdata.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final BaseInfo info = listdata.get(position);
        // Stores the row index in the item itself, so the listener receives the position inside
        // the BaseInfo it is passed.
        info.value_s = position;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.pro_type_item, null);
            TextView txt_type = (TextView) convertView
                    .findViewById(R.id.txt_type);
        }
        final TextView txt_type = (TextView) convertView
                .findViewById(R.id.txt_type);
        // Appending "" shows a null title as the text null instead of failing.
        txt_type.setText(info.title + "");
        txt_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap only records the index, so the highlight changes when the list is next
                // drawn, for example after setSelected or setData.
                if (selected >= 0) {
                    selected = position;
                }
                if (iselect != null) {
                    iselect.selected(info);
                }
            }
        });


        if (selected >= 0) {
            Resources rs = context.getResources();
            if (position == selected) {
                txt_type.setBackgroundColor(rs
                        .getColor(R.color.bd_wallet_white));
            } else {
                txt_type.setBackgroundColor(rs
                        .getColor(R.color.fragment_bg));
            }
        }

        return convertView;
    }

    public void setItemSelectListeneri(ItemSelectListener iselect) {
        this.iselect = iselect;
    }
}
