/*
 * Asks which coupons an order can use by serializing the datas list with IJson.gson into a JSON
 * array body and posting it to RemoteService.couponUse, with progress and cancel both off.
 */
package com.ixsavo.api.coupon;

import com.ixsavo.RemoteService;
import com.ixsavo.http.entity.BaseApi;
import com.ixsavo.http.json.IJson;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.model.coupon.ProductCouponStoreEntity;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * 查询订单可用优惠券接口: one entry per store, each with the goods it buys.
 */
public class CouponUseApi extends BaseApi {
    /**
     * Starts as an empty list, so without setDatas the body is the array [].
     */
    private List<ProductCouponStoreEntity> datas = new ArrayList<>();

    public CouponUseApi(HttpOnNextListener onNextListener, RxAppCompatActivity activity) {
        super(onNextListener, activity);
        setShowProgress(false);
        setCancel(false);
    }

    @Override
    public Observable getObservable(RemoteService methods) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), IJson.gson.toJson(datas));
        return methods.couponUse(body);
    }

    @Override
    public Object call(Object o) {
        return null;
    }

    /**
     * Keeps the caller's list reference, so changes made to it before the request runs are sent; a
     * null list serializes as null.
     */
    public void setDatas(List<ProductCouponStoreEntity> datas) {
        this.datas = datas;
    }
}
