/*
 * Reserves gaps around RecyclerView items and paints them in one colour. A subclass returns per
 * adapter position which sides get a gap. getItemOffsets reserves those sides and onDraw fills the
 * same sides, so the painted bands land exactly in the reserved space.
 */
package com.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Grid spacing painted in one colour. Subclasses say, for each item position, which of its sides
 * (left, top, right, bottom) get a gap of the given size.
 */
public abstract class GridItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Gap width in pixels, used both as the reserved offset and as the painted band thickness.
     */
    private final int size;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GridItemDecoration(Context context, int size, int color) {
        this.size = size;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Four flags: left, top, right, bottom.
     */
    public abstract boolean[] getItemSidesIsHaveOffsets(int itemPosition);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The subclass must return at least four flags. Here the position is passed as is, even
        // NO_POSITION, whereas onDraw skips such children.
        boolean[] sides = getItemSidesIsHaveOffsets(parent.getChildAdapterPosition(view));
        outRect.set(sides[0] ? size : 0, sides[1] ? size : 0, sides[2] ? size : 0, sides[3] ? size : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Children being removed or not yet bound have no adapter position and get no bands.
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            boolean[] sides = getItemSidesIsHaveOffsets(position);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Edges are pushed out by the child's margins, so each band sits just outside the
            // margin, inside the space getItemOffsets reserved.
            int left = child.getLeft() - lp.leftMargin;
            int top = child.getTop() - lp.topMargin;
            int right = child.getRight() + lp.rightMargin;
            int bottom = child.getBottom() + lp.bottomMargin;
            if (sides[0]) {
                // Each band is size thick outside its edge. Left and right bands span the child's
                // height and top and bottom bands its width, so the corner squares outside two
                // edges are not painted here.
                c.drawRect(left - size, top, left, bottom, paint);
            }
            if (sides[1]) {
                c.drawRect(left, top - size, right, top, paint);
            }
            if (sides[2]) {
                c.drawRect(right, top, right + size, bottom, paint);
            }
            if (sides[3]) {
                c.drawRect(left, bottom, right, bottom + size, paint);
            }
        }
    }
}
