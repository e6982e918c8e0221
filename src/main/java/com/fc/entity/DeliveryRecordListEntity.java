/*
 * One stock-movement row. Every field, counts and the remaining inventory included, is a String
 * with only a getter, so it stays null unless it is filled from outside the class.
 */
package com.fc.entity;

/**
 * 出入库记录
 */
public class DeliveryRecordListEntity {
    private String orderNo;
    private String productCount;
    private String traceType;
    private String shortName;
    private String spec;
    private String createTime;
    private String surplusInventory;
    private String type;
    /**
     * isDelete is text rather than a boolean, so callers have to compare it as a string.
     */
    private String isDelete;

    public String getOrderNo() {
        return orderNo;
    }

    public String getProductCount() {
        return productCount;
    }

    public String getTraceType() {
        return traceType;
    }

    public String getShortName() {
        return shortName;
    }

    public String getSpec() {
        return spec;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getSurplusInventory() {
        return surplusInventory;
    }

    public String getType() {
        return type;
    }

    public String getIsDelete() {
        return isDelete;
    }
}
