/*
 * Posts a JSON body holding only buyerId to RemoteService.fcProductCategory to fetch the product
 * category list. No login fields or signature are added, unlike the map-based requests.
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
 * description :获取商品分类列表
 */
public class FCProductCategoryApi extends BaseApi {

    private String buyerId;

    public String getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }


    public FCProductCategoryApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCancel(false);
    }

    @Override
    public Observable getObservable(RemoteService methods) {
        JsonObject jo = new JsonObject();
        // A null buyerId is still written, because addProperty stores a JsonNull instead of
        // skipping the key.
        jo.addProperty("buyerId", buyerId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jo.toString());
        return methods.fcProductCategory(body);
    }

    @Override
    public Object call(Object o) {
        return null;
    }
}
