/*
 * Converts dp to px by multiplying by the display density and adding 0.5 before truncating: 3 dp
 * at density 1.5 gives 4.5 + 0.5, which becomes 5.
 */
package com.util;

import android.content.Context;

/**
 * dp与px换算
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dip2px(Context context, int dpValue) {
        return dip2px(context, (float) dpValue);
    }
}
