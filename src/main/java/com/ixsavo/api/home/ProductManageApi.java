/*
 * Builds the store goods management query for RemoteService.storeGoodsManage. Callers set
 * credentials, filters, paging and an optional search keyword through setters, and getObservable
 * copies them into a string map. Credentials are signed and added only for a logged-in user. Type,
 * category type, store id and keywords are each added only when non-empty. Page, pagesize and
 * version are always sent.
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
import com.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class ProductManageApi extends BaseApi {

    private String username;
    private String checkCode;
    private String cateType;
    private String type;
    private int page;
    private int pageSize;
    private String keywords;  //搜索词，搜索商品所属店铺商品名称

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    private String storeId;


    public ProductManageApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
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
            String newTime = DateUtil.getUTCTime();
            // Hashes check code + username + timestamp taken from this object's fields, e.g. "c1",
            // "u1", "t1" gives MD5("c1u1t1") in lower case. Set both fields before the call.
            String sign = DataUtils.MD5(checkCode + username + newTime).toLowerCase();

            parms.put("username", username);
            parms.put("check_code", checkCode);
            parms.put("sign", sign);
            parms.put("timestamp", newTime);
        }

        // Empty filter strings are omitted rather than sent as blank values.
        if (!TextUtils.isEmpty(type)) {
            parms.put("type", type);
        }

        if (!TextUtils.isEmpty(cateType)) {
            parms.put("cate_type", cateType);
        }

        if (!TextUtils.isEmpty(storeId)) {
            parms.put("store_id", storeId);
        }

        // Page and page size are ints, so they are always sent and default to "0"; e.g. page 2 and
        // size 20 give "2" and "20". The size key is lowercase pagesize here.
        parms.put("page", "" + page);
        parms.put("pagesize", "" + pageSize);

        if(StringUtils.isNotEmpty(getKeywords())){
            parms.put("keywords", getKeywords());
        }

        // The version value is fixed text and does not depend on anything set on this object.
        parms.put("version", "370");

        return methods.storeGoodsManage(parms);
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

    public String getCateType() {
        return cateType;
    }

    public void setCateType(String cateType) {
        this.cateType = cateType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
