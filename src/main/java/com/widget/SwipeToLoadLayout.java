/*
 * Watches touches before the pull-to-refresh base class handles them and turns them into a show or
 * hide signal for a listener. A move that pulls down while the content is at its top hides, and
 * the end of a gesture shows unless a refresh is running. setRefreshing reports the opposite of
 * its flag, and notifyShow drops repeats so the listener hears only changes.
 */
package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.fl.activity.R;

/**
 * Pull-to-refresh layout that also tells a listener when the screen's floating bar should hide:
 * while the list is pulled down or refreshing it reports onShow(false), and onShow(true) once the
 * list is back at rest.
 */
public class SwipeToLoadLayout extends com.aspsine.swipetoloadlayout.SwipeToLoadLayout {

    public interface OnMyScrollListener {
        void onShow(boolean show);
    }

    private OnMyScrollListener myScrollListener;
    private final int touchSlop;
    private float downY;
    /**
     * Last value sent to the listener; null until the first report, so that report always goes
     * out.
     */
    private Boolean shown;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMyScrolListener(OnMyScrollListener listener) {
        this.myScrollListener = listener;
    }

    private void notifyShow(boolean show) {
        if (myScrollListener != null && (shown == null || shown != show)) {
            shown = show;
            myScrollListener.onShow(show);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // swipe_target is looked up on every move; if it is absent the content counts as
                // at its top.
                View target = findViewById(R.id.swipe_target);
                boolean atTop = target == null || !target.canScrollVertically(-1);
                // A downward pull from the touch-down point past the touch slop hides, e.g. 30 px
                // with a slop of 16.
                if (atTop && ev.getY() - downY > touchSlop) {
                    notifyShow(false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The base class handles the release first, so isRefreshing below sees the state
                // left after the release.
                boolean handled = super.dispatchTouchEvent(ev);
                if (!isRefreshing()) {
                    notifyShow(true);
                }
                return handled;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);
        notifyShow(!refreshing);
    }
}
