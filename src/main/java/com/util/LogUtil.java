/*
 * Writes error and info logs under the tag "fl" only while BuildConfig.LOG_DEBUG is true.
 * String.valueOf turns a null message into "null".
 */
package com.util;

import android.util.Log;

import com.fl.activity.BuildConfig;

/**
 * 日志：BuildConfig.LOG_DEBUG为true时输出
 */
public class LogUtil {

    private static final String TAG = "fl";

    public static void e(String msg) {
        if (BuildConfig.LOG_DEBUG) {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        if (BuildConfig.LOG_DEBUG) {
            Log.i(TAG, String.valueOf(msg));
        }
    }
}
