/*
 * Handles a submitted warehouse order for HomeMYFragment. It stores the first order's number and
 * amount on the fragment, closes its shop and warehouse managers, and sends an OrderIslargePayApi
 * request for that amount. A new SubmitOrderApi wrapping the same fragment is built for the chain
 * because SubmitOrderBigApi only accepts that type.
 */
package com.ui.fragment

import com.model.order.PayNumber
import com.ixsavo.api.order.OrderIslargePayApi
import com.ixsavo.http.http.HttpPHPGFManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity

class SubmitBuyWareHouseOrderApi(private val homeFragment: HomeMYFragment) : HttpOnNextListener<PayNumber>() {
    /** LargePayApiListener reaches the fragment as outer.fragment */
    val fragment get() = homeFragment

    override fun onNext(o: PayNumber?) {
        if (o != null) {
            // Only the first entry of the order list is read, for both the number and the amount.
            homeFragment.orderNo = o.order!![0].order_no
            homeFragment.openShopManager?.dissmiss()
            homeFragment.openWareHouseManager?.dissmiss()

            homeFragment.openPrice = o.order!![0].order_amount
            val submitOrderBigApi = SubmitOrderBigApi(SubmitOrderApi(homeFragment))
            val orderIslargePayApi = OrderIslargePayApi(submitOrderBigApi, homeFragment.instance as RxAppCompatActivity)
            orderIslargePayApi.amount = homeFragment.openPrice
            HttpPHPGFManager.getInstance().doHttpDeal(orderIslargePayApi)
        }
    }
}
