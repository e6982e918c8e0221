/*
 * Saves a user's identity-card authentication: the card images plus the holder's name and
 * certificate number. The caller sets the six fields, and getObservable writes all of them, nulls
 * included, into one JSON object. That object is posted as UTF-8 JSON through
 * RemoteService.saveUserAuth. The result is a plain String, not an entity.
 */
package com.ixsavo.api.mine

import com.google.gson.JsonObject
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import rx.Observable

class AuthenticationSaveIDPhotoApi : BaseApi<String> {

    /**
     * Each field maps to a JSON key of the same name, and none is validated here. Unset fields are
     * sent as JSON nulls.
     */
    public var userId: String? = null
    public var identityCardImg: String? = null
    public var identityCardPositiveImg: String? = null
    public var identityCardBackImg: String? = null
    public var userName: String? = null
    public var userCertificateNo: String? = null

    constructor(listener: HttpOnNextListener<String>, rxAppCompatActivity: RxAppCompatActivity) : super(listener, rxAppCompatActivity)

    init {
        setShowProgress(true)
        setCancel(false)
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<String>>? {
        val jo = JsonObject()
        jo.addProperty("userId", userId)
        jo.addProperty("identityCardImg", identityCardImg)
        jo.addProperty("identityCardPositiveImg", identityCardPositiveImg)
        jo.addProperty("identityCardBackImg", identityCardBackImg)
        jo.addProperty("userName", userName)
        jo.addProperty("userCertificateNo", userCertificateNo)
        val usernameBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jo.toString());
        // Because the API is typed BaseApi<String>, the response payload is handled as a String.
        return methods.saveUserAuth(usernameBody)
    }

    override fun call(t: String?): String {
        TODO("not implemented")
    }
}
