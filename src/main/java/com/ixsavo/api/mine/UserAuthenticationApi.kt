/*
 * Submits a real-name check through RemoteService.cert as a JSON body. It carries the user id,
 * name and certificate number, plus bizNo when one is set. No login fields or sign are added.
 */
package com.ixsavo.api.mine

import com.google.gson.JsonObject
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.model.user.UserAuthenticationEntity
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import rx.Observable

/**
 * 实名认证：提交姓名和证件号
 */
class UserAuthenticationApi(listener: HttpOnNextListener<UserAuthenticationEntity>, rxAppCompatActivity: RxAppCompatActivity) :
    BaseApi<UserAuthenticationEntity>(listener, rxAppCompatActivity) {
    init {
        isShowProgress = true
        isCancel = false
    }

    var bizNo: String? = null
    var userId: String? = null
    var userName: String? = null
    var userCertificateNo: String? = null

    override fun getObservable(methods: RemoteService): Observable<HttpResult<UserAuthenticationEntity>>? {
        val jo = JsonObject()
        // bizNo is left out when null or empty.
        if (!bizNo.isNullOrEmpty()) jo.addProperty("bizNo", bizNo)
        // These three are added even when null, and are written as JSON null.
        jo.addProperty("userId", userId)
        jo.addProperty("userName", userName)
        jo.addProperty("userCertificateNo", userCertificateNo)
        // The JSON text is posted as it is, with UTF-8 JSON type.
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jo.toString())
        return methods.cert(body)
    }

    override fun call(t: UserAuthenticationEntity?): UserAuthenticationEntity? {
        return null
    }
}
