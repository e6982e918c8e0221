/*
 * Requests a page of inventory tracking records. getObservable turns the filters for buyer,
 * product, SKU and log type into a JSON string, nests it in an outer object beside pageNo and
 * pageSize, and posts that to RemoteService.getInventoryTracking. Progress and cancel are both
 * off.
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
 * 库存追踪记录接口: param carries the filters as JSON text, pageNo/pageSize the page.
 */
public class FCInventoryTrackingApi extends BaseApi {
    private String buyerId;
    private String productCode;
    private String skuCode;
    private String logType;
    /**
     * Page number and size are text and sent unchanged; loading further pages means setting a new
     * pageNo before the next call.
     */
    private String pageNo;
    private String pageSize;

    public FCInventoryTrackingApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(false);
        setCancel(false);
    }

    @Override
    public Observable getObservable(RemoteService methods) {
        JsonObject param = new JsonObject();
        param.addProperty("buyerId", buyerId);
        param.addProperty("productCode", productCode);
        param.addProperty("skuCode", skuCode);
        // A null filter stays inside the inner text as null rather than being dropped.
        param.addProperty("logType", logType);
        JsonObject jo = new JsonObject();
        // param is a string value, not a nested object, so the server has to parse it a second
        // time; for example buyerId "7" appears as {"buyerId":"7",...} escaped inside that string.
        jo.addProperty("param", param.toString());
        jo.addProperty("pageNo", pageNo);
        jo.addProperty("pageSize", pageSize);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jo.toString());
        return methods.getInventoryTracking(body);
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

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public String getLogType() {
        return logType;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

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
}
