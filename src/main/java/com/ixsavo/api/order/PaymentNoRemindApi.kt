/*
 * Sends the fixed method "Large.noremind" to RemoteService.paymentNoremind and expects a String
 * result. The body carries no username, no check_code and no caller-set fields, so every call
 * sends exactly {"method":"Large.noremind"}.
 */
package com.ixsavo.api.order

import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import rx.Observable

class PaymentNoRemindApi(listener: HttpOnNextListener<String>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<String>(listener, rxAppCompatActivity) {
    init {
        isShowProgress = false
        isCancel = false

    }


    override fun getObservable(methods: RemoteService): Observable<HttpResult<String>> {
        val orderRegisterParam = mutableMapOf<String, Any>()
        orderRegisterParam += "method" to "Large.noremind"

        val jsonObject = JSONObject(orderRegisterParam)
        val mJsonBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString())
        return methods.paymentNoremind(mJsonBody)
    }

    /**
     * Returns null for any response.
     */
    override fun call(o: String): String? {
        return null
    }
}
