/*
 * String checks and conversions that treat null and blank input as empty and fall back to defaults
 * instead of throwing.
 */
package com.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * A regex character class of ASCII and full-width punctuation; letters, digits, whitespace,
     * hyphens and underscores fall outside it.
     */
    private static final String SPECIAL_CHARS = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";

    /** null、空串或只有空白时为true */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /** 转为int，不是整数时返回0 */
    public static int toInt(String str) {
        return toInt(str, 0);
    }

    public static int toInt(String str, int defValue) {
        if (isEmpty(str)) {
            return defValue;
        }
        try {
            // Trimmed first, so " 42 " gives 42, while "4.2" or a value beyond the int range falls
            // back to defValue.
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /** 是否含有特殊字符 */
    public static boolean isSpecialChar(String str) {
        if (str == null) {
            return false;
        }
        return Pattern.compile(SPECIAL_CHARS).matcher(str).find();
    }

    /** 去掉特殊字符 */
    public static String stringFilter(String str) {
        if (str == null) {
            return "";
        }
        Matcher m = Pattern.compile(SPECIAL_CHARS).matcher(str);
        // Example: " a!b（c） " becomes "abc"; the trim runs after the removal.
        return m.replaceAll("").trim();
    }
}
