/*
 * A paging request: the page number and page size are strings, and param carries the filter. Each
 * field stays null until its setter is called, and the nested param object is held rather than
 * copied.
 */
package com.fc.entity;

/**
 * 分页查询参数
 */
public class DeliveryRecordInEntity {
    private String pageNo;
    private String pageSize;
    private DeliveryRecordParamInEntity param;

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public DeliveryRecordParamInEntity getParam() {
        return param;
    }

    public void setParam(DeliveryRecordParamInEntity param) {
        this.param = param;
    }
}
