/*
 * Posts a JSON body holding only userId to RemoteService.getRedEnvelopeMainData for a
 * RedEnvelopeMainEntity. It builds the body with Gson's JsonObject instead of org.json, and adds
 * no credentials.
 */
package com.ixsavo.api.order

import com.google.gson.JsonObject
import com.model.mine.RedEnvelopeMainEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity

import okhttp3.MediaType
import okhttp3.RequestBody

import rx.Observable

class RedEnvelopeMainApi(listener: HttpOnNextListener<RedEnvelopeMainEntity>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<RedEnvelopeMainEntity>(listener, rxAppCompatActivity) {
    init {
        this.setShowProgress(true)
        this.setCancel(false)

    }

    var userId: String? = null
    override fun getObservable(methods: RemoteService): Observable<HttpResult<RedEnvelopeMainEntity?>>? {
        var jo = JsonObject()
        // Gson's addProperty stores JSON null for a null string, so an unset userId is sent as
        // {"userId":null}.
        jo.addProperty("userId", userId)

        val body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), jo.toString()
        )
        return methods.getRedEnvelopeMainData(body)
    }

    override fun call(t: RedEnvelopeMainEntity?): RedEnvelopeMainEntity {
        TODO("not implemented")
    }
}
