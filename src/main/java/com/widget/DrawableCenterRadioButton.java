/*
 * Draws the left compound drawable and the text as one block centred horizontally. It does this by
 * translating the canvas before the framework draws; without a left drawable, drawing is
 * unchanged.
 */
package com.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * RadioButton whose left drawable and text are drawn together in the horizontal centre of the view
 * (the framework puts the drawable at the left edge).
 */
public class DrawableCenterRadioButton extends RadioButton {

    public DrawableCenterRadioButton(Context context) {
        super(context);
    }

    public DrawableCenterRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (left != null) {
            // Block width is text width plus drawable padding plus drawable width, e.g. 80 + 8 +
            // 24 = 112. With 312 px available, the shift is (312 - 112) / 2 = 100.
            float textWidth = getPaint().measureText(getText().toString());
            float contentWidth = textWidth + getCompoundDrawablePadding() + left.getIntrinsicWidth();
            float available = getWidth() - getPaddingLeft() - getPaddingRight();
            canvas.save();
            // Clamped at 0, so content wider than the space is never moved left of its normal
            // place.
            canvas.translate(Math.max(0, (available - contentWidth) / 2), 0);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
