/*
 * Sends the same three-field body as QueryIssueGoodsCouponsApi, but through
 * RemoteService.queryIssueGoodsCouponsRespons, whose Observable emits an untyped okhttp
 * ResponseBody rather than an HttpResult, matching the ResponseBody type of the listener.
 */
package com.ixsavo.api.coupon

import com.google.gson.JsonObject
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import rx.Observable

/**
 * 查询是否有可领取的优惠券
 */
class QueryIssueGoodsCouponsResponsApi(listener : HttpOnNextListener<ResponseBody>, rxAppCompatActivity: RxAppCompatActivity) :
    BaseApi<ResponseBody>(listener, rxAppCompatActivity) {
    init {
        setShowProgress(true)
        setCancel(false)
    }
    /**
     * Because of the empty-string defaults, all three keys are always present, e.g. setting only
     * userId = "u" gives {"userId":"u","skuNo":"","productId":""}.
     */
    var skuNo: String = ""
    var productId: String = ""
    var userId: String = ""
    override fun getObservable(methods: RemoteService): Observable<ResponseBody> {

        val json: JsonObject = JsonObject()

        json.addProperty("userId", userId)
        json.addProperty("skuNo", skuNo)
        json.addProperty("productId", productId)

        val body = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            json.toString()
        )

        return methods.queryIssueGoodsCouponsRespons(body)
    }

    override fun call(t: ResponseBody?): ResponseBody {
        TODO("not implemented")
    }
}
