/*
 * Fetches the enterprise authentication record for the signed-in user. getObservable builds a JSON
 * body whose only key, userId, is read from App.userName when the request is built rather than
 * from a field, so callers set nothing beforehand. The body is sent as UTF-8 JSON through
 * RemoteService.queryEnterprise, and the result is typed as AuthenticationEnterpriseEntity for the
 * listener handed to BaseApi.
 */
package com.ixsavo.api.mine

import com.App
import com.google.gson.JsonObject
import com.model.threeSevenTwo.AuthenticationEnterpriseEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import rx.Observable

class AuthenticationGetEnterpriseApi : BaseApi<AuthenticationEnterpriseEntity> {

    constructor(listener: HttpOnNextListener<AuthenticationEnterpriseEntity>, rxAppCompatActivity: RxAppCompatActivity) : super(listener, rxAppCompatActivity)

    init {
        // These run after the BaseApi constructor, so they replace any values it set for these
        // flags.
        setShowProgress(true)
        setCancel(false)
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<AuthenticationEnterpriseEntity>>? {
        val jo = JsonObject()
        jo.addProperty("userId", App.userName)
        val usernameBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jo.toString());
        return methods.queryEnterprise(usernameBody)
    }

    override fun call(t: AuthenticationEnterpriseEntity?): AuthenticationEnterpriseEntity {
        TODO("not implemented")
    }
}
