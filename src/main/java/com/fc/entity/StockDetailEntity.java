/*
 * Read-only detail for stocking one product: flags that steer the screen, product display fields,
 * sales and inventory figures, buyer contact and the price rules to pick from.
 */
package com.fc.entity;

import java.util.List;

/**
 * 进货详情
 */
public class StockDetailEntity {
    /**
     * The three is-flags are text, not boolean, so callers compare string values, and a null flag
     * matches none of them.
     */
    private String isFirstTime;
    private String isHiddenPrice;
    private String isSkipInventory;
    private String productName;
    private String productImg;
    private String spec;
    private String productPrice;
    private String profit;
    private String sellNums;
    private String buyerSellNums;
    /**
     * Inventory money and counts are text, so totals must be parsed before any arithmetic.
     */
    private String currentInventoryMoney;
    private String currentInventory;
    private String totalInventory;
    private String buyerName;
    private String phone;
    /**
     * Each entry carries its own writable isChoosed flag, the only mutable state reachable from
     * this object.
     */
    private List<ProductPriceRuleStocklistEntity> productPriceRuleStocklist;

    public String getIsFirstTime() {
        return isFirstTime;
    }

    public String getIsHiddenPrice() {
        return isHiddenPrice;
    }

    public String getIsSkipInventory() {
        return isSkipInventory;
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

    public String getProfit() {
        return profit;
    }

    public String getSellNums() {
        return sellNums;
    }

    public String getBuyerSellNums() {
        return buyerSellNums;
    }

    public String getCurrentInventoryMoney() {
        return currentInventoryMoney;
    }

    public String getCurrentInventory() {
        return currentInventory;
    }

    public String getTotalInventory() {
        return totalInventory;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public String getPhone() {
        return phone;
    }

    public List<ProductPriceRuleStocklistEntity> getProductPriceRuleStocklist() {
        return productPriceRuleStocklist;
    }
}
