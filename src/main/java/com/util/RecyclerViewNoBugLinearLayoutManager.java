/*
 * A LinearLayoutManager whose layout pass catches IndexOutOfBoundsException rather than letting it
 * crash the app.
 */
package com.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 数据在布局时被改动时RecyclerView会抛IndexOutOfBoundsException，这里吞掉它，下次布局再恢复
 */
public class RecyclerViewNoBugLinearLayoutManager extends LinearLayoutManager {

    public RecyclerViewNoBugLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LogUtil.e("RecyclerView layout: " + e.getMessage());
        }
    }
}
