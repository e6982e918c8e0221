/*
 * Builds the parameter map for RemoteService.isSecurityCode and returns its observable, which
 * yields a String. When the user is logged in, the map starts with username, check_code, sign and
 * timestamp, and type is appended last. Set type before the request is built.
 */
package com.ixsavo.api.mine

import com.App
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.DataUtils
import com.util.DateUtil
import rx.Observable

class SecurityCodeStatusApi(listener: HttpOnNextListener<String>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<String>(listener, rxAppCompatActivity) {
    public var type: String? = null

    init {
        this.isShowProgress = true
        this.isCancel = false
    }

    public override fun getObservable(methods: RemoteService): Observable<HttpResult<String>>? {
        var map: Map<String, Any> = LinkedHashMap()
        if (App.isLogin()) {
            val username = App.getUserName()
            val check_code = App.getCheckCode()
            val timestamp = DateUtil.getUTCTime()

            // The sign is the lowercase MD5 of check_code, username and timestamp joined in that
            // order. All three are also sent in the map.
            val sign = DataUtils.MD5(check_code + username + timestamp)!!.toLowerCase()

            map = map.plus(Pair("username", username))
            map = map.plus(Pair("check_code", check_code))
            map = map.plus(Pair("sign", sign))
            map = map.plus(Pair("timestamp", timestamp))

        }
        // A null or empty type is left out rather than sent blank.
        if (type != null && type!!.isNotEmpty()) {
            map = map.plus(Pair("type", type!!))
        }

        return methods.isSecurityCode(map)
    }

    override fun call(t: String?): String {
        TODO("not implemented")
    }
}
