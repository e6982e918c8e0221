/*
 * Serializable holder of a created order's number and amount; the amount stays a string, so parse
 * it before arithmetic.
 */
package com.model.order;

import java.io.Serializable;

/**
 * 已生成的订单: 单号和金额
 */
public class PayNumberOrderEntity implements Serializable {
    private String order_no;
    private String order_amount;

    public String getOrder_no() {
        return order_no;
    }

    public String getOrder_amount() {
        return order_amount;
    }
}
