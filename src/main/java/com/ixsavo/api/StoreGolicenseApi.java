/*
 * Requests the app-store software usage agreement by sending the caller-set code and user id to
 * RemoteService.getStoreGolicense as two plain-text request bodies. Unlike the signed store
 * requests, it adds no username, check code or signature. Both fields must be set before
 * getObservable runs, because it reads them at that moment.
 */
package com.ixsavo.api;

import com.google.gson.JsonObject;
import com.ixsavo.RemoteService;
import com.ixsavo.http.entity.BaseApi;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * App商城软件使用协议
 */

public class StoreGolicenseApi extends BaseApi {

    private String code;
    private String userId;

    public StoreGolicenseApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
        setCancel(true);
        setShowProgress(true);
    }

    @Override
    public Observable getObservable(RemoteService methods) {
        JsonObject jo = new JsonObject();
        jo.addProperty("code", getCode());
        jo.addProperty("user_id", getUserId());
        // Each value becomes its own text/plain body, and the bodies are passed by position: code
        // first, then user id.
        RequestBody bodyCode = RequestBody.create(MediaType.parse("text/plain"), getCode());
        RequestBody bodyId = RequestBody.create(MediaType.parse("text/plain"), getUserId());
        return methods.getStoreGolicense(bodyCode, bodyId);
    }

    @Override
    public Object call(Object o) {
        return null;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
