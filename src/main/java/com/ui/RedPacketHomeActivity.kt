/*
 * Shows the red packet center: the amount received and, when one is returned, a new-user amount,
 * with links to their record screens and a button to send a red packet. User info comes in as JSON
 * in the launch intent and is parsed once in checkIntent. Both amounts are fetched by loadData,
 * which runs on every onResume and again whenever a SendRedPacketEvent arrives on the RxBus. The
 * send button branches on the user's real-name status, and the receipt record opens only after the
 * received-amount request has stored its entity.
 */
package com.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.App
import com.ManagerStartAc
import com.event.SendRedPacketEvent
import com.fl.activity.R
import com.google.gson.Gson
import com.model.mine.RedEnvelopeMainEntity
import com.model.mine.RedPacktTotalEntity
import com.model.user.UserModel
import com.ixsavo.api.order.RedEnvelopeMainApi
import com.ixsavo.api.order.RedPersonPacketApi
import com.ixsavo.http.http.HttpPHPGFManager
import com.ixsavo.http.http.HttpRedEnvelopeJavaManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.android.ActivityEvent
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.DialogUtils
import com.util.FyUtil
import com.util.RxBus
import com.util.StrUtil

/**
 * Description:红包中心首页
 */
class RedPacketHomeActivity : BaseActivity() {
    private var userInfo: UserModel? = null
    /**
     * Set by the received-amount response and passed as JSON to the record and send screens; stays
     * null until that response arrives.
     */
    private var redEnvelopeMainEntity: RedEnvelopeMainEntity? = null

    override fun checkIntent(intent: Intent): Boolean {
        val userInfoStr = intent.getStringExtra("user_info_str")
        // A missing or empty extra leaves userInfo null, so the send button's when has no match
        // and does nothing; the method returns true either way.
        if (userInfoStr != null && userInfoStr.isNotEmpty()) {
            this.userInfo = App.GSON_SDF.fromJson(userInfoStr, UserModel::class.java)
        }
        return true
    }

    override fun initView() {
        super.initView()
        setContentView(R.layout.activity_red_packet)
        setTitle("红包")
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        findViewById<LinearLayout>(R.id.llReceiptMoney).setOnClickListener {
            //收款金额记录
            if (redEnvelopeMainEntity != null) {
                // Both objects are passed as JSON strings, so the next screen gets a snapshot
                // taken at click time.
                ManagerStartAc.toRedPacketGeneralList(
                    getInstance, Gson().toJson(userInfo),
                    Gson().toJson(redEnvelopeMainEntity), 0
                )
            }
        }

        findViewById<LinearLayout>(R.id.llNewMoney).setOnClickListener {
            //新人金额记录
            ManagerStartAc.toRedPacketRecordNewPersonAc(getInstance)
        }
        findViewById<TextView>(R.id.tvMoneyOuting).setOnClickListener {
            // Any status other than "1", "2", "3" or "4", including a null userInfo, falls through
            // with no action.
            when (userInfo?.real_status) {
                "1",
                "3"->{ //需先实名认证
                    DialogUtils.showPaymentDetailNoAuHintRecharge(this@RedPacketHomeActivity,
                        "您暂未实名认证，为了您账户安全，请先进行实名认证，再发送红包哦！", "我知道了", View.OnClickListener { },
                        "立即实名认证", View.OnClickListener {
                            val intent = Intent(this@RedPacketHomeActivity, AuthenticationSelectActivity::class.java)
                            intent.putExtra("is_person_data", false)
                            startActivity(intent)
                        })
                }
                "2" -> { //可发送红包
                    ManagerStartAc.toOutingRedPacketAc(
                        this@RedPacketHomeActivity, Gson().toJson(userInfo),
                        Gson().toJson(redEnvelopeMainEntity)
                    )
                }
                "4" -> { //认证审核中
                    DialogUtils.authenticationStatus(
                        this@RedPacketHomeActivity,
                        "提示",
                        "您的实名认证在审核中，为了您账户安全，请实名认证成功后，再发送红包哦！",
                        "朕知道了，退下吧",
                        View.OnClickListener {  }
                    )
                }
            }
        }
    }

    //获取红包总金额
    private fun loadData() {
        val subscriber0: HttpOnNextListener<RedEnvelopeMainEntity> =
            object : HttpOnNextListener<RedEnvelopeMainEntity>() {
                override fun onNext(entity: RedEnvelopeMainEntity?) {
                    // Assigned even when the entity is null, which disables the receipt record
                    // click until a later load succeeds.
                    redEnvelopeMainEntity = entity
                    entity?.let {
                        // Trailing zeros are stripped before formatting, so a receiveAmount such
                        // as "12.50" is shown from "12.5".
                        FyUtil.priceTextWithNoFlag(findViewById<TextView>(R.id.tvReceiptMoney), StrUtil.cleanEndZero(it.receiveAmount))
                    }
                }
            }

        val redApi0 = RedEnvelopeMainApi(
            subscriber0,
            this as RxAppCompatActivity
        )
        // The request is keyed by the app-wide App.userName rather than by the parsed userInfo.
        redApi0.userId = App.userName
        // This request and the new-user one go through different HTTP managers and are
        // independent, so either callback may run first.
        HttpRedEnvelopeJavaManager.getInstance().doHttpDeal(redApi0)



        val subscriber1: HttpOnNextListener<RedPacktTotalEntity> =
            object : HttpOnNextListener<RedPacktTotalEntity>() {
                override fun onNext(entity: RedPacktTotalEntity?) {
                    val moneyTotal = entity?.total
                    // A null total hides the whole new-user row instead of showing an empty
                    // amount.
                    if (moneyTotal != null) {
                        findViewById<LinearLayout>(R.id.llNewMoney).visibility = View.VISIBLE
                        FyUtil.priceTextWithNoFlag(findViewById<TextView>(R.id.tvNewMoney), StrUtil.cleanEndZero(moneyTotal))
                    } else {
                        findViewById<LinearLayout>(R.id.llNewMoney).visibility = View.GONE
                    }
                }
            }
        val redApi1 = RedPersonPacketApi(
            subscriber1,
            this.getInstance as RxAppCompatActivity
        )
        HttpPHPGFManager.getInstance().doHttpDeal(redApi1)
    }

    override fun onResume() {
        super.onResume()
        // Reloading here refreshes both amounts when the user returns from the record or send
        // screens.
        loadData()
    }

    @SuppressLint("CheckResult")
    override fun initEvent() {
        super.initEvent()
        // Bound to DESTROY so the subscription ends with the activity; events of other types are
        // ignored.
        RxBus.getInstance().toObserverable(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe { o ->
                if (o is SendRedPacketEvent) {
                    loadData()
                }
            }
    }
}
