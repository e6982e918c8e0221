/*
 * Fetches the user's warehouse data from RemoteService.getMyWareHouse using a JSON body. The
 * buyerId and adLinkType keys are written only while App reports a logged-in user. Otherwise an
 * empty object, "{}", is posted.
 */
package com.fc.remote.api;

import com.App;
import com.google.gson.JsonObject;
import com.ixsavo.RemoteService;
import com.ixsavo.http.entity.BaseApi;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * 我的仓库管理
 */
public class FCWareHouseApi extends BaseApi {

    private String buyerId;

    /**
     * Sent as adLinkType beside buyerId. It is read only at request time and only when logged in.
     */
    private String adLinkType;

    public String getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public String getAdLinkType() {
        return adLinkType;
    }

    public void setAdLinkType(String adLinkType) {
        this.adLinkType = adLinkType;
    }


    public FCWareHouseApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCancel(false);
    }

    @Override
    public Observable getObservable(RemoteService methods) {
        Map<String, String> parms = new HashMap<>();
        JsonObject jo = new JsonObject();

        // Both keys depend on login state. Null values are added as JsonNull rather than dropped.
        if (App.Companion.isLogin()) {
            jo.addProperty("buyerId", getBuyerId());
            jo.addProperty("adLinkType",getAdLinkType());

        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jo.toString());
        return methods.getMyWareHouse(body);
    }

    @Override
    public Object call(Object o) {
        return null;
    }
}
