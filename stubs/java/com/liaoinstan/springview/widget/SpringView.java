// Stand-in for SpringView (not served): a pull-to-refresh / pull-up-to-load-more container around
// its one content child. Pulling the content down past the header's height calls onRefresh,
// pulling it up past the footer's height (footer enabled) calls onLoadmore; the header or footer
// stays shown until onFinishFreshAndLoad().
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;

public class SpringView extends ViewGroup {
    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    /** FOLLOW: header and footer move with the content. */
    public enum Type {
        FOLLOW
    }

    /** BOTH: pulling either end calls the listener. */
    public enum Give {
        BOTH
    }

    private View content;
    private DefaultHeader header;
    private DefaultFooter footer;
    private OnFreshListener listener;
    private Type type = Type.FOLLOW;
    private boolean enableFooter = true;
    /** > 0 pulled down (header shows), < 0 pulled up (footer shows). */
    private int offset;
    private boolean busy;
    private boolean dragging;
    private float downY;
    private final int touchSlop;
    private final int defaultTrigger;

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultTrigger = (int) (48 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) content = getChildAt(0);
    }

    public OnFreshListener getListener() {
        return listener;
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    public DefaultHeader getHeader() {
        return header;
    }

    public void setHeader(DefaultHeader header) {
        if (this.header != null) removeView(this.header);
        this.header = header;
        if (header != null) addView(header);
    }

    public DefaultFooter getFooter() {
        return footer;
    }

    public void setFooter(DefaultFooter footer) {
        if (this.footer != null) removeView(this.footer);
        this.footer = footer;
        if (footer != null) addView(footer);
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    /**
     * The argument is ignored in this stub, so both ends always respond to a pull, whereas the
     * library stores the Give value and lets only the chosen ends call the listener.
     */
    public void setGive(Give give) {
    }

    public boolean isEnableFooter() {
        return enableFooter;
    }

    public void setEnableFooter(boolean enableFooter) {
        this.enableFooter = enableFooter;
    }

    /** Ends a refresh or load-more: the header or footer slides away. */
    public void onFinishFreshAndLoad() {
        busy = false;
        moveTo(0);
    }

    private void moveTo(int newOffset) {
        offset = newOffset;
        requestLayout();
        invalidate();
    }

    private int trigger(View child) {
        return child != null && child.getMeasuredHeight() > 0 ? child.getMeasuredHeight() : defaultTrigger;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child == content) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
        int width = resolveSize(content == null ? 0 : content.getMeasuredWidth() + getPaddingLeft() + getPaddingRight(),
                widthMeasureSpec);
        int height = resolveSize(content == null ? 0 : content.getMeasuredHeight() + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop() + offset;
        if (content != null) {
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
        if (header != null) {
            header.layout(0, top - header.getMeasuredHeight(), header.getMeasuredWidth(), top);
        }
        if (footer != null) {
            int bottom = b - t - getPaddingBottom() + offset;
            footer.layout(0, bottom, footer.getMeasuredWidth(), bottom + footer.getMeasuredHeight());
        }
    }

    private boolean canPullDown() {
        return content != null && !content.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        return enableFooter && content != null && !content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || busy) return false;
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
                    busy = true;
                    moveTo(trigger(header));
                    if (listener != null) listener.onRefresh();
                } else if (offset < 0 && -offset >= trigger(footer)) {
                    busy = true;
                    moveTo(-trigger(footer));
                    if (listener != null) listener.onLoadmore();
                } else {
                    moveTo(0);
                }
                return true;
        }
        return true;
    }
}
