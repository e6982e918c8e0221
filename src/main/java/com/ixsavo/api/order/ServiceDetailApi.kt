/*
 * Requests the detail of one after-sales order. getObservable builds a plain parameter map and
 * passes it straight to RemoteService.orderAfterSalesDetail, which returns the observable. Callers
 * set orderNo before getObservable runs; otherwise the map carries only login fields, or nothing
 * at all.
 */
package com.ixsavo.api.order

import com.App
import com.model.order.AfterSalesDetailEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.DataUtils
import com.util.DateUtil
import rx.Observable
import java.util.Locale

class ServiceDetailApi(listener: HttpOnNextListener<AfterSalesDetailEntity>,
                       rxAppCompatActivity: RxAppCompatActivity) : BaseApi<AfterSalesDetailEntity>(listener, rxAppCompatActivity) {
    /**
     * 售后订单号
     */
    var orderNo: String? = null

    /**
     * Turns the progress indicator off for this request and sets isCancel to false.
     */
    init {
        isShowProgress = false
        isCancel = false // 取消按钮销毁
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<AfterSalesDetailEntity>>? {

        // Kotlin's plus on a Map returns a new map instead of changing this one, so every step
        // below reassigns inputParams.
        var inputParams: Map<String, Any> = mutableMapOf()

        if (App.isLogin()) {
            val name = App.getUserName()
            val code = App.getCheckCode()
            val time = DateUtil.getUTCTime()
            // The sign is the lowercase MD5 of check code, user name and time joined in that
            // order. For example, code "c", name "n" and time "t" sign the string "cnt".
            inputParams = inputParams.plus(
                    mapOf(
                            "username" to name,
                            "check_code" to code,
                            "sign" to DataUtils.MD5(code + name + time)!!.lowercase(Locale.getDefault()),
                            "timestamp" to time
                    )
            )
        }
        // order_no is added only when orderNo is neither null nor empty.
        if (!orderNo.isNullOrEmpty()) {
            inputParams = inputParams.plus(mapOf(
                    "order_no" to orderNo!!
            ))
        }

        return methods.orderAfterSalesDetail(inputParams);
    }

    override fun call(t: AfterSalesDetailEntity?): AfterSalesDetailEntity {
        TODO("not implemented")
    }

}
