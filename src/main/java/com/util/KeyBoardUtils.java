/*
 * Hides the soft keyboard from the window holding the given view. A null view does nothing, and a
 * detached view's null token hides nothing.
 */
package com.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 关闭软键盘
 */
public class KeyBoardUtils {

    public static void closeKeybord(View editText, Context context) {
        if (editText == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
