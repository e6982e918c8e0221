/*
 * Requests the user's fee friend list, parsed as a list of CombFriendModel. getObservable
 * assembles a form-style map: signed credentials when a user is logged in, then the keyword and
 * type filters only when they hold text. The map goes to RemoteService.getMyFeeFriend. Both
 * filters are optional, so a call with neither set sends the credentials alone.
 */
package com.ixsavo.api.mine

import com.App
import com.model.mine.CombFriendModel
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.DataUtils
import com.util.DateUtil

import rx.Observable

class FeeFriendApi :BaseApi<List<CombFriendModel>>{

    var keyword: String? = null
    var type: String? = null

    constructor(listener: HttpOnNextListener<List<CombFriendModel>>, rxAppCompatActivity: RxAppCompatActivity) : super(listener, rxAppCompatActivity) {
        setShowProgress(true)
        setCancel(false)
    }

    override fun call(t: List<CombFriendModel>?): List<CombFriendModel> {
        throw NotImplementedError("An operation is not implemented: not implemented")
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<List<CombFriendModel>>>? {

        var param = mapOf<String, String>()

        if (App.isLogin()) {
            val username = App.userName
            val checkCode = App.checkCode
            // The same timestamp value feeds both the sign input and the timestamp entry, so the
            // two stay consistent.
            val currentTime = DateUtil.getUTCTime()
            // sign is the lower-case MD5 of check code + user name + timestamp
            val md5 = DataUtils.MD5(checkCode + username + currentTime)
            param = param.plus(arrayOf(Pair("username", username), Pair("check_code", checkCode),
                    Pair("sign", md5!!.toLowerCase()), Pair("timestamp", currentTime)))
        }
        // For example, keyword "abc" adds keyword=abc, while a null or empty keyword adds nothing.
        if (keyword != null && keyword!!.isNotEmpty()) {
            param = param.plus(arrayOf(Pair("keyword", keyword ?: throw NullPointerException())))
        }
        if (type != null && type!!.isNotEmpty()) {
            param = param.plus(arrayOf(Pair("type", type ?: throw java.lang.NullPointerException())))
        }
        return methods.getMyFeeFriend(param)
    }
}
