/*
 * Groups the order-level options for committing an order, all as strings: invoice settings, a user
 * remark, the store id and the fee money flag. The only constructor sets all eight fields, and a
 * getter and setter pair exposes each one.
 */
package com.model.order;

public class CommitOrderOrderEntity {
    /**
     * The constructor always assigns this field after the initializer runs, so an instance holds
     * the passed argument, null included, rather than this default.
     */
    private String invoice_status = "1";
    private String invoice_type;
    private String user_remark; //留言
    private String store_id;
    private String is_invoice; //是否需要发票
    private String type; //发票类型
    private String invoice_id; //发票id
    private String is_use_feemoney; //使用分利款
    /**
     * Parameter order differs from the field order: is_use_feemoney comes sixth, then invoice_id
     * and invoice_status. Positional calls must follow this list, not the declarations, or values
     * land in the wrong fields.
     */
    public CommitOrderOrderEntity(String invoice_type, String user_remark,
                                  String store_id, String is_invoice, String type, String is_use_feemoney,String invoice_id,String invoice_status) {
        this.invoice_type = invoice_type;
        this.user_remark = user_remark;
        this.store_id = store_id;
        this.is_invoice = is_invoice;
        this.type = type;
        this.invoice_id = invoice_id;
        this.is_use_feemoney = is_use_feemoney;
        this.invoice_status = invoice_status;
    }

    public String getInvoice_status() {
        return invoice_status;
    }

    public void setInvoice_status(String invoice_status) {
        this.invoice_status = invoice_status;
    }

    public String getInvoice_id() {
        return invoice_id;
    }

    public void setInvoice_id(String invoice_id) {
        this.invoice_id = invoice_id;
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

    public String getIs_use_feemoney() {
        return is_use_feemoney;
    }

    public void setIs_use_feemoney(String is_use_feemoney) {
        this.is_use_feemoney = is_use_feemoney;
    }
}
