/*
 * String constants for third-party login configuration, grouped by service as the inline comments
 * show. Because they are `static final` String literals, Java inlines them into referencing
 * classes at compile time, so changing one requires recompiling every class that uses it.
 */
package com.sellebex;

/**
 * 第三方的常量，第三方登录需要的参数
 */

public class ThridConstants {

    //微信需要的key,secret
    public static final String WX_APP_KEY="YOUR_WX_APP_KEY";
    public static final String WX_APP_Secret="YOUR_WX_APP_SECRET";

    //qq需要的
    public static final String QQ_APP_ID="YOUR_QQ_APP_ID";
    public static final String QQ_APP_KEY="YOUR_QQ_APP_KEY";

    //友盟需要的
    public static final String YM_APPKEY="YOUR_YM_APPKEY";
    /**
     * Unlike the other entries, this is a fixed channel name used alongside the appkey above.
     */
    public static final String YM_Channel_ID="defaultconfig";

    //新浪微博的key,secret
    public static final String SIN_APP_KEY="YOUR_SIN_APP_KEY";
    public static final String SIN_APP_Secret="YOUR_SIN_APP_SECRET";

}
