/*
 * Fetches the store status through RemoteService.getSotreStatus. It signs with a user name and
 * check code supplied through setUserName and setCheckCode. When no one is logged in, the
 * parameter map is sent empty.
 */
package com.ixsavo.api.store;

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

public class StoreStatusApi extends BaseApi {

    private String userName;
    private String CheckCode;

    public StoreStatusApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        // Runs without the progress flag and with the cancel flag off.
        setShowProgress(false);
        setCancel(false);
    }

    @Override
    public Observable getObservable(RemoteService methods) {
        Map<String, String> parms = new HashMap<String, String>();
        if (App.Companion.isLogin()) {
            // The values are read through the getters, so the last values stored by setUserName
            // and setCheckCode are the ones signed.
            String name = getUserName();
            String checkcode = getCheckCode();
            String newTime = DateUtil.getUTCTime();
            // The sign is the lowercase MD5 of check code, name and UTC timestamp, in that order.
            // The same timestamp string goes under the timestamp key, which ties the sign to it.
            String sign = DataUtils.MD5(checkcode + name + newTime).toLowerCase();

            parms.put("username", name);
            parms.put("check_code", checkcode);
            parms.put("sign", sign);
            parms.put("timestamp", newTime);
        }
        return methods.getSotreStatus(parms);
    }

    @Override
    public Object call(Object o) {
        return null;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCheckCode() {
        return CheckCode;
    }

    public void setCheckCode(String checkCode) {
        CheckCode = checkCode;
    }
}
