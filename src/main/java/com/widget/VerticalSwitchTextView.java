/*
 * Cycles through a list of strings and, while the list is not empty, draws them itself rather than
 * through TextView's own text. setTextContent and onAttachedToWindow post switchRunnable after
 * SHOW_MILLIS. The runnable animates progress from 0 to 1 over SWITCH_MILLIS, and onDraw offsets
 * the current and next strings by that progress. The animation's end advances position, tells the
 * callback and posts the next switch. With fewer than two strings no switch is scheduled.
 */
package com.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * One-line text view that shows a list of texts in turn: every few seconds the current text
 * slides up and out while the next slides in. A tap reports the position of the text shown.
 */
public class VerticalSwitchTextView extends TextView {

    public interface VerticalSwitchTextViewCbInterface {
        void showNext(int position);

        void onItemClick(int position);
    }

    private static final long SHOW_MILLIS = 3000;
    private static final long SWITCH_MILLIS = 500;

    private final List<String> texts = new ArrayList<>();
    private VerticalSwitchTextViewCbInterface cbInterface;
    private int position;
    /**
     * 0 at rest, rising to 1 during a switch: the fraction of the view height the texts have
     * moved.
     */
    private float progress;
    private ValueAnimator animator;

    private final Runnable switchRunnable = new Runnable() {
        @Override
        public void run() {
            if (texts.size() < 2) {
                return;
            }
            animator = ValueAnimator.ofFloat(0f, 1f).setDuration(SWITCH_MILLIS);
            animator.addUpdateListener(a -> {
                progress = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.addListener(new android.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(android.animation.Animator a) {
                    progress = 0f;
                    // Wraps to the start: with 3 texts position goes 0, 1, 2, 0.
                    position = (position + 1) % texts.size();
                    if (cbInterface != null) {
                        cbInterface.showNext(position);
                    }
                    invalidate();
                    postDelayed(switchRunnable, SHOW_MILLIS);
                }
            });
            animator.start();
        }
    };

    public VerticalSwitchTextView(Context context) {
        super(context);
    }

    public VerticalSwitchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSwitchTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextContent(List<String> content) {
        removeCallbacks(switchRunnable);
        if (animator != null) {
            // Listeners go first because cancelling ends the animation, and onAnimationEnd would
            // otherwise advance the new list and post another switch.
            animator.removeAllListeners();
            animator.cancel();
        }
        texts.clear();
        if (content != null) {
            texts.addAll(content);
        }
        position = 0;
        progress = 0f;
        invalidate();
        if (texts.size() > 1 && isAttachedToWindow()) {
            postDelayed(switchRunnable, SHOW_MILLIS);
        }
    }

    public void setCbInterface(VerticalSwitchTextViewCbInterface cbInterface) {
        this.cbInterface = cbInterface;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (texts.size() > 1) {
            // Removing first keeps a repeated attach from queuing two switches.
            removeCallbacks(switchRunnable);
            postDelayed(switchRunnable, SHOW_MILLIS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(switchRunnable);
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (texts.isEmpty()) {
            super.onDraw(canvas);
            return;
        }
        Paint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        int height = getHeight();
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Centres the text vertically: height 100, top -40 and bottom 10 give (100 - 10 + 40) / 2
        // = 65.
        float baseline = (height - fm.bottom - fm.top) / 2f;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // At progress 0.5 and height 100 the current text sits 50 px up and the next 50 px below
        // its rest place, one full height apart.
        float shift = progress * height;
        canvas.drawText(fit(texts.get(position), width), getPaddingLeft(), baseline - shift, paint);
        if (progress > 0f) {
            String next = texts.get((position + 1) % texts.size());
            canvas.drawText(fit(next, width), getPaddingLeft(), baseline + height - shift, paint);
        }
    }

    private String fit(String text, float width) {
        // Ellipsizes at the padded width to keep one line; a null string is drawn as empty text.
        return TextUtils.ellipsize(text == null ? "" : text, getPaint(), width, TextUtils.TruncateAt.END).toString();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && cbInterface != null && !texts.isEmpty()) {
            cbInterface.onItemClick(position);
            return true;
        }
        // Claiming the down when a callback is set lets the matching up arrive here.
        return event.getActionMasked() == MotionEvent.ACTION_DOWN && cbInterface != null || super.onTouchEvent(event);
    }
}
