// Stand-in for the Umeng push SDK's log helper com.umeng.message.common.UmLog (android.util.Log,
// tolerating a null message).
package com.umeng.message.common;

import android.util.Log;

public class UmLog {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
