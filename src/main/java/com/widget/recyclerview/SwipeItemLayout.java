/*
 * A row's menu is opened by scrolling the view horizontally. The content is measured to the row's
 * width, and the menu children are sized to the content's height and placed past its right edge.
 * So scrollX runs from 0 (closed) to menuWidth (fully open), with Scroller and computeScroll
 * animating it. onInterceptTouchEvent watches for a horizontal drag, and once it claims one,
 * onTouchEvent moves scrollX and settles the row when the finger lifts. The static openItem is
 * shared by every row and by OnSwipeItemTouchListener.
 */
package com.widget.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * List row that slides left to uncover its menu. The first child is the row's content and fills
 * the row; the other children are the menu buttons, laid out in a line to the right of it. A
 * sideways drag moves the row; on release it opens when more than half the menu shows. Only one
 * row is open at a time: opening a row closes the one open before.
 */
public class SwipeItemLayout extends ViewGroup {

    /**
     * The static field is shared by every instance. open sets it, while close and detaching from
     * the window clear it.
     */
    private static SwipeItemLayout openItem;

    private final Scroller scroller;
    /**
     * Horizontal travel must exceed this scaled slop before a move counts as a drag.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    /**
     * Once this is set, onInterceptTouchEvent keeps taking the gesture and onTouchEvent moves the
     * row.
     */
    private boolean dragging;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Sum of the measured widths of the non-GONE children after the first. It is the largest
     * allowed scrollX and is only valid after measuring.
     */
    private int menuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                width += child.getMeasuredWidth();
            }
        }
        return width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        View content = getChildAt(0);
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int width = resolveSize(content.getMeasuredWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = content.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
        // When the parent fixes the width and the content asks for match_parent, the content is
        // measured again at exactly the inner width and its own height, so that it fills the row.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                && content.getLayoutParams().width == LayoutParams.MATCH_PARENT) {
            content.measure(MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(content.getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
        // Every menu button is given exactly the content's height.
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(content.getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            LayoutParams lp = menu.getLayoutParams();
            // A positive width is used as given. MATCH_PARENT and WRAP_CONTENT are negative
            // constants, so those buttons are measured unbounded at their natural width.
            int menuWidthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            menu.measure(menuWidthSpec, menuHeightSpec);
        }
        // The measured width leaves out the menu, so the buttons lie beyond the right edge and
        // show only when scrolled.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed side by side starting at the left padding, with the content first,
        // so the menu begins at the content's right edge.
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    /**
     * Params that fail this check are converted by ViewGroup through
     * generateLayoutParams(LayoutParams) when the child is added.
     */
    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    public boolean isOpen() {
        // A partly dragged row counts as open.
        return getScrollX() > 0;
    }

    public void open() {
        // Closing the previous row before taking its place keeps at most one row open.
        if (openItem != null && openItem != this) {
            openItem.close();
        }
        openItem = this;
        smoothTo(menuWidth());
    }

    public void close() {
        // Clearing only when this row is the registered one stops a stale close from forgetting
        // another row that is open.
        if (openItem == this) {
            openItem = null;
        }
        smoothTo(0);
    }

    private void smoothTo(int x) {
        // Animates over 250 ms from the current scrollX to x; dx is negative when closing.
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 250);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // computeScroll runs while drawing, and invalidate keeps frames coming until the scroller
        // finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }

    /** a list re-binds its rows off the window: the row shown in a deleted one's place comes closed */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        scroller.forceFinished(true);
        scrollTo(0, 0);
        if (openItem == this) {
            openItem = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // Stopping an unfinished settle lets the new finger take over from the current
                // position.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // A drag needs horizontal travel beyond the slop that also exceeds the vertical
                // travel, plus at least one menu child. Blocking the parent keeps the list from
                // scrolling during the drag.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) && getChildCount() > 1) {
                    dragging = true;
                    lastX = ev.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Event x is in view coordinates, and the visible content spans 0 to width minus
                // scrollX. Example: width 400 and scrollX 120 mean a tap at x < 280 hits the
                // content.
                if (!dragging && isOpen() && ev.getX() < getWidth() - getScrollX()) {
                    // a tap on the content of an open row closes it instead of clicking it
                    close();
                    return true;
                }
                break;
            default:
                break;
        }
        // ACTION_DOWN returns false so the children still get the tap; the row takes over only
        // once a drag starts.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // This runs only when no child took ACTION_DOWN, and returning true keeps the rest
                // of the gesture coming here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    // When no child holds the gesture, later events skip onInterceptTouchEvent, so
                    // it is called here to run drag detection.
                    onInterceptTouchEvent(ev);
                    return true;
                }
                // A finger moving left raises scrollX. Example: scrollX 40, lastX 300 and x 280
                // give 60, which is then kept within 0 to menuWidth.
                int x = (int) (getScrollX() + lastX - ev.getX());
                scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Example: a menuWidth of 200 opens the row when scrollX is above 100 and
                    // closes it otherwise.
                    if (getScrollX() > menuWidth() / 2) {
                        open();
                    } else {
                        close();
                    }
                }
                // Lifts the block on parent interception set when the drag began.
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /**
     * Closes the open row of the list when a touch starts outside it (and drops that touch, so it
     * only closes). Add it to the RecyclerView with addOnItemTouchListener.
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {

        private final Rect rect = new Rect();
        private final int[] location = new int[2];

        public OnSwipeItemTouchListener(Context context) {
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            if (e.getActionMasked() != MotionEvent.ACTION_DOWN || openItem == null || !openItem.isOpen()) {
                return false;
            }
            // The global visible rect is in root-view coordinates. Offsetting it by the root's
            // screen position puts it in screen coordinates to match getRawX and getRawY.
            openItem.getGlobalVisibleRect(rect);
            openItem.getRootView().getLocationOnScreen(location);
            rect.offset(location[0], location[1]);
            // A touch inside the open row passes through, so the row's own handling (dragging, or
            // tapping to close) applies.
            if (rect.contains((int) e.getRawX(), (int) e.getRawY())) {
                return false;
            }
            openItem.close();
            // Returning true makes the RecyclerView take the gesture, and the empty onTouchEvent
            // below drops it.
            return true;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
