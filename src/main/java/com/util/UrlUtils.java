/*
 * Checks for an http or https scheme case-insensitively after trimming, and adds a width-limiting
 * style to every "<img" in HTML, matching the tag name case-sensitively.
 */
package com.util;

/**
 * 网址判断
 */
public class UrlUtils {

    /** 是否是http(s)网址 */
    public static boolean isURLRequest(String url) {
        if (url == null) {
            return false;
        }
        String u = url.trim().toLowerCase();
        return u.startsWith("http://") || u.startsWith("https://");
    }

    /** 富文本里的图片宽度适配屏幕 */
    public static String ChangeString(String html) {
        if (html == null) {
            return "";
        }
        return html.replace("<img", "<img style=\"max-width:100%;height:auto\"");
    }
}
