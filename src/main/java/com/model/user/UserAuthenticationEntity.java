/*
 * Read-only holder for the three strings returned when verification starts: a business number, a
 * URL and an app id.
 */
package com.model.user;

/**
 * 实名认证（芝麻认证）发起参数
 */
public class UserAuthenticationEntity {
    private String bizNo;
    private String url;
    private String appid;

    public String getBizNo() {
        return bizNo;
    }

    public String getUrl() {
        return url;
    }

    public String getAppid() {
        return appid;
    }
}
