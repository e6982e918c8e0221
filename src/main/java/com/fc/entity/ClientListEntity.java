/*
 * Serializable row for a client list. It holds string fields for the star id, star and store
 * flags, avatar, nickname and money, plus a local `redDot` flag. Accessors only, with no
 * validation.
 */
package com.fc.entity;

import java.io.Serializable;

public class ClientListEntity implements Serializable {

    /**
     * Defaults to false, so a row built without calling the setter shows no dot.
     */
    private boolean redDot = false;//是否有小红点

    private String  star_id;
    /**
     * Both flags are strings rather than booleans, so callers must compare text, and a null means
     * the value was never set.
     */
    private String  is_star;
    private String  is_using_store;

    public boolean isRedDot() {
        return redDot;
    }

    public void setRedDot(boolean redDot) {
        this.redDot = redDot;
    }

    public String getStar_id() {
        return star_id;
    }

    public void setStar_id(String star_id) {
        this.star_id = star_id;
    }

    public String getIs_using_store() {
        return is_using_store;
    }

    public void setIs_using_store(String is_using_store) {
        this.is_using_store = is_using_store;
    }

    public String getIs_star() {
        return is_star;
    }

    public void setIs_star(String is_star) {
        this.is_star = is_star;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    /**
     * Declared after the accessors; field position has no effect in Java.
     */
    private String  head_pic;
    private String  nick;
    private String  money;
}
