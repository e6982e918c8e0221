/*
 * Creates a store-version purchase order through RemoteService.getStoreBuyversion. The body is a
 * JSON map holding the chosen version id, fixed method, order type and trade source values, and a
 * service type. When logged in, it also holds the user name and check code taken from this
 * object's setters. The body is sent as text/plain without signature or timestamp.
 */
package com.ixsavo.api.store;

import com.App;
import com.ixsavo.RemoteService;
import com.ixsavo.http.entity.BaseApi;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import rx.Observable;

/**
 * 购买店铺版本
 *
 */
public class StoreBuyVersionApi extends BaseApi {
    private String storeVersionId;
    private String username;
    private String checkCode;
    /**
     * The service type starts as "", so the "service_type" key is sent with a string value even
     * when the setter is never called.
     */
    private String serviceType = "";

    public StoreBuyVersionApi(HttpOnNextListener onNextListener, RxAppCompatActivity activity) {
        super(onNextListener, activity);
        setCancel(false);
        setShowProgress(true);
    }

    @Override
    public Observable getObservable(RemoteService methods) {
        Map<String, String> param = new HashMap<>();
        // The version id is put before the login check, so it is present in logged-out requests
        // too.
        param.put("store_version_id", getStoreVersionId());
        if (App.Companion.isLogin()) {
            String username = getUsername();
            String checkCode = getCheckCode();
            param.put("username", username);
            param.put("check_code", checkCode);
        }
        // These three values are the same for every purchase request built here.
        param.put("method", "Order.order_act");
        param.put("order_type", "buy_store");
        param.put("trade_from", "app_android");
        param.put("service_type",serviceType);
        JSONObject jsonObject = new JSONObject(param);
        RequestBody mJsonBody = RequestBody.create(MediaType.parse("text/plain"), jsonObject.toString());
        // The map is serialized to one JSON object and sent as the plain-text body.
        return methods.getStoreBuyversion(mJsonBody);
    }

    public String getStoreVersionId() {
        return storeVersionId;
    }

    public void setStoreVersionId(String storeVersionId) {
        this.storeVersionId = storeVersionId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    @Override
    public Object call(Object o) {
        return null;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }
}
