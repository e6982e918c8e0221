/*
 * Sends a balance payment for a warehouse order as a JSON POST of buyerId and orderNo to
 * RemoteService.balancePay. Both fields must be set before getObservable runs, because it reads
 * them then; progress display is on and cancel is off.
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
 * 仓储订单余额支付接口
 */
public class FCBalancePayApi extends BaseApi {
    private String buyerId;
    private String orderNo;

    public FCBalancePayApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCancel(false);
    }

    @Override
    public Observable getObservable(RemoteService methods) {
        JsonObject jo = new JsonObject();
        // Both keys are always written; an unset field goes out as JSON null, since addProperty
        // keeps null values and toString writes them.
        jo.addProperty("buyerId", buyerId);
        jo.addProperty("orderNo", orderNo);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jo.toString());
        return methods.balancePay(body);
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

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
