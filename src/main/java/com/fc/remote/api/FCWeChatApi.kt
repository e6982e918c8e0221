/*
 * Creates a WeChat payment for an order. The fields set on the instance are written into a JSON
 * object and posted as a UTF-8 JSON body to RemoteService.fcWeChatPay. A progress indicator is
 * shown and cancellation is disabled.
 */
package com.fc.remote.api

import com.google.gson.JsonObject
import com.model.order.CreatePay
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.StringUtils
import okhttp3.MediaType
import okhttp3.RequestBody
import rx.Observable

/**
 * 兑货微信支付
 */
class FCWeChatApi(
        listener: HttpOnNextListener<CreatePay>,
        rxAppCompatActivity: RxAppCompatActivity
) : BaseApi<CreatePay>(listener, rxAppCompatActivity) {

    init {
        setShowProgress(true)
        setCancel(false)
    }

    var buyerId: String? = null
    var orderNo: String? = null
    var orderTotal: Double = 0.toDouble()
    /**
     * Defaults to "0" and is sent whenever it is non-empty, so setting it to an empty string is
     * the only way to leave it out.
     */
    var isRechargePay = "0"

    override fun call(t: CreatePay?): CreatePay {
        throw NotImplementedError("An operation is not implemented: not implemented")
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<CreatePay>> {

        val jo = JsonObject()
        jo.addProperty("buyerId", buyerId)
        jo.addProperty("orderNo", orderNo)
        if (StringUtils.isNotEmpty(isRechargePay)) {
            jo.addProperty("isRechargePay", isRechargePay)
        }
        // A zero or negative total, including the default 0.0, leaves orderTotal out of the body;
        // for example 12.5 is sent as a number, while 0 is not sent.
        if (orderTotal > 0) {
            jo.addProperty("orderTotal", orderTotal)
        }

        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jo.toString())

        val observable = methods.fcWeChatPay(body)

        return observable
    }
}
