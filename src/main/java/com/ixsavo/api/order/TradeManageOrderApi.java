/*
 * Loads one page of a store's trade-management orders through RemoteService.orderManage as a
 * String map. When App reports a login, it adds the username and check code set on this Api, a UTC
 * timestamp and a sign built from them. Then it adds the store, status and paging fields, and
 * customer_id when one is set.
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
 * 店铺交易管理订单列表接口: customer_id (a customer's 订单记录) is sent only when set.
 */
public class TradeManageOrderApi extends BaseApi {
    private String username;
    private String checkCode;
    private String storeId;
    private String customerId;
    private String orderStatus;
    private String page;
    private String pageSize;

    public TradeManageOrderApi(HttpOnNextListener onNextListener, RxAppCompatActivity activity) {
        super(onNextListener, activity);
        // Runs with no progress dialog, so list paging gives no blocking indicator.
        setShowProgress(false);
        setCancel(false);
    }

    @Override
    public Observable getObservable(RemoteService methods) {
        Map<String, String> parms = new HashMap<>();
        if (App.Companion.isLogin()) {
            // A single UTC time feeds both the sign and the timestamp value, so the two always
            // match within one request.
            String time = DateUtil.getUTCTime();
            parms.put("username", username);
            parms.put("check_code", checkCode);
            // The lowercase MD5 of checkCode + username + time concatenated; the fields set by
            // setters are used, not App's.
            parms.put("sign", DataUtils.MD5(checkCode + username + time).toLowerCase());
            parms.put("timestamp", time);
        }
        // These four keys are always put, with null values when unset, and page and page_size
        // carry the caller's text unchanged.
        parms.put("store_id", storeId);
        parms.put("order_status", orderStatus);
        parms.put("page", page);
        parms.put("page_size", pageSize);
        // With customerId empty, the request covers the whole store rather than one customer's
        // orders.
        if (StringUtils.isNotEmpty(customerId)) {
            parms.put("customer_id", customerId);
        }
        return methods.orderManage(parms);
    }

    @Override
    public Object call(Object o) {
        return null;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
