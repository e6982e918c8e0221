package com.widget.dragcard;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Pager of the share card strip. Cards next to the current one peek in at the sides, so children
 * are drawn in reverse order to keep the current card (the one the page transformer leaves tallest)
 * above its neighbours.
 */
public class ViewPager extends android.support.v4.view.ViewPager {

    public ViewPager(Context context) {
        super(context);
        setChildrenDrawingOrderEnabled(true);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChildrenDrawingOrderEnabled(true);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        int current = 0;
        for (int c = 1; c < childCount; c++) {
            if (getChildAt(c).getScaleY() > getChildAt(current).getScaleY()) {
                current = c;
            }
        }
        if (i == childCount - 1) {
            return current;
        }
        return i >= current ? i + 1 : i;
    }
}
