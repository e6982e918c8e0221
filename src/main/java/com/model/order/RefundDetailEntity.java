/*
 * Holds the details of one refund record as nineteen private strings, reached only through getters
 * and setters. With no constructor declared, the default one leaves every field null until a
 * setter runs. No setter validates or converts its input.
 */
package com.model.order;

public class RefundDetailEntity {
    /**
     * Counts and money values are kept as text, so callers must parse them, for example with
     * Integer.parseInt on coupons_num, and must handle null or non-numeric content.
     */
    private String coupons_num;
    private String coupons_money;
    private String payment_id;
    private String id;
    private String order_no;
    private String user_id;
    private String service_type;
    private String create_time;
    private String reson_content;
    private String reson_remark;
    /**
     * amount, amount_payment and fenglei_money are strings too, and summing them needs parsing
     * first: + on the strings 10 and 5 gives 105, not 15.
     */
    private String amount;
    private String amount_payment;
    private String fenglei_money;
    /**
     * Status and flag fields are raw strings, so comparisons need equals rather than ==.
     */
    private String apply_status;
    private String is_return_back;
    /**
     * Times are unparsed strings; sorting them as text matches time order only if every value
     * shares one fixed-width format.
     */
    private String apply_time;
    private String return_time;
    private String lastmodify_time;
    private String is_delete;

    public String getCoupons_num() {
        return coupons_num;
    }

    public void setCoupons_num(String coupons_num) {
        this.coupons_num = coupons_num;
    }

    public String getCoupons_money() {
        return coupons_money;
    }

    public void setCoupons_money(String coupons_money) {
        this.coupons_money = coupons_money;
    }

    public String getPayment_id() {
        return payment_id;
    }

    public void setPayment_id(String payment_id) {
        this.payment_id = payment_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getService_type() {
        return service_type;
    }

    public void setService_type(String service_type) {
        this.service_type = service_type;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getReson_content() {
        return reson_content;
    }

    public void setReson_content(String reson_content) {
        this.reson_content = reson_content;
    }

    public String getReson_remark() {
        return reson_remark;
    }

    public void setReson_remark(String reson_remark) {
        this.reson_remark = reson_remark;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmount_payment() {
        return amount_payment;
    }

    public void setAmount_payment(String amount_payment) {
        this.amount_payment = amount_payment;
    }

    public String getFenglei_money() {
        return fenglei_money;
    }

    public void setFenglei_money(String fenglei_money) {
        this.fenglei_money = fenglei_money;
    }

    public String getApply_status() {
        return apply_status;
    }

    public void setApply_status(String apply_status) {
        this.apply_status = apply_status;
    }

    public String getIs_return_back() {
        return is_return_back;
    }

    public void setIs_return_back(String is_return_back) {
        this.is_return_back = is_return_back;
    }

    public String getApply_time() {
        return apply_time;
    }

    public void setApply_time(String apply_time) {
        this.apply_time = apply_time;
    }

    public String getReturn_time() {
        return return_time;
    }

    public void setReturn_time(String return_time) {
        this.return_time = return_time;
    }

    public String getLastmodify_time() {
        return lastmodify_time;
    }

    public void setLastmodify_time(String lastmodify_time) {
        this.lastmodify_time = lastmodify_time;
    }

    /**
     * Like every getter here, returns null if the matching setter was never called.
     */
    public String getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(String is_delete) {
        this.is_delete = is_delete;
    }
}
