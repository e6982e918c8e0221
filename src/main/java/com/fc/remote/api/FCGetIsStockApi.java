/*
 * Asks whether a product SKU has stock by posting buyerId, productCode and skuCode as JSON to
 * RemoteService.getIsStock. The fields are read when getObservable runs, so set all three before
 * it is called.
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
 * 商品是否有库存接口
 */
public class FCGetIsStockApi extends BaseApi {
    private String buyerId;
    private String productCode;
    private String skuCode;

    public FCGetIsStockApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        // Unlike the payment requests, this one runs with progress display off.
        setShowProgress(false);
        setCancel(false);
    }

    @Override
    public Observable getObservable(RemoteService methods) {
        JsonObject jo = new JsonObject();
        jo.addProperty("buyerId", buyerId);
        // productCode and skuCode are sent together, and a null in either still goes out as JSON
        // null.
        jo.addProperty("productCode", productCode);
        jo.addProperty("skuCode", skuCode);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jo.toString());
        return methods.getIsStock(body);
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
}
