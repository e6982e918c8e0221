/*
 * Requests the invoice URL for one order. orderNo is put into a JSON object and posted as a UTF-8
 * JSON body to orderDetailInvoiceUrl. The reply is typed as InvoiceUrlModel.
 */
package com.ixsavo.api.order

import com.model.order.InvoiceUrlModel
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.ui.BaseActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import rx.Observable

class OrderDetailInvoiceUrlApi(listener: HttpOnNextListener<InvoiceUrlModel>, rxAppCompatActivity: BaseActivity) : BaseApi<InvoiceUrlModel>(listener, rxAppCompatActivity) {
    /**
     * Set this before the request is built; it is sent as is, even when empty.
     */
    var orderNo = ""

    init {
        setShowProgress(true)
        setCancel(false)
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<InvoiceUrlModel>>? {
        val parms = HashMap<String,String>().apply {
            put("orderNo",orderNo)
        }
        val josnParms = JSONObject(parms)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),josnParms.toString())
        return methods.orderDetailInvoiceUrl(body)
    }

    override fun call(t: InvoiceUrlModel?): InvoiceUrlModel {
        TODO("not implemented")
    }

}
