/*
 * Describes one flash-sale item: identifiers, image, titles, status and timing, stock and sales
 * figures, the promotional price and deduction details. Every value is a string read through a
 * getter; only status and startTime also have setters, so those two can change after loading while
 * the rest stay as received.
 */
package com.model.goods;

/**
 * 限时抢购商品
 */
public class PromotionGoodsListBeanEntity {
    private String skuNo;
    private String skuId;
    private String store_id;
    private String img;
    private String title;
    private String searchName;
    private String status;
    private String startTime;
    private String sellingTime;
    /**
     * Stock figures are text, so any ratio needs parsing first: with currentInventory "30" and
     * totalInventory "100" the ratio is 0.3, and a total of "0" must be handled before dividing.
     */
    private String currentInventory;
    private String totalInventory;
    private String salesNumber;
    private String promotionalPrice;
    private String isFlcoinDeduction;
    private String deduSellPrice;
    private String deductibleCurrency;

    public String getSkuNo() {
        return skuNo;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getSearchName() {
        return searchName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getSellingTime() {
        return sellingTime;
    }

    public String getCurrentInventory() {
        return currentInventory;
    }

    public String getTotalInventory() {
        return totalInventory;
    }

    public String getSalesNumber() {
        return salesNumber;
    }

    public String getPromotionalPrice() {
        return promotionalPrice;
    }

    public String getIsFlcoinDeduction() {
        return isFlcoinDeduction;
    }

    public String getDeduSellPrice() {
        return deduSellPrice;
    }

    public String getDeductibleCurrency() {
        return deductibleCurrency;
    }
}
