/*
 * Loads the data for the guide page opened from the FM home screen, through
 * RemoteService.getStrategyDetail. When App.isLogin() is true, it sends the caller-set username
 * and check_code with a sign and a fresh UTC timestamp. Otherwise the map is empty. The setters
 * must run before getObservable, which reads the fields through the getters.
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
 * FM首页进入导流页面
 */
public class FmHomeGuideApi extends BaseApi {
    public FmHomeGuideApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        this.setCancel(true);
        this.setShowProgress(false);
    }

    private String username;
    private String checkCode;

    @Override
    public Observable getObservable(RemoteService methods) {
        Map<String, String> parms = new HashMap<>();
        // The login state is read at build time, and a logged-out request carries no parameters.
        if (App.isLogin()) {
            String username = getUsername();
            String checkCode = getCheckCode();
            String newTime = DateUtil.getUTCTime();
            // Lowercase MD5 of checkCode, username and timestamp joined without separators. A null
            // value contributes the text "null".
            String md5Str = DataUtils.MD5(checkCode + username + newTime).toLowerCase();
            parms.put("username", username);
            parms.put("check_code", checkCode);
            parms.put("sign", md5Str);
            parms.put("timestamp", newTime);
        }

        return methods.getStrategyDetail(parms);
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
