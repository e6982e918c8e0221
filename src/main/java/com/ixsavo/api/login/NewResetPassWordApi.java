/*
 * Sends a password reset using whatever the caller has put into the public parms map; the class
 * adds no fields itself.
 */
package com.ixsavo.api.login;

import com.ixsavo.RemoteService;
import com.ixsavo.http.entity.BaseApi;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * 重置密码
 */

public class NewResetPassWordApi extends BaseApi {
    /**
     * Filled directly by the caller before the request is built. The same map instance is passed
     * to newResetPassWord, so entries left from an earlier use stay in it.
     */
    public Map<String, String> parms = new HashMap<>();

    public NewResetPassWordApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);
        setCancel(false);
        setShowProgress(true);
    }

    @Override
    public Observable getObservable(RemoteService methods) {
        return methods.newResetPassWord(parms);
    }

    @Override
    public Object call(Object o) {
        return null;
    }
}
