/*
 * Lays out the content view full size, with the header just above and the footer just below the
 * visible area, and reveals them by translating all three by the drag offset moved.
 * onInterceptTouchEvent takes a vertical drag only when the content cannot scroll further that
 * way; onTouchEvent then changes moved at half the finger's speed and reports progress to the
 * BaseHeader. On release, a drag past the limit animates to the spring height and starts loading,
 * otherwise it springs back; onFinishFreshAndLoad hides it and allows new drags.
 */
package com.widget.DIYView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Pull-to-refresh container around one scrolling child. Pulled down at the top of the child it
 * shows the header; released past the header's limit it refreshes (the header rests at its
 * spring height) until onFinishFreshAndLoad. Pulled up at the end of the child, the footer does
 * the same for loading more. The header and footer follow the child (Type.FOLLOW).
 */
public class RefreshView extends ViewGroup {

    public enum Type {
        FOLLOW
    }

    public enum Give {
        BOTH
    }

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    /**
     * Half the finger movement: 100 px of finger moves the content 50 px.
     */
    private static final float DRAG_RATE = 0.5f;

    private final int touchSlop;
    private OnFreshListener listener;
    private Type type = Type.FOLLOW;
    private Give give = Give.BOTH;
    private BaseHeader header;
    private BaseHeader footer;
    private View headerView;
    private View footerView;
    private View content;
    /**
     * Positive offsets show the header, negative ones the footer; zero is the rest position.
     */
    private float moved;
    private float downY;
    private float lastY;
    private boolean dragging;
    /**
     * True from a release past the limit until the closing animation ends; while set, no new drag
     * starts.
     */
    private boolean loading;
    /**
     * Whether the last reported offset was at or past the limit, so onLimitDes fires only on a
     * change.
     */
    private boolean pastLimit;
    private ValueAnimator animator;

    public RefreshView(Context context) {
        this(context, null);
    }

    public RefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setGive(Give give) {
        this.give = give;
    }

    public void setHeader(BaseHeader header) {
        if (headerView != null) {
            removeView(headerView);
        }
        this.header = header;
        // getView may attach the view itself, so it is added only if it has no parent yet.
        headerView = header.getView(LayoutInflater.from(getContext()), this);
        if (headerView.getParent() == null) {
            addView(headerView);
        }
    }

    public void setFooter(BaseHeader footer) {
        if (footerView != null) {
            removeView(footerView);
        }
        this.footer = footer;
        footerView = footer.getView(LayoutInflater.from(getContext()), this);
        if (footerView.getParent() == null) {
            addView(footerView);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            // The first child at inflate time is taken as the scrolling content; views added later
            // by setHeader or setFooter come after it.
            content = getChildAt(0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == content) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            } else {
                // An unspecified height lets the header and footer take their natural height,
                // which BaseHeader reads for its drag heights.
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.UNSPECIFIED));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = getMeasuredHeight();
        if (content != null) {
            content.layout(0, 0, content.getMeasuredWidth(), height);
        }
        if (headerView != null) {
            // The header sits just above the top edge and the footer just below the bottom, out of
            // sight until translated.
            headerView.layout(0, -headerView.getMeasuredHeight(), headerView.getMeasuredWidth(), 0);
        }
        if (footerView != null) {
            footerView.layout(0, height, footerView.getMeasuredWidth(), height + footerView.getMeasuredHeight());
        }
        applyOffset();
    }

    private void applyOffset() {
        if (content != null) {
            content.setTranslationY(moved);
        }
        if (headerView != null) {
            headerView.setTranslationY(moved > 0 ? moved : 0);
        }
        if (footerView != null) {
            footerView.setTranslationY(moved < 0 ? moved : 0);
        }
    }

    private boolean canPullDown() {
        return header != null && content != null && !content.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        return footer != null && content != null && !content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While loading or without content, every gesture goes to the children.
        if (loading || content == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // Claims the drag only past the touch slop and toward an end the content has
                // reached: with a slop of 8, a 10 px downward move at the top starts a pull-down.
                if ((dy > touchSlop && canPullDown()) || (dy < -touchSlop && canPullUp())) {
                    dragging = true;
                    lastY = ev.getY();
                    // Cancelling a running spring-back lets the drag continue from wherever the
                    // animation left moved.
                    if (animator != null) {
                        animator.cancel();
                    }
                    pastLimit = false;
                    if (dy > 0) {
                        header.onPreDrag(headerView);
                    } else {
                        footer.onPreDrag(footerView);
                    }
                }
                break;
            default:
                break;
        }
        // Once true, the content gets a cancel event and later events come to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return ev.getActionMasked() == MotionEvent.ACTION_DOWN && !loading;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Measured from the last event, not from downY: a move from 200 to 240 adds 20.
                moved += (ev.getY() - lastY) * DRAG_RATE;
                lastY = ev.getY();
                if (moved > 0) {
                    // Caps the pull at getDragMaxHeight, three header heights by default: 180 px
                    // for a 60 px header.
                    moved = Math.min(moved, header.getDragMaxHeight(headerView));
                    track(header, headerView, (int) moved);
                } else if (moved < 0 && footer == null) {
                    moved = 0;
                } else if (moved < 0) {
                    moved = Math.max(moved, -footer.getDragMaxHeight(footerView));
                    track(footer, footerView, (int) -moved);
                }
                applyOffset();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                release();
                return true;
            default:
                return true;
        }
    }

    private void track(BaseHeader handler, View view, int dy) {
        handler.onDropAnim(view, dy);
        // Reaching the limit counts as past: with the default limit and a 60 px header, dy 60 is
        // past and 59 is not.
        boolean past = dy >= handler.getDragLimitHeight(view);
        if (past != pastLimit) {
            pastLimit = past;
            handler.onLimitDes(view, past);
        }
    }

    private void release() {
        // Released past the limit, the header settles at its spring height, and only when that
        // animation ends does it start its animation and call onRefresh.
        if (moved > 0 && moved >= header.getDragLimitHeight(headerView)) {
            loading = true;
            animateTo(header.getDragSpringHeight(headerView), () -> {
                header.onStartAnim();
                if (listener != null) {
                    listener.onRefresh();
                }
            });
        } else if (moved < 0 && -moved >= footer.getDragLimitHeight(footerView)) {
            loading = true;
            animateTo(-footer.getDragSpringHeight(footerView), () -> {
                footer.onStartAnim();
                if (listener != null) {
                    listener.onLoadmore();
                }
            });
        } else {
            animateTo(0, null);
        }
    }

    /**
     * Ends a refresh or a load: the header or footer goes back out of sight.
     */
    public void onFinishFreshAndLoad() {
        if (!loading) {
            return;
        }
        // The handler is picked from the side that is shown when the call comes.
        final BaseHeader handler = moved > 0 ? header : footer;
        animateTo(0, () -> {
            // loading clears only after the header or footer is fully back, so drags stay blocked
            // until then.
            loading = false;
            if (handler != null) {
                handler.onFinishAnim();
            }
        });
    }

    private void animateTo(float target, final Runnable end) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(moved, target).setDuration(250);
        animator.addUpdateListener(a -> {
            moved = (float) a.getAnimatedValue();
            applyOffset();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (end != null) {
                    end.run();
                }
            }
        });
        animator.start();
    }
}
