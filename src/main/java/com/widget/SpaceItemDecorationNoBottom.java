/*
 * Sets each RecyclerView item's bottom gap from its adapter position and the adapter's item count.
 */
package com.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Vertical-list spacing: divider below every item but the last, which gets only bottomSpace.
 */
public class SpaceItemDecorationNoBottom extends RecyclerView.ItemDecoration {

    private final int divider;
    private final int bottomSpace;

    public SpaceItemDecorationNoBottom(int divider, int bottomSpace) {
        this.divider = divider;
        this.bottomSpace = bottomSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // With 5 items, positions 0 to 3 get divider and 4 gets bottomSpace; no adapter gives a
        // count of 0.
        outRect.bottom = position == count - 1 ? bottomSpace : divider;
    }
}
