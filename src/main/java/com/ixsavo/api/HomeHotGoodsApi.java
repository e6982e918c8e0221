/*
 * Loads a page of hot goods by passing homeHotGoodsList six separate text/plain RequestBody parts
 * instead of a map. The login parts are built only for a logged-in user, from App's name and check
 * code. The page part is always built, and the store part only when a store id is set.
 */
package com.ixsavo.api;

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

/**
 * 首页热门商品
 */
public class HomeHotGoodsApi extends BaseApi {

    private String storeId;
    /**
     * Zero until setPageIndex is called; it is sent as its decimal text.
     */
    private int pageIndex;

    public HomeHotGoodsApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(false);
        setCancel(true);
    }

    @Override
    public Observable getObservable(RemoteService methods) {
        // Each part starts as null and stays null when its condition fails. A logged-out call
        // therefore passes null for the four login parts, and a call without a store id passes
        // null for the store part.
        RequestBody name = null;
        RequestBody code = null;
        RequestBody sign = null;
        RequestBody time = null;
        RequestBody remoteStoreId = null;
        if(App.isLogin()){
            String tempName = App.getUserName();
            String tempCode = App.getCheckCode();
            String tempTime = DateUtil.getUTCTime();
            // Same sign rule as the map-based requests: the lowercased DataUtils.MD5 over check
            // code, name and time, in that order.
            String tempSign = DataUtils.MD5(tempCode + tempName + tempTime).toLowerCase();

            name = RequestBody.create(MediaType.parse("text/plain"), tempName);
            code = RequestBody.create(MediaType.parse("text/plain"), tempCode);
            sign = RequestBody.create(MediaType.parse("text/plain"), tempSign);
            time = RequestBody.create(MediaType.parse("text/plain"), tempTime);

        }
        //页码
        RequestBody pageIndex = RequestBody.create(MediaType.parse("text/plain"), ""+getPageIndex());
        //id
        if (StringUtils.isNotEmpty(getStoreId())) {
            remoteStoreId = RequestBody.create(MediaType.parse("text/plain"), getStoreId());
        }
        // The arguments go in the order name, code, sign, time, page, store. The page part is read
        // through getPageIndex because the local named pageIndex shadows the field, so page 3 is
        // sent as "3" and an unset page as "0".
        return methods.homeHotGoodsList(name, code, sign, time, pageIndex, remoteStoreId);
    }

    @Override
    public Object call(Object o) {
        return null;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
