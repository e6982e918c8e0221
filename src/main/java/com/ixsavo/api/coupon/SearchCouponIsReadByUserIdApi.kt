/*
 * Posts the user id to RemoteService.getCouponRedPoint and expects one CouponIsReadEntity wrapped
 * in HttpResult. The body always holds exactly one key, and both the progress flag and the cancel
 * flag are turned off in the initializer.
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
 * 是否已读
 */
class SearchCouponIsReadByUserIdApi(listener : HttpOnNextListener<CouponIsReadEntity>, rxAppCompatActivity: RxAppCompatActivity) :
    BaseApi<CouponIsReadEntity>(listener, rxAppCompatActivity) {
    init {
        setShowProgress(false)
        setCancel(false)
    }
    /**
     * An unset userId is not dropped, unlike in the price request; the body is then {"userId":""}.
     */
    var userId: String = ""
    override fun getObservable(methods: RemoteService): Observable<HttpResult<CouponIsReadEntity>> {
        val json: JsonObject = JsonObject()
        json.addProperty("userId", userId)

        val body = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            json.toString()
        )
        return methods.getCouponRedPoint(body)
    }

    override fun call(t: CouponIsReadEntity?): CouponIsReadEntity {
        TODO("not implemented")
    }
}
