/*
 * Closes an open swipe row when a new touch begins outside it and swallows that whole gesture. On
 * each touch down, onInterceptTouchEvent finds the open row with findOpen, checks the touch's
 * screen position against the row's bounds and sets closing. While closing is set, both intercept
 * and onTouchEvent claim every event until the gesture ends.
 */
package com.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.widget.recyclerview.SwipeItemLayout;

/**
 * Expandable list whose rows may be swipe rows (SwipeItemLayout): a touch that starts outside
 * the open row closes it and is used for nothing else. Group headers do not collapse their group
 * on a tap and show no expand indicator (the groups are expanded by the screen).
 */
public class SwipeExpandableListView extends ExpandableListView {

    /**
     * Reused for the hit test on each touch down instead of allocating new ones.
     */
    private final Rect rect = new Rect();
    private final int[] location = new int[2];
    private boolean closing;

    public SwipeExpandableListView(Context context) {
        super(context);
        init();
    }

    public SwipeExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwipeExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setGroupIndicator(null);
        setOnGroupClickListener((parent, v, groupPosition, id) -> true);
    }

    /**
     * Depth-first search for the first open SwipeItemLayout; it never looks inside a
     * SwipeItemLayout, so rows nested in one are not found.
     */
    private SwipeItemLayout findOpen(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof SwipeItemLayout && ((SwipeItemLayout) child).isOpen()) {
                return (SwipeItemLayout) child;
            }
            if (child instanceof ViewGroup && !(child instanceof SwipeItemLayout)) {
                SwipeItemLayout open = findOpen((ViewGroup) child);
                if (open != null) {
                    return open;
                }
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            SwipeItemLayout open = findOpen(this);
            closing = false;
            if (open != null) {
                open.getGlobalVisibleRect(rect);
                open.getRootView().getLocationOnScreen(location);
                // getGlobalVisibleRect gives coordinates within the root view; adding the root's
                // screen position makes them comparable with the touch's raw screen coordinates.
                rect.offset(location[0], location[1]);
                if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    open.close();
                    closing = true;
                    // Intercepting the down sends it and the rest of the gesture to onTouchEvent
                    // instead of the row under the finger.
                    return true;
                }
            }
        }
        return closing || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (closing) {
            int action = ev.getActionMasked();
            // closing clears only when the gesture ends, so every move in it is consumed as well.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                closing = false;
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
