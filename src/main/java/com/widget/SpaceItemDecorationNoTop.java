package com.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Vertical-list spacing below every item and none above the first.
 */
public class SpaceItemDecorationNoTop extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecorationNoTop(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
    }
}
