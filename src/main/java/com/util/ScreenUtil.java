/*
 * Returns the display width in pixels taken from the context's resources.
 */
package com.util;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class ScreenUtil {

    /** 屏幕宽度（px） */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
