/*
 * Measures a view with no limit on width or height and returns its natural height.
 */
package com.util;

import android.view.View;

/**
 * 控件尺寸
 */
public class ViewUtils {

    /** 不限高度测量后的高度 */
    public static int getViewMeasuredHeight(View view) {
        // The width is also unconstrained, so text that would wrap at a real width is measured
        // without wrapping.
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(width, height);
        return view.getMeasuredHeight();
    }
}
