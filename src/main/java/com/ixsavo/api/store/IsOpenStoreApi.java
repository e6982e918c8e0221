/*
 * Asks the server, through RemoteService.isOpenStore, whether a store is open. A logged-in request
 * carries signed credentials, and the store id and SKU id are both optional. Each optional key is
 * added only when TextUtils reports it non-empty, so a null or "" value leaves the key out rather
 * than sending an empty parameter. User name and check code are read from this object's fields,
 * not from App.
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

/**
 * 是否开通网店
 *
 */
public class IsOpenStoreApi extends BaseApi {
    private String username;
    private String checkCode;

    /**
     * The store id is optional and left out of the request when null or empty.
     */
    private String stroreId;
    private String sku_id;

    public IsOpenStoreApi(HttpOnNextListener onNextListener, RxAppCompatActivity activity) {
        super(onNextListener, activity);
        setShowProgress(true);
        setCancel(false);
    }

    @Override
    public Observable getObservable(RemoteService methods) {
        Map<String, String> parms = new HashMap<>();
        if (App.Companion.isLogin()) {
            String user = getUsername();
            String checkCode = getCheckCode();
            String newTime = DateUtil.getUTCTime();
            // The signature is the lower-cased MD5 of check code, user name and timestamp
            // concatenated. The same timestamp string is also sent under "timestamp".
            String sign = DataUtils.MD5(checkCode + user + newTime).toLowerCase();
            parms.put("username", user);
            parms.put("check_code", checkCode);
            parms.put("sign", sign);
            parms.put("timestamp", newTime);
        }
        // With storeId "12" and an empty sku_id, the map gets store_id only. With both empty, only
        // the login keys are sent, or nothing at all when logged out.
        if (!TextUtils.isEmpty(getStroreId())) {
            parms.put("store_id", getStroreId());
        }
        if (!TextUtils.isEmpty(getSku_id())) {
            parms.put("sku_id", getSku_id());
        }
        return methods.isOpenStore(parms);
    }

    public String getStroreId() {
        return stroreId;
    }

    public void setStroreId(String stroreId) {
        this.stroreId = stroreId;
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

    public String getSku_id() {
        return sku_id;
    }

    public void setSku_id(String sku_id) {
        this.sku_id = sku_id;
    }

    @Override
    public Object call(Object o) {
        return null;
    }
}
