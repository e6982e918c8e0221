/*
 * Builds the request for one page of a limit-buy promotion's goods list. Callers set credentials,
 * page, promotion and an optional store through setters. getObservable then copies them into a
 * string map and passes it to RemoteService.getBuyLimitList. When the app reports a logged-in
 * user, the credentials are sent with a timestamp and an MD5 signature. Otherwise only the paging,
 * promotion and store keys are sent.
 */
package com.ixsavo.api.home;

import com.App;
import com.ixsavo.RemoteService;
import com.ixsavo.http.entity.BaseApi;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.ui.BaseActivity;
import com.util.DataUtils;
import com.util.DateUtil;
import com.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class BuyLimitListApi extends BaseApi {


    public BuyLimitListApi(HttpOnNextListener onNextListener, BaseActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);

        // Unlike the title-list request, this one turns the progress display off.
        setShowProgress(false);
        setCancel(false);
    }

    private String username;
    private String checkCode;
    private String page;
    private String storeId;
    private String promotionId;


    @Override
    public Observable getObservable(RemoteService methods) {
        Map<String, String> parms = new HashMap<>();

        if (App.Companion.isLogin()) {
            //登陆后需要下列参数
            String timesstamp = DateUtil.getUTCTime();
            // The signature hashes check code, username and timestamp joined in that order with no
            // separator, e.g. "c1", "u1", "t1" gives MD5("c1u1t1") in lower case. The timestamp
            // sent beside it is the same value that was hashed. Username and check code come from
            // this object's fields, so set them before this call.
            String sign = DataUtils.MD5(checkCode + username + timesstamp).toLowerCase();
            parms.put("username", username);
            parms.put("check_code", checkCode);
            parms.put("sign", sign);
            parms.put("timestamp", timesstamp);
        }

        parms.put("pageNo", page);
        // Page size is fixed at 10. Page and promotion id are put even when null; only the store
        // id is skipped when empty.
        parms.put("pageSize","10");
        parms.put("promotionId", promotionId);

        if(StringUtils.isNotEmpty(storeId)){
            parms.put("store_id",storeId);
        }

        return methods.getBuyLimitList(parms);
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

    public String getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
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
