// Stand-in for recyclerview-flexibledivider's base decoration (the library is not served): one
// divider after each item but the last row, sized and drawn from a color and size or from a
// PaintProvider (its stroke width is the size); a VisibilityProvider can hide single dividers.
package com.yqritc.recyclerviewflexibledivider;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {
    public interface PaintProvider {
        Paint dividerPaint(int position, RecyclerView parent);
    }

    public interface VisibilityProvider {
        boolean shouldHideDivider(int position, RecyclerView parent);
    }

    private final Paint paint = new Paint();
    private final int size;
    private final PaintProvider paintProvider;
    private final VisibilityProvider visibilityProvider;
    private final Rect bounds = new Rect();

    protected FlexibleDividerDecoration(int color, int size, PaintProvider paintProvider,
                                        VisibilityProvider visibilityProvider) {
        paint.setColor(color);
        this.size = size;
        this.paintProvider = paintProvider;
        this.visibilityProvider = visibilityProvider;
    }

    /** Sets the offset that leaves room for a divider of the given size after the item. */
    protected abstract void setOffset(Rect outRect, int size);

    /** The divider's rectangle next to the child. */
    protected abstract void getBounds(Rect outBounds, int position, RecyclerView parent, View child, int size);

    private boolean hasDivider(int position, RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (position < 0 || adapter == null) return false;
        int count = adapter.getItemCount();
        int lastRow = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            int span = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            lastRow = count % span == 0 ? span : count % span;
        }
        if (position >= count - lastRow) return false;
        return visibilityProvider == null || !visibilityProvider.shouldHideDivider(position, parent);
    }

    private Paint paint(int position, RecyclerView parent) {
        return paintProvider != null ? paintProvider.dividerPaint(position, parent) : paint;
    }

    private int size(Paint paint) {
        return paintProvider != null ? (int) paint.getStrokeWidth() : size;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (hasDivider(position, parent)) {
            setOffset(outRect, size(paint(position, parent)));
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!hasDivider(position, parent)) continue;
            Paint paint = paint(position, parent);
            int dividerSize = size(paint);
            if (dividerSize <= 0) continue;
            getBounds(bounds, position, parent, child, dividerSize);
            c.drawRect(bounds, paint);
        }
    }
}
