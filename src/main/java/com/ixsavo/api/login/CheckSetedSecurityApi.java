/*
 * Asks the server whether the user's security number has been set, and signs the request with the
 * user name and check code passed in through the setters. When App reports no login, the map goes
 * out empty. orderNum and reason are stored and exposed but are never placed in the request.
 */
package com.ixsavo.api.login;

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
 * 检查安全数数是否设置过
 */
public class CheckSetedSecurityApi extends BaseApi {
    private String username;
    private String checkCode;
    private String orderNum;
    private String reason;

    public CheckSetedSecurityApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);
        setShowProgress(false);
        setCancel(false);
    }

    @Override
    public Observable getObservable(RemoteService methods) {
        Map<String, String> parms = new HashMap<>();
        // Only a logged-in session adds fields; otherwise none of the four keys is sent.
        if (App.Companion.isLogin()) {
            String name = getUsername();
            String code = getCheckCode();
            // One time value feeds both the digest and the timestamp entry, so the two always
            // match.
            String time = DateUtil.getUTCTime();
            // The sign is the lowercase MD5 of check code, name and time joined with no separator;
            // for code abc, name bob and time T the input is abcbobT. The local named timestamp
            // holds this digest, not the time.
            String timestamp = DataUtils.MD5(code + name + time).toLowerCase();
            parms.put("username", name);
            parms.put("check_code", code);
            parms.put("sign", timestamp);
            parms.put("timestamp", time);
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
