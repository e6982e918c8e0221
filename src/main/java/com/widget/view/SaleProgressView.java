/*
 * Draws a rounded sale bar. setTotalAndCurrentCount stores the counts, clamps current into
 * 0..total and asks for a redraw. onDraw then paints the pale track, the red fill for
 * current/total and the centred caption, reusing one RectF for both shapes.
 */
package com.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Flash-sale progress bar: a rounded bar filled by the share sold (current of total), with the
 * text "已抢N件" over it, or "已抢光" once everything is sold.
 */
public class SaleProgressView extends View {

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int total;
    private int current;

    public SaleProgressView(Context context) {
        this(context, null);
    }

    public SaleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint.setColor(Color.parseColor("#FFE4E1"));
        progressPaint.setColor(Color.parseColor("#F5484F"));
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
    }

    public void setTotalAndCurrentCount(int total, int current) {
        this.total = total;
        // Clamps current: 120 of 100 becomes 100 and -3 becomes 0; with a total of 0 or below,
        // current ends up 0.
        this.current = Math.max(0, Math.min(current, total));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, backgroundPaint);
        float ratio = total <= 0 ? 0f : (float) current / total;
        if (ratio > 0f) {
            // The fill is at least as wide as the bar is high, so a tiny share still draws a full
            // circle: 2 of 100 on a 300×20 bar gives 6, widened to 20.
            rect.set(0, 0, Math.max(getHeight(), getWidth() * ratio), getHeight());
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }
        String text = total > 0 && current >= total ? "已抢光" : "已抢" + current + "件";
        // ascent is negative, so subtracting half of descent + ascent moves the baseline down and
        // centres the glyphs vertically.
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, getWidth() / 2f, baseline, textPaint);
    }
}
