/*
 * Shows the large-payment dialog built from the fetched wallet balance. The first click listener
 * calls checkSetedSecurity(7, 0.00), the second opens the recharge screen and the third does
 * nothing.
 */
package com.ui

import android.view.View
import com.ManagerStartAc
import com.manager.PayBargeManager
import com.model.mine.WalletEntity
import com.model.order.PayNumber
import com.ixsavo.http.listener.HttpOnNextListener

/**
 * 判断余额是否足够支付
 */

class WalletBalanceListener(private val large: LargePayListener, private val payNumber: PayNumber) : HttpOnNextListener<WalletEntity>() {

    override fun onNext(walletEntity: WalletEntity?) {
        val balance = walletEntity?.prepayments?.toDouble() ?: 0.0
        val manager = PayBargeManager()
        // Elvis binds tighter than >=, so a null openPrice is compared as 0.0. A balance of 50
        // with openPrice "80" passes false, and a missing prepayments counts as 0.0.
        manager.showBargePay(large.submit.shop.getInstance, balance >= large.submit.shop.openPrice?.toDouble()
                ?: 0.0, large.submit.shop.openPrice?.toDouble()
                ?: 0.0, balance.toString(), payNumber.largePay_msg_one!!,
                payNumber.largePay_msg_two!!, payNumber.authStatus, View.OnClickListener { large.submit.shop.checkSetedSecurity(7, 0.00) }, View.OnClickListener {
            ManagerStartAc.toPaymentRechargeAc(large.submit.shop.getInstance)
        }, View.OnClickListener {
        })
    }
}
