/*
 * Plain holder of three strings: title, deductionMoney and remainingDay. Both amount-like values
 * stay text, so any formatting or parsing is left to callers.
 */
package com.model.goods;

public class RemainingMoneyEntity {
    private String title;
    private String deductionMoney;
    private String remainingDay;

    public String getDeductionMoney() {
        return deductionMoney;
    }

    public void setDeductionMoney(String deductionMoney) {
        this.deductionMoney = deductionMoney;
    }

    public String getRemainingDay() {
        return remainingDay;
    }

    public void setRemainingDay(String remainingDay) {
        this.remainingDay = remainingDay;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
