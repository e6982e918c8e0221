/*
 * Input body pairing one buyer id with a list of product/SKU code pairs, in the shape of the
 * sample above.
 */
package com.fc.entity;

import java.util.List;

public class FCCheckInformationInEntity {

    /**
     * productList : [{"productCode":"P10302","skuCode":"S10187"}]
     * buyerId : 22334
     */

    private String buyerId;
    /**
     * Null until set. The getter returns the same list reference, so changes made by a caller
     * alter this object.
     */
    private List<ProductListInEntity> productList;


    public String getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public List<ProductListInEntity> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductListInEntity> productList) {
        this.productList = productList;
    }
}
