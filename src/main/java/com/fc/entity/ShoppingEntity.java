/*
 * Read-only stock order header with number, creation time, total and its detail lines.
 */
package com.fc.entity;

import java.util.List;

/**
 * 进货单
 */
public class ShoppingEntity {
    private String orderNo;
    private String createTime;
    private String orderTotal;
    private List<FCShoppingDetialListEntity> orderDetailList;

    public String getOrderNo() {
        return orderNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * Text, not a number, and not recomputed from the detail lines.
     */
    public String getOrderTotal() {
        return orderTotal;
    }

    public List<FCShoppingDetialListEntity> getOrderDetailList() {
        return orderDetailList;
    }
}
