/*
 * Mutable bean for a user's store status, with plain accessors and a toString dump; every value is
 * a String except user_status, an Integer that can be null.
 */
package com.model;

public class StoreStatusEntity {
    private String user_id;
    private String real_status;//用户提交审核状态
    private String store_id;
    /**
     * Accessed through getIs_allow_open_sotre and setIs_allow_open_sotre, whose spelling differs
     * from this field's; toString also labels it is_allow_open_sotre.
     */
    private String is_allow_open_store;
    private String if_act;//1或空    1非空
    /**
     * Because this is an Integer, unboxing a null user_status in an int comparison throws
     * NullPointerException; compare with equals or check for null first.
     */
    private Integer user_status;//0 审核失败  2 审核通过  3 待审核 4 审核中  其他 基本不存在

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

    @Override
    public String toString() {
        // user_status is wrapped in single quotes like the String fields, so a null value prints
        // as 'null'.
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
