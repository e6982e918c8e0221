/*
 * Holds the figures a purchase confirmation shows: current inventory and its price, product count
 * and price, and three totals. Each field is a String with only a getter, so it stays null unless
 * it is filled from outside the class, and callers must parse amounts before doing arithmetic.
 */
package com.fc.entity;

/**
 * 进货确认信息
 */
public class CheckInformationPopEntity {
    private String currentInventory;
    private String currentInventoryPrice;
    private String productCount;
    private String productPrice;
    private String totalInventory;
    private String totalMoney;
    private String totalPrice;

    public String getCurrentInventory() {
        return currentInventory;
    }

    public String getCurrentInventoryPrice() {
        return currentInventoryPrice;
    }

    public String getProductCount() {
        return productCount;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getTotalInventory() {
        return totalInventory;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public String getTotalPrice() {
        return totalPrice;
    }
}
