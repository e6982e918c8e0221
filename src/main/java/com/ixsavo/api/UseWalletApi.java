/*
 * Builds the coin-use wallet request. It sends a string map to RemoteService.getUseWallet that
 * holds nothing but login fields: when App reports a logged-in user, the caller-set username and
 * check code plus a timestamp and a signature; otherwise the map is empty. Both fields must be set
 * before getObservable, which reads them at request time.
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
 * 用币接口
 */

public class UseWalletApi extends BaseApi {
    /**
     * Supplied by the caller rather than read from App, and only used when App reports a login.
     */
    private String username;
    private String checkCode;

    public UseWalletApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
        setShowProgress(true);
        setCancel(true);
    }

    @Override
    public Observable getObservable(RemoteService methods) {
        Map<String, String> parms = new HashMap<>();
        if (App.isLogin()) {
            String username = getUsername();
            String checkCode = getCheckCode();
            // One timestamp is used for both the hash and the timestamp entry, so the signed and
            // sent values match.
            String timestamp = DateUtil.getUTCTime();
            // For check code "k", username "u" and timestamp t, the hashed text is "ku" followed
            // by t; the result is lowercased.
            String sign = DataUtils.MD5(checkCode + username + timestamp).toLowerCase();

            parms.put("username", username);
            parms.put("check_code", checkCode);
            parms.put("sign", sign);
            parms.put("timestamp", timestamp);
        }
        return methods.getUseWallet(parms);

    }

    @Override
    public Object call(Object o) {
        return null;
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
