/*
 * Holds the descriptive details of one store: image paths, a follow status, names, a description,
 * a short number and a user identifier. Every field but real_name is a string, and real_name is
 * typed Object. MerChantShopProEntitiy carries one instance in store_info.
 */
package com.model.shop;

public class MerChantShopProStoreInfoEntity {

    private String bgpath;
    /**
     * Held as a string, not a boolean, so checks against it are text comparisons and null stays
     * possible.
     */
    private String focus_status;
    private String logopath;
    /**
     * Declared as Object, so it may hold a string, a number or null; code reading it must check
     * its type before casting.
     */
    private Object real_name;
    private String short_number;
    private String store_desc;
    private String store_name;
    private String user_id;

    public String getBgpath() {
        return bgpath;
    }

    public void setBgpath(String bgpath) {
        this.bgpath = bgpath;
    }

    public String getFocus_status() {
        return focus_status;
    }

    public void setFocus_status(String focus_status) {
        this.focus_status = focus_status;
    }

    public String getLogopath() {
        return logopath;
    }

    public void setLogopath(String logopath) {
        this.logopath = logopath;
    }

    public Object getReal_name() {
        return real_name;
    }

    public void setReal_name(Object real_name) {
        this.real_name = real_name;
    }

    public String getShort_number() {
        return short_number;
    }

    public void setShort_number(String short_number) {
        this.short_number = short_number;
    }

    public String getStore_desc() {
        return store_desc;
    }

    public void setStore_desc(String store_desc) {
        this.store_desc = store_desc;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
