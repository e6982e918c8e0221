/*
 * Fetches text from the server method "Large.copywriting" through RemoteService.paymentBankMsg and
 * expects it parsed as PaymentBankMsgEntity. There are no caller-set fields, so every call sends
 * the same body for a given login state.
 */
package com.ixsavo.api.order

import com.App
import com.model.threeSevenFive.PaymentBankMsgEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import rx.Observable

class PaymentBankApi(listener: HttpOnNextListener<PaymentBankMsgEntity>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<PaymentBankMsgEntity>(listener, rxAppCompatActivity) {
    init {
        isShowProgress = true
        isCancel = false

    }


    override fun getObservable(methods: RemoteService): Observable<HttpResult<PaymentBankMsgEntity>> {
        val orderRegisterParam = mutableMapOf<String, Any>()
        // Credentials are added only when App.isLogin() is true. Otherwise the body is just
        // {"method":"Large.copywriting"}.
        if (App.isLogin()) {
            orderRegisterParam += "username" to App.userName
            orderRegisterParam += "check_code" to App.checkCode
        }

        orderRegisterParam += "method" to "Large.copywriting"

        val jsonObject = JSONObject(orderRegisterParam)
        // The JSON text is sent with an explicit UTF-8 JSON media type.
        val mJsonBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString())
        return methods.paymentBankMsg(mJsonBody)
    }

    /**
     * Returns null for any response.
     */
    override fun call(o: PaymentBankMsgEntity): PaymentBankMsgEntity? {
        return null
    }
}
