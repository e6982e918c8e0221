/*
 * Requests one page of the buyer's inventory list. The filters buyerId, id, inventoryType and
 * paginationFlag become a JSON string under param, which sits beside pageNo, and the result is
 * posted to RemoteService.getMyInventoryManager. There is no pageSize field here, unlike the
 * tracking request.
 */
package com.fc.remote.api;

import com.google.gson.JsonObject;
import com.ixsavo.RemoteService;
import com.ixsavo.http.entity.BaseApi;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * 我的库存管理列表接口: param carries the filters as JSON text, pageNo the page.
 */
public class FCMyInventoryManagerApi extends BaseApi {
    private String buyerId;
    private String id;
    private String inventoryType;
    private String paginationFlag;
    private String pageNo;

    public FCMyInventoryManagerApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(false);
        setCancel(false);
    }

    @Override
    public Observable getObservable(RemoteService methods) {
        JsonObject param = new JsonObject();
        param.addProperty("buyerId", buyerId);
        param.addProperty("id", id);
        param.addProperty("inventoryType", inventoryType);
        // paginationFlag goes inside the param text while pageNo goes in the outer object.
        param.addProperty("paginationFlag", paginationFlag);
        JsonObject jo = new JsonObject();
        // param holds text, so the server reads a string and parses it again; e.g. inventoryType
        // "1" appears as {"inventoryType":"1"} escaped inside that string.
        jo.addProperty("param", param.toString());
        jo.addProperty("pageNo", pageNo);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jo.toString());
        return methods.getMyInventoryManager(body);
    }

    @Override
    public Object call(Object o) {
        return null;
    }

    public String getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInventoryType() {
        return inventoryType;
    }

    public void setInventoryType(String inventoryType) {
        this.inventoryType = inventoryType;
    }

    public String getPaginationFlag() {
        return paginationFlag;
    }

    public void setPaginationFlag(String paginationFlag) {
        this.paginationFlag = paginationFlag;
    }

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }
}
