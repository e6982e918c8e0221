/*
 * Generic reply holder: status, msg, errorCode and a single string result, all read-only.
 */
package com.model.mine;

/**
 * 通用返回: status "0" 成功, msg 提示, result 结果（支付串/openid 等）
 */
public class VerificationCodeResponseEntity {
    /**
     * A string, unlike the int status in MessageLoginEntity, so success checks compare text rather
     * than numbers.
     */
    private String status;
    private String msg;
    private String errorCode;
    private String result;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getResult() {
        return result;
    }
}
