/*
 * Collects checkout choices (delivery address, payment method, coupon flag, invoice choice and
 * title, note to the seller, delivery window, product data and cart item ids) and sends them to
 * RemoteService.toCreatOrder as one string map. When a user is logged in, the username, check
 * code, timestamp and MD5 sign are added first. Every order field is optional in this code: null
 * or empty values are left out of the map instead of being sent blank.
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
 * 生成订单
 */
class CreateOrderApi(listener: HttpOnNextListener<String>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<String>(listener, rxAppCompatActivity) {

    var addressId: String? = null//收货地址id
    var paymentId: String? = null//支付方式id
    var promId: String? = null //是否有优惠券： 0没有、1有
    var isInvoice: String? = null//是否选择发票： 0是没有、1是有
    var invoiceTitle: String? = null //	抬头，isInvoice为1时必传
    var userRemark: String? = null //给商家留言
    var startTime: String? = null //配送开始时间
    var endTime: String? = null //配送结束时间
    var orderProducts: String? = null //产品信息
    var itemid: String? = null //购物车id，用英文逗号（，）分割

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
            // The signature hashes checkCode, username and timestamp concatenated in that order,
            // and the result is lowercased before being stored under sign.
            val signature = DataUtils.MD5(checkCode + username + timestamp)!!
                    .toLowerCase()
            parms += Pair("username", username)
            parms += Pair("check_code", checkCode)
            parms += Pair("sign", signature)
            parms += Pair("timestamp", timestamp)
        }



        // Each field below passes through takeIf { isNotEmpty }, so both null and "" are skipped;
        // for example, userRemark = "" adds no user_remark key. Nothing here checks that
        // invoice_title comes with is_invoice 1, so callers must set both.
        addressId?.takeIf { it.isNotEmpty() }?.let { parms += Pair("address_id", it) }//收货地址id
        paymentId?.takeIf { it.isNotEmpty() }?.let { parms += Pair("payment_id", it) }//支付方式id
        promId?.takeIf { it.isNotEmpty() }?.let { parms += Pair("prom_id", it) } //是否有优惠券： 0没有、1有
        isInvoice?.takeIf { it.isNotEmpty() }?.let { parms += Pair("is_invoice", it) }//是否选择发票： 0是没有、1是有
        invoiceTitle?.takeIf { it.isNotEmpty() }?.let { parms += Pair("invoice_title", it) } //	抬头，isInvoice为1时必传
        userRemark?.takeIf { it.isNotEmpty() }?.let { parms += Pair("user_remark", it) } //给商家留言
        startTime?.takeIf { it.isNotEmpty() }?.let { parms += Pair("start_time", it) } //配送开始时间
        endTime?.takeIf { it.isNotEmpty() }?.let { parms += Pair("end_time", it) } //配送结束时间
        orderProducts?.takeIf { it.isNotEmpty() }?.let { parms += Pair("order_products", it) } //产品信息
        // itemid holds the comma-separated cart ids and is sent as a single string without being
        // split here.
        itemid?.takeIf { it.isNotEmpty() }?.let { parms += Pair("itemid", it) } //购物车id，用英文逗号（，）分割
        return methods.toCreatOrder(parms)
    }

    override fun call(t: String?): String {
        TODO("not implemented")
    }
}
