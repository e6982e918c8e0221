/*
 * Holds the order-level fields of an order submission: invoice details, remark, store, type and a
 * balance-use flag. All fields are strings, set together by the only constructor and changed one
 * by one through setters. No value is checked or converted.
 */
package com.model;

/**
 * 下单
 */
public class CommitOrderOrderEntity {
    private String invoice_title;
    private String invoice_type;
    private String user_remark;
    private String store_id;
    /**
     * Kept as text rather than a boolean, so any test of this flag must use string equality.
     */
    private String is_invoice;
    private String type;
    private String tax_number;
    private String invoice_content;
    private String is_use_feemoney;//是否使用云币

    /**
     * All nine parameters are Strings, so swapping two of them, such as tax_number and
     * invoice_content, still compiles; arguments must follow exactly this order.
     */
    public CommitOrderOrderEntity(String invoice_title, String invoice_type, String user_remark, String store_id, String is_invoice, String type, String tax_number, String invoice_content, String is_use_feemoney) {
        this.invoice_title = invoice_title;
        this.invoice_type = invoice_type;
        this.user_remark = user_remark;
        this.store_id = store_id;
        this.is_invoice = is_invoice;
        this.type = type;
        this.tax_number = tax_number;
        this.invoice_content = invoice_content;
        this.is_use_feemoney = is_use_feemoney;
    }

    public String getInvoice_title() {
        return invoice_title;
    }

    public void setInvoice_title(String invoice_title) {
        this.invoice_title = invoice_title;
    }

    public String getInvoice_type() {
        return invoice_type;
    }

    public void setInvoice_type(String invoice_type) {
        this.invoice_type = invoice_type;
    }

    public String getUser_remark() {
        return user_remark;
    }

    public void setUser_remark(String user_remark) {
        this.user_remark = user_remark;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getIs_invoice() {
        return is_invoice;
    }

    public void setIs_invoice(String is_invoice) {
        this.is_invoice = is_invoice;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTax_number() {
        return tax_number;
    }

    public void setTax_number(String tax_number) {
        this.tax_number = tax_number;
    }

    public String getInvoice_content() {
        return invoice_content;
    }

    public void setInvoice_content(String invoice_content) {
        this.invoice_content = invoice_content;
    }

    public String getIs_use_feemoney() {
        return is_use_feemoney;
    }

    public void setIs_use_feemoney(String is_use_feemoney) {
        this.is_use_feemoney = is_use_feemoney;
    }

    /**
     * Quotes every field, so a null prints as 'null' and an empty string as ''.
     */
    @Override
    public String toString() {
        return "CommitOrderOrderEntity{" +
                "invoice_title='" + invoice_title + '\'' +
                ", invoice_type='" + invoice_type + '\'' +
                ", user_remark='" + user_remark + '\'' +
                ", store_id='" + store_id + '\'' +
                ", is_invoice='" + is_invoice + '\'' +
                ", type='" + type + '\'' +
                ", tax_number='" + tax_number + '\'' +
                ", invoice_content='" + invoice_content + '\'' +
                ", is_use_feemoney='" + is_use_feemoney + '\'' +
                '}';
    }
}
