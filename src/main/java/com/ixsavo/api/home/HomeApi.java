/*
 * Builds the home goods list request for RemoteService.homeGoodsList. At call time it reads the
 * logged-in user's name and check code from App.Companion and signs them with a fresh timestamp. A
 * store id is added only when one is set and non-empty.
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

public class HomeApi extends BaseApi {


    public HomeApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);

        setShowProgress(false);
        setCancel(false);
    }

    @Override
    public Observable getObservable(RemoteService methods) {
        Map<String, String> parms = new HashMap<>();

        if (App.Companion.isLogin()) {

            String name = App.Companion.getUserName();
            String checkCode = App.Companion.getCheckCode();

            String timesstamp = DateUtil.getUTCTime();
            // The signed input is check code, name and timestamp concatenated, e.g. "c1", "u1",
            // "t1" gives MD5("c1u1t1") in lower case.
            String sign = DataUtils.MD5(checkCode + name + timesstamp).toLowerCase();

            parms.put("username", name);
            parms.put("check_code", checkCode);
            parms.put("sign", sign);
            parms.put("timestamp", timesstamp);
        }

        // A null or empty store id is left out rather than sent blank.
        if(StringUtils.isNotEmpty(getStoreId())){
            parms.put("store_id",getStoreId());
        }

        return methods.homeGoodsList(parms);
    }

    private String storeId;
    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    @Override
    public Object call(Object o) {
        return null;
    }
}
