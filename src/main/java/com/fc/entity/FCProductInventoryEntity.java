/*
 * Flat holder for one product's inventory figures: name, spec and image, four int counters, and
 * three amount values kept as strings. It only stores values and computes nothing.
 */
package com.fc.entity;

public class FCProductInventoryEntity {

    private String shortName;
    private String spec;
    /**
     * The int counters default to 0 when never set. None is derived from another:
     * `currentInventory` is not computed from stock, sales and returns here.
     */
    private int stockTotalNum;
    private int sellNum;
    private int salesReturnNum;
    private int currentInventory;
    private String productImg;
    /**
     *  客户一共分成的金额
     */
    private String successfulTradeNum;
    /**
     * Unlike the int counters, these strings are null when unset, so callers must check before
     * parsing them.
     */
    private String inTheAccountNum;
    private String toPayNum;


    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public int getStockTotalNum() {
        return stockTotalNum;
    }

    public void setStockTotalNum(int stockTotalNum) {
        this.stockTotalNum = stockTotalNum;
    }

    public int getSellNum() {
        return sellNum;
    }

    public void setSellNum(int sellNum) {
        this.sellNum = sellNum;
    }

    public int getSalesReturnNum() {
        return salesReturnNum;
    }

    public void setSalesReturnNum(int salesReturnNum) {
        this.salesReturnNum = salesReturnNum;
    }

    public int getCurrentInventory() {
        return currentInventory;
    }

    public void setCurrentInventory(int currentInventory) {
        this.currentInventory = currentInventory;
    }

    public String getProductImg() {
        return productImg;
    }

    public void setProductImg(String productImg) {
        this.productImg = productImg;
    }

    public String getSuccessfulTradeNum() {
        return successfulTradeNum;
    }

    public void setSuccessfulTradeNum(String successfulTradeNum) {
        this.successfulTradeNum = successfulTradeNum;
    }

    public String getInTheAccountNum() {
        return inTheAccountNum;
    }

    public void setInTheAccountNum(String inTheAccountNum) {
        this.inTheAccountNum = inTheAccountNum;
    }

    public String getToPayNum() {
        return toPayNum;
    }

    public void setToPayNum(String toPayNum) {
        this.toPayNum = toPayNum;
    }
}
