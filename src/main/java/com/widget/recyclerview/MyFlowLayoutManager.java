/*
 * onLayoutChildren places every item on each pass, row by row, and records the total content
 * height. scrollVerticallyBy moves the offset within 0 to (totalHeight minus the view height) and
 * shifts the attached children. Both methods share verticalOffset, so a new layout pass keeps the
 * current scroll position.
 */
package com.widget.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays items out left to right and starts a new line when the next item does not fit (tag and
 * spec lists). The list takes the height of all its lines; when it is given less, it scrolls
 * vertically.
 */
public class MyFlowLayoutManager extends RecyclerView.LayoutManager {

    /**
     * How far the content is scrolled down, in pixels; it is subtracted from each child's top
     * during layout.
     */
    private int verticalOffset;
    /**
     * Content height including padding, taken from the last layout pass; it limits scrolling.
     */
    private int totalHeight;

    public MyFlowLayoutManager() {
        // Auto-measure lets RecyclerView size itself to wrap_content by running this layout.
        setAutoMeasureEnabled(true);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every pass scraps all attached views and adds each item again.
        detachAndScrapAttachedViews(recycler);
        if (getItemCount() == 0) {
            verticalOffset = 0;
            totalHeight = 0;
            return;
        }
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int width = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
            int height = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
            // Example: with right = 300, x = 250 and width = 80, 330 > 300, so the item wraps. The
            // x > left test keeps an item wider than the line on the current line instead of
            // leaving that line empty.
            if (x + width > right && x > left) {
                x = left;
                y += lineHeight;
                lineHeight = 0;
            }
            layoutDecorated(view, x + lp.leftMargin, y + lp.topMargin - verticalOffset,
                    x + lp.leftMargin + getDecoratedMeasuredWidth(view),
                    y + lp.topMargin + getDecoratedMeasuredHeight(view) - verticalOffset);
            x += width;
            lineHeight = Math.max(lineHeight, height);
        }
        // The offset is clamped again in case the content got shorter. The children were laid out
        // at the old offset, so they are shifted by the difference. Example: offset 200,
        // totalHeight 500, height 400 gives a new offset of 100 and a shift of 100 px down.
        totalHeight = y + lineHeight + getPaddingBottom();
        int laidOutOffset = verticalOffset;
        verticalOffset = Math.max(0, Math.min(verticalOffset, totalHeight - getHeight()));
        offsetChildrenVertical(laidOutOffset - verticalOffset);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // When the content fits, max is 0 and no scroll is consumed.
        int max = Math.max(0, totalHeight - getHeight());
        int target = Math.max(0, Math.min(max, verticalOffset + dy));
        int consumed = target - verticalOffset;
        verticalOffset = target;
        // A positive dy scrolls down, so the children move up by the consumed amount.
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
