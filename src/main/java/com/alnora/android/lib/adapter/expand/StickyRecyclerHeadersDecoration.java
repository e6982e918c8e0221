/*
 * Works in two steps per layout. getItemOffsets reserves space above each group's first item equal
 * to its header's measured height, and onDrawOver then paints the headers over the children into
 * that space. Both steps use hasHeader to find where groups start. Both also use headerView, which
 * creates, binds, measures and lays out a holder once per header id and then reuses it from the
 * headers map. A change to a group's data therefore shows only after invalidateHeaders is called.
 */
package com.alnora.android.lib.adapter.expand;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Draws a header above the first item of each group of a vertical list (groups are runs of items
 * with the same header id) and keeps the current group's header pinned at the top of the list,
 * pushed up by the next group's header. Header views are built once per id; invalidateHeaders
 * drops them after the data changes.
 */
public class StickyRecyclerHeadersDecoration extends RecyclerView.ItemDecoration {

    @SuppressWarnings("rawtypes")
    private final StickyRecyclerHeadersAdapter adapter;
    /**
     * Holders are keyed by header id, and a cached holder stays bound to the position it was first
     * built for.
     */
    private final LongSparseArray<RecyclerView.ViewHolder> headers = new LongSparseArray<>();

    @SuppressWarnings("rawtypes")
    public StickyRecyclerHeadersDecoration(StickyRecyclerHeadersAdapter adapter) {
        this.adapter = adapter;
    }

    public void invalidateHeaders() {
        headers.clear();
    }

    /**
     * A position out of range, including NO_POSITION (-1), or one with a negative id has no
     * header. Otherwise a header starts at position 0 or wherever the id differs from the previous
     * item's: ids 4, 4, 7 give headers at positions 0 and 2.
     */
    private boolean hasHeader(int position) {
        if (position < 0 || position >= adapter.getItemCount() || adapter.getHeaderId(position) < 0) {
            return false;
        }
        return position == 0 || adapter.getHeaderId(position - 1) != adapter.getHeaderId(position);
    }

    @SuppressWarnings("unchecked")
    private View headerView(RecyclerView parent, int position) {
        long id = adapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = headers.get(id);
        if (holder == null) {
            holder = adapter.onCreateHeaderViewHolder(parent);
            adapter.onBindHeaderViewHolder(holder, position);
            View view = holder.itemView;
            // A header without layout params gets full width and wrap-content height, so the
            // measure step has a height to read.
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // The width is the list's content width, clamped to 0 before the list is laid out. The
            // height spec lets a wrap-content header take its own height, while a fixed height is
            // used exactly.
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            int widthSpec = View.MeasureSpec.makeMeasureSpec(Math.max(width, 0), View.MeasureSpec.EXACTLY);
            int heightSpec = ViewGroup.getChildMeasureSpec(
                    View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED),
                    0, view.getLayoutParams().height);
            view.measure(widthSpec, heightSpec);
            // The header is laid out at the origin because it is never attached to the list;
            // onDrawOver places it by translating the canvas.
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            headers.put(id, holder);
        }
        return holder.itemView;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The top offset equals the header height, so the first item of each group is pushed down
        // by exactly that amount.
        int position = parent.getChildAdapterPosition(view);
        if (hasHeader(position)) {
            outRect.top = headerView(parent, position).getMeasuredHeight();
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        // This holds the id of the last header drawn in this pass, so a group's header is painted
        // once even when several of its items are visible.
        long drawnId = Long.MIN_VALUE;
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || adapter.getHeaderId(position) < 0) {
                continue;
            }
            long id = adapter.getHeaderId(position);
            // Besides group starts, the topmost visible child also draws its group's header when
            // that group began above the screen; this is the header that sticks.
            if (i != 0 && !hasHeader(position)) {
                continue;
            }
            if (id == drawnId) {
                continue;
            }
            drawnId = id;
            View header = headerView(parent, position);
            int height = header.getMeasuredHeight();
            // By default the header sits just above the child, inside the gap that getItemOffsets
            // left.
            int top = (int) child.getY() - height;
            if (i == 0) {
                // the first visible group's header sticks to the top until the next header pushes it
                top = Math.max(parent.getPaddingTop(), top);
                // Finds the next visible group start with a different id. For example, with a
                // height of 40 and that child at y 60, the next header's top is 20, so the sticky
                // header moves to -20 and slides up as the next one rises.
                for (int j = 1; j < count; j++) {
                    View next = parent.getChildAt(j);
                    int nextPosition = parent.getChildAdapterPosition(next);
                    if (nextPosition != RecyclerView.NO_POSITION && hasHeader(nextPosition)
                            && adapter.getHeaderId(nextPosition) != id) {
                        int nextHeaderTop = (int) next.getY() - headerView(parent, nextPosition).getMeasuredHeight();
                        top = Math.min(top, nextHeaderTop - height);
                        break;
                    }
                }
            }
            // save and restore keep this translation from carrying over to the next header or to
            // other decorations.
            canvas.save();
            canvas.translate(parent.getPaddingLeft(), top);
            header.draw(canvas);
            canvas.restore();
        }
    }
}
