/*
 * A plain holder of public payment request fields with no constructor or methods; payment_id
 * starts at 0 and every string field starts null.
 */
package com.model.order;

public class PayParamModel {
    public String order_products;
    public String idStr;
    public String orderNoStr;
    public String user_id;
    public String smallmoney;
    public int payment_id;
    public String prom_id;
    public String start_time;
    public String end_time;
    public String itemid;
    public String amount;
    public String address_id;
    public String is_invoice;
    public String invoice_title;
    public String user_remark;
}
