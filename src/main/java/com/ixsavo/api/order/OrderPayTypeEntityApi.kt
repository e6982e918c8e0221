/*
 * Asks the server for the default payment method ("Order.getDefaultPay") using the current App
 * username and check_code, optionally narrowed by type. It builds the body with Gson's JsonObject
 * and passes its JSON text to RemoteService.orderPayType, expecting an OrderPayTypeEntity.
 */
package com.ixsavo.api.order

import com.App
import com.google.gson.JsonObject
import com.model.order.OrderPayTypeEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import rx.Observable

/**
 * get付款方式
 */
class OrderPayTypeEntityApi(listener: HttpOnNextListener<OrderPayTypeEntity>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<OrderPayTypeEntity>(listener, rxAppCompatActivity) {
    init {
        isShowProgress = true
        isCancel = false

    }

    /**
     * Optional filter: null or "" leaves the "type" key out of the request entirely, and any other
     * value is sent as it is.
     */
    var type: String? = null


    override fun getObservable(methods: RemoteService): Observable<HttpResult<OrderPayTypeEntity>> {
        val new_user: JsonObject = JsonObject()
        new_user.addProperty("username", App.userName)
        new_user.addProperty("check_code", App.checkCode)
        new_user.addProperty("method", "Order.getDefaultPay")
        if (type != null && type!!.isNotEmpty()) {
            new_user.addProperty("type", type)
        }
        // The content is the JSON text of new_user, declared with the multipart/form-data media
        // type.
        val mJsonBody = RequestBody.create(MediaType.parse("multipart/form-data"), new_user.toString())

        return methods.orderPayType(mJsonBody)
    }

    /**
     * Returns null for any response.
     */
    override fun call(o: OrderPayTypeEntity): OrderPayTypeEntity? {
        return null
    }
}
