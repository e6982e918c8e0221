/*
 * Fetches the home-page banners through RemoteService.getFMBanner. It adds a store id when one is
 * set, adds the credentials only when App.isLogin() is true, and always sends type "all". Unlike
 * the other requests here, it takes the username and check code from App rather than from setters.
 * The caller only needs to supply the store id.
 */
package com.ixsavo.api;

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
 * 首页banner接口
 */
public class FMBannerApi extends BaseApi {


    public FMBannerApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(false);
        // Cancelling is turned off here, while the other requests in this package turn it on.
        setCancel(false);
    }



    @Override
    public Observable getObservable(RemoteService methods) {
        Map<String, String> parms = new HashMap<>();

        // The store_id key is added only if StringUtils.isNotEmpty accepts the stored value;
        // otherwise it is omitted.
        if (StringUtils.isNotEmpty(getStoreIdStr())) {
            parms.put("store_id", getStoreIdStr());
        }

        if (App.isLogin()) {
            // The credentials come straight from App at build time, so they follow the current
            // login with no setter calls.
            String username = App.getUserName();
            String checkCode = App.getCheckCode();
            String newTime = DateUtil.getUTCTime();
            String md5Str = DataUtils.MD5(checkCode + username + newTime).toLowerCase();
            parms.put("username", username);
            parms.put("check_code", checkCode);
            parms.put("sign", md5Str);
            parms.put("timestamp", newTime);
        }
        // The type is always "all", whatever the login state or store.
        parms.put("type", "all");
        return methods.getFMBanner(parms);
    }
    private String storeIdStr;

    public String getStoreIdStr() {
        return storeIdStr;
    }

    public void setStoreIdStr(String storeIdStr) {
        this.storeIdStr = storeIdStr;
    }

    @Override
    public Object call(Object o) {
        return null;
    }
}
