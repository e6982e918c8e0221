/*
 * Builds the JSON body for the doWechat2RedEnvelope remote call and returns its observable, which
 * yields a CreatePay result. Callers set the four public fields before the request runs, because
 * getObservable reads them only when it is called. The init block turns on the progress indicator
 * and makes the request non-cancellable.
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

class WeChatToRedEnvelopeApi(listener: HttpOnNextListener<CreatePay>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<CreatePay>(listener,rxAppCompatActivity){
    var redEnvelopesNo: String = ""
    var redEnvelopesTotal: Double = 0.0
    var userId: String = ""
    var isRechargePay: String = "0"

    init {
        setShowProgress(true)
        setCancel(false)
     }
     override fun call(t: CreatePay?): CreatePay = throw kotlin.NotImplementedError("An operation is not implemented: not implemented")
     override fun getObservable(methods: RemoteService): Observable<HttpResult<CreatePay>> {
        val jo = JsonObject()
        jo.addProperty("userId", userId)
        jo.addProperty("redEnvelopesNo", redEnvelopesNo)

        // isRechargePay defaults to "0", so this field is sent unless a caller clears it.
        if(StringUtils.isNotEmpty(isRechargePay)){
            jo.addProperty("isRechargePay", isRechargePay)
        }

        // The total is left out when zero or negative, so the default 0.0 sends no total field at
        // all; a value such as 12.5 is added as a JSON number.
        if(redEnvelopesTotal>0){
            jo.addProperty("redEnvelopesTotal", redEnvelopesTotal)
        }
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jo.toString())
        return methods.doWechat2RedEnvelope(body)
    }
}
