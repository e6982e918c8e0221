/*
 * Computes where to place a popup so it sits right under an anchor view, or above it when the
 * space below is too short, with its right edge on the screen's right edge.
 */
package com.util;

import android.view.View;

/**
 * 弹窗位置
 */
public class PopupWindowUtil {

    /**
     * 弹窗显示在anchor下方，下方放不下时显示在上方；返回showAtLocation用的x、y
     */
    public static int[] calculatePopWindowPos(View anchorView, View contentView) {
        int[] windowPos = new int[2];
        int[] anchorLoc = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);
        int anchorHeight = anchorView.getHeight();
        int screenHeight = anchorView.getContext().getResources().getDisplayMetrics().heightPixels;
        int screenWidth = anchorView.getContext().getResources().getDisplayMetrics().widthPixels;
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int windowHeight = contentView.getMeasuredHeight();
        int windowWidth = contentView.getMeasuredWidth();
        // Example: on a screen 1920 px tall, an anchor with top 1500 and height 100 leaves 320 px
        // below; a 400 px popup does not fit, so y becomes 1500 - 400 = 1100.
        boolean showUp = screenHeight - anchorLoc[1] - anchorHeight < windowHeight;
        windowPos[0] = screenWidth - windowWidth;
        windowPos[1] = showUp ? anchorLoc[1] - windowHeight : anchorLoc[1] + anchorHeight;
        return windowPos;
    }
}
