/*
 * Posts one coupon grant as a flat JSON body through RemoteService.couponSend. The caller sets the
 * nine String properties and then hands the Api to a manager's doHttpDeal. The body has no login
 * fields, no method name and no getResult step.
 */
package com.ixsavo.api.coupon

import com.google.gson.JsonObject
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.model.coupon.CouponSendEntity
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import rx.Observable

/**
 * 发放商品优惠券接口
 */
class SendCouponApi(listener: HttpOnNextListener<CouponSendEntity>, rxAppCompatActivity: RxAppCompatActivity) :
    BaseApi<CouponSendEntity>(listener, rxAppCompatActivity) {
    init {
        // The progress dialog is shown and cannot be cancelled, so the user cannot abandon a send
        // once it has started.
        setShowProgress(true)
        setCancel(false)
    }

    var productId: String? = null
    var skuId: String? = null
    var skuNo: String? = null
    var amount: String? = null
    var userId: String? = null
    var couponAmount: String? = null
    var goodsCouponsId: String? = null
    var goodsSkuCouponsId: String? = null
    var couponName: String? = null

    override fun getObservable(methods: RemoteService): Observable<HttpResult<CouponSendEntity>> {
        val json = JsonObject()
        // Every property is added even when null, and Gson's addProperty stores a null String as
        // JsonNull, which toString writes as null.
        json.addProperty("productId", productId)
        json.addProperty("skuId", skuId)
        json.addProperty("skuNo", skuNo)
        json.addProperty("amount", amount)
        json.addProperty("userId", userId)
        json.addProperty("couponAmount", couponAmount)
        json.addProperty("goodsCouponsId", goodsCouponsId)
        json.addProperty("goodsSkuCouponsId", goodsSkuCouponsId)
        json.addProperty("couponName", couponName)
        // The raw JSON text becomes the body, unlike the PHP-style Apis that pass it through
        // getResult first.
        val body: RequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString())
        return methods.couponSend(body)
    }

    override fun call(t: CouponSendEntity?): CouponSendEntity? {
        return null
    }
}
