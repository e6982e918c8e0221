/*
 * The pattern must match the whole string, so spaces or a +86 prefix make the check fail. Null
 * returns false.
 */
package com.util;

import java.util.regex.Pattern;

/**
 * 手机号校验
 */
public class MyUtils {

    /** 11位手机号，1开头第二位3-9 */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && Pattern.matches("^1[3-9]\\d{9}$", mobile);
    }
}
