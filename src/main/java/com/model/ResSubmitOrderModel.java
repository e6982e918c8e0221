package com.model;

public class ResSubmitOrderModel {

    /**
     * address_id : 1
     * itemid : 07a153620305662efe7919b463476d03,1
     * user_remark : 留言
     * payment_id : 1
     * prom_id : 1
     * start_time : 1451635200
     * end_time : 1452676799
     * is_invoice : 1
     * invoice_title : 个人
     */

    public String address_id;
    /**
     * In the sample, itemid holds two comma-separated parts. start_time and end_time are ten-digit
     * time values.
     */
    public String itemid;
    public String user_remark;
    public String payment_id;
    public String prom_id;
    public String start_time;
    public String end_time;
    public String is_invoice;
    public String invoice_title;

}
