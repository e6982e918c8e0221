/*
 * Builds the request that deletes an order belonging to a store, identified by order id and store
 * id. The caller sets both ids and the credentials. getObservable signs the credentials only when
 * App reports a login and passes the map to deleteStoreOrder. The constructor sets show-progress
 * on and cancel off.
 */
package com.ixsavo.api.order;

import com.App;
import com.ixsavo.RemoteService;
import com.ixsavo.http.entity.BaseApi;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.ui.BaseActivity;
import com.util.DataUtils;
import com.util.DateUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * 删除交易管理订单
 */

public class DeleteTradeManageOrderApi extends BaseApi {

    private String username;

    private String checkCode;

    private String orderNum;
    private String storeId;

    public DeleteTradeManageOrderApi(HttpOnNextListener listener, BaseActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCancel(false);
    }

    @Override
    public Observable getObservable(RemoteService methods) {
        Map<String,String> parms = new HashMap<>();
        if (App.Companion.isLogin()) {
            String name = getUsername();
            String code = getCheckCode();
            String time = DateUtil.getUTCTime();
            // Signature: the lowercased DataUtils.MD5 of check code, username and time in that
            // order. The time itself goes out under timestamp.
            String timestamp = DataUtils.MD5(code + name + time).toLowerCase();
            parms.put("username", name);
            parms.put("check_code", code);
            parms.put("sign",timestamp);
            parms.put("timestamp",time);
        }
        // Both ids are read straight from the fields and put without checks, so either is null if
        // its setter was never called. They are sent with or without a login.
        parms.put("order_id", orderNum);
        parms.put("store_id", storeId);
        return methods.deleteStoreOrder(parms);
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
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
    @Override
    public Object call(Object o) {
        return null;
    }


}
