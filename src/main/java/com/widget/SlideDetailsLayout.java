/*
 * Stacks the first two children as full-height pages and moves both by one offset. The offset runs
 * from 0, with the front page shown, to the layout height, with the details shown.
 * onInterceptTouchEvent takes a vertical drag only when the visible page cannot scroll further
 * that way. onTouchEvent then moves the offset with the finger, and on release animateTo settles
 * it at 0 or full height and reports any status change.
 */
package com.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Two pages on top of each other, as on a goods page: the first child is the front page, the
 * second the details below it. Pulling up past the end of the front page slides the details in
 * (OPEN); pulling down at the top of the details slides back (CLOSE). A pull shorter than a
 * fifth of the height springs back.
 */
public class SlideDetailsLayout extends ViewGroup {

    public enum Status {
        CLOSE, OPEN
    }

    public interface OnSlideDetailsListener {
        void onStatusChanged(Status status);
    }

    private final int touchSlop;
    private Status status = Status.CLOSE;
    private OnSlideDetailsListener listener;
    /**
     * Pixels the pages are pushed up. onTouchEvent keeps it between 0 and the measured height.
     */
    private float offset;
    private float downX;
    private float downY;
    /**
     * Y of the previous handled event, so each move applies only the change since then.
     */
    private float lastY;
    /**
     * Settle animation in progress; it is cancelled before a new one starts, so two animators
     * never write offset together.
     */
    private ValueAnimator animator;

    public SlideDetailsLayout(Context context) {
        this(context, null);
    }

    public SlideDetailsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSlideDetailsListener(OnSlideDetailsListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the offered size as is and gives each child exactly that size, so every page fills
        // the layout.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = getMeasuredHeight();
        // Only the first two children are placed. With height 1000 and offset 250, the front page
        // sits at -250 and the details at 750.
        int base = (int) -offset;
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            View child = getChildAt(i);
            int top = base + i * height;
            child.layout(0, top, child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    private View front() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private View behind() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    /**
     * Checks the view and, recursively, each visible descendant, because the scrolling content is
     * often nested inside a page.
     */
    private static boolean canScroll(View view, int direction) {
        if (view == null) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && canScroll(child, direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (behind() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                float dx = ev.getX() - downX;
                // Moves shorter than the touch slop, or more horizontal than vertical, stay with
                // the children.
                if (Math.abs(dy) < touchSlop || Math.abs(dy) < Math.abs(dx)) {
                    return false;
                }
                // Updating lastY here makes onTouchEvent start from the point of interception, so
                // the pages do not jump by the slop distance.
                lastY = ev.getY();
                if (status == Status.CLOSE && dy < 0) {
                    // An upward drag on the front page is taken only once nothing in it can scroll
                    // further down.
                    return !canScroll(front(), 1);
                }
                if (status == Status.OPEN && dy > 0) {
                    // A downward drag on the details is taken only when nothing in them can scroll
                    // further up.
                    return !canScroll(behind(), -1);
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claims the gesture from its start only when a details page exists.
                return behind() != null;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                // A finger moving up gives a negative dy, so the offset grows. Clamping stops
                // either page from being dragged past its end.
                offset = Math.max(0, Math.min(getMeasuredHeight(), offset - dy));
                requestLayout();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With height 1000 the threshold is 200. From CLOSE, releasing at offset 250 opens
                // and at 150 springs back. From OPEN, offset 700 means 300 travelled, so it
                // closes.
                float threshold = getMeasuredHeight() / 5f;
                if (status == Status.CLOSE) {
                    animateTo(offset > threshold ? Status.OPEN : Status.CLOSE);
                } else {
                    animateTo(getMeasuredHeight() - offset > threshold ? Status.CLOSE : Status.OPEN);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void animateTo(final Status target) {
        if (animator != null) {
            animator.cancel();
        }
        // The animation runs over 300 ms from the current offset to full height for OPEN or 0 for
        // CLOSE.
        float end = target == Status.OPEN ? getMeasuredHeight() : 0;
        animator = ValueAnimator.ofFloat(offset, end).setDuration(300);
        animator.addUpdateListener(a -> {
            offset = (float) a.getAnimatedValue();
            requestLayout();
        });
        animator.start();
        // Status and listener update when the animation starts and only on a real change, so a
        // spring back reports nothing.
        if (target != status) {
            status = target;
            if (listener != null) {
                listener.onStatusChanged(status);
            }
        }
    }
}
