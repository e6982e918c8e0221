/*
 * Gates log output by a fixed level: each method logs only when logLevel exceeds that method's
 * threshold. With logLevel 0, only Toast produces output.
 */
package com.util;

import android.content.Context;

import com.widget.Lg;
import com.widget.Ts;

/**
 * 管理日志输出
 */

public class LogUtils {
    /**
     * Values above 5 enable every method, including Print. A value of 3 enables only E and W,
     * since 3 > 1 and 3 > 2 but not 3 > 3.
     */
    private static int logLevel = 0;

    private static int errorLevel = 1;

    private static int warnLevel = 2;

    private static int infoLevel = 3;

    private static int debugLevel = 4;

    private static int verboseLevel=5;

    public static void Print(Context con, String s){

        if (isopeng()) {
            Lg.e("LogUtils输出日志%s", "" + s);
            System.out.println(s);
            System.err.println(s);
        }
    }
    public  static  boolean isopeng(){
        return logLevel > verboseLevel;
    }
    public static void D(String tag,String msg){
        if(logLevel>debugLevel){
            // The first argument is tag and msg joined, and msg is passed again as the second
            // argument.
            Lg.d(tag + msg, msg);
        }
    }

    public static void I(String tag,String msg){
        if(logLevel>infoLevel){
            Lg.i(tag + msg, msg);
        }
    }

    public static void W(String tag,String msg){
        if(logLevel>warnLevel){
            Lg.w(tag + msg, msg);
        }
    }

    public static void E(String tag,String msg){
        if(logLevel>errorLevel){
            Lg.e(tag + msg, msg);
        }
    }

    public static void Toast(Context context, String s){
        Ts.s(context,s);
    }

}
