/*
 * Builds a request to RemoteService.loginWithReleaseBind that carries signed login credentials
 * when a user is logged in, plus whichever of openid, unionid and type are set. Every field here
 * is optional: a null or empty property is left out of the map rather than causing an exception.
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

/**
 * 类描述：取消用户微信绑定
 */
class ReleaseWxBindingApi(listener: HttpOnNextListener<String>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<String>(listener,rxAppCompatActivity){

    var openid:String? = null
    var unionid:String? = null
    var type:String? = null

    init {
        isShowProgress = true
        isCancel = false
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<String>>? {
        val parm = mutableMapOf<String,String>()
        // When no user is logged in, no username, check_code, sign or timestamp is added, so the
        // map is empty if the three properties are also unset.
        if(App.isLogin()) {
            val username = App.getUserName()
            val check_code = App.getCheckCode()
            val timestamp = DateUtil.getUTCTime()
            // The sign is the lowercased MD5 result of check_code, username and timestamp joined
            // in that order; for check_code "c", username "u" and timestamp "t" the hashed text is
            // "cut". The !! throws if DataUtils.MD5 returns null.
            val sign = DataUtils.MD5(check_code + username + timestamp)!!.toLowerCase()
            parm["username"] = username
            parm["check_code"] = check_code
            parm["sign"] = sign
            parm["timestamp"] = timestamp
        }
        // Null and empty strings are treated the same way: neither puts the key into the map.
        if (openid != null && openid!!.isNotEmpty()){
            parm["openid"] = openid!!
        }
        if (unionid != null && unionid!!.isNotEmpty()){
            parm["unionid"] = unionid!!
        }
        if (type != null && type!!.isNotEmpty()){
            parm["type"] = type!!
        }
        return methods.loginWithReleaseBind(parm)
    }

    override fun call(t: String?): String {
        TODO("not implemented")
    }
}
