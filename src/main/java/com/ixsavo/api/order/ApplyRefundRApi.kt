/*
 * Builds the parameter map for a refund or exchange request and passes it to
 * RemoteService.applyRefund, returning that call's Observable. When a user is logged in, username,
 * check_code, timestamp and an MD5 sign go in first. After that, order_no, reason and remark are
 * added only when they are set and non-empty. The constructor turns the progress indicator on and
 * disables cancellation.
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
 * 申请退换货
 */
class ApplyRefundRApi(listener: HttpOnNextListener<String>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<String>(listener, rxAppCompatActivity) {

    var orderNo: String? = null //订单id
    var reason: String? = null //	退换货原因

    var remark: String? = null //备注

    override fun getObservable(methods: RemoteService)
            : Observable<HttpResult<String>>? {
        // parms is a read-only Map, so each += builds a new map and reassigns the var rather than
        // changing the old one.
        var parms = mapOf<String, String>()

        //  登录的用户
        if (App.isLogin()) {
            val username = App.userName
            val timestamp = DateUtil.getUTCTime()
            val checkCode = App.checkCode
            // The sign is the MD5 of checkCode + username + timestamp joined in that order and
            // then lowercased, so changing the order changes the signature.
            val signature = DataUtils.MD5(checkCode + username + timestamp)!!
                    .toLowerCase()
            parms += Pair("username", username)
            parms += Pair("check_code", checkCode)
            parms += Pair("sign", signature)
            parms += Pair("timestamp", timestamp)
        }

        orderNo?.takeIf { it.isNotEmpty() }?.let { parms += Pair("order_no", it) }//订单id
        reason?.takeIf { it.isNotEmpty() }?.let { parms += Pair("reason", it) }
        remark?.takeIf { it.isNotEmpty() }?.let { parms += Pair("remark", it) }
        return methods.applyRefund(parms)
    }

    init {
        setShowProgress(true)
        setCancel(false)
    }

    override fun call(t: String?): String {
        TODO("not implemented")
    }


}
