/*
 * Shows and hides the soft keyboard through InputMethodManager and reports whether it is shown.
 * Hiding needs a view's window token. When nothing has focus, the Activity overload falls back to
 * the decor view so there is still a token to hide from.
 */
package com.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘的打开与关闭
 */
public class KeyBoardUtil {

    /** 给输入框焦点并打开键盘 */
    public static void openKeybord(View editText, Context context) {
        // The view is made focusable and given focus first, because the input method shows only
        // for the focused view.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /** 关闭输入框的键盘 */
    public static void closeKeybord(View editText, Context context) {
        if (editText == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A view not attached to a window has a null token, and then nothing is hidden.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /** 关闭页面上的键盘 */
    public static void closeKeybord(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        closeKeybord(view, activity);
    }

    /** 键盘是否处于打开状态 */
    public static boolean isOpen(Context context) {
        // From API 30 the page window's insets tell whether the keyboard is shown; isActive only
        // says that the input method is attached to a view, shown or not.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && context instanceof Activity) {
            WindowInsets insets = ((Activity) context).getWindow().getDecorView().getRootWindowInsets();
            // Insets are null while the decor view isn't attached, which reads as closed.
            return insets != null && insets.isVisible(WindowInsets.Type.ime());
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm.isActive();
    }
}
