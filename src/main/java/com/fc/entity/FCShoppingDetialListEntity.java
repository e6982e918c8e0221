/*
 * One product line of a purchase order. The price and count are strings, so callers must parse
 * them before doing arithmetic, and each field stays null when it is unset.
 */
package com.fc.entity;

/**
 * 进货单商品
 */
public class FCShoppingDetialListEntity {
    private String productImg;
    private String productName;
    private String productPrice;
    private String productCount;
    private String spec;

    public String getProductImg() {
        return productImg;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getProductCount() {
        return productCount;
    }

    public String getSpec() {
        return spec;
    }
}
