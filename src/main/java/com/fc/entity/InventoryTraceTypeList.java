/*
 * One trace entry: a type code, a creation time string and a `light` string, all stored as text.
 */
package com.fc.entity;

/**
 * 财富小站库存跟踪
 */

public class InventoryTraceTypeList {

    /**
     * traceType : -1
     * createTime : 2017-02-08 13:24:48
     */

    private String traceType;
    private String createTime;

    public String getTraceType() {
        return traceType;
    }

    public void setTraceType(String traceType) {
        this.traceType = traceType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getLight() {
        return light;
    }

    public void setLight(String light) {
        this.light = light;
    }

    /**
     * Not in the sample above, so it may be null. Its position after the accessors has no effect.
     */
    private String light;


}
