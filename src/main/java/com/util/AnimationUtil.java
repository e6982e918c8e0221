/*
 * Builds 300 ms vertical slide animations: the in animation moves from fromYDelta to the view's
 * own place, and the out animation moves from there to toYDelta.
 */
package com.util;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 弹层从上方滑入、滑出
 */
public class AnimationUtil {

    private static final long DURATION = 300;

    public static Animation createInAnimation(Context context, int fromYDelta) {
        // Deltas are pixels relative to the view; for example, -300 starts 300 px above it.
        Animation animation = new TranslateAnimation(0, 0, fromYDelta, 0);
        animation.setDuration(DURATION);
        return animation;
    }

    public static Animation createOutAnimation(Context context, int toYDelta) {
        Animation animation = new TranslateAnimation(0, 0, 0, toYDelta);
        animation.setDuration(DURATION);
        // Fill-after keeps the view drawn at toYDelta when the animation ends instead of jumping
        // back.
        animation.setFillAfter(true);
        return animation;
    }
}
