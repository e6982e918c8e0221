package com.fc.entity;

/**
 * 进货单商品
 */
public class ProductListOrderInEntity {
    /**
     * Mutable line of a stock-in order: the same keys as ProductListInEntity plus image, name,
     * spec and price for display, all text with plain getters and setters.
     */
    private String productCode;
    private String skuCode;
    /**
     * Stored as given; nothing here checks that it is a positive number.
     */
    private String productCount;
    private String productPriceRuleId;
    private String productImg;
    private String productName;
    private String spec;
    /**
     * Unit price as text; there is no line-total field, so a caller computes it, for example price
     * "12.50" and count "3" give 37.50 once both are parsed.
     */
    private String productPrice;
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

    public String getProductImg() {
        return productImg;
    }

    public void setProductImg(String productImg) {
        this.productImg = productImg;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }
}
