/*
 * A stateless, eagerly created singleton that builds a signature string.
 */
package com.util.lianlianpay.utils;

import com.util.DataUtils;

/**
 * 连连支付的MD5签名：md5(待签名串 + "&key=" + 商户密钥)，小写
 */
public class Md5Algorithm {

    private static final Md5Algorithm INSTANCE = new Md5Algorithm();

    public static Md5Algorithm getInstance() {
        return INSTANCE;
    }

    public String sign(String content, String key) {
        // Example: content "a=1&b=2" with key k passes "a=1&b=2&key=k" to DataUtils.MD5, and the
        // result is lowercased.
        return DataUtils.MD5(content + "&key=" + key).toLowerCase();
    }
}
