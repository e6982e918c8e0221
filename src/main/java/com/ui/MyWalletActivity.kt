/*
 * A wallet screen that shows the balance, pending commission, a second currency, prepayments and
 * bank card count, and opens a detail or action screen when a row is tapped. Click handlers are
 * wired once in initData. Every onResume fetches the wallet figures and the coupon read flag
 * again, so changes made on the opened screens show when the user comes back. The coupon flag goes
 * through a separate HTTP manager from the wallet data.
 */
package com.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.App
import com.ManagerStartAc
import com.fl.activity.R
import com.model.coupon.CouponIsReadEntity
import com.model.mine.WalletEntity
import com.ixsavo.api.coupon.SearchCouponIsReadByUserIdApi
import com.ixsavo.api.mine.UseWalletApi
import com.ixsavo.http.http.HttpManager
import com.ixsavo.http.http.HttpRedEnvelopeJavaManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.FyUtil
import com.util.StrUtil
import com.util.UIUtil
import kotlinx.android.synthetic.main.activity_mywallet.*

//我的钱包
class MyWalletActivity : BaseActivity() {

    // Filled from the launching intent and passed unchanged to the red packet screen.
    private var userInfoStr = ""

    override fun checkIntent(intent: Intent): Boolean {
        userInfoStr = intent.getStringExtra("user_info_str")
        return true
    }


    override fun initView() {
        super.initView()
        setContentView(R.layout.activity_mywallet)
        setTitle("钱包")
    }

    // Each listener only starts another screen; bank cards and red packets receive this activity
    // directly, and red packets also receive userInfoStr.
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        wsvSmallChange?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                ManagerStartAc.toWalletDetailsAc(getInstance)
            }
        })
        wsvFlMoney?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                ManagerStartAc.toFengleiDetailsAc(getInstance)
            }
        })
        wsvDaE?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                ManagerStartAc.toPaymentDetailsAc(getInstance)
            }
        })
        wvBuyFlMoney?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                ManagerStartAc.toBuyBeeleeMoneyAc(getInstance)
            }
        })
        wvPay?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                ManagerStartAc.toSmallRechargeMoneyAc(getInstance)
            }
        })
        wvTixian?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                ManagerStartAc.toWithdrawalsMoneyAc(getInstance)
            }
        })
        wsvBankCard?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                ManagerStartAc.toBanckArryAc(this@MyWalletActivity)
            }
        })
        wvSendFlMoney?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                ManagerStartAc.toGiveFeeMoneyAc(getInstance)
            }
        })
        wvCoupon?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                ManagerStartAc.toMyCouponAc(getInstance)
            }
        })
        wvRedPackage?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                ManagerStartAc.toRedPacketHomeAc(this@MyWalletActivity, userInfoStr)
            }
        })
    }


    // Both requests are sent on every return to the foreground, so their callbacks update the same
    // views again each time.
    override fun onResume() {
        super.onResume()
        getData()
        searchCouponIsReadByUserId()
    }


    private fun getData() {
        val httpOnNextListener = object : HttpOnNextListener<WalletEntity>() {
            // A null entity leaves every row at its previous values.
            override fun onNext(walletEntity: WalletEntity?) {
                if (walletEntity != null) {
                    var resultBeanStr = walletEntity.balance
                    // The balance string is parsed to a double and reformatted with qianweifenge
                    // before it is prefixed with ¥.
                    resultBeanStr = FyUtil.qianweifenge(UIUtil.StringToDouble(resultBeanStr))
                    UIUtil.colorTextView(wsvSmallChange.textViewName, "¥$resultBeanStr", getInstance.resources.getDimension(R.dimen.x36).toInt())
                    // A missing effect_commission shows as "+0.00元入账中".
                    wsvSmallChange?.setTextViewHint("+" + (walletEntity.effect_commission ?: "0.00") + "元入账中 ")
                    var feemoneyStr = FyUtil.qianweifengeNoAndNoPoint(UIUtil.StringToDouble(walletEntity.feemoney))
                    val feemoneyHintStr = FyUtil.qianweifengeNoAndNoPoint(UIUtil.StringToDouble(walletEntity.wait_feemoney))
                    UIUtil.colorTextViewNoPoint(wsvFlMoney.textViewName, if (StrUtil.isVoid(feemoneyStr)) feemoneyStr else "0", getInstance.resources.getDimension(R.dimen.x36).toInt())
                    wsvFlMoney?.setTextViewHint("+" + feemoneyHintStr + "入账中")
                    // Missing prepayments default to "0.00" before formatting, so the row reads ¥
                    // with the formatted zero instead of failing.
                    var toaDe = walletEntity.prepayments ?: "0.00"
                    toaDe = "¥" + FyUtil.qianweifenge(UIUtil.StringToDouble(toaDe))
                    // The prepayment row shows only its amount, so its hint view is hidden.
                    wsvDaE.textViewHint.visibility = View.GONE
                    UIUtil.colorTextView(wsvDaE.textViewName, toaDe, getInstance.resources.getDimension(R.dimen.x36).toInt())
                    // bank_num is parsed with StringToInt; the count drives both the label and the
                    // hint.
                    val bankNum = UIUtil.StringToInt(walletEntity.bank_num)

                    UIUtil.bankTextView(wsvBankCard.textViewName, "$bankNum 张", getInstance.resources.getDimension(R.dimen.x36).toInt())
                    // For example, bank_num "2" gives "2 张" with the hint "查看银行卡", and "0" gives
                    // "0 张" with "暂无银行卡".
                    wsvBankCard.setTextViewHint(if (bankNum > 0) "查看银行卡" else "暂无银行卡")

                }
            }
        }
        // The request carries the stored user name and check code, and HttpManager delivers the
        // parsed WalletEntity to the listener above.
        val userApi = UseWalletApi(httpOnNextListener, this)
        userApi.setUsername(App.userName)
        userApi.setCheckCode(App.checkCode)
        HttpManager.getInstance().doHttpDeal(userApi)
    }

    //查询优惠劵是否已读，控制小红点儿是否显示
    private fun searchCouponIsReadByUserId() {
        val httpOnNextListener = object : HttpOnNextListener<CouponIsReadEntity>() {
            override fun onNext(couponIsReadEntity: CouponIsReadEntity?) {
                if (couponIsReadEntity != null) {
                    // The red point is shown only when isRead equals "1"; TextUtils.equals returns
                    // false when isRead is null, so a null flag hides it.
                    wvCoupon.setImageViewRedPoint(TextUtils.equals(couponIsReadEntity.isRead, "1"))
                }
            }

        }
        // Unlike the wallet request, this one is identified by userId alone and goes through
        // HttpRedEnvelopeJavaManager.
        HttpRedEnvelopeJavaManager.getInstance().doHttpDeal(
                SearchCouponIsReadByUserIdApi(httpOnNextListener, getInstance as RxAppCompatActivity).apply {
                    this.userId = App.userName
                })
    }
}
