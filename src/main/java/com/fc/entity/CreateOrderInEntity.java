/*
 * The request for placing a purchase order: buyer id and name, the order total as text, and the
 * product lines. Each field is null until its setter is called. getProductList returns the list
 * that was passed in rather than a copy, so later changes to that list show through here.
 */
package com.fc.entity;

import java.util.List;

/**
 * 下进货单
 */
public class CreateOrderInEntity {
    private String buyerId;
    private String buyerName;
    private String orderTotal;
    private List<ProductListOrderInEntity> productList;

    public String getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getOrderTotal() {
        return orderTotal;
    }

    public void setOrderTotal(String orderTotal) {
        this.orderTotal = orderTotal;
    }

    public List<ProductListOrderInEntity> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductListOrderInEntity> productList) {
        this.productList = productList;
    }
}
