/*
 * Submits an after-sales request for an order as a form map through RemoteService.orderAfterSales
 * and expects a String inside HttpResult. All six request fields are optional and are set by the
 * caller before the request is built. getObservable sends only the non-empty ones, plus the signed
 * login block when App reports a logged-in user.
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
 * 申请售后
 */
class OrderAfterSalesApi(listener: HttpOnNextListener<String>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<String>(listener, rxAppCompatActivity) {

    /**
     * The order number, category, content and the contact fields mobile, wxId and qqId. Any field
     * left null or empty is omitted from the request.
     */
    var orderNo: String? = null
    var categoryId: String? = null
    var content: String? = null
    var mobile: String? = null
    var wxId: String? = null
    var qqId: String? = null


    init {
        setShowProgress(true)
        setCancel(false)
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<String>>? {

        var parms = mutableMapOf<String, String>()

        if (App.isLogin()) {
            val username = App.getUserName()
            val checkCode = App.getCheckCode()
            val timestamp = DateUtil.getUTCTime()
            // Same signature scheme as the other order calls: the lowercased MD5 of check code +
            // user name + timestamp.
            val sign = DataUtils.MD5(checkCode + username + timestamp)!!.toLowerCase()
            parms["username"] = username
            parms["check_code"] = checkCode
            parms["sign"] = sign
            parms["timestamp"] = timestamp
        }

        // Property names map to snake_case server keys, so orderNo is sent as order_no and
        // categoryId as category_id.
        if (!orderNo.isNullOrEmpty()) {
            parms["order_no"] = orderNo!!.toString()
        }

        if (!categoryId.isNullOrEmpty()) {
            parms["category_id"] = categoryId!!.toString()
        }

        if (!content.isNullOrEmpty()) {
            parms["content"] = content!!.toString()
        }

        if (!mobile.isNullOrEmpty()) {
            parms["mobile"] = mobile!!.toString()
        }

        if (!wxId.isNullOrEmpty()) {
            parms["wx_id"] = wxId!!.toString()
        }

        if (!qqId.isNullOrEmpty()) {
            parms["qq_id"] = qqId!!.toString()
        }

        return methods.orderAfterSales(parms)
    }

    override fun call(t: String?): String {
        TODO("not implemented")
    }
}
