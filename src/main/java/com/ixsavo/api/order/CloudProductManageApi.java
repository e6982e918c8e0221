/*
 * Builds the query for the user's product list. setUsername and setCheckCode are its only
 * accessors, and getObservable reads the fields directly. Only when App reports a login does it
 * add them with a time and a signature before calling getProductList. The constructor sets
 * show-progress and cancel off.
 */
package com.ixsavo.api.order;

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
 * 获取产品列表
 */

public class CloudProductManageApi extends BaseApi {

    private String username;

    private String checkCode;

    public CloudProductManageApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(false);
        setCancel(false);
    }

    @Override
    public Observable getObservable(RemoteService methods) {
        Map<String, String> parms = new HashMap<>();
        if (App.Companion.isLogin()) {
            String timestamp = DateUtil.getUTCTime();
            // Same signing scheme as the other signed requests: the lowercased DataUtils.MD5 of
            // check code, username and time, joined without separators.
            String sign = DataUtils.MD5(checkCode + username + timestamp).toLowerCase();
            parms.put("username", username);
            parms.put("check_code", checkCode);
            parms.put("sign", sign);
            parms.put("timestamp", timestamp);
        }
        // Without a login the map is empty, and the request carries no parameters.
        return methods.getProductList(parms);
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    @Override
    public Object call(Object o) {
        return null;
    }


}
