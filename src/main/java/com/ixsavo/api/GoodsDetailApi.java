/*
 * Requests one product's details through getProductDetail and returns its Observable. The caller
 * sets the item id, an optional store id, and the username and check code used to sign. The
 * constructor passes true to both setShowProgress and setCancel.
 */
package com.ixsavo.api;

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
 * 产品详情接口
 */
public class GoodsDetailApi extends BaseApi {

    private String username;
    private String checkCode;
    private String itemId;
    private String stroreId;
    private String isPromotion;

    public GoodsDetailApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCancel(true);
    }

    /**
     * The four login keys are added only when App.isLogin() is true. The sign hashes checkCode +
     * username + UTC time with DataUtils.MD5 and lowercases it, with that same time sent as
     * timestamp, so the setters must run before this call.
     */
    @Override
    public Observable getObservable(RemoteService methods) {
        Map<String, String> parms = new HashMap<>();
        if(App.isLogin()){
            String name = getUsername();
            String code = getCheckCode();
            String time = DateUtil.getUTCTime();
            String timestamp = DataUtils.MD5(code + name + time).toLowerCase();
            parms.put("username",name);
            parms.put("check_code",code);
            parms.put("sign",timestamp);
            parms.put("timestamp",time);
        }
        // itemid is added whether or not it was set, so an unset id puts a null value into the
        // map.
        parms.put("itemid", getItemId());
        // TextUtils.isEmpty treats both null and "" as empty, so either one omits store_id.
        if (!TextUtils.isEmpty(getStroreId())){
            parms.put("store_id",getStroreId());
        }
        return methods.getProductDetail(parms);
    }

    @Override
    public Object call(Object o) {
        return null;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getStroreId() {
        return stroreId;
    }

    public void setStroreId(String stroreId) {
        this.stroreId = stroreId;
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

    public void setIsPromotion(String isPromotion) {
        this.isPromotion = isPromotion;
    }
}
