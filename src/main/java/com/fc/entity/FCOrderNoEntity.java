/*
 * Read-only holder of one purchase order number, null until orderNo is filled.
 */
package com.fc.entity;

/**
 * 进货单号
 */
public class FCOrderNoEntity {
    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }
}
