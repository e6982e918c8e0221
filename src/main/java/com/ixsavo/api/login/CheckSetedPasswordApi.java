/*
 * Asks the server whether the signed-in user has already set a password. The user name and check
 * code are read from App when the request is built, so there are no fields or setters on the
 * instance.
 */
package com.ixsavo.api.login;

import com.App;
import com.ixsavo.RemoteService;
import com.ixsavo.http.entity.BaseApi;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * 检查密码是否设置过
 */

public class CheckSetedPasswordApi extends BaseApi {

    public CheckSetedPasswordApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);
        setShowProgress(false);
        setCancel(false);
    }

    @Override
    public Observable getObservable(RemoteService methods) {
        Map<String, String> parms = new HashMap<>();
        // Both values come from App at build time, so a request built after a new login uses the
        // new credentials.
        parms.put("username", App.getUserName());
        parms.put("check_code", App.getCheckCode());
        return methods.checkSetedPassword(parms);
    }

    @Override
    public Object call(Object o) {
        // Ignores its argument and always returns null.
        return null;
    }
}
