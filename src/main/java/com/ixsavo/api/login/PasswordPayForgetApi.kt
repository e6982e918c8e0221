/*
 * Sends a mobile number and code to RemoteService.forgetPwdCheck as one parameter map. The map is
 * built the same way as in the other password requests: signed session fields first when logged
 * in, then each optional field only if it is non-empty.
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

class PasswordPayForgetApi (listener: HttpOnNextListener<String>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<String>(listener, rxAppCompatActivity){

    public var mobile: String? = null
    public var code: String? = null


    init {
        this.isShowProgress = true
        this.isCancel = false
    }


    override fun getObservable(methods: RemoteService): Observable<HttpResult<String>>? {
        var paramsMap: MutableMap<String, String> = linkedMapOf()

        if (App.isLogin()){
            val name = App.getUserName()
            val checkCode = App.getCheckCode()
            paramsMap["username"] = name
            paramsMap["check_code"] = checkCode
            val ts = DateUtil.getUTCTime()
            // request signature: lower-case MD5 of check code, user name and timestamp
            val paramsString = checkCode + name + ts
            // The MD5 result is non-null-asserted here, so a null result throws
            // NullPointerException instead of sending a request without a sign. Lower-casing fixes
            // the case of the hex string sent as sign.
            val ecpassword = DataUtils.MD5(paramsString)!!.toLowerCase()
            paramsMap["sign"] = ecpassword
            paramsMap["timestamp"] = ts
        }

        if (!mobile.isNullOrEmpty()){
            paramsMap["mobile"] = mobile!!
        }

        if (!code.isNullOrEmpty()){
            paramsMap["code"] = code!!
        }
        return methods.forgetPwdCheck(paramsMap)
    }

    override fun call(t: String?): String {
        TODO("not implemented")
    }

}
