/*
 * MD5 digest of the string's UTF-8 bytes, written as 32 upper-case hex characters, two for each of
 * the 16 digest bytes. A missing MD5 provider becomes an unchecked IllegalStateException.
 */
package com.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 数据处理工具
 */
public class DataUtils {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * MD5摘要（UTF-8），返回32位大写十六进制；null按空串处理
     */
    public static String MD5(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest((str == null ? "" : str).getBytes(Charset.forName("UTF-8")));
            char[] out = new char[bytes.length * 2];
            for (int i = 0; i < bytes.length; i++) {
                // The mask after the shift undoes sign extension: byte -93 (0xA3) shifts to -6,
                // and & 0x0f gives 10, so the output is 'A' then '3'.
                out[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
                out[i * 2 + 1] = HEX[bytes[i] & 0x0f];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
