/*
 * Sends a store license request through RemoteService.getStoreGolicense as six separate text/plain
 * parts rather than a map or JSON body. User name and check code come from App with no login
 * check. The signature is the lower-cased MD5 of check code, user name and timestamp. Callers set
 * code and userId first, since each value becomes its own request body.
 */
package com.ixsavo.api.store;

import com.App;
import com.ixsavo.RemoteService;
import com.ixsavo.http.entity.BaseApi;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.util.DataUtils;
import com.util.DateUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class StoreGolicenseApi extends BaseApi {

    private String code;
    private String userId;

    public StoreGolicenseApi(HttpOnNextListener onNextListener, RxAppCompatActivity activity) {
        super(onNextListener, activity);
        setCancel(false);
        setShowProgress(true);
    }

    @Override
    public Observable getObservable(RemoteService methods) {
        String username = App.Companion.getUserName();
        String checkCode = App.Companion.getCheckCode();
        String newTime = DateUtil.getUTCTime();
        // With check code "k1" and user "bob", the hashed text is "k1bob" followed by the
        // timestamp, and that timestamp is also sent as its own part.
        String sign = DataUtils.MD5(checkCode + username + newTime).toLowerCase();
        RequestBody rbUsername = RequestBody.create(MediaType.parse("text/plain"), username);
        RequestBody rbCheckCode = RequestBody.create(MediaType.parse("text/plain"), checkCode);
        RequestBody rbSign = RequestBody.create(MediaType.parse("text/plain"), sign);
        RequestBody rbTime = RequestBody.create(MediaType.parse("text/plain"), newTime);
        // The value of code travels in the part named rbFlag.
        RequestBody rbFlag = RequestBody.create(MediaType.parse("text/plain"), getCode());
        RequestBody rbUserId = RequestBody.create(MediaType.parse("text/plain"), getUserId());
        // The parts are passed in this order: user name, check code, sign, time, code, user id.
        return methods.getStoreGolicense(rbUsername, rbCheckCode, rbSign, rbTime, rbFlag, rbUserId);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public Object call(Object o) {

        return null;
    }
}
