/*
 * One recharge option; its amount is a read-only string.
 */
package com.model.shop;

/**
 * 充值档位
 */
public class SmallRechargeMoneyModel {
    private String amount;

    public String getAmount() {
        return amount;
    }
}
