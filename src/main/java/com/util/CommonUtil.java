/*
 * Sets how long ViewPager page changes take. It swaps the pager's private mScroller field, through
 * reflection, for a Scroller whose two startScroll overloads both discard the passed duration and
 * use the given one. If the field is missing or inaccessible, the error is logged and the pager
 * keeps its own scroller.
 */
package com.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * ViewPager翻页速度
 */
public class CommonUtil {

    /** 翻页动画用duration毫秒 */
    public static void controlViewPagerSpeed(Context context, ViewPager viewPager, final int duration) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            Scroller scroller = new Scroller(context, new Interpolator() {
                @Override
                public float getInterpolation(float t) {
                    // Quintic ease-out: t = 0.5 gives (-0.5)^5 + 1 = 0.96875, so most of the
                    // distance is covered early.
                    t -= 1.0f;
                    return t * t * t * t * t + 1.0f;
                }
            }) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
                    super.startScroll(startX, startY, dx, dy, duration);
                }

                @Override
                public void startScroll(int startX, int startY, int dx, int dy) {
                    super.startScroll(startX, startY, dx, dy, duration);
                }
            };
            field.set(viewPager, scroller);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            LogUtil.e("controlViewPagerSpeed " + e.getMessage());
        }
    }
}
