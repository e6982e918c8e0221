/*
 * Receives the PayNumber response for FCStockDetailActivity and starts the matching payment flow.
 * When the response marks a large payment, it asks UseWalletApi for the wallet and then shows the
 * PayBargeManager dialog, telling it whether the prepaid balance covers the total. Otherwise it
 * opens the pay-type picker and maps the chosen code to a WeChat payment, an Alipay payment or a
 * password-checked payment on the activity. Closing the picker cancels the order. A null response
 * does nothing.
 */
package com.fc.ui

import android.text.TextUtils
import android.view.View

import com.App
import com.Ralbebex.ClosePopCall
import com.Ralbebex.PayTypeCall
import com.manager.PayBargeManager
import com.model.mine.WalletEntity
import com.model.order.PayNumber
import com.ixsavo.api.mine.UseWalletApi
import com.ixsavo.http.http.HttpManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.FyUtil
import com.util.StrUtil
import com.util.UIUtil
import com.widget.Lg
import com.widget.PopuWindows.ShowNewDefaultPayTypeWin
import com.widget.Ts

class PayNumberCallback internal constructor(private val activity: FCStockDetailActivity) : HttpOnNextListener<PayNumber>() {

    override fun onNext(payNumber: PayNumber?) {
        if (payNumber != null) {
            //**************************************大额支付相关***********************************************
            val largePay: Boolean? = if (payNumber.isLargePay == null) false else payNumber.isLargePay
            Lg.e(largePay.toString(), "TAG")
            if (largePay!!) {
                val walletApi = UseWalletApi(object : HttpOnNextListener<WalletEntity>() {
                    override fun onNext(walletEntity: WalletEntity?) {
                        if (walletEntity != null) {
                            Lg.e(largePay.toString(), "TAG")
                            // The prepaid balance and the order total are both turned into numbers
                            // so they can be compared; the result tells the dialog whether the
                            // balance is enough.
                            val balance = UIUtil.StringToDouble(walletEntity.prepayments)
                            val realmoney = FyUtil.clearComma(activity.totalMoney)
                            val manager = PayBargeManager()
                            // The first two click handlers both start the type-7 security check;
                            // the third does nothing.
                            manager.showBargePay(activity.getInstance, balance >= realmoney,
                                    realmoney, walletEntity.prepayments!!, payNumber.largePay_msg_one!!,
                                    payNumber.largePay_msg_two!!,
                                    payNumber.authStatus, View.OnClickListener { activity.checkSetedSecurity("7", 0.0) },
                                    View.OnClickListener { activity.checkSetedSecurity("7", 0.0) },
                                    View.OnClickListener { })
                        }
                    }
                }, activity.getInstance as RxAppCompatActivity)
                // The wallet request is made for the logged-in user with the app's stored check
                // code.
                walletApi.username = App.userName
                walletApi.checkCode = App.checkCode
                HttpManager.getInstance().doHttpDeal(walletApi)
            } else {
                //支付方式选择框
                ShowNewDefaultPayTypeWin(activity.getInstance, activity.totalMoney, PayTypeCall { payTypeCode, bala ->
                    when (payTypeCode) {
                        // Codes 1 and 3 pay directly, with false and 0.0 as the last two
                        // arguments.
                        1 -> activity.weChatPay(activity.orderNo, false, 0.0)
                        3 -> activity.aliPay(activity.orderNo, false, 0.0)
                        4 -> {
                            // An empty balance string does nothing. For example, a balance of 50
                            // against a total of 80 only shows the insufficient-balance toast,
                            // while a balance of 80 or more goes on to the type-4 check.
                            if (!TextUtils.isEmpty(bala)) {
                                val wallet = FyUtil.clearComma(bala)
                                if (wallet < FyUtil.clearComma(activity.totalMoney)) {
                                    Ts.s("余额不足请充值")
                                } else {
                                    activity.checkSetedSecurity("4", 0.0)
                                }
                            }
                        }
                        7 -> activity.checkSetedSecurity("7", 0.0)
                        // The amount passed along is what StrUtil.getDiffreence computes from the
                        // total and the balance; PayPwdCallback later hands it to aliPay. Codes
                        // not listed here do nothing.
                        100 -> activity.checkSetedSecurity("100", StrUtil.getDiffreence(activity.totalMoney, bala))
                    }
                }, "", ClosePopCall { activity.cancelOrder(activity.orderNo) }, 2)
            }
        }
    }
}
