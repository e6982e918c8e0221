/*
 * Price rule row whose fields are read-only except isChoosed, which starts false and holds
 * selection state on the instance itself.
 */
package com.fc.entity;

/**
 * 进货价格规则
 */
public class ProductPriceRuleStocklistEntity {
    private String id;
    private String status;
    private String productPrice;
    private String productUnit;
    private String batchProduction;
    private boolean isChoosed; // 是否选中

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getProductUnit() {
        return productUnit;
    }

    public String getBatchProduction() {
        return batchProduction;
    }

    public boolean isChoosed() {
        return isChoosed;
    }

    /**
     * Touches only this instance, so a caller keeping a single selection must clear the other
     * rules itself.
     */
    public void setChoosed(boolean isChoosed) {
        this.isChoosed = isChoosed;
    }
}
