/*
 * Asks the server for the app-store status through RemoteService.getSotreStatus. The request map
 * stays empty unless App reports a logged-in user. When the user is logged in, the map carries the
 * caller-set username and check code, plus a timestamp and a signature over them. Callers set both
 * fields before getObservable, which reads them only when the request is built.
 */
package com.ixsavo.api;

import com.App;
import com.ixsavo.RemoteService;
import com.ixsavo.http.entity.BaseApi;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.util.DataUtils;
import com.util.DateUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * app商城状态接口
 */

public class StoreStatusApi extends BaseApi {
    private String CheckCode;
    private String userName;

    public StoreStatusApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
        setShowProgress(false);
        setCancel(true);

    }


    @Override
    public Observable getObservable(RemoteService methods) {
        // When logged out this map goes to the server with no entries at all.
        Map<String, String> parms = new HashMap<>();
        if (App.isLogin()) {
            String username = getUserName();
            String checkCode = getCheckCode();
            // Read once so the same string feeds both the hash and the timestamp entry; reading
            // the clock twice could make them differ.
            String timestamp = DateUtil.getUTCTime();
            // Input order is check code, username, timestamp, for example "k" + "u" + t; the
            // result is lowercased before it is sent as sign.
            String sign = DataUtils.MD5(checkCode + username + timestamp).toLowerCase();

            parms.put("username", username);
            parms.put("check_code", checkCode);
            parms.put("sign", sign);
            parms.put("timestamp", timestamp);
        }
        return methods.getSotreStatus(parms);

    }

    @Override
    public Object call(Object o) {
        return null;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCheckCode() {
        return CheckCode;
    }

    public void setCheckCode(String checkCode) {
        CheckCode = checkCode;
    }
}
