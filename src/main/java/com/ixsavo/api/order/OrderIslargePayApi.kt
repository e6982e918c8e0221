/*
 * Builds a JSON request for the server method "Large.isLargePay" with the current App username and
 * check_code and a caller-set amount. It hands the body to RemoteService.orderIslargePay and
 * expects a PayNumber result. The init block sets the base class flags once, at construction. The
 * caller must set amount before getObservable runs.
 */
package com.ixsavo.api.order

import com.App
import com.model.order.PayNumber
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import rx.Observable

class OrderIslargePayApi(listener: HttpOnNextListener<PayNumber>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<PayNumber>(listener, rxAppCompatActivity) {
    init {
        isShowProgress = true
        isCancel = false

    }

    /**
     * Must be non-null when getObservable is called, or the amount!! below throws
     * NullPointerException.
     */
    var amount: String? = null


    override fun getObservable(methods: RemoteService): Observable<HttpResult<PayNumber>> {
        val orderRegisterParam = mutableMapOf<String, Any>()
        orderRegisterParam += "username" to App.userName
        orderRegisterParam += "check_code" to App.checkCode
        orderRegisterParam += "amount" to amount!!
        orderRegisterParam += "method" to "Large.isLargePay"

        // org.json turns the map into one JSONObject, so all four keys are sent as a single flat
        // JSON object body.
        val jsonObject = JSONObject(orderRegisterParam)
        val mJsonBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString())
        return methods.orderIslargePay(mJsonBody)
    }

    /**
     * Returns null for any response.
     */
    override fun call(o: PayNumber): PayNumber? {
        return null
    }
}
