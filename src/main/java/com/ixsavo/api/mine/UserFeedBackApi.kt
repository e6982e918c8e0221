/*
 * Sends user feedback as a string map to toUserFeedback. When logged in, the map first gets the
 * username and check code stored in App, plus a timestamp and the lowercase MD5 signature built
 * from them. content, type and phone are then added only when non-null and non-empty, so a missing
 * field sends no key at all.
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

class UserFeedBackApi(listener: HttpOnNextListener<String>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<String>(listener, rxAppCompatActivity) {

    var content: String? = null;
    var type: String? = null;
    var phone: String? = null;

    init {
        this.isShowProgress = true
        this.isCancel = false
    }

    override fun call(t: String?): String {
        TODO("not implemented")
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<String>>? {
        var parms: MutableMap<String, String> = mutableMapOf()
        if (App.isLogin()) {

            val checkCode = App.getCheckCode()
            val userName = App.getUserName()

            //MD5(checkcode+username+timestamp)
            val timestamp = DateUtil.getUTCTime()
            //签名验证
            val sign = DataUtils.MD5(checkCode + userName + timestamp)!!.toLowerCase()

            parms.put("username", userName)
            parms.put("check_code", checkCode)
            parms.put("sign", sign)
            parms.put("timestamp", timestamp)
        }

        // The `== true` test treats null and empty alike and skips the key in both cases.
        if (content?.isNotEmpty() == true) {
            parms.put("content", content!!)
        }

        if (type?.isNotEmpty() == true) {
            parms.put("type", type!!)
        }

        if (phone?.isNotEmpty() == true) {
            parms.put("phone", phone!!)
        }

        return methods.toUserFeedback(parms)
    }
}
