/*
 * Holds a third-party login reply as three read-only strings: type, username and validcode.
 */
package com.model.mine;

/**
 * 微信/QQ 登录结果
 */
public class WXUserInfo {
    private String type;
    private String username;
    private String validcode;

    public String getType() {
        return type;
    }

    public String getUsername() {
        return username;
    }

    public String getValidcode() {
        return validcode;
    }
}
