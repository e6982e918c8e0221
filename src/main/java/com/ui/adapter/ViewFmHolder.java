/*
 * Wraps an inflated item view for RecyclerView and stores findViewById results in a SparseArray
 * keyed by view id. Each id found is then searched only once per holder.
 */
package com.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * RecyclerView holder of CommonFmAdapter and CommonAdapterPR; caches the child views looked up
 * by id.
 */
public class ViewFmHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    public ViewFmHolder(View itemView) {
        super(itemView);
    }

    /**
     * Inflates with attachToRoot false, so the RecyclerView adds the item view while the parent
     * still supplies its layout params.
     */
    static ViewFmHolder create(Context context, ViewGroup parent, int layoutId) {
        return new ViewFmHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // An id that isn't found is stored as null, which mViews.get can't tell from an absent
            // entry, so later calls search again.
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return itemView;
    }

    public ViewFmHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
