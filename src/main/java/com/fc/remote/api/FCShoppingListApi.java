/*
 * Builds the paged cart-list request. The page, pageSize and buyerId values are copied into a
 * DeliveryRecordInEntity, with buyerId nested in a DeliveryRecordParamInEntity. The result is
 * serialized with GsonUtil and posted as JSON to RemoteService.getShoppingList. The setters must
 * be called before getObservable runs, since the values are read only then. No credential fields
 * are added whether or not a user is logged in.
 */
package com.fc.remote.api;

import com.App;
import com.fc.entity.DeliveryRecordInEntity;
import com.fc.entity.DeliveryRecordParamInEntity;
import com.ixsavo.RemoteService;
import com.ixsavo.http.entity.BaseApi;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.util.GsonUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

/**
 *     description : 购物车列表
 */
public class FCShoppingListApi extends BaseApi {

    /**
     * Page number. A field never set stays 0 and is sent as "0".
     */
    private int page;

    private int pageSize;

    private String buyerId;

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

    public String getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public FCShoppingListApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCancel(false);
    }

    @Override
    public Observable getObservable(RemoteService methods) {
        Map<String, String> parms = new HashMap<>();
        DeliveryRecordInEntity inEntity = new DeliveryRecordInEntity();
        DeliveryRecordParamInEntity paramInEntity = new DeliveryRecordParamInEntity();
        if (App.Companion.isLogin()) {
        }
        // buyerId goes into the nested param object, not the top level of the body.
        paramInEntity.setBuyerId(getBuyerId());
        // Page and size travel as strings: appending "" turns page 2 into "2" and pageSize 20 into
        // "20".
        inEntity.setPageNo(getPage()+"");
        inEntity.setPageSize(getPageSize()+"");
        inEntity.setParam(paramInEntity);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtil.toJson(inEntity));
        return methods.getShoppingList(body);
    }

    @Override
    public Object call(Object o) {
        return null;
    }
}
