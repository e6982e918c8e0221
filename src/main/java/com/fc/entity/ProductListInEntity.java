/*
 * Mutable item for a stock-in confirmation naming a product, SKU, quantity, price rule and
 * project, each held as text behind plain setters.
 */
package com.fc.entity;

/**
 * 进货确认的商品
 */
public class ProductListInEntity {
    private String productCode;
    private String skuCode;
    /**
     * Quantity as text; the setter stores it unchecked, so a zero, negative or non-numeric count
     * passes straight through to whatever sends it.
     */
    private String productCount;
    private String productPriceRuleId;
    private String projectId;

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public String getProductCount() {
        return productCount;
    }

    public void setProductCount(String productCount) {
        this.productCount = productCount;
    }

    public String getProductPriceRuleId() {
        return productPriceRuleId;
    }

    public void setProductPriceRuleId(String productPriceRuleId) {
        this.productPriceRuleId = productPriceRuleId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }
}
