/*
 * Holds a payment start reply: the prepay fields prepayid, package, noncestr, timestamp and sign,
 * or a payment string in alipay, plus a list string.
 */
package com.model.order;

import com.google.gson.annotations.SerializedName;

/**
 * 发起支付的返回: 微信 prepay 参数或支付宝支付串
 */
public class CreatePay {
    private String prepayid;
    /**
     * Gson reads this field from the JSON key package, or packageX as an alternate, because
     * package is a Java keyword and cannot name a field.
     */
    @SerializedName(value = "package", alternate = {"packageX"})
    private String packageX;
    private String noncestr;
    private String timestamp;
    private String sign;
    private String alipay;
    private String list;

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getAlipay() {
        return alipay;
    }

    public String getList() {
        return list;
    }
}
