package com.widget.indexRecyclerview;

import android.os.Build;

import java.nio.charset.Charset;

/**
 * Turns Chinese text into its pinyin spelling (letters and other characters are kept as they
 * are). Where the platform has no Han-to-Latin transliteration (before Android 10) each common
 * (GB2312 level 1) character is spelled by its initial letter only, which is what sorting and the
 * index bar need.
 */
public class CharacterParser {

    /** First GB2312 code of each initial, in the order of INITIALS; the last entry ends the range. */
    private static final int[] GB_BOUNDS = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE,
            0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA,
            0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
    private static final char[] INITIALS = "abcdefghjklmnopqrstwxyz".toCharArray();

    private static CharacterParser instance;

    private Object transliterator;

    private CharacterParser() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            transliterator = android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
        }
    }

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /**
     * The pinyin of the text, without tones or spaces.
     */
    public String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        if (transliterator != null) {
            return ((android.icu.text.Transliterator) transliterator).transliterate(chs).replace(" ", "");
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            sb.append(initialOf(chs.charAt(i)));
        }
        return sb.toString();
    }

    private static String initialOf(char c) {
        if (c < 0x80) {
            return String.valueOf(c);
        }
        byte[] bytes = String.valueOf(c).getBytes(Charset.forName("GB2312"));
        if (bytes.length != 2) {
            return String.valueOf(c);
        }
        int code = ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
        for (int i = 0; i < INITIALS.length; i++) {
            if (code >= GB_BOUNDS[i] && code < GB_BOUNDS[i + 1]) {
                return String.valueOf(INITIALS[i]);
            }
        }
        return String.valueOf(c);
    }
}
