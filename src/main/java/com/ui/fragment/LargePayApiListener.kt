/*
 * Handles the pay-number reply for an order and chooses how payment goes on. A large pay fetches
 * the wallet balance with UseWalletApi, and WalletBalanceApiListener shows the result. Otherwise
 * ShowNewDefaultPayTypeWin opens, and the chosen pay-type code is routed back into the fragment's
 * createPay or checkSetedSecurity. A null reply does nothing.
 */
package com.ui.fragment

import android.widget.TextView

import com.App
import com.Ralbebex.PayTypeCall
import com.fl.activity.R
import com.model.order.PayNumber
import com.ixsavo.api.mine.UseWalletApi
import com.ixsavo.http.http.HttpManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.StrUtil
import com.util.StringUtils
import com.util.UIUtil
import com.widget.PopuWindows.ShowNewDefaultPayTypeWin
import com.widget.Ts

class LargePayApiListener(val outer: SubmitBuyWareHouseOrderApi) : HttpOnNextListener<PayNumber>() {
    override fun onNext(payNumber: PayNumber?) {
        if (payNumber != null) {
            // A null isLargePay counts as false, so the pay-type window opens; the two branches
            // below cover every case.
            val isLargePay = payNumber.isLargePay ?: false
            if (true == isLargePay)//强制使用零钱支付
            {
                // Needs outer.fragment.instance to be an RxAppCompatActivity or the cast throws;
                // the request carries App's user name and check code.
                HttpManager.getInstance().doHttpDeal(
                        UseWalletApi(
                                WalletBalanceApiListener(this@LargePayApiListener, payNumber),
                                outer.fragment.instance as RxAppCompatActivity
                        ).apply {
                            username = App.userName
                            checkCode = App.checkCode
                        }
                )
            } else if (false == isLargePay) {
                ShowNewDefaultPayTypeWin(
                        outer.fragment.instance,
                        outer.fragment.openPrice,
                        object : PayTypeCall {//选择支付方式的回调
                            override fun notiType(payTypeCode: Int, blance: String) {
                                // Unlisted codes are ignored; 1 and 3 call createPay with an empty
                                // second argument, while 4, 7 and 100 go through
                                // checkSetedSecurity.
                                when (payTypeCode) {
                                    1 -> {
                                        outer.fragment.createPay(1, "")
                                    }

                                    3 -> {
                                        outer.fragment.createPay(3, "")
                                    }
                                    4 -> {//钱包（零钱）
                                        // An empty openPrice does nothing; otherwise the balance
                                        // is stored and shown first, e.g. "50" against "80" gives
                                        // 50.0 < 80.0, so only the toast appears.
                                        if (StringUtils.isNotEmpty(outer.fragment.openPrice)) {
                                            outer.fragment.userInfo?.balance = blance
                                            outer.fragment.view?.findViewById<TextView>(R.id.txt_rmoney)?.text = "¥$blance"
                                            if (UIUtil.StringToDouble(blance) >= UIUtil.StringToDouble(outer.fragment.openPrice)) {
                                                outer.fragment.checkSetedSecurity(4, 0.0)
                                            } else {
                                                Ts.s("余额不足请充值")
                                            }
                                        }
                                    }

                                    7 -> {
                                        outer.fragment.checkSetedSecurity(7, 0.0)
                                    }

                                    100 -> {
                                        // Passes StrUtil.getDiffreence of openPrice and the
                                        // returned balance; code 4 and code 7 pass 0.0 instead.
                                        outer.fragment.checkSetedSecurity(100,
                                                StrUtil.getDiffreence(outer.fragment.openPrice, blance))
                                    }
                                }
                            }

                        }, "",
                        NoOpClosePop, UIUtil.StringToInt(outer.fragment.userInfo?.real_status)
                )
            }

        }
    }
}
