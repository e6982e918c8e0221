/*
 * Builds the goods category request for RemoteService.productManageCategory. It uses credentials
 * read from App.Companion, a fixed version value, and an optional store id and type. Unlike the
 * sibling requests, store id and type are checked only for null, so an empty string passed to a
 * setter is still sent.
 */
package com.ixsavo.api.home;

import com.App;
import com.ixsavo.RemoteService;
import com.ixsavo.http.entity.BaseApi;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.util.DataUtils;
import com.util.DateUtil;

import java.util.HashMap;

import rx.Observable;

public class ProductManageCategoryApi extends BaseApi {
    private String storeId; //	否	店铺id

    public ProductManageCategoryApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);

        setShowProgress(true);
        setCancel(false);
    }

    @Override
    public Object call(Object o) {
        return null;
    }

    @Override
    public Observable getObservable(RemoteService methods) {

        HashMap<String, String> parms = new HashMap<>();

        if (App.Companion.isLogin()) {

            String name = App.Companion.getUserName();
            String checkCode = App.Companion.getCheckCode();

            String timesstamp = DateUtil.getUTCTime();
            // The signature is the MD5 of check code + name + timestamp, e.g. "c1", "u1", "t1"
            // gives MD5("c1u1t1") in lower case.
            String sign = DataUtils.MD5(checkCode + name + timesstamp).toLowerCase();

            parms.put("username", name);
            parms.put("check_code", checkCode);
            parms.put("sign", sign);
            parms.put("timestamp", timesstamp);
        }

        parms.put("version", "3.7.0");
        if (storeId != null) {
            parms.put("store_id", storeId);
        }
        if (type != null) {
            parms.put("type", type);
        }

        return methods.productManageCategory(parms);
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    /**
     * Stays null, and so is not sent, until setType is called.
     */
    private String type;
    public void setType(String type) {
        this.type = type;
    }
}
