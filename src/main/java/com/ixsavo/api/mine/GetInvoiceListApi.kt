/*
 * Fetches the invoice template list with method Order.get_fapiao_template_list, posted as an
 * application/json UTF-8 body. With no login check, it always sends username, check_code and
 * method, e.g. {"username":"u1","check_code":"c1","method":"Order.get_fapiao_template_list"}.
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

class GetInvoiceListApi(
    listener: HttpOnNextListener<List<InvoiceEntity>>,
    rxAppCompatActivity: RxAppCompatActivity
) : BaseApi<List<InvoiceEntity>>(listener, rxAppCompatActivity) {
    init {
        setShowProgress(true)
        isCancel = false
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<List<InvoiceEntity>>> {
        var data: LinkedHashMap<String, String?> = LinkedHashMap<String, String?>()
        val userName = App.userName
        // Wrapping is needed because plus on the empty starting map does not return a
        // LinkedHashMap, and the next cast requires one.
        data =
            LinkedHashMap(data.plus("username" to userName))
        val checkCode = App.checkCode
        data =
            data.plus("check_code" to checkCode) as LinkedHashMap<String, String?>
        data =
            data.plus("method" to "Order.get_fapiao_template_list") as LinkedHashMap<String, String?>


        val jsonObject = JSONObject(data)
        val mJsonBody: RequestBody? = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            jsonObject.toString()
        )
        return methods.getInvoiceList(mJsonBody)
    }

    /**
     * Always returns null; the received list is not used.
     */
    override fun call(o: List<InvoiceEntity>): List<InvoiceEntity>? {
        return null
    }
}
