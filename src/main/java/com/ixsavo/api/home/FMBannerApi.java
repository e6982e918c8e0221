/*
 * Builds the banner request for RemoteService.getFMBanner and always asks for type "all". It reads
 * username and check code from App.Companion at call time, so callers need not set credentials on
 * it. A store id set through setStoreIdStr is added only when non-empty.
 */
package com.ixsavo.api.home;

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

public class FMBannerApi extends BaseApi {


    public FMBannerApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);

        setShowProgress(false);
        setCancel(false);
    }

    @Override
    public Observable getObservable(RemoteService methods) {
        Map<String, String> parms = new HashMap<>();
        if(StringUtils.isNotEmpty(getStoreIdStr())){
            parms.put("store_id", getStoreIdStr());
        }
        if (App.Companion.isLogin()) {

            String name = App.Companion.getUserName();
            String checkCode = App.Companion.getCheckCode();

            String timesstamp = DateUtil.getUTCTime();
            // The signature input is check code + username + timestamp, e.g. "c1" + "u1" + "t1"
            // gives MD5("c1u1t1") in lower case. The same timestamp is sent beside it.
            String sign = DataUtils.MD5(checkCode + name + timesstamp).toLowerCase();

            parms.put("username", name);
            parms.put("check_code", checkCode);
            parms.put("sign", sign);
            parms.put("timestamp", timesstamp);
        }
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
