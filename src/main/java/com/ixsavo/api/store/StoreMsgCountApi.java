/*
 * Requests the message count from RemoteService.getMsgCount with a parameter map. Credentials are
 * read from App.Companion when the request is built, and a store id can be added as an optional
 * extra.
 */
package com.ixsavo.api.store;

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

public class StoreMsgCountApi extends BaseApi {
    private String storeId;

    public StoreMsgCountApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        // The progress flag is off here, unlike the message and name-edit requests.
        setShowProgress(false);
        setCancel(false);
    }

    @Override
    public Observable getObservable(RemoteService methods) {
        Map<String, String> parms = new HashMap<String, String>();
        if (App.Companion.isLogin()) {
            String name = App.Companion.getUserName();
            String checkcode = App.Companion.getCheckCode();
            String newTime = DateUtil.getUTCTime();
            // Signing is the lowercase MD5 of the check code, then the user name, then the
            // timestamp. The same timestamp string is sent beside it.
            String sign = DataUtils.MD5(checkcode + name + newTime).toLowerCase();

            parms.put("username", name);
            parms.put("check_code", checkcode);
            parms.put("sign", sign);
            parms.put("timestamp", newTime);
        }
        // store_id is added outside the login check, so a request from a logged-out user can still
        // carry it. An id that StringUtils.isNotEmpty rejects is left out.
        if (StringUtils.isNotEmpty(getStoreId())) {
            parms.put("store_id", getStoreId());
        }
        return methods.getMsgCount(parms);
    }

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
