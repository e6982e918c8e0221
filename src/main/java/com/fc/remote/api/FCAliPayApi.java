/*
 * Builds a JSON POST for paying a warehouse order through Alipay and hands it to
 * RemoteService.aliPay. A caller sets buyerId and orderNo, optionally the recharge flag and total,
 * before getObservable runs, since it reads the fields at that moment. The constructor turns
 * progress display on and cancel off.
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
 * 仓储订单支付宝支付接口: answers the Alipay order string; isRechargePay and a positive orderTotal go only when set.
 */
public class FCAliPayApi extends BaseApi {
    private String buyerId;
    private String orderNo;
    /**
     * Defaults to "0", so the flag is sent even when never set; only a null or empty value drops
     * it.
     */
    private String isRechargePay = "0";
    /**
     * Primitive double defaulting to 0.0; zero and negative totals are left out, e.g. 0.0 and -5
     * are skipped while 12.5 goes out as a JSON number.
     */
    private double orderTotal;

    public FCAliPayApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCancel(false);
    }

    @Override
    public Observable getObservable(RemoteService methods) {
        JsonObject jo = new JsonObject();
        // Gson's addProperty stores a null String as JSON null and toString writes it, so unset
        // ids are sent as null rather than dropped.
        jo.addProperty("buyerId", buyerId);
        jo.addProperty("orderNo", orderNo);
        if (isRechargePay != null && !isRechargePay.isEmpty()) {
            jo.addProperty("isRechargePay", isRechargePay);
        }
        if (orderTotal > 0) {
            jo.addProperty("orderTotal", orderTotal);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jo.toString());
        return methods.aliPay(body);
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

    public String getIsRechargePay() {
        return isRechargePay;
    }

    public void setIsRechargePay(String isRechargePay) {
        this.isRechargePay = isRechargePay;
    }

    public double getOrderTotal() {
        return orderTotal;
    }

    public void setOrderTotal(double orderTotal) {
        this.orderTotal = orderTotal;
    }
}
