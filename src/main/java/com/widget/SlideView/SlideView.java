/*
 * Makes a list row that slides sideways to uncover the right end of its single child. onMeasure
 * lets the child keep its natural width but never less than the row, and the extra width becomes
 * the slide range. onInterceptTouchEvent decides when a gesture is a sideways drag, and
 * onTouchEvent then scrolls the row with the finger inside that range. On release, smoothTo starts
 * a Scroller animation that computeScroll plays frame by frame. The open or closed status is kept
 * in a field, so the listener hears only real changes.
 */
package com.widget.SlideView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * List row wider than the list: its content (set with setContentView) is as wide as the row plus
 * whatever the layout puts at its right end (a delete area). A sideways drag slides the row;
 * on release it snaps open (right end shown) or closed, and the listener hears of the change.
 */
public class SlideView extends ViewGroup {

    public interface OnSlideListener {
        int SLIDE_STATUS_OFF = 0;
        int SLIDE_STATUS_ON = 2;

        void onSlide(View view, int status);
    }

    private final Scroller scroller;
    private final int touchSlop;
    private OnSlideListener onSlideListener;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;
    /**
     * Status of the last target given to smoothTo, so a drag released back where it started
     * reports nothing.
     */
    private int status = OnSlideListener.SLIDE_STATUS_OFF;

    public SlideView(Context context) {
        this(context, null);
    }

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setContentView(View view) {
        removeAllViews();
        addView(view);
    }

    public void setOnSlideListener(OnSlideListener onSlideListener) {
        this.onSlideListener = onSlideListener;
    }

    /**
     * Content width minus row width, floored at zero: a 360 px row with 480 px content gives 120;
     * no child or narrower content gives 0, and then no drag starts.
     */
    private int slideRange() {
        return getChildCount() == 0 ? 0 : Math.max(0, getChildAt(0).getMeasuredWidth() - getMeasuredWidth());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            // Measured first with unbounded width to learn the content's natural width, including
            // its right-end area.
            content.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    getChildMeasureSpec(heightMeasureSpec, 0, LayoutParams.WRAP_CONTENT));
            // Content narrower than the row is stretched to the row width at the height just
            // measured, so the row is always filled.
            if (content.getMeasuredWidth() < width) {
                content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(content.getMeasuredHeight(), MeasureSpec.EXACTLY));
            }
            height = content.getMeasuredHeight();
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        }
    }

    private void smoothTo(int x) {
        // Animates from the current offset to x over 250 ms; invalidate starts the redraws that
        // call computeScroll, and any target past zero counts as open.
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 250);
        invalidate();
        int newStatus = x > 0 ? OnSlideListener.SLIDE_STATUS_ON : OnSlideListener.SLIDE_STATUS_OFF;
        if (newStatus != status) {
            status = newStatus;
            if (onSlideListener != null) {
                onSlideListener.onSlide(this, status);
            }
        }
    }

    @Override
    public void computeScroll() {
        // Each frame moves the row and asks for another until the Scroller reports it is done.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Takes over only if there is room to slide and the move is past the touch slop
                // and more sideways than vertical, e.g. dx 20 and dy 5 with slop 8.
                if (slideRange() > 0 && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    lastX = ev.getX();
                    // Keeps the parent list from turning the rest of the gesture into its own
                    // scroll.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        // Returning true cancels the child's gesture and sends the remaining events to
        // onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the down keeps later moves coming here when no child took the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    onInterceptTouchEvent(ev);
                    return true;
                }
                // A finger moving left raises the offset so the content follows it: scrollX 30,
                // lastX 200 and x 190 give 40, then clamped to 0..range.
                int x = (int) (getScrollX() + lastX - ev.getX());
                scrollTo(Math.max(0, Math.min(slideRange(), x)), 0);
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Snaps to the nearer end: with range 120, an offset of 70 opens to 120 and
                    // one of 50 closes to 0.
                    smoothTo(getScrollX() > slideRange() / 2 ? slideRange() : 0);
                }
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
