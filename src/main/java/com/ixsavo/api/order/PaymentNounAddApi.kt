/*
 * Submits a voucher for an amount, with an optional picture value, via "Large.voucher_add" to
 * RemoteService.paymentTopAdd and expects a String result. The caller sets amount, which is
 * required, and pic, which is optional, before getObservable runs. Credentials are included only
 * when the user is logged in.
 */
package com.ixsavo.api.order

import com.App
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import rx.Observable

class PaymentNounAddApi(listener: HttpOnNextListener<String>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<String>(listener, rxAppCompatActivity) {
    init {
        isShowProgress = true
        isCancel = false

    }

    /**
     * Required: getObservable dereferences it with !! and throws NullPointerException if it is
     * still null.
     */
    var amount: String? = null
    /**
     * Optional: null or "" omits the "pic" key, and any other value is sent unchanged.
     */
    var pic: String? = null


    override fun getObservable(methods: RemoteService): Observable<HttpResult<String>> {
        val orderRegisterParam = mutableMapOf<String, Any>()
        orderRegisterParam += "amount" to amount!!
        if (!pic.isNullOrEmpty()) {
            orderRegisterParam += "pic" to pic!!
        }

        // When App.isLogin() is false, the body holds only amount, the optional pic and method.
        if (App.isLogin()) {
            orderRegisterParam += "username" to App.userName
            orderRegisterParam += "check_code" to App.checkCode
        }
        orderRegisterParam += "method" to "Large.voucher_add"

        val jsonObject = JSONObject(orderRegisterParam)
        val mJsonBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString())
        return methods.paymentTopAdd(mJsonBody)
    }

    /**
     * Returns null for any response.
     */
    override fun call(o: String): String? {
        return null
    }
}
