/*
 * Builds a message deletion request sent as a flat key-value map rather than a JSON body.
 * getObservable starts from an empty immutable map and grows it with plus, adding signed
 * credentials when a user is logged in, then the optional str and the required delType. It passes
 * the result to RemoteService.deleteMessage.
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

class DeleteMsgApi : BaseApi<String> {

    var str: String? = null
    var delType: String? = null

    constructor(listener: HttpOnNextListener<String>, rxAppCompatActivity: RxAppCompatActivity) : super(listener, rxAppCompatActivity) {
        setShowProgress(true)
        setCancel(false)
    }

    override fun call(o: String): String? {
        return null
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<String>> {

        // Each plus returns a new map, so param is reassigned after every step; a repeated key
        // would take the later value.
        var param = mapOf<String, String>()

        if (App.isLogin()) {
            val username = App.userName
            val checkCode = App.checkCode
            val currentTime = DateUtil.getUTCTime()
            // sign is the lower-case MD5 of check code + user name + timestamp
            var md5 = DataUtils.MD5(checkCode + username + currentTime)
            param = param.plus(arrayOf(Pair("username", username), Pair("check_code", checkCode),
                    Pair("sign", md5!!.toLowerCase()), Pair("timestamp", currentTime)))
        }
        // A null or empty str is left out of the map entirely.
        if (str != null && str!!.isNotEmpty()) {
            param = param.plus(arrayOf(Pair("str", str ?: throw NullPointerException())))
        }
        // del_type is always sent; if delType was never set, this throws NullPointerException.
        param = param.plus(arrayOf(Pair("del_type", delType ?: throw java.lang.NullPointerException())))
        return methods.deleteMessage(param)
    }
}
