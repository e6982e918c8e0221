/*
 * Wraps a single status string with a getter and setter; it has no parsing and no default, so it
 * starts null.
 */
package com.model;

/**
 * 安全模式的一个实体类
 */
public class SecurityStatus {
    private String securitycode_status;

    public String getSecuritycode_status() {
        return securitycode_status;
    }

    public void setSecuritycode_status(String securitycode_status) {
        this.securitycode_status = securitycode_status;
    }
}
