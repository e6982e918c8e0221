/*
 * Fetches a store list from RemoteService.getStoreVlist, sending signed credentials and a list
 * type as text/plain RequestBody parts. Set the type beforehand with setType; it defaults to an
 * empty string.
 */
package com.ixsavo.api.store;

import com.App;
import com.ixsavo.RemoteService;
import com.ixsavo.http.entity.BaseApi;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.util.DataUtils;
import com.util.DateUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class StoreVlistApi extends BaseApi {

    /**
     * Empty by default, and sent as the type part exactly as stored.
     */
    private String type = "";

    public StoreVlistApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(false);
        setCancel(false);
    }

    @Override
    public Observable getObservable(RemoteService methods) {
        RequestBody username = null;
        RequestBody check_code = null;
        RequestBody sign = null;
        RequestBody timestamp = null;
        // This local shadows the type field, which is why the field is read as this.type when the
        // part is built.
        RequestBody type = null;

        // Every part, the type included, is built only after the login check. When no one is
        // logged in, all five arguments are null.
        if (App.Companion.isLogin()) {
            String name = App.Companion.getUserName();
            String checkCode = App.Companion.getCheckCode();
            String newTime = DateUtil.getUTCTime();
            // The sign is the lowercase MD5 of check code, name and timestamp in that order. The
            // list type is not part of it.
            String sign1 = DataUtils.MD5(checkCode + name + newTime).toLowerCase();
            username = RequestBody.create(MediaType.parse("text/plain"), name);
            check_code = RequestBody.create(MediaType.parse("text/plain"), checkCode);
            sign = RequestBody.create(MediaType.parse("text/plain"), sign1);
            timestamp = RequestBody.create(MediaType.parse("text/plain"), newTime);
            type = RequestBody.create(MediaType.parse("text/plain"), this.type);
        }
        return methods.getStoreVlist(username, check_code, sign, timestamp, type);
    }

    @Override
    public Object call(Object o) {
        return null;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
