/*
 * Carries the nickname, avatar, openid and unionid gathered at authorization. The constructor sets
 * all four and no setters exist, so an instance never changes once built.
 */
package com.model.mine;

/**
 * 微信授权得到的用户信息（以 JSON 在页面间传递）
 */
public class WechatUserInfo {
    private String nick;
    private String head_pic;
    private String wechat_openid;
    private String unionid;

    /**
     * Takes all four values in a fixed order; swapping the two id arguments compiles fine because
     * every parameter is a String.
     */
    public WechatUserInfo(String nick, String head_pic, String wechat_openid, String unionid) {
        this.nick = nick;
        this.head_pic = head_pic;
        this.wechat_openid = wechat_openid;
        this.unionid = unionid;
    }

    public String getNick() {
        return nick;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public String getWechat_openid() {
        return wechat_openid;
    }

    public String getUnionid() {
        return unionid;
    }
}
