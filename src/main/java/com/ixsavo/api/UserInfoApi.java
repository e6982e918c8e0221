/*
 * Requests the current user's own profile through RemoteService.getMyInfo. When App reports a
 * logged-in user, the map holds the caller-set username and check code with a timestamp and a
 * signature; when it does not, the map is sent empty. The two fields must be set before
 * getObservable, since they are read only when the request is built.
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
 * 获取我的用户信息
 */

public class UserInfoApi extends BaseApi {


    /**
     * Caller-supplied credentials; App's login state only decides whether they are sent, not their
     * values.
     */
    private String username;
    private String checkCode;

    public UserInfoApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
        setCancel(true);
        setShowProgress(false);

    }

    @Override
    public Observable getObservable(RemoteService methods) {
        Map<String, String> parms = new HashMap<>();
        if (App.isLogin()) {
            String username = getUsername();
            String checkCode = getCheckCode();
            // Taken once so the same value is both hashed and sent; two reads could give different
            // times.
            String timestamp = DateUtil.getUTCTime();
            // Concatenation order is check code, username, timestamp, for example "k" + "u" + t,
            // and the result is lowercased.
            String sign = DataUtils.MD5(checkCode + username + timestamp).toLowerCase();
            parms.put("username", username);
            parms.put("check_code", checkCode);
            parms.put("sign", sign);
            parms.put("timestamp", timestamp);

        }
        return methods.getMyInfo(parms);
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    @Override
    public Object call(Object o) {
        return null;
    }
}
