/*
 * Deletes a stock order. getObservable sends the current user name as supplierId, together with
 * orderNo, as JSON to RemoteService.deleteStockOrder, showing progress and not allowing
 * cancellation.
 */
package com.fc.remote.api

import com.App
import com.google.gson.JsonObject
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import rx.Observable

class FCDeleteOrderApi(listener: HttpOnNextListener<Any>, rxAppCompatActivity: RxAppCompatActivity) :
    BaseApi<Any>(
        listener,
        rxAppCompatActivity
    ) {
/**
 * Must be set before the request is built; a null value is still sent, as a JSON null.
 */
var orderNo:String? = null
    init {
        setShowProgress(true)
        setCancel(false)
    }

    override fun getObservable(methods: RemoteService): Observable<*> {

        val jo = JsonObject()
        jo.addProperty("supplierId",  App.getUserName())
        jo.addProperty("orderNo", orderNo)

        val data = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"), jo.toString()
        )
        return methods.deleteStockOrder(data)
    }

    /**
     * Always returns null, so the response body is never mapped.
     */
    override fun call(o: Any): Any? {
        return null
    }
}
