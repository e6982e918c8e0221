/*
 * Sends every entry in datas to RemoteService.getProductCouponGrant as one JSON array, one object
 * per entry, and hands back an Observable of HttpResult wrapping a list of CouponIsReadEntity.
 * Callers fill datas on the instance first, because getObservable reads the list at the moment it
 * is invoked.
 */
package com.ixsavo.api.coupon

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.model.coupon.CouponIsReadEntity
import com.model.coupon.ProductCouponGrantEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import rx.Observable

/**
 * 查询优惠券的用户明细接口
 */
class GetProductCouponGrantApi(listener : HttpOnNextListener<List<CouponIsReadEntity>>, rxAppCompatActivity: RxAppCompatActivity) :
    BaseApi<List<CouponIsReadEntity>>(listener, rxAppCompatActivity) {
    init {
        setShowProgress(false)
        setCancel(false)
    }
    /**
     * Each entry present when getObservable runs becomes one array element, so an empty list sends
     * [].
     */
    var datas: MutableList<ProductCouponGrantEntity> = ArrayList<ProductCouponGrantEntity>()
    override fun getObservable(methods: RemoteService): Observable<HttpResult<List<CouponIsReadEntity>>> {
        val jsonArray: JsonArray = JsonArray()
        for (data in datas) {
            val json: JsonObject = JsonObject()
            // Every object gets the same four keys in the same order, e.g. two entries give
            // [{productId,skuNo,userId,storeId},{productId,skuNo,userId,storeId}].
            json.addProperty("productId", data.productId)
            json.addProperty("skuNo", data.skuNo)
            json.addProperty("userId", data.userId)
            json.addProperty("storeId", data.storeId)
            jsonArray.add(json)
        }
        val body: RequestBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            jsonArray.toString()
        )
        return methods.getProductCouponGrant(body)
    }

    override fun call(t: List<CouponIsReadEntity>?): List<CouponIsReadEntity> {
        TODO("not implemented")
    }
}
