/*
 * Mutable bean for wallet figures and feature switches, with one getter and setter per field and
 * no logic. Every value, including the balances and the switches described in the block comment,
 * is a String, so callers parse it or compare with equals.
 */
package com.model;

public class WalletModel {
    /**
     * balance : 0.00
     * feemoney : 0.00
     * bank_num : 无银行信息
     * balance_status : 0=该功能未开启1=该功能已开启
     * feemoney_status : 0=该功能未开启1=该功能已开启
     * effect_commission : 0=不动态显示佣金1=动态显示佣金
     * effect_feelee : 1=动态显示分类币
     */

    private String balance;
    /**
     * Like balance, feemoney is decimal text such as the sample 0.00; new BigDecimal("0.00") keeps
     * two decimal places, while Double.parseDouble yields 0.0.
     */
    private String feemoney;
    /**
     * The sample shows descriptive text here rather than digits, so bank_num cannot be treated as
     * always numeric.
     */
    private String bank_num;
    private String balance_status;
    private String feemoney_status;
    private String effect_commission;
    private String effect_feelee;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getFeemoney() {
        return feemoney;
    }

    public void setFeemoney(String feemoney) {
        this.feemoney = feemoney;
    }

    public String getBank_num() {
        return bank_num;
    }

    public void setBank_num(String bank_num) {
        this.bank_num = bank_num;
    }

    public String getBalance_status() {
        return balance_status;
    }

    public void setBalance_status(String balance_status) {
        this.balance_status = balance_status;
    }

    public String getFeemoney_status() {
        return feemoney_status;
    }

    public void setFeemoney_status(String feemoney_status) {
        this.feemoney_status = feemoney_status;
    }

    public String getEffect_commission() {
        return effect_commission;
    }

    public void setEffect_commission(String effect_commission) {
        this.effect_commission = effect_commission;
    }

    public String getEffect_feelee() {
        return effect_feelee;
    }

    public void setEffect_feelee(String effect_feelee) {
        this.effect_feelee = effect_feelee;
    }
}
