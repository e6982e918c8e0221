/*
 * Builds the request that fetches the store's text content. getObservable writes the check_code,
 * method and username fields into an org.json object and sends it as a text/plain body to
 * getWareHouseStoreText, returning that call's Observable. The fields can be set through the
 * setters or assigned directly. The constructor sets show-progress on and cancel off.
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
 * 文本文件解释
 */

public class WareHouseStoreTextApi extends BaseApi {
    /**
     * These three fields are public and default to "", so they can be assigned without the
     * setters, and unset ones go out as empty strings.
     */
    public String check_code="";
    public String method="";
    public String username="";


    public WareHouseStoreTextApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCancel(false);
    }

    @Override
    public Observable getObservable(RemoteService methods) {
        JSONObject mJson = new JSONObject();
        // JSONObject.put declares a checked JSONException, hence the try. If it were thrown, the
        // body would hold only the keys put before the failure, and the request would still be
        // sent.
        try {
            mJson.put("check_code",getCheck_code());
            mJson.put("method", getMethod());
            mJson.put("username", getUsername());
        } catch (Exception e) {
            e.printStackTrace();
            Lg.e("" + e.toString());
        }
        RequestBody mJsonBody = RequestBody.create(MediaType.parse("text/plain"), mJson.toString());
        return methods.getWareHouseStoreText(mJsonBody);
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
