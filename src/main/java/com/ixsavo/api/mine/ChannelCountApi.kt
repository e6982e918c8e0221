/*
 * Sends channel statistics through doChannelCount. A LinkedHashMap keeps the keys in insertion
 * order. It gets the signed login fields when a user is logged in, then the five app and device
 * values.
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

class ChannelCountApi(listener: HttpOnNextListener<Any>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<Any?>(listener, rxAppCompatActivity) {
    /**
     * All five lateinit fields must be set before getObservable runs. Reading an unset one throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appCode: String
    lateinit var channelCode: String
    lateinit var appVersion: String
    lateinit var devices: String
    lateinit var initTime: String
    override fun getObservable(methods: RemoteService): Observable<HttpResult<Any?>>? {
        val parms= LinkedHashMap<String,String>()
        if (App.isLogin) {
            val name = App.userName
            val code = App.checkCode
            val time = DateUtil.getUTCTime()
            val s = DataUtils.MD5(code + name + time)
            // The sign is the lowercase MD5 of check code + username + time, the same as in the
            // other signed requests.
            val timestamp = s!!.lowercase()
            parms["username"] = name
            parms["check_code"] = code
            parms["sign"] = timestamp
            parms["timestamp"] = time
        }
        // Unlike the optional filters elsewhere, these five are put in every time, even when
        // empty.
        parms["app_code"] = appCode
        parms["app_version"] = appVersion
        parms["init_time"] = initTime
        parms["channel_code"] = channelCode
        parms["devices"] = devices
        return methods.doChannelCount(parms)
    }

    override fun call(t: Any?): Any {
        TODO("not implemented")
    }

    init {
        showProgress = false
        isCancel = false
    }
}
