/*
 * Builds a flat JSON object from up to six optional string fields and posts it to
 * RemoteService.getProductCouponPrice, expecting one CouponIsReadEntity wrapped in HttpResult. The
 * fields are set on the instance before getObservable is invoked. A field left null or set to an
 * empty string is omitted from the body rather than sent as null or "".
 */
package com.ixsavo.api.coupon

import com.google.gson.JsonObject
import com.model.coupon.CouponIsReadEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import rx.Observable

/**
 * 查询商品优惠券价格
 */
class GetProductCouponPriceApi(listener : HttpOnNextListener<CouponIsReadEntity>, rxAppCompatActivity: RxAppCompatActivity) :
    BaseApi<CouponIsReadEntity>(listener, rxAppCompatActivity) {
    init {
        setShowProgress(false)
        setCancel(false)
    }
    /**
     * All six are nullable, so an unset field can be told apart and skipped.
     */
    var productId: String? = null
    var skuNo: String? = null
    var productMoney: String? = null
    var isActivity: String? = null
    var userId: String? = null
    var storeId: String? = null
    override fun getObservable(methods: RemoteService): Observable<HttpResult<CouponIsReadEntity>> {
        val json: JsonObject = JsonObject()
        // For example, productId = "12" with skuNo = "" and the rest null produces
        // {"productId":"12"}; the same null-or-empty check repeats for each key below.
        productId?.let {
            if (it.isNotEmpty()) json.addProperty("productId", productId)
        }
        skuNo?.let {
            if (it.isNotEmpty()) json.addProperty("skuNo", skuNo)
        }
        productMoney?.let {
            if (it.isNotEmpty()) json.addProperty("productMoney", productMoney)
        }
        isActivity?.let {
            if (it.isNotEmpty()) json.addProperty("isActivity", isActivity)
        }
        userId?.let {
            if (it.isNotEmpty()) json.addProperty("userId", userId)
        }
        storeId?.let {
            if (it.isNotEmpty()) json.addProperty("storeId", storeId)
        }
        val body: RequestBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            json.toString()
        )

        return methods.getProductCouponPrice(body)
    }

    override fun call(t: CouponIsReadEntity?): CouponIsReadEntity {
        TODO("not implemented")
    }
}
