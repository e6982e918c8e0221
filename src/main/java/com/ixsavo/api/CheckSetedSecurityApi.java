/*
 * Sends a signed credential check to RemoteService.checkSetedSecurity. When App.isLogin() is true,
 * the map carries username, check_code, a lowercase MD5 sign and the timestamp, read through the
 * getters from values the caller set earlier. When no one is logged in, the call goes out with an
 * empty map. Progress display is turned off and cancelling is turned on in the constructor.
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

public class CheckSetedSecurityApi extends BaseApi {
    public CheckSetedSecurityApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(false);
        setCancel(true);
    }


    private String username;
    private String checkCode;
    private String orderNum;
    private String reason;

    @Override
    public Observable getObservable(RemoteService methods) {
        Map<String, String> parms = new HashMap<>();
        // With no login, none of the four keys is added and the service receives an empty map.
        if (App.isLogin()) {
            String username = getUsername();
            String checkCode = getCheckCode();
            String newTime = DateUtil.getUTCTime();
            // The hash input is checkCode, then username, then the UTC timestamp, with no
            // separators. For example, "abc" and "tom" give "abctom" plus the timestamp.
            String md5Str = DataUtils.MD5(checkCode + username + newTime).toLowerCase();
            parms.put("username", username);
            parms.put("check_code", checkCode);
            parms.put("sign", md5Str);
            parms.put("timestamp", newTime);
        }

        return methods.checkSetedSecurity(parms);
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

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    @Override
    public Object call(Object o) {
        return null;
    }
}
