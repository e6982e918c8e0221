/*
 * Nick and mobile strings. The class is Serializable, so it can travel in an Intent or Bundle, and
 * it is a different class from ShopCartPay.UserInfoBean.
 */
package com.model.user;

import java.io.Serializable;

/**
 * 店主信息（商品管理页水印）
 */
public class UserInfoBean implements Serializable {
    private String nick;
    private String mobile;

    public String getNick() {
        return nick;
    }

    public String getMobile() {
        return mobile;
    }
}
