/*
 * Asks for an order's logistics details through RemoteService.getLogisticsInformation. The four
 * values set through the setters are written into one JSON body. No login fields, sign or method
 * name are added.
 */
package com.ixsavo.api.login;

import com.google.gson.JsonObject;
import com.ixsavo.RemoteService;
import com.ixsavo.http.entity.BaseApi;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * 订单物流信息接口
 */
public class LogisticsInformationApi extends BaseApi {
    private String userId;
    private String orderNo;
    private String expressNo;
    private String expressCompany;

    public LogisticsInformationApi(HttpOnNextListener onNextListener, RxAppCompatActivity activity) {
        super(onNextListener, activity);
        // Shows a progress dialog that cannot be cancelled while the lookup runs.
        setShowProgress(true);
        setCancel(false);
    }

    @Override
    public Observable getObservable(RemoteService methods) {
        JsonObject jo = new JsonObject();
        // Every field is added even when null, so an unset value is sent as JSON null; userId is
        // the only user field in the body.
        jo.addProperty("userId", userId);
        jo.addProperty("orderNo", orderNo);
        jo.addProperty("expressNo", expressNo);
        jo.addProperty("expressCompany", expressCompany);
        // The JSON text is posted as a UTF-8 JSON body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jo.toString());
        return methods.getLogisticsInformation(body);
    }

    @Override
    public Object call(Object o) {
        return null;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public void setExpressCompany(String expressCompany) {
        this.expressCompany = expressCompany;
    }
}
