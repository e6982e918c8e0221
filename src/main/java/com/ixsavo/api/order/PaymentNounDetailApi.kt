/*
 * Fetches the details of one record, chosen by lar_id, from "Large.voucher_detail" through
 * RemoteService.paymentTopUpDetail and expects a TopUpDetailEntity. Username and check_code go in
 * only when App.isLogin() is true. The caller should set lar_id before getObservable runs.
 */
package com.ixsavo.api.order

import com.App
import com.model.threeSevenFive.TopUpDetailEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import rx.Observable

class PaymentNounDetailApi(listener: HttpOnNextListener<TopUpDetailEntity>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<TopUpDetailEntity>(listener, rxAppCompatActivity) {
    init {
        isShowProgress = true
        isCancel = false

    }

    /**
     * Defaults to 1, so a request made without setting it asks for lar_id 1.
     */
    var lar_id: Int = 1

    override fun getObservable(methods: RemoteService): Observable<HttpResult<TopUpDetailEntity>> {
        val orderRegisterParam = mutableMapOf<String, Any>()
        if (App.isLogin()) {
            orderRegisterParam += "username" to App.userName
            orderRegisterParam += "check_code" to App.checkCode
        }

        // Added as an Int, so JSONObject writes it as a JSON number, for example "lar_id":5 rather
        // than "5".
        orderRegisterParam += "lar_id" to lar_id
        orderRegisterParam += "method" to "Large.voucher_detail"

        val jsonObject = JSONObject(orderRegisterParam)
        val mJsonBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString())
        return methods.paymentTopUpDetail(mJsonBody)
    }

    /**
     * Returns null for any response.
     */
    override fun call(o: TopUpDetailEntity): TopUpDetailEntity? {
        return null
    }
}
