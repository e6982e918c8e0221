/*
 * Sends edited values for an existing record, chosen by lar_id, to "Large.voucher_edite" through
 * RemoteService.paymentTopUpdate and expects a String result. The caller sets lar_id, amount and
 * pic first. No username or check_code is added to this body.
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

class PaymentNounUpdateApi(listener: HttpOnNextListener<String>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<String>(listener, rxAppCompatActivity) {
    init {
        isShowProgress = true
        isCancel = false

    }

    /**
     * Defaults to 1 and is sent as a JSON number.
     */
    var lar_id: Int = 1
    /**
     * Both amount and pic are required. If either is still null, getObservable throws
     * NullPointerException at its !! dereference.
     */
    var amount: String? = null
    var pic: String? = null


    override fun getObservable(methods: RemoteService): Observable<HttpResult<String>> {
        val orderRegisterParam = mutableMapOf<String, Any>()

        orderRegisterParam += "lar_id" to lar_id
        orderRegisterParam += "amount" to amount!!
        orderRegisterParam += "pic" to pic!!
        orderRegisterParam += "method" to "Large.voucher_edite"

        val jsonObject = JSONObject(orderRegisterParam)
        val mJsonBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString())
        return methods.paymentTopUpdate(mJsonBody)
    }

    /**
     * Returns null for any response.
     */
    override fun call(o: String): String? {
        return null
    }
}
