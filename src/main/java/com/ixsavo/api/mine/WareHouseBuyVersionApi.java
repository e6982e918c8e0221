/*
 * Builds the request for buying a storage version. Before getObservable runs, the caller fills
 * store_version_id, username, check_code and method through the setters. getObservable copies them
 * into a map, adds the fixed order_type, turns the map into a JSON text body and passes it to
 * getWareHouseBuyversion. No login values are read from App here, so the caller must supply them.
 * The constructor sets the cancel flag off and the show-progress flag on.
 */
package com.ixsavo.api.mine;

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
 * 购买空间
 */

public class WareHouseBuyVersionApi extends BaseApi {
    /**
     * 空间id
     */
    private String store_version_id = "";
    /**
     * 用户名
     */
    private String username = "";
    /**
     * token
     */
    private String check_code = "";
    /**
     * 接口名
     */
    private String method = "";

    public WareHouseBuyVersionApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setCancel(false);
        setShowProgress(true);
    }

    @Override
    public Observable getObservable(RemoteService methods) {
        Map<String, String> param = new HashMap<>();
        param.put("check_code", getCheck_code());
        // The server method name is not fixed in this class: whatever setMethod stored is sent, or
        // the empty default if it was never called.
        param.put("method",getMethod());
        param.put("username", getUsername());
        // order_type is not settable, so every request from this class carries "buy_store".
        param.put("order_type", "buy_store");
        param.put("store_version_id", getStore_version_id());
        JSONObject jsonObject = new JSONObject(param);
        // Every field defaults to "", so an unset value appears in the JSON as an empty string,
        // e.g. "store_version_id":"".
        RequestBody mJsonBody = RequestBody.create(MediaType.parse("text/plain"), jsonObject.toString());
        return methods.getWareHouseBuyversion(mJsonBody);
    }

    public String getStore_version_id() {
        return store_version_id;
    }

    public void setStore_version_id(String store_version_id) {
        this.store_version_id = store_version_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCheck_code() {
        return check_code;
    }

    public void setCheck_code(String check_code) {
        this.check_code = check_code;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    @Override
    public Object call(Object o) {
        return null;
    }
}
