package com.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

/**
 * Builds the drop-down popups of the data screens.
 */
public class PopupWindowHelper {

    private PopupWindowHelper() {
    }

    /**
     * A focusable popup over the given view that closes on an outside touch or back, and keeps its
     * place below the anchor on Android 7 and later.
     */
    public static PopuPWindowSelf createPopupWindow7(View contentView, int width, int height) {
        PopuPWindowSelf popupWindow = new PopuPWindowSelf(contentView, width, height);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return popupWindow;
    }
}
