package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * Web view of the goods detail's lower page. It keeps the gesture while it can scroll in the
 * dragged direction; at its top a downward drag is left to the parent (which slides back to the
 * upper page).
 */
public class ItemWebView extends WebView {

    private float downY;

    public ItemWebView(Context context) {
        super(context);
    }

    public ItemWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                boolean pullingDown = ev.getY() > downY;
                getParent().requestDisallowInterceptTouchEvent(!pullingDown || canScrollVertically(-1));
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
