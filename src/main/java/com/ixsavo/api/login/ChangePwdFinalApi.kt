/*
 * Collects the fields for the final password-change step into a string map, passes it to
 * RemoteService.changePwdFinal and returns the raw ResponseBody. When App reports a login, the map
 * first gets the signed session fields, and then each non-empty property is added. All four
 * lateinit properties must be assigned before getObservable runs.
 */
package com.ixsavo.api.login

import com.App
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.DataUtils
import com.util.DateUtil
import okhttp3.ResponseBody
import rx.Observable

/**
 *修改密码
 */
class ChangePwdFinalApi(listener: HttpOnNextListener<ResponseBody>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<ResponseBody>(listener, rxAppCompatActivity) {

    /**
     * Reading any of these four while it is unassigned throws UninitializedPropertyAccessException
     * in getObservable; set one to an empty string to leave that field out.
     */
    lateinit var username: String
    lateinit var r_password: String
    lateinit var password: String
    lateinit var type: String

    init {
        isShowProgress = true
        isCancel = false
    }

    override fun getObservable(methods: RemoteService): Observable<ResponseBody>? {
        var map = mapOf<String, String>()
        if (App.isLogin()) {
            val userName = App.userName
            val checkCode = App.checkCode
            val utcTime = DateUtil.getUTCTime()
            val sign = DataUtils.MD5(checkCode + userName + utcTime).toLowerCase()
            map += Pair("username", userName)
            map += Pair("check_code", checkCode)
            map += Pair("sign", sign)
            map += Pair("timestamp", utcTime)
        }

        if (username.isNotEmpty()) {
            // Adding a Pair whose key is already present replaces its value, so with App.userName
            // "a" and username "b" the map sends username "b" alongside a sign computed from "a".
            map += Pair("username", username)
        }
        if (r_password.isNotEmpty()) {
            map += Pair("r_password", r_password)
        }
        if (password.isNotEmpty()) {
            map += Pair("password", password)
        }
        if (type.isNotEmpty()) {
            map += Pair("type", type)
        }
        return methods.changePwdFinal(map)
    }

    override fun call(t: ResponseBody?): ResponseBody = throw NotImplementedError("An operation is not implemented: not implemented")

}
