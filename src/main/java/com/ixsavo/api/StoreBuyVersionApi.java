/*
 * Builds the request that buys an app-store version. It fills a string map with the chosen version
 * id, two fixed order labels and, only when App reports a logged-in user, the username, check
 * code, signature and timestamp, then passes the map to RemoteService.getStoreBuyversion. The
 * caller must set the version id, username and check code before getObservable runs, because the
 * values are read at request time.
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
 * app商城购买版本
 */

public class StoreBuyVersionApi extends BaseApi {

    /**
     * Set by the caller and sent as store_version_id in every case; a null value is still put,
     * since HashMap accepts null values.
     */
    private String storeVersionId;
    /**
     * Only read when logged in; these fields, not App's stored login, supply the credentials for
     * this request.
     */
    private String username;
    private String checkCode;

    public StoreBuyVersionApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
        setCancel(true);
        setShowProgress(true);
    }

    @Override
    public Observable getObservable(RemoteService methods) {
        Map<String, String> param = new HashMap<>();
        param.put("store_version_id", getStoreVersionId());
        if (App.isLogin()) {
            String username = getUsername();
            String checkCode = getCheckCode();
            // One timestamp is read and used both inside the hash and as the timestamp entry, so
            // the signed value and the sent value always match.
            String timeStamp = DateUtil.getUTCTime();
            // Hash input is check code, then username, then timestamp; for check code "k1",
            // username "u1" and timestamp t it is "k1u1" followed by t, and the result is
            // lowercased.
            String sign = DataUtils.MD5(checkCode + username + timeStamp).toLowerCase();
            param.put("username", username);
            param.put("check_code", checkCode);
            param.put("sign", sign);
            param.put("timestamp", timeStamp);
        }
        // Added whether or not the user is logged in, so every buy request carries these two
        // labels.
        param.put("order_type","buy_store");
        param.put("trade_from","app_android");
        return methods.getStoreBuyversion(param);
    }

    public String getStoreVersionId() {
        return storeVersionId;
    }

    public void setStoreVersionId(String storeVersionId) {
        this.storeVersionId = storeVersionId;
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
}
