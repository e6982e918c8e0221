/*
 * Wraps a single status string, which stays null until setSecuritycode_status is called.
 */
package com.model.goods;

public class SecurityStatus {
    /**
     * 数字安防当前状态
     */
    private String securitycode_status;

    public String getSecuritycode_status() {
        return securitycode_status;
    }

    public void setSecuritycode_status(String securitycode_status) {
        this.securitycode_status = securitycode_status;
    }
}
