/*
 * Builds the request that deletes one invoice template. getObservable puts the stored user name
 * and check code from App, the caller-set id and the fixed method name into one JSON object, then
 * posts that body through RemoteService.deleteInvoice. The id field must be assigned before the
 * request is built.
 */
package com.ixsavo.api.mine

import com.App
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity

import org.json.JSONObject

import okhttp3.MediaType
import okhttp3.RequestBody

import rx.Observable

class DeleteInvoiceApi : BaseApi<String> {

    var id: String? = null

    constructor(listener: HttpOnNextListener<String>, rxAppCompatActivity: RxAppCompatActivity) : super(listener, rxAppCompatActivity) {
        setShowProgress(true)
        setCancel(false)
    }

    override fun call(o: String): String? {
        return null

    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<String>> {
        val param = mapOf(
                "username" to App.userName,
                "check_code" to App.checkCode,
                "id" to (id ?: throw NullPointerException()),
                "method" to "Order.del_fapiao_template"
        )
        val jsonObject = JSONObject(param)
        val mJsonBody =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString())
        return methods.deleteInvoice(mJsonBody)
    }

}
