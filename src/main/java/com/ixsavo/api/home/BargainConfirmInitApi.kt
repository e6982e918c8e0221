/*
 * Builds the request for RemoteService.confirmBargainOrder from four caller-set strings and
 * returns that call's observable. The fields are read only when getObservable runs, so they must
 * be set before it. init passes false to both setShowProgress and setCancel.
 */
package com.ixsavo.api.home

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.model.bargain.BargainConfirmInitializeEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.widget.Lg
import okhttp3.MediaType
import okhttp3.RequestBody
import rx.Observable

/**
 * 功能描述：自砍确认订单页面初始化
 */
class BargainConfirmInitApi(listener: HttpOnNextListener<BargainConfirmInitializeEntity>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<BargainConfirmInitializeEntity>(listener, rxAppCompatActivity) {

    /**
     * All four fields are nullable and none is checked, so getObservable adds each key whether or
     * not it was set.
     */
    var bargainNo: String? = null// string 自砍编号
    var count: String? = null// string 下单数量
    var skuId: String? = null// string 商品编号
    var skuNo: String? = null// string 规格编号

    init {
        setShowProgress(false)
        setCancel(false)
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<BargainConfirmInitializeEntity>>? {
        val ja = JsonArray()
        val jo = JsonObject()

        // Any failure while building is logged through Lg and swallowed. The request is still
        // created from whatever the array holds at that point.
        try {
            jo.addProperty("bargainNo", bargainNo)
            jo.addProperty("count", count)
            jo.addProperty("skuId", skuId)
            jo.addProperty("skuNo", skuNo)

            ja.add(jo)
        } catch (e: Exception) {
            e.printStackTrace()
            Lg.e("" + e.toString())
        }

        // The payload is a one-element array rather than an object,
        // [{"bargainNo":…,"count":…,"skuId":…,"skuNo":…}]. With count set to "2", it carries
        // "count":"2", quoted because the field is a String.
        val mJsonBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), ja.toString())
        return methods.confirmBargainOrder(mJsonBody)
    }

    override fun call(t: BargainConfirmInitializeEntity?): BargainConfirmInitializeEntity {
        TODO("not implemented")
    }

}
