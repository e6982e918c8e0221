/*
 * Builds a signed JSON request for the UserAuth.getAuthSuccess method and returns the
 * RemoteService.getAuthSuccess observable, whose HttpResult carries an AuthSuccessEntity.
 * Credentials are read from App when getObservable runs, and a caller may change source between
 * construction and that call to change what the request body holds.
 */
package com.ixsavo.api.login

import com.App
import com.google.gson.JsonObject
import com.model.threeSevenTwo.AuthSuccessEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.DataUtils
import com.util.DateUtil
import okhttp3.MediaType
import okhttp3.RequestBody
import rx.Observable

class AuthSuccessApi(listener: HttpOnNextListener<AuthSuccessEntity>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<AuthSuccessEntity>(listener, rxAppCompatActivity) {

    /**
     * Starts at 1 in init and is written into the body as a JSON number under the source key; it
     * is read only when getObservable builds the request.
     */
    var source: Int

    init {
        isShowProgress = true
        isCancel = false
        source = 1
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<AuthSuccessEntity>>? {

        // Sent with the user name, check code, sign and timestamp, as AuthStatusApi does.
        val jo = JsonObject()
        val userName = App.userName
        val checkCode = App.checkCode
        val utcTime = DateUtil.getUTCTime()
        jo.addProperty("username", userName)
        jo.addProperty("check_code", checkCode)
        jo.addProperty("sign", DataUtils.MD5(checkCode + userName + utcTime).toLowerCase())
        jo.addProperty("timestamp", utcTime)
        jo.addProperty("source", source)
        jo.addProperty("method", "UserAuth.getAuthSuccess")
        val r = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jo.toString())
        return methods.getAuthSuccess(r)
    }

    override fun call(t: AuthSuccessEntity?): AuthSuccessEntity = throw NotImplementedError("An operation is not implemented: not implemented")

}
