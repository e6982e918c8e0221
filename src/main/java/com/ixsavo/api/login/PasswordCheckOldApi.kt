/*
 * Sends the old-security-code check to RemoteService.editOldCodeCheck as one parameter map.
 * Session fields and the signature are included only when logged in. The optional securitycode,
 * code, type and oldSecuritycode are included only when non-empty, and oldSecuritycode goes out
 * under the key old_securitycode. Unlike the other requests here, it shows no progress indicator.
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

class PasswordCheckOldApi (listener: HttpOnNextListener<String>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<String>(listener, rxAppCompatActivity){

    public var oldSecuritycode: String? = null
    public var securitycode: String? = null
    public var code: String? = null
    public var type: String? = null

    init {
        this.isShowProgress = false
        this.isCancel = false
    }


    override fun getObservable(methods: RemoteService): Observable<HttpResult<String>>? {
        // The map is built fresh on each getObservable call, so every call re-reads the fields and
        // computes a new timestamp and sign.
        var paramsMap: MutableMap<String, String> = linkedMapOf()

        if (App.isLogin()){
            val name = App.getUserName()
            val checkCode = App.getCheckCode()
            paramsMap["username"] = name
            paramsMap["check_code"] = checkCode
            // The same ts value is both hashed and sent as timestamp, so the two always agree
            // within one request.
            val ts = DateUtil.getUTCTime()
            // request signature: lower-case MD5 of check code, user name and timestamp
            val paramsString = checkCode + name + ts
            val ecpassword = DataUtils.MD5(paramsString)!!.toLowerCase()
            paramsMap["sign"] = ecpassword
            paramsMap["timestamp"] = ts
        }

        if (!securitycode.isNullOrEmpty()){
            paramsMap["securitycode"] = securitycode!!
        }

        if (!code.isNullOrEmpty()){
            paramsMap["code"] = code!!
        }

        if (!type.isNullOrEmpty()){
            paramsMap["type"] = type!!
        }

        if (!oldSecuritycode.isNullOrEmpty()){
            paramsMap["old_securitycode"] = oldSecuritycode!!
        }

        return methods.editOldCodeCheck(paramsMap)
    }

    override fun call(t: String?): String {
        TODO("not implemented")
    }

}
