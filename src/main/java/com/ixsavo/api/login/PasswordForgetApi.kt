/*
 * Requests the forgot-password step through RemoteService.forgetPassword with a mobile number and
 * type. Parameters go into an insertion-ordered map. Session identity plus an MD5 sign and
 * timestamp are added only if App.isLogin(), then mobile and type when non-empty. The result type
 * is Any, so the listener receives the HttpResult payload untyped.
 */
package com.ixsavo.api.login

import com.App
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.DataUtils
import com.util.DateUtil
import rx.Observable

class PasswordForgetApi (listener: HttpOnNextListener<Any>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<Any>(listener, rxAppCompatActivity){

    public var mobile: String? = null
    public var type: String? = null


    init {
        this.isShowProgress = true
        this.isCancel = false
    }


    override fun getObservable(methods: RemoteService): Observable<HttpResult<Any>>? {
        var paramsMap: MutableMap<String, String> = linkedMapOf()

        if (App.isLogin()){
            val name = App.getUserName()
            val checkCode = App.getCheckCode()
            paramsMap["username"] = name
            paramsMap["check_code"] = checkCode
            val ts = DateUtil.getUTCTime()
            // request signature: lower-case MD5 of check code, user name and timestamp
            val paramsString = checkCode + name + ts
            val ecpassword = DataUtils.MD5(paramsString)!!.toLowerCase()
            paramsMap["sign"] = ecpassword
            paramsMap["timestamp"] = ts
        }

        if (!mobile.isNullOrEmpty()){
            paramsMap["mobile"] = mobile!!
        }

        if (!type.isNullOrEmpty()){
            paramsMap["type"] = type!!
        }

        return methods.forgetPassword(paramsMap)
    }

    override fun call(t: Any?): Any {
        TODO("not implemented")
    }

}
