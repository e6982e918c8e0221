/*
 * Read-only row for one stockable product: product, SKU and project keys, display fields, price
 * and sold count as text, and total inventory as an int.
 */
package com.fc.entity;

/**
 * 可进货商品
 */
public class StockProductListEntity {
    private String productCode;
    private String skuCode;
    private String projectId;
    private String productName;
    private String productImg;
    private String spec;
    private String productPrice;
    private String sellNums;
    /**
     * Primitive int, so a missing value reads as 0 and cannot be told apart from real zero stock.
     */
    private int totalInventory;

    public String getProductCode() {
        return productCode;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductImg() {
        return productImg;
    }

    public String getSpec() {
        return spec;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getSellNums() {
        return sellNums;
    }

    public int getTotalInventory() {
        return totalInventory;
    }
}
