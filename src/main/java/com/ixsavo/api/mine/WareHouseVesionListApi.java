/*
 * Builds the request for the list of storage versions. getObservable copies the check_code, method
 * and username fields into an org.json object, sends it as a text/plain body to
 * getWareHouseVesionList and returns that Observable. Callers may set the fields through the
 * setters or assign them directly. The constructor sets both show-progress and cancel off.
 */
package com.ixsavo.api.mine;

import com.ixsavo.RemoteService;
import com.ixsavo.http.entity.BaseApi;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.widget.Lg;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import rx.Observable;

/**
 * 获取空间版本api
 */

public class WareHouseVesionListApi extends BaseApi {
    /**
     * The fields are public with "" defaults, so a value the caller never sets is sent as an empty
     * string, not left out.
     */
    public String check_code="";
    public String method="";
    public String username="";


    public WareHouseVesionListApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(false);
        setCancel(false);
    }

    @Override
    public Observable getObservable(RemoteService methods) {
        JSONObject mJson = new JSONObject();
        // The try exists because put declares the checked JSONException. On failure the error is
        // logged, and the body is built from whatever keys were already added.
        try {
            mJson.put("check_code",getCheck_code());
            mJson.put("method", getMethod());
            mJson.put("username", getUsername());
        } catch (Exception e) {
            e.printStackTrace();
            Lg.e("" + e.toString());
        }
        RequestBody mJsonBody = RequestBody.create(MediaType.parse("text/plain"), mJson.toString());
        return methods.getWareHouseVesionList(mJsonBody);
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

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public Object call(Object o) {
        return null;
    }


}
