/*
 * Saves one boolean to the private "config" preferences file; apply updates memory at once and
 * writes to disk in the background.
 */
package com.util;

import android.content.Context;

/**
 * 简单的本地设置
 */
public class SPUtils {

    private static final String FILE_NAME = "config";

    public static void putBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
