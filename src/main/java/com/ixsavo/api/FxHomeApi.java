/*
 * Builds the parameter map for the getFXShopp call on RemoteService and returns that call's
 * Observable. The login name and check code are read from App, so a caller only needs to set the
 * store id. The constructor passes false to setShowProgress and true to setCancel once for every
 * instance.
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
 * 分销码
 */

public class FxHomeApi extends BaseApi {

    private String storeId;


    public FxHomeApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(false);
        setCancel(true);
    }

    /**
     * When App.isLogin() is true, adds username, check_code, timestamp and a sign. The sign is the
     * lowercased DataUtils.MD5 of check code, name and time joined with no separator, so code
     * "c1", name "u1" and time "t1" hash the text "c1u1t1". The time is read once, so the sent
     * timestamp is the one that was hashed.
     */
    @Override
    public Observable getObservable(RemoteService methods) {
        Map<String, String> parms = new HashMap<>();
        if(App.isLogin()){
            String name = App.getUserName();
            String code = App.getCheckCode();
            String time = DateUtil.getUTCTime();
            String timestamp = DataUtils.MD5(code + name + time).toLowerCase();
            parms.put("username",name);
            parms.put("check_code",code);
            parms.put("sign",timestamp);
            parms.put("timestamp",time);
        }
        // StringUtils.isNotEmpty gates the store id, so an unset or empty id sends no store_id key
        // at all.
        if (StringUtils.isNotEmpty(getStoreId())){
            parms.put("store_id",getStoreId());
        }
        return methods.getFXShopp(parms);
    }

    @Override
    public Object call(Object o) {
        return null;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

}
