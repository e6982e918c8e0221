/*
 * Result row for an order: order number, product count, remaining inventory as an int, creation
 * time, type, a trace type, a delete flag, and a nested list of trace entries.
 */
package com.fc.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResultListEntity {

    /**
     * orderNo : F20170102005
     * productCount : 1
     * surplusInventory : 1
     * createTime : 2017-01-02 09:32:13
     * inventoryTraceTypeList : [{"traceType":"-1","createTime":"2017-02-08 13:24:48"}]
     */

    private String orderNo="";
    private String productCount;
    /**
     * An int, so it reads 0 when absent, which cannot be told apart from a real zero.
     */
    private int surplusInventory;
    private String createTime;
    private String type;
    /**
     * Binds the JSON key "traceType" to this field. The Java name can change freely, but changing
     * the annotation value breaks the mapping.
     */
    @SerializedName("traceType")
    private String FCtraceType;
    private String isDelete;
    /**
     * Each element carries its own traceType, separate from the top-level FCtraceType.
     */
    private ArrayList<InventoryTraceTypeList> inventoryTraceTypeList;



    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFCtraceType() {
        return FCtraceType;
    }

    public void setFCtraceType(String FCtraceType) {
        this.FCtraceType = FCtraceType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getProductCount() {
        return productCount;
    }

    public void setProductCount(String productCount) {
        this.productCount = productCount;
    }

    public int getSurplusInventory() {
        return surplusInventory;
    }

    public void setSurplusInventory(int surplusInventory) {
        this.surplusInventory = surplusInventory;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public ArrayList<InventoryTraceTypeList> getInventoryTraceTypeList() {
        return inventoryTraceTypeList;
    }

    public void setInventoryTraceTypeList(ArrayList<InventoryTraceTypeList> inventoryTraceTypeList) {
        this.inventoryTraceTypeList = inventoryTraceTypeList;
    }
}
