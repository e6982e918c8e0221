/*
 * Reacts to a submitted order by saving the first order's number and amount on the fragment,
 * closing its shop and warehouse managers, and requesting the large-payment check. It passes
 * itself into SubmitOrderBigApi, so the next step reaches the fragment through
 * submitOrderApi.homeFragment.
 */
package com.ui.fragment

import com.model.order.PayNumber
import com.ixsavo.api.order.OrderIslargePayApi
import com.ixsavo.http.http.HttpPHPGFManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity

class SubmitOrderApi (val homeFragment: HomeMYFragment) : HttpOnNextListener<PayNumber>() {
    override fun onNext(o: PayNumber?) {
        if (o != null) {
            homeFragment.orderNo = o.order!![0].order_no
            homeFragment.openShopManager?.dissmiss()
            homeFragment.openWareHouseManager?.dissmiss()

            homeFragment.openPrice = o.order!![0].order_amount
            val submitOrderBigApi = SubmitOrderBigApi(this)
            val orderIslargePayApi = OrderIslargePayApi(submitOrderBigApi, homeFragment.instance as RxAppCompatActivity)
            // The amount comes from openPrice, which was just set from this response, so the check
            // uses this order's total.
            orderIslargePayApi.amount = homeFragment.openPrice
            HttpPHPGFManager.getInstance().doHttpDeal(orderIslargePayApi)
        }
    }
}
