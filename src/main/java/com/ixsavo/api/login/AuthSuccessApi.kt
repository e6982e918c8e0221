package com.ixsavo.api.login

import com.google.gson.JsonObject
import com.model.threeSevenTwo.AuthSuccessEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import rx.Observable

class AuthSuccessApi(listener: HttpOnNextListener<AuthSuccessEntity>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<AuthSuccessEntity>(listener, rxAppCompatActivity) {

    var source: Int

    /**
     * source is read only when the request is built, so a value set after construction replaces
     * the default of 1.
     */
    init {
        isShowProgress = true
        isCancel = false
        source = 1
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<AuthSuccessEntity>>? {

        // Only source and method are sent; no user name or sign goes with this call.
        val jo = JsonObject()
        jo.addProperty("source", source)
        jo.addProperty("method", "UserAuth.getAuthSuccess")
        val r = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jo.toString())
        return methods.getAuthSuccess(r)
    }

    override fun call(t: AuthSuccessEntity?): AuthSuccessEntity = throw NotImplementedError("An operation is not implemented: not implemented")

}
