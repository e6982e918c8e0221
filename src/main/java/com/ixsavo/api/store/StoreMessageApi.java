/*
 * Builds the signed request for RemoteService.getGoodStore as a parameter map. The credentials
 * come from setUsername and setCheckCode rather than App.Companion, so call both before the
 * request is built. When no one is logged in, the map goes out empty.
 */
package com.ixsavo.api.store;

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

public class StoreMessageApi extends BaseApi {
    private String username, checkCode;

    public StoreMessageApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        // The progress flag is on and the cancel flag is off, both set through BaseApi.
        setShowProgress(true);
        setCancel(false);
    }

    @Override
    public Observable getObservable(RemoteService methods) {
        Map<String, String> parms = new HashMap<String, String>();
        if (App.Companion.isLogin()) {
            String newTime = DateUtil.getUTCTime();
            // The sign is the lowercase MD5 of checkCode, username and timestamp joined in that
            // order. For example, check code abc, user bob and time T give MD5 of abcbobT. An
            // unset field joins as the text null.
            String sign = DataUtils.MD5(checkCode + username + newTime).toLowerCase();
            parms.put("username", username);
            parms.put("check_code", checkCode);
            parms.put("sign", sign);
            parms.put("timestamp", newTime);
        }
        return methods.getGoodStore(parms);
    }

    @Override
    public Object call(Object o) {
        return null;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

}
