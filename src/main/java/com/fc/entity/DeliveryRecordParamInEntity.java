/*
 * The filter for the stock-movement query; only buyerId can be set.
 */
package com.fc.entity;

/**
 * 查询条件
 */
public class DeliveryRecordParamInEntity {
    private String buyerId;

    public String getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }
}
