package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.youth.banner.Banner;

/**
 * Banner for pages inside scrolling or dismissable containers: while a finger is on it, the
 * parents may not take the gesture, so sideways swipes always page the banner.
 */
public class DefindBanner extends Banner {

    public DefindBanner(Context context) {
        super(context);
    }

    public DefindBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DefindBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(
                    action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }
}
