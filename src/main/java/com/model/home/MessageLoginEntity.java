/*
 * Wraps the reply to a code login or phone binding: an int status, a message, an error code and a
 * nested result object. Every field has only a getter, so nothing here builds or changes a reply.
 */
package com.model.home;

/**
 * 验证码登录/绑定手机的返回: status 0 成功
 */
public class MessageLoginEntity {
    /**
     * Defaults to 0 when never set, which is the same value the class note treats as success.
     */
    private int status;
    private String msg;
    private String errorCode;
    private MessageLoginResultEntity result;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public MessageLoginResultEntity getResult() {
        return result;
    }

    /** 登录结果 */
    public static class MessageLoginResultEntity {
        /**
         * All result fields are strings, so total_fee must be parsed before arithmetic and
         * invitation_code_status compared as text.
         */
        private String code;
        private String invitation_code_status;
        private String out_trade_no;
        private String total_fee;

        public String getCode() {
            return code;
        }

        public String getInvitation_code_status() {
            return invitation_code_status;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public String getTotal_fee() {
            return total_fee;
        }
    }
}
