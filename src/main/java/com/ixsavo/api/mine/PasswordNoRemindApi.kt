/*
 * Sends the change-password reminder setting. getObservable builds a signed login map, adds the
 * method name and an optional status, and posts the whole map as a JSON body. The map reads status
 * when the observable is built, so callers must set status before BaseApi asks for it.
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
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import rx.Observable

/**
 * 修改密码提示设置
 */
class PasswordNoRemindApi(listener: HttpOnNextListener<Boolean>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<Boolean>(listener, rxAppCompatActivity) {
    /**
     * This is the status value sent to the server. Null or empty leaves the status key out of the
     * request.
     */
    var status: String? = null

    init {
        showProgress = false
        cancel = false
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<Boolean>> {
        var paramt: Map<String, String> = mutableMapOf()
        if (App.isLogin()) {
            val userName = App.userName
            val checkCode = App.checkCode

            val times = DateUtil.getUTCTime()
            // The sign is the lowercase MD5 of checkCode + userName + timestamp, in that order.
            // For example, check code "c", user "u" and time "t" hash the string "cut". The !!
            // throws if DataUtils.MD5 returns null.
            val sign = DataUtils.MD5(checkCode + userName + times)!!.toLowerCase()
            paramt += Pair("username", userName)
            paramt += Pair("check_code", checkCode)
            paramt += Pair("sign", sign)
            paramt += Pair("timestamp", times)
        }
        paramt += Pair("method", "PaySet.setNotice")
        if (status != null && status!!.isNotEmpty()) {
            paramt += Pair("status", status!!)
        }

        // Each map entry becomes a string field of the JSON object. The body is sent as UTF-8
        // JSON, not as the plain text used by the count requests.
        val jsonObject = JSONObject(paramt)
        val mJsonBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString())
        return methods.cancelOrNoRemindPassword(mJsonBody)
    }

    override fun call(o: Boolean): Boolean? {
        return null
    }
}
