// Stand-in for SwipeToLoadLayout (not served): a pull-to-refresh / pull-up-to-load-more container.
// Its children are the header, the scrolling target and the footer: found by their ids'
// resource names (swipe_refresh_header, swipe_target, swipe_load_more_footer), else by position
// (header, target, footer) or as the only child. Pulling the target down past the header's height
// refreshes, pulling it up past the footer's height loads more; setRefreshing(true) and
// setLoadingMore(true) show the header or footer and call the listener too.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeToLoadLayout extends ViewGroup {
    private View header;
    private View target;
    private View footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    /** How far the target is moved: > 0 pulled down (header shows), < 0 pulled up (footer shows). */
    private int offset;
    private final int touchSlop;
    private final int defaultTrigger;
    private float downY;
    private boolean dragging;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attrs reach only ViewGroup here; the library reads its own layout attributes from them
     * (refresh_enabled, load_more_enabled, swipe_style and the trigger offsets), and none of those
     * take effect in this class.
     */
    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultTrigger = (int) (64 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            String name = idName(child);
            if ("swipe_refresh_header".equals(name)) header = child;
            else if ("swipe_target".equals(name)) target = child;
            else if ("swipe_load_more_footer".equals(name)) footer = child;
        }
        if (target == null) {
            if (count == 1) {
                target = getChildAt(0);
            } else if (count >= 2) {
                header = getChildAt(0);
                target = getChildAt(1);
                footer = count > 2 ? getChildAt(2) : null;
            }
        }
    }

    private String idName(View child) {
        if (child.getId() == View.NO_ID) return null;
        try {
            return getResources().getResourceEntryName(child.getId());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** true: shows the header and calls onRefresh (once, if not refreshing yet); false: hides it. */
    public void setRefreshing(boolean refresh) {
        if (refresh) {
            if (refreshing || loadingMore) return;
            refreshing = true;
            moveTo(trigger(header));
            post(new Runnable() {
                @Override
                public void run() {
                    if (refreshing && refreshListener != null) refreshListener.onRefresh();
                }
            });
        } else if (refreshing) {
            refreshing = false;
            moveTo(0);
        }
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /** true: shows the footer and calls onLoadMore (once, if not loading yet); false: hides it. */
    public void setLoadingMore(boolean loadMore) {
        if (loadMore) {
            if (refreshing || loadingMore) return;
            loadingMore = true;
            moveTo(-trigger(footer));
            post(new Runnable() {
                @Override
                public void run() {
                    if (loadingMore && loadMoreListener != null) loadMoreListener.onLoadMore();
                }
            });
        } else if (loadingMore) {
            loadingMore = false;
            moveTo(0);
        }
    }

    private int trigger(View child) {
        return child != null && child.getMeasuredHeight() > 0 ? child.getMeasuredHeight() : defaultTrigger;
    }

    /**
     * The offset changes at once, with no animation. The library scrolls there over time and
     * reports each step to a header or footer that implements its trigger interfaces.
     */
    private void moveTo(int newOffset) {
        offset = newOffset;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        if (target != null) {
            target.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        if (header != null) measureChild(header, widthMeasureSpec, heightMeasureSpec);
        if (footer != null) measureChild(footer, widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop() + offset;
        if (target != null) {
            target.layout(left, top, left + target.getMeasuredWidth(), top + target.getMeasuredHeight());
        }
        if (header != null) {
            header.layout(left, top - header.getMeasuredHeight(), left + header.getMeasuredWidth(), top);
        }
        if (footer != null) {
            int bottom = b - t - getPaddingBottom() + offset;
            footer.layout(left, bottom, left + footer.getMeasuredWidth(), bottom + footer.getMeasuredHeight());
        }
    }

    private boolean canPullDown() {
        return refreshEnabled && target != null && !target.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        return loadMoreEnabled && target != null && !target.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing || loadingMore) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if ((dy > touchSlop && canPullDown()) || (dy < -touchSlop && canPullUp())) {
                    dragging = true;
                    downY += dy > 0 ? touchSlop : -touchSlop;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // the content follows the finger at half speed, only in the direction pulling began
                int pulled = (int) ((ev.getY() - downY) / 2);
                if (offset >= 0 && pulled >= 0 && canPullDown()) moveTo(pulled);
                else if (offset <= 0 && pulled <= 0 && canPullUp()) moveTo(pulled);
                else moveTo(0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (offset > 0 && offset >= trigger(header)) {
                    setRefreshing(true);
                } else if (offset < 0 && -offset >= trigger(footer)) {
                    setLoadingMore(true);
                } else {
                    moveTo(0);
                }
                return true;
        }
        return true;
    }
}
