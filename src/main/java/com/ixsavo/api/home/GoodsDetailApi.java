/*
 * Builds the product detail request for RemoteService.getProductDetail, for the item set with
 * setItemId. Signed credentials from this object's fields are added only for a logged-in user.
 * Store id, activity id and activity type are each added only when non-empty. new_status is always
 * "1", which asks for the multi-sku detail format.
 */
package com.ixsavo.api.home;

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

public class GoodsDetailApi extends BaseApi {

    private String itemId;
    private String stroreId;
    private String username;
    private String checkCode;


    private String isPromotion ;//是否推广

    public GoodsDetailApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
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
        Map<String, String> parms = new HashMap<>();
        if (App.Companion.isLogin()) {

            String name = getUsername();
            String checkCode = getCheckCode();

            String timesstamp = DateUtil.getUTCTime();
            // Hash input is check code + username + timestamp, e.g. "c1", "u1", "t1" gives
            // MD5("c1u1t1") in lower case. Username and check code come from setters, not
            // App.Companion, so set both before the call.
            String sign = DataUtils.MD5(checkCode + name + timesstamp).toLowerCase();

            parms.put("username", name);
            parms.put("check_code", checkCode);
            parms.put("sign", sign);
            parms.put("timestamp", timesstamp);
        }

        // The item id is put unconditionally. The optional keys below use TextUtils.isEmpty, which
        // treats null and "" alike.
        parms.put("itemid",getItemId());

        if(!TextUtils.isEmpty(getStroreId())){
            parms.put("store_id",getStroreId());
        }

        // Activity id and activity type are checked separately, so either can be sent without the
        // other.
        if (!TextUtils.isEmpty(activityId)) {
            parms.put("activity_id", activityId);
        }

        if (!TextUtils.isEmpty(activityType)) {
            parms.put("activity_type",activityType);
        }
        //1表示获取新的多sku的数据格式
        parms.put("new_status","1");

        return methods.getProductDetail(parms);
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

    public void setIsPromotion(String isPromotion){
        this.isPromotion = isPromotion;
    }

    /**
     * Optional activity context. Each field is written only by its own setter and read only in
     * getObservable.
     */
    private String activityType;
    private String activityId;

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }
}
