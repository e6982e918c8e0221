/*
 * Updates a store's introduction through RemoteService.editStoreIntroduction. When logged in, it
 * signs with the fields set through setUsername and setCheckCode, reading them directly rather
 * than through the getters. The introduction is added only when it is non-empty, so a logged-out
 * call with an empty introduction sends an empty map.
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
 * 修改店铺介绍
 *
 */
public class StoreIntroductionEditApi extends BaseApi {
    private String username;
    private String checkCode;
    private String introduction;

    public StoreIntroductionEditApi(HttpOnNextListener onNextListener, RxAppCompatActivity activity) {
        super(onNextListener, activity);
        setShowProgress(true);
        setCancel(false);
    }

    @Override
    public Observable getObservable(RemoteService methods) {
        Map<String, String> parms = new HashMap<>();
        if (App.Companion.isLogin()) {
            String newTime = DateUtil.getUTCTime();
            // The signature is the lower-cased MD5 of check code, user name and timestamp joined
            // in that order. The timestamp is also sent under "timestamp".
            String sign = DataUtils.MD5(checkCode + username + newTime).toLowerCase();
            parms.put("username", username);
            parms.put("check_code", checkCode);
            parms.put("sign", sign);
            parms.put("timestamp", newTime);
        }
        // TextUtils treats null and "" alike, so an empty introduction sends no "introduction" key
        // rather than an empty value.
        if (!TextUtils.isEmpty(getIntroduction())) {
            parms.put("introduction", getIntroduction());
        }
        return methods.editStoreIntroduction(parms);
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public String getUsername() {
        return username;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    @Override
    public Object call(Object o) {
        return null;
    }
}
