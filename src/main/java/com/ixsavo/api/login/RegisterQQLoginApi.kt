/*
 * Sends a mobile number, a verification code and the data returned by an earlier QQ login request,
 * together with a fixed module value and the device model and system, to
 * RemoteService.toChangeLoginByQQ, which yields a String result. All three properties are read
 * only when getObservable runs, so they must be set before the request is started.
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
 * 类描述：绑定QQ登录(注册)
 */
class RegisterQQLoginApi(listener: HttpOnNextListener<String>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<String>(listener,rxAppCompatActivity){

    var mobile:String? = null //-:手机号码
    var check_code:String? = null //-:验证码
    var qq_login_info:String? = null //-:发起qq登录请求时，返回的数据信息

    init {
        isShowProgress = false
        isCancel = false
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<String>>? {
        val parm = mutableMapOf<String,String>()
        // Each of the three !! lines throws NullPointerException if its property is still null, so
        // a missing field stops getObservable before any Observable is returned.
        parm["mobile"] = mobile!!
        parm["check_code"] = check_code!!
        parm["qq_login_info"] = qq_login_info!!
        parm["from_module"] = "2"
        parm["device"] = DeviceUtils.getPhoneModels()
        parm["device_info"] = DeviceUtils.getPhoneSystem()
        // only the keys are logged, the values hold the verification code and login data
        Lg.e("param:=${parm.keys.toString()}")
        return methods.toChangeLoginByQQ(parm)
    }

    override fun call(t: String?): String {
        TODO("not implemented")
    }
}
