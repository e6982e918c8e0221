package com.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter over a list of items that all use one item layout; subclasses fill an
 * item in convert, which also gets its position. The list is read live, so callers change it
 * and notify.
 */
public abstract class CommonAdapterPR<T> extends RecyclerView.Adapter<ViewFmHolder> {

    protected Context mContext;
    protected List<T> mDatas;
    private final int mLayoutId;

    public CommonAdapterPR(Context context, @LayoutRes int layoutId, List<T> datas) {
        this.mContext = context;
        this.mLayoutId = layoutId;
        this.mDatas = datas;
    }

    @Override
    public ViewFmHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewFmHolder.create(mContext, parent, mLayoutId);
    }

    @Override
    public void onBindViewHolder(ViewFmHolder holder, int position) {
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public abstract void convert(ViewFmHolder holder, T item, int position);
}
