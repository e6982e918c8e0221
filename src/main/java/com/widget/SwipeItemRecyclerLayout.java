package com.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.widget.recyclerview.SwipeItemLayout;

/**
 * Swipe-to-uncover-menu row under the name the bank card list uses; see SwipeItemLayout.
 */
public class SwipeItemRecyclerLayout extends SwipeItemLayout {

    public SwipeItemRecyclerLayout(Context context) {
        super(context);
    }

    public SwipeItemRecyclerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Closes the open row when a touch starts outside it.
     */
    public static class OnSwipeItemTouchListener extends SwipeItemLayout.OnSwipeItemTouchListener {

        public OnSwipeItemTouchListener(Context context) {
            super(context);
        }
    }
}
