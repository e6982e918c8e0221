/*
 * Fetches the cart count through RemoteService.getShopCartNum. The request holds only the signed
 * login fields, so when no user is logged in an empty map is sent. User name and check code come
 * from this object's setters, which must be called before getObservable.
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

public class ShopCartNumApi extends BaseApi {

    private  String username;
    private  String checkCode;


    public ShopCartNumApi(HttpOnNextListener onNextListener, RxAppCompatActivity activity) {
        super(onNextListener, activity);
        setCancel(false);
        // No progress display is shown for this request.
        setShowProgress(false);
    }

    @Override
    public Observable getObservable(RemoteService methods) {

        Map<String, String> parms = new HashMap<>();
        if (App.Companion.isLogin()) {
            String user = getUsername();
            String checkCode = getCheckCode();
            String newTime = DateUtil.getUTCTime();
            // The signature is the lower-cased MD5 of check code, user name and timestamp joined
            // in that order. A check code that was never set enters the hash as the text "null".
            String sign = DataUtils.MD5(checkCode + user + newTime).toLowerCase();
            parms.put("username", user);
            parms.put("check_code", checkCode);
            parms.put("sign", sign);
            parms.put("timestamp", newTime);
        }
        return methods.getShopCartNum(parms);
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
