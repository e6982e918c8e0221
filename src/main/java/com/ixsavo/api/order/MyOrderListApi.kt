/*
 * Requests one page of the user's order list, filtered by flt, and emits it as an OrderListEntity
 * wrapped in HttpResult. Unlike the optional fields in the other calls, flt, pagesize and page are
 * required. getObservable reads each one with !!, so all three must be assigned before the request
 * is built or it throws.
 */
package com.ixsavo.api.order

import com.App
import com.model.order.OrderListEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.DataUtils
import com.util.DateUtil
import rx.Observable

/**
 * 我的订单列表
 */
class MyOrderListApi(listener: HttpOnNextListener<OrderListEntity>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<OrderListEntity>(listener, rxAppCompatActivity) {

    //订单状态筛选
    var flt: String? = null
    var pagesize: String? = null
    var page: String? = null

    init {
        // Runs without a progress indicator and without cancellation.
        setShowProgress(false)
        setCancel(false)
    }


    override fun getObservable(methods: RemoteService): Observable<HttpResult<OrderListEntity>>? {

        var parms = mutableMapOf<String, String>()
        if (App.isLogin()) {
            val username = App.getUserName()
            val timestamp = DateUtil.getUTCTime()
            val checkCode = App.getCheckCode()
            val sign = DataUtils.MD5(checkCode + username + timestamp)!!.toLowerCase()
            parms["username"] = username
            parms["check_code"] = checkCode
            parms["sign"] = sign  //校验码+用户名+时间戳的MD5
            parms["timestamp"] = timestamp
        }
        // These three keys are added after the login block and without any condition, so they are
        // sent whether or not the user is logged in.
        parms["flt"] = flt!!
        parms["pagesize"] = pagesize!!
        parms["page"] = page!!

        return methods.getOrderList(parms)
    }

    override fun call(t: OrderListEntity?): OrderListEntity {
        TODO("not implemented")
    }
}
