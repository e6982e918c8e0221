/*
 * Builds the request map for confirming an order, signed with the login fields when a user is
 * logged in, and passes it to RemoteService.confirmSendApi. The map is read-only, so each +=
 * replaces parms with a new map. Progress is shown and cancellation is disabled from construction.
 */
package com.ixsavo.api.order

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
 * 确认订单
 */
class ConfirmOrderApi(listener: HttpOnNextListener<String>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<String>(listener, rxAppCompatActivity) {

    var itemid: String? = null

    init {
        setShowProgress(true)
        setCancel(false)
    }

    override fun getObservable(methods: RemoteService):
            Observable<HttpResult<String>>? {
        var parms = mapOf<String, String>()

        //  登录的用户
        if (App.isLogin()) {
            val username = App.userName
            val timestamp = DateUtil.getUTCTime()
            val checkCode = App.checkCode
            // For example, checkCode "c1", username "u" and timestamp "t" give the MD5 of "c1ut",
            // which is then lowercased.
            val signature = DataUtils.MD5(checkCode + username + timestamp)!!
                    .toLowerCase()

            parms += Pair("username", username)
            parms += Pair("check_code", checkCode)
            parms += Pair("sign", signature)
            parms += Pair("timestamp", timestamp)
        }

        // itemid must be assigned before the request is built: null throws NullPointerException,
        // while an empty string is still sent.
        parms += Pair("itemid", itemid!!)
        return methods.confirmSendApi(parms)
    }

    override fun call(t: String?): String {
        TODO("not implemented")
    }
}
