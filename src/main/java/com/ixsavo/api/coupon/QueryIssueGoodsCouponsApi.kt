/*
 * Posts userId, skuNo and productId as one JSON object to RemoteService.queryIssueGoodsCoupons and
 * expects a MyCouponSendRightEntity wrapped in HttpResult; the initializer turns the progress flag
 * on.
 */
package com.ixsavo.api.coupon

import com.google.gson.JsonObject
import com.model.coupon.MyCouponSendRightEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import rx.Observable

/**
 * 查询是否有可领取的优惠券
 */
class QueryIssueGoodsCouponsApi(listener : HttpOnNextListener<MyCouponSendRightEntity>, rxAppCompatActivity: RxAppCompatActivity) :
    BaseApi<MyCouponSendRightEntity>(listener, rxAppCompatActivity) {
    init {
        setShowProgress(true)
        setCancel(false)
    }

    /**
     * These default to the empty string and are written unconditionally, so an unset field goes
     * out as "" instead of being dropped, unlike the price request.
     */
    var skuNo: String = ""
    var productId: String = ""
    var userId: String = ""
    override fun getObservable(methods: RemoteService): Observable<HttpResult<MyCouponSendRightEntity>> {

        val json: JsonObject = JsonObject()
        json.addProperty("userId", userId)
        json.addProperty("skuNo", skuNo)
        json.addProperty("productId", productId)

        val body = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            json.toString()
        )
        // QueryIssueGoodsCouponsResponsApi sends an identical body but receives a raw ResponseBody
        // instead of this typed HttpResult.
        return methods.queryIssueGoodsCoupons(body)
    }

    override fun call(t: MyCouponSendRightEntity?): MyCouponSendRightEntity {
        TODO("not implemented")
    }
}
