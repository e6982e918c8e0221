/*
 * Builds the request that marks a user's coupons as read: getObservable puts userId into a
 * one-field JSON object and posts it as a UTF-8 JSON body through RemoteService.setCouponHasRead,
 * so userId must be set before that call.
 */
package com.ixsavo.api.coupon

import com.google.gson.JsonObject
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import rx.Observable

/**
 * 优惠券--->设为已读
 */
class SetCouponHasReadApi : BaseApi<String> {
    constructor(
        listener: HttpOnNextListener<String>,
        rxAppCompatActivity: RxAppCompatActivity
    ) : super(listener, rxAppCompatActivity) {
        isShowProgress = false
        isCancel = false
    }

    /**
     * Defaults to empty, which is sent unchanged as "userId":"" if never assigned.
     */
    var userId: String = ""

    override fun getObservable(methods: RemoteService): Observable<HttpResult<String>> {
        val jo = JsonObject()
        jo.addProperty("userId", userId)
        val data = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jo.toString())
        return methods.setCouponHasRead(data)
    }

    override fun call(t: String?): String {
        TODO("not implemented")
    }

}
