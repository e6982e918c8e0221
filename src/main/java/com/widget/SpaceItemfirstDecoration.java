package com.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Vertical-list spacing: firstSpace above the first item, space above each of the others.
 */
public class SpaceItemfirstDecoration extends RecyclerView.ItemDecoration {

    private final int firstSpace;
    private final int space;

    public SpaceItemfirstDecoration(int firstSpace, int space) {
        this.firstSpace = firstSpace;
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = parent.getChildAdapterPosition(view) == 0 ? firstSpace : space;
    }
}
