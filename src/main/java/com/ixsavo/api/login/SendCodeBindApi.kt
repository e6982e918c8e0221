/*
 * Sends a username and a WeChat user info string, with a fixed module value and the device model
 * and system, to RemoteService.messageLogin, yielding a String result. Both properties are read
 * when getObservable runs and must be set before then.
 */
package com.ixsavo.api.login

import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.DeviceUtils
import com.widget.Lg
import rx.Observable

/**
 *微信登录-发送验证码接口(绑定时)
 */
class SendCodeBindApi(listener: HttpOnNextListener<String>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<String>(listener,rxAppCompatActivity){

    var username:String? = null
    var weixin_user_info:String? = null

    init {
        isShowProgress = false
        isCancel = false
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<String>>? {
        val parm = mutableMapOf<String,String>()
        // Throws NullPointerException if username or weixin_user_info was left null; empty strings
        // pass through unchanged.
        parm["username"] = username!!
        parm["weixin_user_info"] = weixin_user_info!!
        parm["from_module"] = "2"
        parm["device"] = DeviceUtils.getPhoneModels()
        parm["device_info"] = DeviceUtils.getPhoneSystem()
        Lg.e("param:=${parm.toString()}")
        return methods.messageLogin(parm)
    }

    override fun call(t: String?): String {
        TODO("not implemented")
    }

}
