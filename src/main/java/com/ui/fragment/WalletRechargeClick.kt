/*
 * Opens the payment recharge screen from the fragment reached through the wallet and large-pay
 * listeners.
 */
package com.ui.fragment

import android.view.View

import com.ManagerStartAc

class WalletRechargeClick(private val outer: WalletBalanceApiListener) : View.OnClickListener {
    override fun onClick(v: View?) {
        ManagerStartAc.toPaymentRechargeAc(outer.outer.outer.fragment.instance)
    }
}
