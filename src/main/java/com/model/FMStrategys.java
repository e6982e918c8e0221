/*
 * Two private string fields, each exposed through one getter and one setter with no logic in
 * between, so values pass through unchanged, including null.
 */
package com.model;

public class FMStrategys {

    private String full_return_desc;
    private String zero;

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
