/*
 * Holds two promotion description strings, each set and returned unchanged, and both stay null
 * until set.
 */
package com.model.goods;

/**
 * 管家 策略
 */
public class FMStrategys {

    private String full_return_desc ; // 满赠活动描述
    private String zero ; // 0元活动描述


    public String getFull_return_desc() {
        return full_return_desc;
    }

    public void setFull_return_desc(String full_return_desc) {
        this.full_return_desc = full_return_desc;
    }

    public String getZero() {
        return zero;
    }

    public void setZero(String zero) {
        this.zero = zero;
    }
}
