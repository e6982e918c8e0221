/*
 * Asks RemoteService.getProductList for the cloud-shop product management list. It is write-only
 * from outside: setUsername and setCheckCode fill the fields, and getObservable reads them
 * directly. When App.isLogin() is true, it signs them with a fresh UTC timestamp. With no login,
 * the map is empty.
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
 * 云店商品管理列表
 */
public class CloudProductManageApi extends BaseApi {


    public CloudProductManageApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(false);
        setCancel(true);
    }

    private String username;
    private String checkCode;

    @Override
    public Observable getObservable(RemoteService methods) {
        Map<String, String> parms = new HashMap<>();

        // Without a login, nothing is added and the list request carries no parameters.
        if (App.isLogin()) {

            String newTime = DateUtil.getUTCTime();
            // Here the fields are read directly rather than through getters. The sign is the
            // lowercase MD5 of checkCode + username + timestamp.
            String md5Str = DataUtils.MD5(checkCode + username + newTime).toLowerCase();

            parms.put("username", username);
            parms.put("check_code", checkCode);
            parms.put("sign", md5Str);
            parms.put("timestamp", newTime);
        }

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
