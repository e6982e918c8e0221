/*
 * Requests the invoice template list for the account that App reports. The username, the check
 * code and a fixed method name go into one JSON object, which is posted as a UTF-8 JSON body
 * through RemoteService.getInvoiceList. The class has no caller-set fields, so every call sends
 * the same three keys.
 */
package com.ixsavo.api.mine

import com.App
import com.model.order.InvoiceEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import rx.Observable

class GetOrderInvoiceListApi(listener: HttpOnNextListener<List<InvoiceEntity>>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<List<InvoiceEntity>>(listener, rxAppCompatActivity) {

    override fun call(o: List<InvoiceEntity>): List<InvoiceEntity>? {
        return null
    }


    override fun getObservable(methods: RemoteService): Observable<HttpResult<List<InvoiceEntity>>> {
        val params = mapOf("username" to App.getUserName(),
                "check_code" to App.getCheckCode(),
                "method" to "Order.order_fapiao_template_list")
        // Unlike the signed requests in HomeActApi and MyMessageApi, this one adds no sign or
        // timestamp; only the check code goes with the username.
        val jsonObject = JSONObject(params)
        val mJsonBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString())

        return methods.getInvoiceList(mJsonBody)
    }

    /**
     * Runs after the BaseApi constructor, so these flags override whatever it set.
     */
    init {
        isShowProgress = true
        isCancel = false
    }
}
