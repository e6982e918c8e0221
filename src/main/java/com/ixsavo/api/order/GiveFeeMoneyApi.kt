/*
 * Builds the form parameters for a fee-coin transfer and sends them through
 * RemoteService.giveFeeMoney, returning the raw ResponseBody. Callers set the four optional fields
 * after construction and before BaseApi asks for the observable, because getObservable reads them
 * only at that point. The signed login block is added only when App reports a logged-in user.
 */
package com.ixsavo.api.order

import com.App
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.DataUtils
import com.util.DateUtil
import okhttp3.ResponseBody
import rx.Observable

/**
 * 传输飞币
 */

class GiveFeeMoneyApi(listener: HttpOnNextListener<ResponseBody>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<ResponseBody>(listener, rxAppCompatActivity) {

    var friendName: String? = null  //好友账号
    var num: String? = null //转赠飞币数
    var note: String? = null //备注
    var type: String? = null //密码类型


    /**
     * Shows a progress indicator while the request runs and turns off cancellation.
     */
    init {
        setShowProgress(true)
        setCancel(false)
    }

    override fun getObservable(methods: RemoteService): Observable<ResponseBody>? {

        var parms = mutableMapOf<String, String>()
        if (App.isLogin()) {
            val checkCode = App.getCheckCode()
            val username = App.getUserName()
            val timestamp = DateUtil.getUTCTime()
            // The sign is the lowercased DataUtils.MD5 of check code, user name and timestamp
            // joined in that order. The server can recompute it from the three values sent with
            // it.
            val sign = DataUtils.MD5(checkCode + username + timestamp)!!.toLowerCase()
            parms["username"] = username
            parms["check_code"] = checkCode
            parms["sign"] = sign
            parms["timestamp"] = timestamp
        }

        // Each optional field is sent only when it is non-null and non-empty. An empty string is
        // dropped rather than sent as a blank value.
        if (!friendName.isNullOrEmpty()) {
            parms["friend_name"] = friendName!!.toString()
        }

        if (!num.isNullOrEmpty()) {
            parms["num"] = num!!.toString()
        }
        if (!note.isNullOrEmpty()) {
            parms["note"] = note!!.toString()
        }

        if (!type.isNullOrEmpty()) {
            parms["type"] = type!!.toString()
        }

        return methods.giveFeeMoney(parms)
    }

    override fun call(t: ResponseBody?): ResponseBody {
        TODO("not implemented")
    }
}
