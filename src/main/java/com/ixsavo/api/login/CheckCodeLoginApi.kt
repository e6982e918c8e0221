/*
 * Sends a login request that pairs a user name with a check code, adds fixed module and device
 * details, and returns the raw ResponseBody from RemoteService.messageLoginWithResponseBody. No
 * signed session fields are added, and username and check_code must be set beforehand.
 */
package com.ixsavo.api.login

import android.text.TextUtils
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.DeviceUtils
import com.widget.Lg
import okhttp3.ResponseBody
import rx.Observable

class CheckCodeLoginApi(listener: HttpOnNextListener<ResponseBody>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<ResponseBody>(listener, rxAppCompatActivity) {

    var username: String? = null
    var check_code: String? = null
    var type: String? = null

    init {
        isShowProgress = true
        isCancel = false
    }

    override fun getObservable(methods: RemoteService): Observable<ResponseBody>? {
        var map = mapOf<String, String>()
        // The !! on username and check_code throws NullPointerException if either one is still
        // null.
        map += Pair("username", this.username!!)
        map += Pair("check_code", this.check_code!!)

        // TextUtils.isEmpty returns true for both null and "", so type is sent only when it holds
        // text, and the !! below cannot fail.
        if (!TextUtils.isEmpty(type)) {
            map += Pair("type", this.type!!)
        }
        map += Pair("from_module", "2")
        map += Pair("device", DeviceUtils.getPhoneModels())
        map += Pair("device_info", DeviceUtils.getPhoneSystem())
        // the login code is left out of the log
        Lg.e("param:=" + (map - "check_code").toString())
        return methods.messageLoginWithResponseBody(map)
    }

    override fun call(t: ResponseBody?): ResponseBody = throw NotImplementedError("An operation is not implemented: not implemented")

}
