/*
 * Adds a SKU to the shopping cart through RemoteService.addShopCart as a String map. When App
 * reports a login, it adds the username and check code set on this Api, a UTC timestamp and a sign
 * over them. Then it adds the store and SKU keys that are non-empty, the quantity, and the
 * activity pair. The caller fills the fields through the setters before handing the Api to
 * doHttpDeal.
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
 * 加入购物车接口api
 */
public class ShopCartAddApi extends BaseApi {
    private String username;
    private String checkCode;
    private String storeId;
    private String skuId;
    private String skuNo;
    /**
     * Defaults to 1, so an Api whose setCount is never called adds a single item.
     */
    private int count = 1;
    private String activityId;
    private String activityType;

    public ShopCartAddApi(HttpOnNextListener onNextListener, RxAppCompatActivity activity) {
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
            // Lowercase MD5 of checkCode + username + newTime, using the same newTime sent as
            // timestamp.
            parms.put("sign", DataUtils.MD5(checkCode + username + newTime).toLowerCase());
            parms.put("timestamp", newTime);
        }
        // store_id, sku_id and sku_no are each left out when null or "", so a caller may identify
        // the SKU by id, by number, or by both.
        if (!TextUtils.isEmpty(storeId)) {
            parms.put("store_id", storeId);
        }
        if (!TextUtils.isEmpty(skuId)) {
            parms.put("sku_id", skuId);
        }
        if (!TextUtils.isEmpty(skuNo)) {
            parms.put("sku_no", skuNo);
        }
        // The count is always sent as text through String.valueOf: setCount(3) sends "3", and zero
        // or negative values go through unchanged.
        parms.put("number", String.valueOf(count));
        // activity_type travels only with a non-empty activity_id. When activityId is empty, a set
        // activityType is ignored; when activityId is set and activityType is not, the map gets a
        // null value.
        if (!TextUtils.isEmpty(activityId)) {
            parms.put("activity_id", activityId);
            parms.put("activity_type", activityType);
        }
        return methods.addShopCart(parms);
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

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getSkuNo() {
        return skuNo;
    }

    public void setSkuNo(String skuNo) {
        this.skuNo = skuNo;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }
}
