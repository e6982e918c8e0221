/*
 * Builds the hot goods page request for RemoteService.homeHotGoodsList, which takes each parameter
 * as its own text/plain RequestBody instead of a map. The four credential parts are created only
 * for a logged-in user. The store id part is created only when non-empty, and the page size part
 * only when positive. Page index and new_status parts are always created.
 */
package com.ixsavo.api.home;

import com.App;
import com.ixsavo.RemoteService;
import com.ixsavo.http.entity.BaseApi;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.util.DataUtils;
import com.util.DateUtil;
import com.util.StringUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class HomeHotGoodsApi extends BaseApi {


    public HomeHotGoodsApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);

        setShowProgress(false);
        setCancel(false);
    }

    @Override
    public Observable getObservable(RemoteService methods) {


        // Parts left null are still passed by position, so the argument order in the final call
        // must match homeHotGoodsList's parameter order.
        RequestBody user = null;
        RequestBody checkCode = null;
        RequestBody sign = null;
        RequestBody timestamp = null;
        RequestBody pageIndexBody;
        RequestBody storeIdBody = null;
        RequestBody pageSizeBody = null;
        RequestBody newStatusBody;


        MediaType textType = MediaType.parse("text/plain");

        if (App.Companion.isLogin()) {
            String name = App.Companion.getUserName();
            String code = App.Companion.getCheckCode();
            String time = DateUtil.getUTCTime();
            // The signature covers code + name + time, e.g. "c1", "u1", "t1" gives MD5("c1u1t1")
            // in lower case.
            String signMD5 = DataUtils.MD5(code + name + time).toLowerCase();

            user = RequestBody.create(textType, name);
            checkCode = RequestBody.create(textType, code);
            sign = RequestBody.create(textType, signMD5);
            timestamp = RequestBody.create(textType, time);

        }

        // The page index is always sent, as 0 if it was never set; e.g. 3 becomes the text "3".
        pageIndexBody = RequestBody.create(textType, "" + getPageIndex());

        if (StringUtils.isNotEmpty(getStoreId())) {
            storeIdBody = RequestBody.create(textType, getStoreId());
        }

        // A page size of 0 (the default) or less leaves this part null, so no size is sent.
        if (getPageSize() > 0) {
            pageSizeBody = RequestBody.create(textType, "" + getPageSize());
        }

        //1代表获取多sku的格式
        newStatusBody = RequestBody.create(textType, "1");

        return methods.homeHotGoodsList(user,checkCode,sign,timestamp,pageIndexBody,storeIdBody,pageSizeBody,newStatusBody);
    }

    private int pageIndex;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    private String storeId;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }


    private int pageSize;

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public Object call(Object o) {
        return null;
    }
}
