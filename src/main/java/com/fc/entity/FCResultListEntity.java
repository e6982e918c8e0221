/*
 * Per-product result row holding profit, price, sales counts, inventory quantities, codes, flags
 * and a project id. Every value, numeric or flag, is a String, as in the sample above. It has
 * plain accessors and a `toString` that prints every field.
 */
package com.fc.entity;

public class FCResultListEntity {

    /**
     * profit : 3
     * profitAll : 3 利润
     * productPrice : 31
     * sellNums : 11
     * spec : 这是SKU的测试吧11
     * productCode : P23456
     * skuCode : S32132
     * productName : 竹影美雅 AOE0254-01 花菜色 黑纱长外套+背心两件套
     * buyerSellNums : 11 分成销量
     * currentInventory : 11 数量
     * currentInventoryPrice : 11  单价
     * currentInventoryMoney : 11 总价
     * isParShipment : 1
     * isOpenBee : 0
     * projectId : 11 财富果冻ID
     * remainingInventory : 12 限时抢购剩余
     */

    private String profit;
    /**
     * A string like the others, so any arithmetic needs parsing first; Integer.parseInt throws on
     * null or "".
     */
    private String profitAll;
    private String productPrice;
    private String sellNums;
    private String spec;
    private String productCode;
    private String skuCode;
    private String productImg;
    private String productName;
    private String buyerSellNums;
    private String currentInventory;
    private String currentInventoryPrice;
    private String currentInventoryMoney;
    /**
     * Flags arrive as text such as "1" or "0" in the sample, so tests must use string comparison,
     * not boolean checks.
     */
    private String isParShipment;
    private String isOpenBee;
    private String projectId;
    /**
     * Public, unlike the other fields, so code can write it directly without going through the
     * setter.
     */
    public String remainingInventory;

    public String getIsOpenBee() {
        return isOpenBee;
    }

    public void setIsOpenBee(String isOpenBee) {
        this.isOpenBee = isOpenBee;
    }

    public String getRemainingInventory() {
        return remainingInventory;
    }

    public void setRemainingInventory(String remainingInventory) {
        this.remainingInventory = remainingInventory;
    }

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getSellNums() {
        return sellNums;
    }

    public void setSellNums(String sellNums) {
        this.sellNums = sellNums;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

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

    public String getBuyerSellNums() {
        return buyerSellNums;
    }

    public void setBuyerSellNums(String buyerSellNums) {
        this.buyerSellNums = buyerSellNums;
    }

    public String getCurrentInventory() {
        return currentInventory;
    }

    public void setCurrentInventory(String currentInventory) {
        this.currentInventory = currentInventory;
    }

    public String getCurrentInventoryPrice() {
        return currentInventoryPrice;
    }

    public void setCurrentInventoryPrice(String currentInventoryPrice) {
        this.currentInventoryPrice = currentInventoryPrice;
    }

    public String getCurrentInventoryMoney() {
        return currentInventoryMoney;
    }

    public void setCurrentInventoryMoney(String currentInventoryMoney) {
        this.currentInventoryMoney = currentInventoryMoney;
    }

    public String getIsParShipment() {
        return isParShipment;
    }

    public void setIsParShipment(String isParShipment) {
        this.isParShipment = isParShipment;
    }


    public String getProfitAll() {
        return profitAll;
    }

    public void setProfitAll(String profitAll) {
        this.profitAll = profitAll;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    /**
     * Prints all 17 fields in declaration order, each wrapped in single quotes. An unset field
     * shows as 'null'.
     */
    @Override
    public String toString() {
        return "FCResultListEntity{" +
                "profit='" + profit + '\'' +
                ", profitAll='" + profitAll + '\'' +
                ", productPrice='" + productPrice + '\'' +
                ", sellNums='" + sellNums + '\'' +
                ", spec='" + spec + '\'' +
                ", productCode='" + productCode + '\'' +
                ", skuCode='" + skuCode + '\'' +
                ", productImg='" + productImg + '\'' +
                ", productName='" + productName + '\'' +
                ", buyerSellNums='" + buyerSellNums + '\'' +
                ", currentInventory='" + currentInventory + '\'' +
                ", currentInventoryPrice='" + currentInventoryPrice + '\'' +
                ", currentInventoryMoney='" + currentInventoryMoney + '\'' +
                ", isParShipment='" + isParShipment + '\'' +
                ", isOpenBee='" + isOpenBee + '\'' +
                ", projectId='" + projectId + '\'' +
                ", remainingInventory='" + remainingInventory + '\'' +
                '}';
    }
}
