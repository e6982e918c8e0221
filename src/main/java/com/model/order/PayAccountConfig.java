/*
 * Compile-time string constants for the payment account, readable from anywhere without an
 * instance.
 */
package com.model.order;

public class PayAccountConfig {
    // 微信appid
    public final static String APP_ID = "YOUR_WECHAT_APP_ID";
    // 微信商户id
    public final static String MCH_ID = "YOUR_WECHAT_MCH_ID";
    // 密钥
    public final static String API_KEY = "YOUR_WECHAT_API_KEY";
}
