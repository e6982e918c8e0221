/*
 * Carries status values for a user and a store: identifiers and status codes as strings, plus an
 * Integer user_status. Values pass through the accessors unchanged.
 */
package com.model.shop;

public class StoreStatusEntity {

    private String user_id;
    private String real_status;
    private String store_id;
    private String is_allow_open_store;
    private String if_act;
    /**
     * Integer, not int, so it can be null when never set; unboxing it into an int while it is null
     * throws NullPointerException.
     */
    private Integer user_status;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getReal_status() {
        return real_status;
    }

    public void setReal_status(String real_status) {
        this.real_status = real_status;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    /**
     * The accessor pair exposes is_allow_open_store under the property name Is_allow_open_sotre,
     * so bean-style tools and callers see that spelling rather than the field's.
     */
    public String getIs_allow_open_sotre() {
        return is_allow_open_store;
    }

    public void setIs_allow_open_sotre(String is_allow_open_sotre) {
        this.is_allow_open_store = is_allow_open_sotre;
    }

    public String getIf_act() {
        return if_act;
    }

    public void setIf_act(String if_act) {
        this.if_act = if_act;
    }

    public Integer getUser_status() {
        return user_status;
    }

    public void setUser_status(Integer user_status) {
        this.user_status = user_status;
    }

    /**
     * user_status is printed inside quotes like the string fields, so 5 shows as '5', and the
     * allow-open value is labelled is_allow_open_sotre.
     */
    @Override
    public String toString() {
        return "StoreStatusEntity{" +
                "user_id='" + user_id + '\'' +
                ", real_status='" + real_status + '\'' +
                ", store_id='" + store_id + '\'' +
                ", is_allow_open_sotre='" + is_allow_open_store + '\'' +
                ", if_act='" + if_act + '\'' +
                ", user_status='" + user_status + '\'' +
                '}';
    }
}
