/*
 * Creates a payment for a recharge that may cover several orders, with the response typed as the
 * raw ResponseBody. getObservable assembles a map of mixed value types: signed credentials when a
 * user is logged in, user_id, amount and payment when they hold text, and the order list converted
 * to a JSON array. The map goes to RemoteService.doCreatePay.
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

import org.json.JSONArray

import rx.Observable

class FeeMoneyBuyForRechargeApi :BaseApi<ResponseBody>{

    var userId: String? = null
    var amount: String? = null
    var payment: String? = null
    /**
     * Order identifiers; a null or empty list leaves the order key out.
     */
    var order: List<String>? = null

    constructor(listener: HttpOnNextListener<ResponseBody>, rxAppCompatActivity: RxAppCompatActivity) : super(listener, rxAppCompatActivity) {
        setShowProgress(true)
        setCancel(false)
    }

    override fun call(t: ResponseBody?): ResponseBody {
        throw NotImplementedError("An operation is not implemented: not implemented")
    }

    override fun getObservable(methods: RemoteService): Observable<ResponseBody>? {
        // Values are typed Any so that the map can hold both strings and the JSONArray built from
        // order.
        var param = mapOf<String, Any>()

        if (App.isLogin()) {
            val username = App.userName
            val checkCode = App.checkCode
            val currentTime = DateUtil.getUTCTime()
            // sign is the lower-case MD5 of check code + user name + timestamp
            val md5 = DataUtils.MD5(checkCode + username + currentTime)
            param = param.plus(arrayOf(Pair("username", username), Pair("check_code", checkCode),
                    Pair("sign", md5!!.toLowerCase()), Pair("timestamp", currentTime)))
        }

        if (userId != null && userId!!.isNotEmpty()) {
            // The request key is user_id, spelled differently from the userId field.
            param = param.plus(arrayOf(Pair("user_id", userId ?: throw NullPointerException())))
        }
        if (amount != null && amount!!.isNotEmpty()) {
            param = param.plus(arrayOf(Pair("amount", amount ?: throw NullPointerException())))
        }
        if (payment != null && payment!!.isNotEmpty()) {
            param = param.plus(arrayOf(Pair("payment", payment ?: throw NullPointerException())))
        }
        if (order != null && order!!.isNotEmpty()) {
            // JSONArray keeps the list elements in order, so listOf("A1", "B2") becomes
            // ["A1","B2"].
            val jsonArr = JSONArray(order)
            param=param.plus(arrayOf(Pair("order",jsonArr)))
        }

        return methods.doCreatePay(param)
    }
}
