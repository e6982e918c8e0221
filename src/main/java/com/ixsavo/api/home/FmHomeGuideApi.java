/*
 * Builds the home-page guide request for RemoteService.getStrategyDetail. Its only parameters are
 * the signed credentials, taken from this object's username and checkCode fields. They are added
 * only when the app reports a logged-in user, so a logged-out call sends an empty map.
 */
package com.ixsavo.api.home;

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
 * 首页攻略
 */
public class FmHomeGuideApi extends BaseApi {

    private String username;//		是	用户名
    private String checkCode;//		是	用户是否登陆

    public FmHomeGuideApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
        setCancel(false);
        setShowProgress(false);
    }

    @Override
    public Object call(Object o) {
        return null;
    }

    @Override
    public Observable getObservable(RemoteService methods) {

        Map<String, String> parms = new HashMap<>();

        if (App.Companion.isLogin()) {
            String name = getUsername();
            String checkCode = getCheckCode();

            String timesstamp = DateUtil.getUTCTime();
            // The hash covers check code, username and timestamp in that order, e.g. "c1", "u1",
            // "t1" gives MD5("c1u1t1") in lower case. setUsername and setCheckCode must run before
            // this.
            String sign = DataUtils.MD5(checkCode + name + timesstamp).toLowerCase();

            parms.put("username", name);
            parms.put("check_code", checkCode);
            parms.put("sign", sign);
            parms.put("timestamp", timesstamp);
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
}
