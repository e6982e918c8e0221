/*
 * Fetches the app-store agreement text via RemoteService.getStoreText, sending four plain-text
 * body parts. Unlike the classes that take credentials from setters, it reads the username and
 * check code from App's own login state, so it has no fields to set. When App reports no login,
 * all four parts stay null when they are passed on.
 */
package com.ixsavo.api;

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

/**
 * app商城协议
 */

public class StoreTextApi extends BaseApi {


    public StoreTextApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
        setShowProgress(true);
        setCancel(true);
    }

    @Override
    public Observable getObservable(RemoteService methods) {
        // Left null for the logged-out case; getStoreText always receives four arguments in the
        // order username, check code, sign, timestamp.
        RequestBody bodyUsername = null;
        RequestBody bodyCkeckCode = null;
        RequestBody bodySign = null;
        RequestBody bodyTimestamp = null;
        if (App.isLogin()) {
            String username = App.getUserName();
            String checkCode = App.getCheckCode();
            String timestamp = DateUtil.getUTCTime();
            // Signed over check code, username and timestamp joined in that order; the same
            // timestamp string is also sent as its own part.
            String sign = DataUtils.MD5(checkCode + username + timestamp).toLowerCase();

            bodyUsername = RequestBody.create(MediaType.parse("text/plain"), username);
            bodyCkeckCode = RequestBody.create(MediaType.parse("text/plain"), checkCode);
            bodySign = RequestBody.create(MediaType.parse("text/plain"), sign);
            bodyTimestamp = RequestBody.create(MediaType.parse("text/plain"), timestamp);

        }
        return methods.getStoreText(bodyUsername,bodyCkeckCode,bodySign,bodyTimestamp);


    }

    @Override
    public Object call(Object o) {
        return null;
    }
}
