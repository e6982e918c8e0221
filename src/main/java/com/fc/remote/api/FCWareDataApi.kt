/*
 * Builds the store statistics request. The init block turns on a progress indicator and turns off
 * cancellation. getObservable turns a small Gson JsonObject into a UTF-8 JSON body and passes it
 * to RemoteService.getMyStoreInfoData.
 */
package com.fc.remote.api

import com.App
import com.fc.entity.FCWareDataEntity
import com.google.gson.JsonObject
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import rx.Observable

/**
 * 数据统计接口
 */
class FCWareDataApi(
    listener: HttpOnNextListener<FCWareDataEntity>,
    rxAppCompatActivity: RxAppCompatActivity
) : BaseApi<FCWareDataEntity>(listener, rxAppCompatActivity) {

    init {
        setShowProgress(true)
        setCancel(false)
    }

    var buyerId: String? = null
    /**
     * Set by the caller before the request runs; it is always added, so a null value goes out as a
     * JSON null.
     */
    var status: String? = null

    override fun call(t: FCWareDataEntity?): FCWareDataEntity {
        throw NotImplementedError("An operation is not implemented: not implemented")
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<FCWareDataEntity>>? {

        val jo = JsonObject()
        // The buyerId sent in the body is the logged-in user name from App, not the buyerId
        // property.
        jo.addProperty("buyerId", App.getUserName())
        jo.addProperty("status", status)

        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
            jo.toString())
        return methods.getMyStoreInfoData(body)
    }
}
