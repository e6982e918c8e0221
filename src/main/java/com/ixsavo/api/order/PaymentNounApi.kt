/*
 * Requests one page of records from "Large.charge" via RemoteService.paymentNounRecored and
 * expects them parsed as TopUpRecordParentEntity. The caller sets page before each request.
 * Credentials are attached only when App.isLogin() is true; otherwise the body carries just page
 * and method.
 */
package com.ixsavo.api.order

import com.App
import com.model.threeSevenFive.TopUpRecordParentEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import rx.Observable

class PaymentNounApi(listener: HttpOnNextListener<TopUpRecordParentEntity>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<TopUpRecordParentEntity>(listener, rxAppCompatActivity) {
    init {
        isShowProgress = false
        isCancel = false

    }

    /**
     * Starts at 1, so an unset page requests "page":"1". No range check is made, so 0 or negative
     * values are sent as they are.
     */
    var page: Int = 1


    override fun getObservable(methods: RemoteService): Observable<HttpResult<TopUpRecordParentEntity>> {
        val orderRegisterParam = mutableMapOf<String, Any>()
        // Converting to String makes the JSON value a string rather than a number, so page 3 goes
        // out as "page":"3".
        orderRegisterParam += "page" to page.toString()
        if (App.isLogin()) {
            orderRegisterParam += "username" to App.userName
            orderRegisterParam += "check_code" to App.checkCode
        }
        orderRegisterParam += "method" to "Large.charge"

        val jsonObject = JSONObject(orderRegisterParam)
        val mJsonBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString())
        return methods.paymentNounRecored(mJsonBody)
    }

    /**
     * Returns null for any response.
     */
    override fun call(o: TopUpRecordParentEntity): TopUpRecordParentEntity? {
        return null
    }
}
