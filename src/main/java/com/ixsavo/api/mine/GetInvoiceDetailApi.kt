/*
 * Fetches one invoice template's details with method Order.fapiao_template_detail, posted as an
 * application/json UTF-8 body. There is no App.isLogin check: username, id, check_code and method
 * are always sent, in that order. The show-progress flag is set to true.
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

class GetInvoiceDetailApi(
    listener: HttpOnNextListener<InvoiceEntity>,
    rxAppCompatActivity: RxAppCompatActivity
) : BaseApi<InvoiceEntity>(listener, rxAppCompatActivity) {

    /**
     * Must be set before getObservable runs; if it is null, id!! throws while the request is being
     * built.
     */
    var id: String? = null

    init {
        setShowProgress(true)
        isCancel = false
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<InvoiceEntity>> {
        var data: LinkedHashMap<String, String?> = LinkedHashMap<String, String?>()
        val userName = App.userName
        // The map starts empty, and plus on an empty map does not yield a LinkedHashMap, so the
        // first addition is wrapped. The later casts depend on that.
        data =
            LinkedHashMap(data.plus("username" to userName))
        data =
            data.plus("id" to id!!) as LinkedHashMap<String, String?>
        val checkCode = App.checkCode
        data =
            data.plus("check_code" to checkCode) as LinkedHashMap<String, String?>
        data =
            data.plus("method" to "Order.fapiao_template_detail") as LinkedHashMap<String, String?>


        val jsonObject = JSONObject(data)
        val mJsonBody: RequestBody? = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            jsonObject.toString()
        )
        return methods.getInvoiceDetail(mJsonBody)
    }

    /**
     * Always returns null; the entity argument is unused.
     */
    override fun call(o: InvoiceEntity): InvoiceEntity? {
        return null
    }
}
