/*
 * Queries a user's ID-photo authentication data. The caller sets userId and type on the instance,
 * then getObservable copies both into a JSON body and sends it as UTF-8 JSON through
 * RemoteService.queryUserAuth. The response is typed as AuthenticationIDPhotoEntity.
 */
package com.ixsavo.api.mine

import com.google.gson.JsonObject
import com.model.threeSevenTwo.AuthenticationIDPhotoEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import rx.Observable

class AuthenticationGetIDPhotoApi : BaseApi<AuthenticationIDPhotoEntity> {

    /**
     * Both fields are read only inside getObservable, so they must be assigned before the request
     * is built. A null value is still added to the body as a JSON null rather than left out.
     */
    public var userId: String? = null
    public var type: String? = null

    constructor(listener: HttpOnNextListener<AuthenticationIDPhotoEntity>, rxAppCompatActivity: RxAppCompatActivity) : super(listener, rxAppCompatActivity)

    init {
        setShowProgress(true)
        setCancel(false)
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<AuthenticationIDPhotoEntity>>? {
        val jo = JsonObject()
        jo.addProperty("userId", userId)
        jo.addProperty("type", type)
        val usernameBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jo.toString());
        return methods.queryUserAuth(usernameBody)
    }

    override fun call(t: AuthenticationIDPhotoEntity?): AuthenticationIDPhotoEntity {
        TODO("not implemented")
    }
}
