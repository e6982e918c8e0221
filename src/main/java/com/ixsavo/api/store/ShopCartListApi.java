/*
 * Requests the shopping cart list through RemoteService.getShopCartList. Unlike most requests
 * here, the signed credentials come straight from App's stored user name and check code, so only
 * the optional store id needs setting. The fixed "new_status" value "1" is added to every request.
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

public class ShopCartListApi extends BaseApi {
    private String storeId;

    public ShopCartListApi(HttpOnNextListener onNextListener, RxAppCompatActivity activity) {
        super(onNextListener, activity);
        setCancel(false);
        setShowProgress(true);
    }

    @Override
    public Observable getObservable(RemoteService methods) {
        Map<String, String> parms = new HashMap<>();
        if (App.Companion.isLogin()) {
            // The credentials are read from App when the request is built, so a later login or
            // logout changes what the next request sends.
            String user = App.Companion.getUserName();
            String checkCode = App.Companion.getCheckCode();
            String newTime = DateUtil.getUTCTime();
            String sign = DataUtils.MD5(checkCode + user + newTime).toLowerCase();
            parms.put("username", user);
            parms.put("check_code", checkCode);
            parms.put("sign", sign);
            parms.put("timestamp", newTime);
        }
        // The store filter is sent only when StringUtils reports it as non-empty.
        if (StringUtils.isNotEmpty(getStoreId())) {
            parms.put("store_id", getStoreId());
        }
        // This key is added after the login branch, so it is sent even for logged-out requests.
        parms.put("new_status", "1");
        return methods.getShopCartList(parms);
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
