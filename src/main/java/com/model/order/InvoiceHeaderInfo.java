/*
 * Holds invoice header details as six public strings, readable either directly or through getters
 * and setters. An instance starts with every field null or takes five values at once.
 */
package com.model.order;

public class InvoiceHeaderInfo {
    public String is_invoice; //是否需要发票
    public String invoice_title; //发票抬头
    public String invoice_type; //发票种类
    public String tax_number; //税号
    public String invoice_content; //发票内容
    public String type; //发票类型

    public InvoiceHeaderInfo() {
    }

    /**
     * is_invoice is not a parameter, so it stays null until setIs_invoice or a direct assignment
     * sets it.
     */
    public InvoiceHeaderInfo(String invoice_title, String invoice_type, String tax_number, String invoice_content, String type) {
        this.invoice_title = invoice_title;
        this.invoice_type = invoice_type;
        this.tax_number = tax_number;
        this.invoice_content = invoice_content;
        this.type = type;
    }

    /**
     * Returns null for instances from either constructor unless the value was set afterwards.
     */
    public String getIs_invoice() {
        return is_invoice;
    }

    public void setIs_invoice(String is_invoice) {
        this.is_invoice = is_invoice;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
