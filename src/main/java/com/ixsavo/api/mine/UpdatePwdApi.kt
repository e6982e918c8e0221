/*
 * Sends a password change to RemoteService.updatePwdFinal as a parameter map. When logged in, the
 * map starts with the session username, check_code, sign and timestamp. After that, each non-empty
 * field among username, r_password, password and oldpassword is added. All four lateinit fields
 * must be assigned first, even if only to empty strings, or reading them throws.
 */
package com.ixsavo.api.mine

import com.App
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.DataUtils
import com.util.DateUtil
import okhttp3.ResponseBody
import rx.Observable

class UpdatePwdApi(listener: HttpOnNextListener<ResponseBody>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<ResponseBody>(listener, rxAppCompatActivity) {
    public lateinit var username: String
    public lateinit var password: String
    public lateinit var oldpassword: String
    public lateinit var r_password: String

    init {
        this.isShowProgress = true
        this.isCancel = false
    }

    public override fun getObservable(methods: RemoteService): Observable<ResponseBody>? {
        var map: Map<String, Any> = LinkedHashMap()
        if (App.isLogin()) {
            val username = App.getUserName()
            val check_code = App.getCheckCode()
            val timestamp = DateUtil.getUTCTime()

            // The sign is the lowercase MD5 of check_code + username + timestamp, using the
            // session username.
            val sign = DataUtils.MD5(check_code + username + timestamp)!!.toLowerCase()

            map = map.plus(Pair("username", username))
            map = map.plus(Pair("check_code", check_code))
            map = map.plus(Pair("sign", sign))
            map = map.plus(Pair("timestamp", timestamp))
        }

        // This username is the property, because the local one above is out of scope here.
        // Map.plus with an existing key replaces the value but keeps the key's first position. For
        // example, session "a" and property "b" send username=b once, in first place.
        if (username.isNotEmpty()) {
            map = map.plus(Pair("username", username))
        }

        if (r_password.isNotEmpty()) {
            map = map.plus(Pair("r_password", r_password))
        }

        if (password.isNotEmpty()) {
            map = map.plus(Pair("password", password))
        }

        if (oldpassword.isNotEmpty()) {
            map = map.plus(Pair("oldpassword", oldpassword))
        }
        return methods.updatePwdFinal(map)
    }

    override fun call(t: ResponseBody?): ResponseBody {
        TODO("not implemented")
    }
}
