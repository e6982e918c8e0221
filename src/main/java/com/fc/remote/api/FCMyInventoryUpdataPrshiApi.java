/*
 * Sets the isParShipment value for one SKU of a buyer by posting buyerId, isParShipment and
 * skuCode as JSON to RemoteService.updateIsParShipment, with progress display on and cancel off.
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
 * 平价出货开关接口
 */
public class FCMyInventoryUpdataPrshiApi extends BaseApi {
    private String buyerId;
    /**
     * Held as text and sent as given; nothing here limits it to particular values, so the caller
     * must supply the string the server expects.
     */
    private String isParShipment;
    private String skuCode;

    public FCMyInventoryUpdataPrshiApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCancel(false);
    }

    @Override
    public Observable getObservable(RemoteService methods) {
        JsonObject jo = new JsonObject();
        jo.addProperty("buyerId", buyerId);
        jo.addProperty("isParShipment", isParShipment);
        // Only skuCode identifies the goods; no productCode is sent, unlike the stock query and
        // FCIsCanChangeCommodityApi.
        jo.addProperty("skuCode", skuCode);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jo.toString());
        return methods.updateIsParShipment(body);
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

    public String getIsParShipment() {
        return isParShipment;
    }

    public void setIsParShipment(String isParShipment) {
        this.isParShipment = isParShipment;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }
}
