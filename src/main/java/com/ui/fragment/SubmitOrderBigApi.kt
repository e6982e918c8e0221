/*
 * Chooses the payment route once the large-payment check answers. When isLargePay is true, it
 * fetches the wallet with the stored user name and check code and hands the result to
 * SubmitOrderWallApi together with this response. Otherwise, it opens a pay-type window for the
 * fragment's openPrice and sends the chosen code to createPay or checkSetedSecurity.
 */
package com.ui.fragment

import android.widget.TextView
import com.App
import com.Ralbebex.ClosePopCall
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

class SubmitOrderBigApi  (val submitOrderApi: SubmitOrderApi) : HttpOnNextListener<PayNumber>() {
    override fun onNext(o: PayNumber?) {
        if (o != null) {
            // A null flag becomes false, so only an explicit true takes the wallet route.
            val largePay = o.isLargePay ?: false
            if (largePay == true) {
                //大于设置的额度，需要支付定金支付
                val useWalletApi = UseWalletApi(SubmitOrderWallApi(this, o), submitOrderApi.homeFragment.instance as RxAppCompatActivity)
                useWalletApi.setUsername(App.getUserName())
                useWalletApi.setCheckCode(App.getCheckCode())
                HttpManager.getInstance().doHttpDeal(useWalletApi)
            } else if (largePay == false) {
                // The last argument is the user's real_status converted by UIUtil.StringToInt; the
                // close callback does nothing.
                ShowNewDefaultPayTypeWin(submitOrderApi.homeFragment.instance,
                        submitOrderApi.homeFragment.openPrice, PayTypeCall { PayTypeCode, blance ->
                    when (PayTypeCode) {
                        1 ->
                            submitOrderApi.homeFragment!!.createPay(1, "")
                        3 ->
                            submitOrderApi.homeFragment!!.createPay(3, "")
                        4 ->
                            //余额
                            if (StringUtils.isNotEmpty(submitOrderApi.homeFragment!!.openPrice)) {
                                submitOrderApi.homeFragment.userInfo?.balance = blance
                                val txtRmoney  = submitOrderApi.homeFragment!!.view!!.findViewById<TextView>(R.id.txt_rmoney)
                                txtRmoney?.text = "¥" + blance
                                // For example, a balance of 50 against a price of 80 shows the
                                // recharge prompt and stops.
                                if (UIUtil.StringToDouble(blance) < UIUtil.StringToDouble(submitOrderApi.homeFragment.openPrice)) {
                                    Ts.s("余额不足请充值")
                                    // This leaves only the callback lambda, so checkSetedSecurity
                                    // is skipped.
                                    return@PayTypeCall
                                }
                                submitOrderApi.homeFragment.checkSetedSecurity(4, 0.0)
                            }
                        7 ->
                            submitOrderApi.homeFragment.checkSetedSecurity(7, 0.0)
                        100 ->
                            //组合支付
                            submitOrderApi.homeFragment.checkSetedSecurity(100, StrUtil.getDiffreence(submitOrderApi.homeFragment.openPrice, blance))
                    }
                }, "", ClosePopCall {
                    //这里不弄什么
                }, UIUtil.StringToInt(submitOrderApi.homeFragment.userInfo?.real_status))
            }
        }

    }
}
