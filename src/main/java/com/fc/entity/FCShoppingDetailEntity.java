/*
 * Read-only details of a purchase order: its number, item count, total, two times as text, a
 * status name, the supplier's id and name, and the product lines. Each field is null unless it is
 * filled from outside the class.
 */
package com.fc.entity;

import java.util.List;

/**
 * 进货单详情
 */
public class FCShoppingDetailEntity {
    private String orderNo;
    private String totalCount;
    private String orderTotal;
    private String createTime;
    private String payTime;
    private String orderStatusName;
    private String supplierId;
    private String supplierName;
    /**
     * The line list is returned as it is held, not copied.
     */
    private List<FCShoppingDetialListEntity> orderDetailList;

    public String getOrderNo() {
        return orderNo;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public String getOrderTotal() {
        return orderTotal;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public List<FCShoppingDetialListEntity> getOrderDetailList() {
        return orderDetailList;
    }
}
