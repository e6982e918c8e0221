/*
 * Fetches the store text through RemoteService.getStoreText. The credentials are sent as four
 * separate text/plain RequestBody parts instead of a map, and they are read from App.Companion.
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

public class StoreTextApi extends BaseApi {

    public StoreTextApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCancel(false);
    }

    @Override
    public Observable getObservable(RemoteService methods) {
        // All four parts start as null and stay null when no one is logged in, so getStoreText
        // then receives four nulls.
        RequestBody username = null;
        RequestBody check_code = null;
        RequestBody sign = null;
        RequestBody timestamp = null;

        if (App.Companion.isLogin()) {
            String name = App.Companion.getUserName();
            String checkCode = App.Companion.getCheckCode();
            String newTime = DateUtil.getUTCTime();
            // The sign is the lowercase MD5 of check code, name and timestamp in that order. It is
            // computed as a string first so it can be wrapped like the other parts.
            String sign1 = DataUtils.MD5(checkCode + name + newTime).toLowerCase();
            username = RequestBody.create(MediaType.parse("text/plain"), name);
            check_code = RequestBody.create(MediaType.parse("text/plain"), checkCode);
            sign = RequestBody.create(MediaType.parse("text/plain"), sign1);
            timestamp = RequestBody.create(MediaType.parse("text/plain"), newTime);
        }
        return methods.getStoreText(username, check_code, sign, timestamp);
    }

    @Override
    public Object call(Object o) {
        return null;
    }
}
