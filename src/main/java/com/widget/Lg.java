/*
 * Filters and forwards log calls to the orhanobut Logger. Each of d, i, w and e compares the
 * shared static threshold with its own level before calling Logger. Anything Logger throws is
 * caught and written to the platform log under the "Lg" tag, so it does not reach the caller.
 */
package com.widget;

import android.util.Log;

import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;

public class Lg {
    final private static String TAG = "Lg";


    // 日志门限：门限大于某一级别时才输出该级别的日志，0 时不输出
    private static int logThreshold = 0;

    private static int errorLevel = 1;
    private static int warnLevel = 2;
    private static int infoLevel = 3;
    private static int debugLevel = 4;
    private static int verboseLevel = 5;


    /**
     * Sets up Logger under the given tag: eight stack frames per entry, thread info hidden, every
     * level enabled, and a method offset of one frame.
     */
    public static void iniLg(String TAG) {
        Logger
                .init(TAG)
                .methodCount(8)
        .hideThreadInfo()
        .logLevel(LogLevel.FULL)
        .methodOffset(1);
    }


    public static void d(String tag, Object... args) {
        // A level prints only when the threshold is strictly greater than its number; a threshold
        // of 4 enables i, w and e but not d.
        if (logThreshold > debugLevel) {
            try {
                Logger.d(tag, args);
            } catch (Exception e) {
                Log.e(Lg.TAG, "e:" + e.toString());
            }

        }
    }

    public static void i(String tag, Object... args) {
        if (logThreshold > infoLevel) {
            try {
                Logger.i(tag, args);
            } catch (Exception e) {
                Log.e(Lg.TAG, "e:" + e.toString());
            }

        }
    }

    public static void w(String tag, Object... args) {
        if (logThreshold > warnLevel) {
            try {
                Logger.w(tag, args);
            } catch (Exception e) {
                Log.e(Lg.TAG, "e:" + e.toString());
            }

        }
    }

    public static void e(String tag, Object... args) {
        if (logThreshold > errorLevel) {
            try {
                Logger.e(tag, args);
            } catch (Exception e) {
                Log.e(Lg.TAG, "--Exception:" + e.toString());
            } catch (Error e) {
                Log.e(Lg.TAG, "--Error:" + e.toString());
            }

        }
    }
}
