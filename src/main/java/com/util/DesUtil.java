/*
 * The single decrypt method throws UnsupportedOperationException on every call, whatever data is
 * passed.
 */
package com.util;

/**
 * 兑换码消息的内容由服务器加密；这里不带解密，调用方在失败时显示原文
 */
public class DesUtil {

    public static String decrypt(String data) throws Exception {
        throw new UnsupportedOperationException("decryption is not available");
    }
}
