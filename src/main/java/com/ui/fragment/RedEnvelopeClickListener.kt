/*
 * Decides what a tap on the red envelope entry does from the user's real_status. Statuses "1" and
 * "3" show a hint dialog whose second button opens authentication. Status "4" shows an in-review
 * notice. Status "2" requests envelope data, which RedEnvelopeApiListener turns into the next
 * screen.
 */
package com.ui.fragment

import android.view.View

import com.App
import com.ixsavo.api.order.RedEnvelopeMainApi
import com.ixsavo.http.http.HttpRedEnvelopeJavaManager
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.DialogUtils

class RedEnvelopeClickListener(val fragment: HomeMYFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A null userInfo or status becomes the empty string, which, like any unlisted status,
        // matches no branch.
        when (fragment.userInfo?.real_status ?: "") {

            "1", "3" -> {
                DialogUtils.showPaymentDetailNoAuHintRecharge(
                        fragment.instance,
                        "您暂未实名认证，为了您账户安全，请先进行实名认证，再发送红包哦！",
                        "我知道了",
                        RedEnvelopeNoOpClick,
                        "立即实名认证",
                        RedEnvelopeAuthClick(this)
                )
            }
            "2" -> {
                // Needs fragment.instance to be an RxAppCompatActivity or the cast throws; the
                // user id sent is App.userName.
                HttpRedEnvelopeJavaManager.getInstance().doHttpDeal(RedEnvelopeMainApi(
                        RedEnvelopeApiListener(
                                this
                        ),
                        fragment.instance as RxAppCompatActivity
                ).apply {
                    userId = App.userName
                }
                )
            }
            "4" -> {
                DialogUtils.authenticationStatus(
                        fragment.instance,
                        "提示",
                        "您的实名认证在审核中，为了您账户安全，请实名认证成功后，再发送红包哦！",
                        "朕知道了，退下吧",
                        RedEnvelopeCloseClick
                )
            }
        }
    }
}
