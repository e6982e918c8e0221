/*
 * Feeds a list widget with message rows, each showing the time, title and content of one
 * logisticsMessageInfo. The adapter holds the list by reference and sizes itself from it. It
 * reuses row views through a ViewHolder kept in each row's tag, so the three TextViews are looked
 * up only once per inflated row.
 */
package com.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fl.activity.R;
import com.model.logisticsMessageInfo;

import java.util.ArrayList;
import java.util.List;

public class MyMessageDetailsAdapter extends BaseAdapter {


    private List<logisticsMessageInfo> datas;
    private Context ac;


    /**
     * A null list is replaced with an empty one so that getCount and getView can call size and get
     * without a null check.
     */
    public MyMessageDetailsAdapter(Context ac, List<logisticsMessageInfo> datas) {
        this.ac = ac;
        if(datas == null){
            this.datas = new ArrayList<>();
        }else{
            this.datas = datas;
        }
    }

    /**
     * Swaps in the caller's list as is and asks the widget to redraw every row from it.
     */
    public void setData(List<logisticsMessageInfo> datas){
        this.datas = datas;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so an id stays tied to a row only while the list order is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder = null;
        logisticsMessageInfo logisticsMessageInfo = datas.get(position);
        // A fresh row is inflated and given a holder only when there is no recycled view to reuse.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(ac).inflate(R.layout.mystore_mymessage_detail_listitem, null);
            mViewHolder.messagedetail_time = (TextView) convertView.findViewById(R.id.messagedetail_time);
            mViewHolder.messagedetail_title = (TextView) convertView.findViewById(R.id.messagedetail_title);
            mViewHolder.messagedetail_content = (TextView) convertView.findViewById(R.id.messagedetail_content);

            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // Concatenating with an empty string turns each field into text, whatever its type.
        mViewHolder.messagedetail_time.setText(logisticsMessageInfo.create_time + "");
        mViewHolder.messagedetail_title.setText(logisticsMessageInfo.title + "");
        mViewHolder.messagedetail_content.setText(logisticsMessageInfo.content + "");

        return convertView;
    }

    class ViewHolder {
        TextView messagedetail_time, messagedetail_title, messagedetail_content;
    }
}
