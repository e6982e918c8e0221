/*
 * Builds the query for one order's details. When App reports a login, getObservable adds the
 * caller's username and check code, a fresh time and a signature over them. It then adds the order
 * number as itemid and the type as order_type when each passes the emptiness check, and passes the
 * map to orderDetail. The constructor sets show-progress on and cancel off.
 */
package com.ixsavo.api.order;

import com.App;
import com.ixsavo.RemoteService;
import com.ixsavo.http.entity.BaseApi;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.util.DataUtils;
import com.util.DateUtil;
import com.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * 获取订单详情
 */

public class CloudOrderDetailApi extends BaseApi {

    private String username;

    private String checkCode;

    private String orderNum;

    private String orderType;


    public CloudOrderDetailApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCancel(false);
    }

    @Override
    public Observable getObservable(RemoteService methods) {
        Map<String, String> parms = new HashMap<>();
        if (App.Companion.isLogin()) {
            String name = getUsername();
            String code = getCheckCode();
            // The time is read once and used both in the hash and as the timestamp value, so the
            // two match within one request.
            String time = DateUtil.getUTCTime();
            // The signature is the lowercased DataUtils.MD5 of check code, username and time in
            // that order; with "k", "u" and "t" the hashed text is "kut".
            String timestamp = DataUtils.MD5(code + name + time).toLowerCase();
            parms.put("username", name);
            parms.put("check_code", code);
            parms.put("sign", timestamp);
            parms.put("timestamp", time);
        }
        // Each key is added only when StringUtils.isNotEmpty accepts its value, so a request may
        // carry credentials alone.
        if (StringUtils.isNotEmpty(getOrderNum()))
            parms.put("itemid", getOrderNum());
        if (StringUtils.isNotEmpty(getOrderType()))
            parms.put("order_type", getOrderType());
        return methods.orderDetail(parms);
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

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    @Override
    public Object call(Object o) {
        return null;
    }


}
