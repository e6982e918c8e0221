/*
 * Builds the request that deletes an order. The caller sets username, checkCode and the order
 * number. getObservable signs the credentials only when App reports a login, always adds order_id,
 * and passes the map to deleteOrder. The constructor sets show-progress and cancel off.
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
 * 删除订单
 */

public class DeleteOrderApi extends BaseApi {

    private String username;

    private String checkCode;

    private String orderNum;

    public DeleteOrderApi(HttpOnNextListener listener, BaseActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(false);
        setCancel(false);
    }

    @Override
    public Observable getObservable(RemoteService methods) {
        Map<String,String> parms = new HashMap<>();
        if (App.Companion.isLogin()) {
            String name = getUsername();
            String code = getCheckCode();
            String time = DateUtil.getUTCTime();
            // The variable named timestamp is the signature: the lowercased DataUtils.MD5 of check
            // code, username and time. For example, "c", "u" and "t" hash the text "cut". The raw
            // time is sent separately as timestamp.
            String timestamp = DataUtils.MD5(code + name + time).toLowerCase();
            parms.put("username", name);
            parms.put("check_code", code);
            parms.put("sign",timestamp);
            parms.put("timestamp",time);
        }

        // order_id is added with or without a login, and its value is null if setOrderNum was
        // never called.
        parms.put("order_id", getOrderNum());
        return methods.deleteOrder(parms);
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
    @Override
    public Object call(Object o) {
        return null;
    }


}
