/*
 * Public-field holder for one payment option: an int id, display texts, and an image given either
 * as the string imgPay or as the int drawablePay.
 */
package com.model;

public class DefaultPayTypeModel {
    public int payID;
    public String payTitle;
    public String smallmoney;
    public String payMoneyStr;
    public String imgPay;
    public int drawablePay;
    /**
     * Starts false on every new instance.
     */
    public boolean isDefalut = false;
}
