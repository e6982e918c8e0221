/*
 * Handles the large-payment check for a submitted order and branches on isLargePay. When it is
 * true, it requests the wallet balance and passes the result, with the same PayNumber, to
 * WalletBalanceListener. When it is false or null, it opens the pay-type popup and sends the
 * chosen code to the shop activity reached through submit.
 */
package com.ui

import com.App
import com.Ralbebex.ClosePopCall
import com.Ralbebex.PayTypeCall
import com.model.order.PayNumber
import com.ixsavo.api.mine.UseWalletApi
import com.ixsavo.http.http.HttpManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.util.StrUtil
import com.util.StringUtils
import com.util.UIUtil
import com.widget.PopuWindows.ShowNewDefaultPayTypeWin
import com.widget.Ts

/**
 * 判断是否是大额支付
 */

class LargePayListener(val submit: SubmitOrderListener) : HttpOnNextListener<PayNumber>() {

    override fun onNext(payNumber: PayNumber?) {
        // A null result does nothing, so no popup or balance request follows.
        if (payNumber != null) {
            // A null isLargePay counts as false and takes the popup path.
            when (payNumber.isLargePay ?: false) {
                true -> {
                    val wallApi = UseWalletApi(WalletBalanceListener(this, payNumber), submit.shop)
                    // Credentials are copied from App onto the request before it is sent.
                    wallApi.username = App.userName
                    wallApi.checkCode = App.checkCode
                    HttpManager.getInstance().doHttpDeal(wallApi)
                }
                false -> {

                    ShowNewDefaultPayTypeWin(submit.shop.getInstance, submit.shop.openPrice, object : PayTypeCall {
                        override fun notiType(PayTypeCode: Int, blance: String?) {
                            when (PayTypeCode) {
                                1 -> {
                                    submit.shop.createPay(1, "")
                                }
                                3 -> {
                                    submit.shop.createPay(3, "")
                                }
                                4 -> {  //余额

                                    // Nothing happens when openPrice is empty. Otherwise the
                                    // popup's balance is saved on userInfo and compared as
                                    // numbers: balance "30" against openPrice "45.5" shows the
                                    // top-up toast, while "50" goes on to checkSetedSecurity(4,
                                    // 0.00).
                                    if (StringUtils.isNotEmpty(submit.shop.openPrice)) {
                                        submit.shop.userInfo!!.balance = blance
                                        if (submit.shop.userInfo!!.balance!!.toDouble() < submit.shop.openPrice!!.toDouble()) {
                                            Ts.s("余额不足请充值")
                                        } else {
                                            submit.shop.checkSetedSecurity(4, 0.00)

                                        }
                                    }
                                }
                                7 -> {
                                    submit.shop.checkSetedSecurity(7, 0.00)
                                }
                                100 -> {  //组合支付
                                    // The amount is StrUtil.getDiffreence of openPrice and the
                                    // returned balance, not the fixed 0.00 used for codes 4 and 7.
                                    submit.shop.checkSetedSecurity(100, StrUtil.getDiffreence(submit.shop.openPrice, blance))
                                }
                            }
                        }

                    }, "", object : ClosePopCall {
                        override fun closePop() {

                        }
                    }, UIUtil.StringToInt(submit.shop.userInfo!!.real_status))
                }
            }
        }
    }
}
