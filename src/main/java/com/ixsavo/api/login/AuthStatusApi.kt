/*
 * Builds a signed JSON request asking the server for the user's authentication status and returns
 * the RemoteService.getAuthStatus observable, whose HttpResult carries an
 * AuthenticationStatusParentEntity. The credentials are read from App.userName and App.checkCode
 * each time getObservable runs, so they must be set before the request is built.
 */
package com.ixsavo.api.login

import com.App
import com.google.gson.JsonObject
import com.model.threeSevenTwo.AuthenticationStatusParentEntity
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

class AuthStatusApi(listener: HttpOnNextListener<AuthenticationStatusParentEntity>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<AuthenticationStatusParentEntity>(listener, rxAppCompatActivity) {

    init {
        isShowProgress = true
        isCancel = false
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<AuthenticationStatusParentEntity>>? {

        val jo = JsonObject()
        val userName = App.userName
        val checkCode = App.checkCode
        val utcTime = DateUtil.getUTCTime()
        // The sign is the lowercased DataUtils.MD5 of check code, user name and timestamp joined
        // in that order, and it reuses the utcTime sent as timestamp, so both values come from
        // this one call.
        val sign = DataUtils.MD5(checkCode + userName + utcTime).toLowerCase()
        jo.addProperty("username", userName)
        jo.addProperty("check_code", checkCode)
        jo.addProperty("sign", sign)
        jo.addProperty("timestamp", utcTime)
        jo.addProperty("method", "UserAuth.getAuthStatus")
        val r = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jo.toString())
        return methods.getAuthStatus(r)
    }

    override fun call(t: AuthenticationStatusParentEntity?): AuthenticationStatusParentEntity = throw NotImplementedError("An operation is not implemented: not implemented")

}
