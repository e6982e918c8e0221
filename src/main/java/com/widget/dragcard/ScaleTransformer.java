/*
 * Shrinks ViewPager pages in height as they slide away from the centre. The centred page is drawn
 * at full height, and a page one slot or more away is drawn at 90% height. Width, opacity and
 * vertical offset stay fixed.
 */
package com.widget.dragcard;

import android.view.View;

public class ScaleTransformer implements android.support.v4.view.ViewPager.PageTransformer {
    private static final float MIN_SCALE_X = 1f;
    private static final float MIN_SCALE_Y = 0.9f;
    private static final float MOVE_Y = 0f;
    private static final float MIN_ALPHA = 1f;
    private static final float MIN_SCALE_CHAGE_X = 0;
    private static final float MIN_SCALE_CHAGE_Y = 0.1f;

    @Override
    public void transformPage(View page, float position) {
        // Pages more than one slot away get the same state that the in-range interpolation reaches
        // at exactly ±1.
        if (position < -1) { // [-Infinity, -1)
            page.setAlpha(1);
            page.setScaleX(1);
            page.setScaleY(0.9f);
            page.setTranslationY(0);
        } else if (position > 1) {
            page.setAlpha(1);
            page.setScaleX(1);
            page.setScaleY(0.9f);
            page.setTranslationY(0);
        } else if (position <= 1) {
            float scaleFactor = Math.max(1, 1 - Math.abs(position));
            if (position <= 0) {
                float scaleX = 1+MIN_SCALE_CHAGE_X*position;
                // For position -0.5, scaleY = 1 + 0.1 × -0.5 = 0.95. The else branch mirrors this
                // for positive positions, so both -1 and 1 land on the 0.9 used beyond range.
                float scaleY = 1+MIN_SCALE_CHAGE_Y*position;
                page.setScaleX(scaleX);
                page.setScaleY(scaleY);
                page.setTranslationY(0);
            } else {
                page.setTranslationY(-MOVE_Y * (1 - Math.abs(position)));
                float scaleX = 1-MIN_SCALE_CHAGE_X*position;
                float scaleY = 1-MIN_SCALE_CHAGE_Y*position;
                page.setScaleX(scaleX);
                page.setScaleY(scaleY);
            }
            // With these constants scaleFactor is 1 and (1 - MIN_ALPHA) is 0, so alpha works out
            // to 1.
            float alpha = MIN_ALPHA + (scaleFactor - MIN_SCALE_Y) / (1 - MIN_SCALE_Y) * (1 - MIN_ALPHA);
            page.setAlpha(alpha);
        }
    }

}
