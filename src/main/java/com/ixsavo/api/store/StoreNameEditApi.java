/*
 * Sends a store-name change through RemoteService.editStoreName. The caller sets the username,
 * check code and store name, and getObservable then builds the map from them. Signing uses only
 * the credentials, and the new name is sent alongside as store_name.
 */
package com.ixsavo.api.store;

import android.text.TextUtils;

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

public class StoreNameEditApi extends BaseApi {
    private String storeName;
    private String username, checkCode;

    public StoreNameEditApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCancel(false);
    }

    @Override
    public Observable getObservable(RemoteService methods) {
        Map<String, String> parms = new HashMap<String, String>();
        if (App.Companion.isLogin()) {
            String newTime = DateUtil.getUTCTime();
            // The sign covers the check code, username and timestamp, in that order, but not the
            // store name. Changing the name therefore leaves the signature unchanged for the same
            // timestamp.
            String sign = DataUtils.MD5(checkCode + username + newTime).toLowerCase();
            parms.put("username", username);
            parms.put("check_code", checkCode);
            parms.put("sign", sign);
            parms.put("timestamp", newTime);
        }
        // TextUtils.isEmpty treats null and zero-length text the same way, so an unset name sends
        // no store_name key at all. The request still goes out with the remaining keys.
        if (!TextUtils.isEmpty(storeName)) {
            parms.put("store_name", getStoreName());
        }
        return methods.editStoreName(parms);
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

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getUsername() {
        return username;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public String getStoreName() {
        return storeName;
    }
}
