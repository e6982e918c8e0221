/*
 * Fetches a store's product categories through RemoteService.productCategory as a JSON body. When
 * the user is logged in, it adds the user name and check code read from App, plus a timestamp and
 * a sign built from them. storeId and type come from the setters.
 */
package com.ixsavo.api.home;

import com.App;
import com.google.gson.JsonObject;
import com.ixsavo.RemoteService;
import com.ixsavo.http.entity.BaseApi;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.util.DataUtils;
import com.util.DateUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * 店铺商品分类接口
 */
public class ProductCategoryApi extends BaseApi {
    private String storeId;
    private String type;

    public ProductCategoryApi(HttpOnNextListener onNextListener, RxAppCompatActivity activity) {
        super(onNextListener, activity);
        setShowProgress(true);
        setCancel(false);
    }

    @Override
    public Observable getObservable(RemoteService methods) {
        JsonObject jo = new JsonObject();
        if (App.Companion.isLogin()) {
            String user = App.Companion.getUserName();
            String checkCode = App.Companion.getCheckCode();
            // One UTC time string is read once and used both in the sign and in the timestamp
            // field, so both describe the same moment.
            String newTime = DateUtil.getUTCTime();
            jo.addProperty("username", user);
            jo.addProperty("check_code", checkCode);
            // sign is the lowercase MD5 of checkCode, user name and time joined in that order with
            // no separator. For example, "c", "u" and "t" are hashed as "cut".
            jo.addProperty("sign", DataUtils.MD5(checkCode + user + newTime).toLowerCase());
            jo.addProperty("timestamp", newTime);
        }
        // Unset values are written as JSON null, not omitted.
        jo.addProperty("store_id", storeId);
        jo.addProperty("type", type);
        // There is no method name and no getResult step; the JSON text is sent as it is.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jo.toString());
        return methods.productCategory(body);
    }

    @Override
    public Object call(Object o) {
        return null;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
