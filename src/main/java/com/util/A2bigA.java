/*
 * Display transform for text fields: each lowercase ASCII letter is drawn as the uppercase letter
 * at the same index, while the text the field holds keeps its original case.
 */
package com.util;

import android.text.method.ReplacementTransformationMethod;

/**
 * 输入框里小写字母显示为大写
 */
public class A2bigA extends ReplacementTransformationMethod {

    /**
     * Both arrays must keep the same length and order, since letters are matched by position.
     */
    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
