/*
 * Mutable bean for one after-sale refund record, with a getter and setter per field and no logic.
 * Every value, including ids, amounts, status codes and time fields, is a String, so callers must
 * parse before comparing or doing arithmetic. payment_id is declared apart from the documented
 * fields below but is handled the same way.
 */
package com.model;

public class RefundDetailEntity {
    /**
     * Declared and accessed like the other fields, but it is not part of the sample record in the
     * block comment.
     */
    private String payment_id;

    public String getPayment_id() {
        return payment_id;
    }

    public void setPayment_id(String payment_id) {
        this.payment_id = payment_id;
    }

    /**
     * id : 1
     * order_no : 1234567891
     * user_id : 1
     * service_type : 1
     * create_time : 1485351233
     * reson_content : 商品无货|不相符|质量问题|物流损坏|缺件少件|未收到货|卖家发错货|其它|商品破损|保质期不合格
     * reson_remark : 备注
     * amount : 10.00
     * amount_payment : 10.00
     * fenglei_money : 老版本退款的时候分类币金额（用于新旧退款换算）
     * apply_status : 0:售后申请,1:售后申请通过等待商品退回,2:商品已退回等待商家返款,3:退货完成!,4:本次退货已关闭
     * is_return_back : 是否退货给商家（0=不包括1=包括）
     * apply_time : 1485330000
     * return_time : 0
     * lastmodify_time : 1485330000
     * is_delete : 0
     */


    private String id;
    private String order_no;
    private String user_id;
    private String service_type;
    private String create_time;
    private String reson_content;
    private String reson_remark;
    /**
     * Both amounts are decimal text like the sample 10.00; new BigDecimal("10.00") keeps scale 2,
     * while Double.parseDouble gives 10.0.
     */
    private String amount;
    private String amount_payment;
    private String fenglei_money;
    /**
     * Status arrives as text, so a check such as "3".equals(getApply_status()) works directly; an
     * int comparison needs Integer.parseInt first, which throws NumberFormatException for null or
     * non-numeric text.
     */
    private String apply_status;
    /**
     * Flag text; the documented values are 0 and 1, but the setter accepts any string.
     */
    private String is_return_back;
    /**
     * The sample shows return_time as 0 while the other times are nonzero, so a 0 string can
     * appear in these time fields.
     */
    private String apply_time;
    private String return_time;
    private String lastmodify_time;
    /**
     * is_delete is text too; nothing here filters deleted records.
     */
    private String is_delete;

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

    public String getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(String is_delete) {
        this.is_delete = is_delete;
    }
}
