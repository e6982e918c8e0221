/*
 * Carries two status codes as strings, so compare them with equals, for example
 * "102".equals(getStatus()), which also copes with null.
 */
package com.model.goods;

/**
 * 是否设置过支付密码/免密: status "102" 已设置, securitycode_status "1" 需要输入支付密码
 */
public class CheckSecurityCodeEntity {
    private String status;
    private String securitycode_status;

    public String getStatus() {
        return status;
    }

    public String getSecuritycode_status() {
        return securitycode_status;
    }
}
