/*
 * Posts a coupon code to RemoteService.updateIssueGoodsCoupon and expects an HttpResult carrying a
 * String. Both the progress flag and the cancel flag are turned off in the initializer.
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
 * 优惠券回调：修改优惠券领取状态
 */
class SendCouponCallBackApi(listener : HttpOnNextListener<String>, rxAppCompatActivity: RxAppCompatActivity) :
    BaseApi<String>(listener, rxAppCompatActivity) {
    init {
        setShowProgress(false)
        setCancel(false)
    }
    var couponsCode:String = ""
    override fun getObservable(methods: RemoteService): Observable<HttpResult<String>> {
        val json: JsonObject = JsonObject()
        // An empty couponsCode is left out, so the body becomes {} rather than {"couponsCode":""};
        // set the field before getObservable runs.
        if (couponsCode.length>0){
            json.addProperty("couponsCode", couponsCode)
        }
        val body: RequestBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            json.toString()
        )
        return methods.updateIssueGoodsCoupon(body)
    }

    override fun call(t: String?): String {
        TODO("not implemented")
    }
}
