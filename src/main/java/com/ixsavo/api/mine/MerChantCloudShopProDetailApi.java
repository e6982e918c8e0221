/*
 * Loads one page of a merchant cloud store's products through RemoteService.getMCShopPro as a
 * String map rather than a JSON body. When App reports a login, it adds the user name and check
 * code that were set on this Api, plus a timestamp and a sign built from them. Then it adds the
 * store fields, page, and the optional filters.
 */
package com.ixsavo.api.mine;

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
 * 商家云店铺商品列表接口: cate_type and sort are sent only when set.
 */
public class MerChantCloudShopProDetailApi extends BaseApi {
    /**
     * username and checkCode come from the setters, not from App. App.isLogin only decides whether
     * they are sent.
     */
    private String username;
    private String checkCode;
    private String store_id;
    private String type;
    private String store_type;
    private String cate_type;
    private String sort;
    private String page;

    public MerChantCloudShopProDetailApi(HttpOnNextListener onNextListener, RxAppCompatActivity activity) {
        super(onNextListener, activity);
        setShowProgress(true);
        setCancel(false);
    }

    @Override
    public Observable getObservable(RemoteService methods) {
        Map<String, String> parms = new HashMap<>();
        if (App.Companion.isLogin()) {
            String newTime = DateUtil.getUTCTime();
            parms.put("username", username);
            parms.put("check_code", checkCode);
            // The lowercase MD5 of checkCode + username + newTime, all from the same call, so the
            // timestamp field matches the signed time.
            parms.put("sign", DataUtils.MD5(checkCode + username + newTime).toLowerCase());
            parms.put("timestamp", newTime);
        }
        // HashMap accepts nulls, so unset store_id, type, store_type or page are put with a null
        // value.
        parms.put("store_id", store_id);
        parms.put("type", type);
        parms.put("store_type", store_type);
        // TextUtils.isEmpty treats null and "" alike, so sort "" or an unset cate_type leaves its
        // key out of the map.
        if (!TextUtils.isEmpty(cate_type)) {
            parms.put("cate_type", cate_type);
        }
        if (!TextUtils.isEmpty(sort)) {
            parms.put("sort", sort);
        }
        // page is passed through as the text the caller set.
        parms.put("page", page);
        return methods.getMCShopPro(parms);
    }

    @Override
    public Object call(Object o) {
        return null;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setStore_type(String store_type) {
        this.store_type = store_type;
    }

    public void setCate_type(String cate_type) {
        this.cate_type = cate_type;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
