/*
 * Reads and writes single string values in the private "userInfo" preferences file through the
 * application instance, so callers need no Context; writes use apply, which updates memory at once
 * and saves to disk in the background.
 */
package com.util;

import android.content.Context;

import com.App;

/**
 * 第三方登录（微信、QQ）的信息，和登录信息存在一起，退出登录时一起清除
 */
public class PreferencesUtil {

    private static final String FILE_NAME = "userInfo";

    public static void putStringWX(String key, String value) {
        App.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getStringWX(String key, String defValue) {
        return App.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }
}
