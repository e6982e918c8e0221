/*
 * Holds one after-sales request: its type, description, creation time and three contact fields.
 * All six are read-only strings, so any of them can be null when never filled.
 */
package com.model.order;

/**
 * 售后详情
 */
public class AfterSalesDetailEntity {
    private String after_sales_type;
    private String after_sales_content;
    private String mobile;
    private String create_time;
    private String qq_no;
    private String wechat_no;

    public String getAfter_sales_type() {
        return after_sales_type;
    }

    public String getAfter_sales_content() {
        return after_sales_content;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getQq_no() {
        return qq_no;
    }

    public String getWechat_no() {
        return wechat_no;
    }
}
