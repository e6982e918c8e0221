/*
 * Supplies RecyclerView rows for a list of strings and creates a time row or a message row by view
 * type. getItemViewType defers to the default, which returns 0. ITEM_TYPE_IMAGE's ordinal is also
 * 0, so every row is created as a TimeHolder from item_list_time.
 */
package com.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fl.activity.R;

import java.util.List;

public class MessageDetailsAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context mContext;
    private List<String> datas;
    private LayoutInflater mLayoutInflater;

    public enum VIEW_TYPE {
        ITEM_TYPE_IMAGE,
        ITEM_TYPE_TEXT
    }

    public MessageDetailsAdapter(Context context, List<String> datas) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        this.datas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The enum ordinal is the view-type number: ITEM_TYPE_IMAGE is 0 and ITEM_TYPE_TEXT is 1.
        // Any value other than 0 gets the message layout.
        if (viewType == VIEW_TYPE.ITEM_TYPE_IMAGE.ordinal()) {
            return new TimeHolder(mLayoutInflater.inflate(R.layout.item_list_time, parent, false));
        } else {
            return new MessageHolder(mLayoutInflater.inflate(R.layout.item_message_content, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TimeHolder) {

        } else if (holder instanceof MessageHolder) {

        }
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows.
        return datas == null?0:datas.size();
    }

    public static class MessageHolder extends RecyclerView.ViewHolder {
        protected static final String TAG = "ImageViewHolder";
        TextView text;
        TextView mImage;

        public MessageHolder(View itemView) {
            super(itemView);
        }

    }

    public static class TimeHolder extends RecyclerView.ViewHolder {
        protected static final String TAG = "ImageViewHolder";
        TextView text;

        public TimeHolder(View itemView) {
            super(itemView);

        }

    }
}
