/*
 * Shows the deposit payment dialog after the wallet lookup. It passes whether prepayments covers
 * openPrice, the price, the prepayments text, both large-pay messages and authStatus. The first
 * handler calls checkSetedSecurity with code 7, the second opens recharge, and the third does
 * nothing.
 */
package com.ui.fragment

import android.view.View
import com.ManagerStartAc
import com.manager.PayBargeManager
import com.model.mine.WalletEntity
import com.model.order.PayNumber
import com.ixsavo.http.listener.HttpOnNextListener

class SubmitOrderWallApi(private val bigApi: SubmitOrderBigApi, private val o: PayNumber) : HttpOnNextListener<WalletEntity>() {
    override fun onNext(walletEntity: WalletEntity?) {
        // A missing wallet or missing prepayments counts as 0.0.
        val price = walletEntity?.prepayments?.toDouble()?:0.00
        PayBargeManager().showBargePay(bigApi.submitOrderApi.homeFragment.instance,
                price >= (bigApi.submitOrderApi.homeFragment.openPrice?.toDouble() ?: 0.0),
                bigApi.submitOrderApi.homeFragment.openPrice?.toDouble() ?: 0.0,
                price.toString(), o.largePay_msg_one!!, o.largePay_msg_two!!, o.authStatus, View.OnClickListener {
            bigApi.submitOrderApi.homeFragment.checkSetedSecurity(7, 0.0)
        }, View.OnClickListener { // 去充值
            ManagerStartAc.toPaymentRechargeAc(bigApi.submitOrderApi.homeFragment.instance)
        }, View.OnClickListener {
        })
    }
}
