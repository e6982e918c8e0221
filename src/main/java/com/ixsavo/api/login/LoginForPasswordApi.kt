/*
 * Sends a password login for a username through doPWDLogin. It adds fixed type and module values
 * plus the phone model and system read from DeviceUtils, and the String result reaches the
 * listener through BaseApi.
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

// 密码登录
class LoginForPasswordApi(listener: HttpOnNextListener<String>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<String>(listener, rxAppCompatActivity) {
    var username: String? = null
    var password: String? = null

    override fun getObservable(methods: RemoteService): Observable<HttpResult<String>>? {
        var map: Map<String, String?> = mutableMapOf()
        map = map + ("username" to username!!)
        map = map + ("password" to password!!)
        map = map + ("type" to "login")
        // These fixed values go to the endpoint on every password login.
        map = map + ("from_module" to "2")
        map = map + ("device" to DeviceUtils.getPhoneModels())
        map = map + ("device_info" to DeviceUtils.getPhoneSystem())
        // The password is removed only from the logged copy, so it stays out of the log output
        // while the full map is still sent.
        Lg.e("param:=" + (map - "password").toString())
        return methods.doPWDLogin(map)
    }

    override fun call(t: String?): String {
        TODO("not implemented")
    }

    init {
        setShowProgress(false)
        setCancel(false)
    }
}
