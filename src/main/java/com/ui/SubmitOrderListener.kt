/*
 * Takes the order-submission result and saves the first order's number and amount on the shop
 * activity. It then closes openShopManager and sends that amount to the large-payment API, passing
 * itself into LargePayListener so later steps reach the same activity.
 */
package com.ui

import com.model.order.PayNumber
import com.ixsavo.api.order.OrderIslargePayApi
import com.ixsavo.http.exception.ApiException
import com.ixsavo.http.http.HttpPHPGFManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.widget.Lg

/**
 * 提交订单后判断大额支付
 */

class SubmitOrderListener(val shop: MyCloudShopActivityFYS) : HttpOnNextListener<PayNumber>() {
    override fun onError(e: Throwable) {
        super.onError(e)
        Lg.e("" + e.toString())
    }

    override fun onCustomError(ex: ApiException) {
        super.onCustomError(ex)
        Lg.e("" + ex.toString())
    }

    override fun onNext(payNumber: PayNumber?) {
        if (payNumber != null) {
            // Assumes order is non-null with at least one entry; only index 0 is read.
            shop.orderNo = payNumber.order!![0].order_no
            shop.openShopManager?.dissmiss()
            shop.openPrice = payNumber.order!![0].order_amount
            //判断是否是大额支付
            val bigApi = OrderIslargePayApi(LargePayListener(this), shop)
            bigApi.amount = (shop.openPrice)
            HttpPHPGFManager.getInstance().doHttpDeal(bigApi)
        }
    }
}
