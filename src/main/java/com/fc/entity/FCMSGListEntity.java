/*
 * One message row with string fields for ids, text, time and type codes, each read-only and null
 * unless it is filled from outside the class.
 */
package com.fc.entity;

/**
 * 蜂仓消息
 */
public class FCMSGListEntity {
    private String id;
    private String title;
    private String content;
    private String content_have_number;
    private String create_time;
    private String type;
    private String biz_type;
    private String order_no;
    private String store_type;
    /**
     * This is the only public, writable field; it starts as false for every new instance.
     */
    public boolean isSelect; // 列表里是否选中

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getContent_have_number() {
        return content_have_number;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getType() {
        return type;
    }

    public String getBiz_type() {
        return biz_type;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getStore_type() {
        return store_type;
    }
}
