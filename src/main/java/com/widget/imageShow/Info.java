package com.widget.imageShow;

import android.graphics.RectF;

/**
 * Where a PhotoView sat on the screen when its Info was taken: its bounds, and the bounds of the
 * picture drawn in it. A preview grows out of (animaFrom) and shrinks back into (animaTo) it.
 */
public class Info {

    final RectF rect = new RectF();
    final RectF imageRect = new RectF();

    Info(RectF rect, RectF imageRect) {
        this.rect.set(rect);
        this.imageRect.set(imageRect);
    }
}
