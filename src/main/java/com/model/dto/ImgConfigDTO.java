/*
 * Holds three mask image strings for the home page, each stored and returned as given, with a
 * toString that quotes all three.
 */
package com.model.dto;

public class ImgConfigDTO {

    //0元购蒙版图
    private String zero_one;
    //0元购蒙版图
    private String zero;
    //满返商品蒙版图
    private String full_return;

    /**
     * zero_one and zero are separate fields with separate accessors; setting one leaves the other
     * unchanged.
     */
    public String getZero_one() {
        return zero_one;
    }

    public void setZero_one(String zero_one) {
        this.zero_one = zero_one;
    }

    public String getZero() {
        return zero;
    }

    public void setZero(String zero) {
        this.zero = zero;
    }

    public String getFull_return() {
        return full_return;
    }

    public void setFull_return(String full_return) {
        this.full_return = full_return;
    }

    @Override
    public String toString() {
        return "ImgConfigDTO{" +
                "zero_one='" + zero_one + '\'' +
                ", zero='" + zero + '\'' +
                ", full_return='" + full_return + '\'' +
                '}';
    }
}
