/*
 * Creates a payment through RemoteService.creatPayByCloudWareHouse. The caller sets the
 * credentials, a payment id, a security code and an order value. getObservable adds the signed
 * credentials only when App.isLogin() is true, and it always adds the three payment fields. Every
 * value is read at build time, so all setters must run before the request is built.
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

public class CreatePayApi extends BaseApi {
    public CreatePayApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(false);
        setCancel(true);
    }


    private String username;
    private String checkCode;
    private String paymentId;
    /**
     * Filled by setSecurityCode and sent as the "securitycode" parameter.
     */
    private String securityCode;
    /**
     * Passed through unchanged under the "order" key; its format is whatever the caller supplies.
     */
    private String order;

    @Override
    public Observable getObservable(RemoteService methods) {
        Map<String, String> parms = new HashMap<>();
        // Login decides only whether the credentials and sign are included. The payment fields
        // below are added in both cases.
        if (App.isLogin()) {
            String username = getUsername();
            String checkCode = getCheckCode();
            String newTime = DateUtil.getUTCTime();
            // The sign is the lowercase MD5 of the check code, username and fresh UTC timestamp
            // joined in that order. For example, "abc", "tom" and a timestamp give "abctom"
            // followed by the timestamp.
            String md5Str = DataUtils.MD5(checkCode + username + newTime).toLowerCase();
            parms.put("username", username);
            parms.put("check_code", checkCode);
            parms.put("sign", md5Str);
            parms.put("timestamp", newTime);
        }
        // The payment id, security code and order are sent under "payment_id", "securitycode" and
        // "order" exactly as stored. Any of them left unset goes in as null.
        parms.put("payment_id", getPaymentId());
        parms.put("securitycode", getSecurityCode());
        parms.put("order", getOrder());

        return methods.creatPayByCloudWareHouse(parms);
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

    public String getSecurityCode() {
        return securityCode;
    }

    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    @Override
    public Object call(Object o) {
        return null;
    }
}
