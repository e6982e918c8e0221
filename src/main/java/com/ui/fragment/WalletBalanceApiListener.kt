/*
 * Takes the wallet balance for a large pay and shows PayBargeManager's dialog. The dialog gets
 * whether the balance covers openPrice, the amount, both largePay messages and authStatus. It also
 * gets the security, recharge and no-op click handlers.
 */
package com.ui.fragment

import com.manager.PayBargeManager
import com.model.mine.WalletEntity
import com.model.order.PayNumber
import com.ixsavo.http.listener.HttpOnNextListener

class WalletBalanceApiListener(val outer: LargePayApiListener, private val payNumber: PayNumber)
    : HttpOnNextListener<WalletEntity>() {

    override fun onNext(walletEntity: WalletEntity?) {//获取 零钱余额
        // A null entity or null prepayments counts as 0.0, as does a null openPrice; e.g. 30.0
        // against "25" passes true.
        val balance = walletEntity?.prepayments?.toDouble() ?: 0.0
        PayBargeManager().showBargePay(
                outer.outer.fragment.instance, balance >= (outer.outer.fragment.openPrice?.toDouble() ?: 0.0)//需要支付金额
                , outer.outer.fragment.openPrice?.toDouble() ?: 0.0
                , balance.toString(), payNumber.largePay_msg_one!!, payNumber.largePay_msg_two!!, payNumber.authStatus,
                WalletSecurityClick(this), WalletRechargeClick(this), WalletNoOpClick
        )
    }

}
