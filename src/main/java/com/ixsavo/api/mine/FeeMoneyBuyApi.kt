/*
 * Submits a fee money purchase, with the response typed as the raw OkHttp ResponseBody rather than
 * an HttpResult wrapper. The caller fills itemid, amount, payment and securitycode. getObservable
 * builds a map with signed credentials for a logged-in user, plus each of those four values that
 * is non-null and non-empty, and passes it to RemoteService.buyFeeMoney.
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

class FeeMoneyBuyApi : BaseApi<ResponseBody> {

    var itemid: String? = null
    var amount: String? = null
    var payment: String? = null
    var securitycode: String? = null

    constructor(listener: HttpOnNextListener<ResponseBody>, rxAppCompatActivity: RxAppCompatActivity) : super(listener, rxAppCompatActivity) {
        setShowProgress(true)
        setCancel(false)
    }

    override fun call(t: ResponseBody?): ResponseBody {
        throw NotImplementedError("An operation is not implemented: not implemented")
    }

    override fun getObservable(methods: RemoteService): Observable<ResponseBody>? {
        var param = mapOf<String, String>()

        // When no user is logged in, none of username, check_code, sign or timestamp is sent, and
        // the purchase fields go out unsigned.
        if (App.isLogin()) {
            val username = App.userName
            val checkCode = App.checkCode
            val currentTime = DateUtil.getUTCTime()
            // sign is the lower-case MD5 of check code + user name + timestamp
            val md5 = DataUtils.MD5(checkCode + username + currentTime)
            param = param.plus(arrayOf(Pair("username", username), Pair("check_code", checkCode),
                    Pair("sign", md5!!.toLowerCase()), Pair("timestamp", currentTime)))
        }

        // None of the purchase fields is required here. With all four unset, the map holds only
        // the credentials, or is empty when no user is logged in.
        if (itemid != null && itemid!!.isNotEmpty()) {
            param = param.plus(arrayOf(Pair("itemid", itemid ?: throw NullPointerException())))
        }
        if (amount != null && amount!!.isNotEmpty()) {
            param = param.plus(arrayOf(Pair("amount", amount ?: throw NullPointerException())))
        }
        if (payment != null && payment!!.isNotEmpty()) {
            param = param.plus(arrayOf(Pair("payment", payment ?: throw NullPointerException())))
        }
        if (securitycode != null && securitycode!!.isNotEmpty()) {
            param = param.plus(arrayOf(Pair("securitycode", securitycode ?: throw NullPointerException())))
        }
        return methods.buyFeeMoney(param)
    }
}
