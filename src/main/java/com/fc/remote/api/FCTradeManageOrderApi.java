/*
 * Requests a page of warehouse trade orders. Unlike the JSON requests, getObservable builds a
 * string map and passes it to RemoteService.kotlinOrderManage. When App reports a logged-in user,
 * it first adds username, check_code, a timestamp and an MD5 sign over them. Store, type, status
 * and page are always put, even when null.
 */
package com.fc.remote.api;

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
 * 仓储交易管理订单列表接口: customer_id is sent only when set.
 */
public class FCTradeManageOrderApi extends BaseApi {
    private String username;
    private String checkCode;
    private String storeId;
    private String type;
    private String orderStatus;
    private String page;
    private String customer_id;

    public FCTradeManageOrderApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(false);
        setCancel(false);
    }

    @Override
    public Observable getObservable(RemoteService methods) {
        // HashMap accepts null values, so unset fields enter the map as null.
        Map<String, String> parms = new HashMap<>();
        if (App.Companion.isLogin()) {
            // One time value feeds both the sign and the timestamp field, so the two always agree;
            // reading the clock twice could make them differ.
            String time = DateUtil.getUTCTime();
            parms.put("username", username);
            parms.put("check_code", checkCode);
            // Sign is lowercase hex MD5 of checkCode, then username, then the time, joined with no
            // separator; a null checkCode or username turns into the text "null" in that
            // concatenation.
            parms.put("sign", DataUtils.MD5(checkCode + username + time).toLowerCase());
            parms.put("timestamp", time);
        }
        parms.put("store_id", storeId);
        parms.put("type", type);
        parms.put("order_status", orderStatus);
        parms.put("page", page);
        // isNotEmpty also leaves out an empty string, not just null.
        if (StringUtils.isNotEmpty(customer_id)) {
            parms.put("customer_id", customer_id);
        }
        return methods.kotlinOrderManage(parms);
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

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }
}
