/*
 * Shows the bank account details for topping up a prepayment balance and lets the user copy them,
 * open the agreement page, and go on to edit remittance info. initData attaches the click and
 * check listeners and makes the edit button unclickable. It then starts two independent requests.
 * getAgreement sets the agreement checkbox from the server's read status, and loadData fills the
 * account fields and stores the response in info. Only the checkbox listener makes the edit button
 * clickable, so a checked state arriving from the server unlocks it too.
 */
package com.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.ManagerStartAc
import com.fl.activity.R
import com.model.mine.AgreementReadEntity
import com.model.threeSevenFive.PaymentBankMsgEntity
import com.ixsavo.api.mine.AgreementReadStatusApi
import com.ixsavo.api.order.PaymentBankApi
import com.ixsavo.api.order.PaymentNoRemindApi
import com.ixsavo.http.http.HttpPHPGFManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.util.ClipboardUtil
import com.util.DialogUtils
import kotlinx.android.synthetic.main.activity_payment_recharge.*
import org.jetbrains.anko.toast

class PaymentRechargeActivity : BaseActivity() {

    /**
     * Last response from loadData. It stays null until that request succeeds, and until then the
     * edit button passes a status and reward type of 1.
     */
    private var info: PaymentBankMsgEntity? = null


    override fun checkIntent(intent: Intent): Boolean = true

    override fun initView() {
        super.initView()
        setContentView(R.layout.activity_payment_recharge)
        setTitle("预付款充值")
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Copies whatever the view shows at the moment, so a tap before loadData completes copies
        // the layout's initial text.
        tvCopyBankAccount.setOnClickListener {
            val tvBankAccount = findViewById<TextView>(R.id.tvBankAccount)
            ClipboardUtil.copy(tvBankAccount.text.toString(), this)
            toast("复制成功")
        }
        tvCopyAccountName.setOnClickListener {
            val tvAccountName = findViewById<TextView>(R.id.tvAccountName)
            ClipboardUtil.copy(tvAccountName.text.toString(), this)
            toast("复制成功")
        }
        // Editing the pay info is only possible once the protocol is accepted
        ckProtocol.setOnCheckedChangeListener { buttonView, isChecked ->
            val tvEditPayInfo = findViewById<TextView>(R.id.tvEditPayInfo)
            // The selected state only changes the button's look; clickability is set separately so
            // both follow the checkbox.
            tvEditPayInfo.isSelected = isChecked
            val edit = findViewById<TextView>(R.id.tvEditPayInfo)
            edit.isClickable = isChecked
        }

        tvProtocolLink.setOnClickListener {
            ManagerStartAc.toStoreIntroductionEditAc(this, "https://m.shop.example/prepayment/protocol?isInApp=1&isAgree=1", "预付款协议")

        }
        tvEditPayInfo.setOnClickListener {
            // Passes the loaded reminder settings to the next screen and closes this one, so going
            // back does not return here.
            ManagerStartAc.toRemittanceInfoAc(this.getInstance, this.info?.remind_content, this.info?.remind_status ?: 1, this.info?.reward_type ?: 1, this.info?.ratio)
            finish()
        }
        // Starts unclickable. The checkbox listener, triggered by the user or by getAgreement, is
        // the only thing that unlocks it.
        val edit = findViewById<TextView>(R.id.tvEditPayInfo)
        edit.isClickable = false
        getAgreement()
        loadData()
    }


    private fun loadData() {
        val api = PaymentBankApi(object : HttpOnNextListener<PaymentBankMsgEntity>() {
            override fun onNext(t: PaymentBankMsgEntity?) {
                this@PaymentRechargeActivity.info = t
                if (t != null) {
                    val header = findViewById<TextView>(R.id.tvHeaderHint)
                    // Calling toString on a missing nullable field shows the text "null" rather
                    // than leaving the view empty.
                    header.setText(t.remind_content.toString())
                    val edit = findViewById<TextView>(R.id.tvHeaderHint)
                    // The header hint is hidden only when remind_status is 1. Any other value
                    // shows it.
                    edit.visibility = if(this@PaymentRechargeActivity.info?.remind_status == 1) android.view.View.GONE else android.view.View.VISIBLE
                    val desc = findViewById<TextView>(R.id.tvDesc)
                    desc.text = t.pay_desc.toString()

                    val name = findViewById<TextView>(R.id.tvOpenName)
                    name.text = t.receivables?.openbank.toString()
                    val bank = findViewById<TextView>(R.id.tvBankAccount)
                    bank.text = t.receivables?.bankno.toString()
                    val accountName = findViewById<TextView>(R.id.tvAccountName)
                    accountName.text = t.receivables?.accountname.toString()

                    // The warning dialog appears only when user_remind is 0. Its first button
                    // sends noRemind, and the second has an empty handler.
                    if (t.user_remind == 0) {
                        DialogUtils.showPaymentDetailNoAuHintRecharge(this@PaymentRechargeActivity,
                                "汇款方的姓名或银行账户对应的户主姓名必须与当前星河账号的实名认证姓名一致，否则将充值失败。",
                                "不再提醒", View.OnClickListener {
                            noRemind()
                        }, "我知道了") {

                        }
                    }
                }
            }
        },
                this)
        HttpPHPGFManager.getInstance().doHttpDeal(api)
    }

    /**
     * The response is ignored, so nothing on screen changes after the request.
     */
    fun noRemind() {
        val api = PaymentNoRemindApi(object : HttpOnNextListener<String>() {
            override fun onNext(t: String?) {

            }
        },
                this)
        HttpPHPGFManager.getInstance().doHttpDeal(api)
    }

    private fun getAgreement() {
        val api = AgreementReadStatusApi(object : HttpOnNextListener<AgreementReadEntity>() {
            override fun onNext(t: AgreementReadEntity?) {
                // Setting the box here fires the checked-change listener, which enables the edit
                // button. A null response or any is_read value other than "2" leaves the box
                // unchecked.
                ckProtocol.isChecked = t?.is_read == "2"
            }
        },
                getInstance)
        api.agreementType = "3"
        HttpPHPGFManager.getInstance().doHttpDeal(api)
    }
}
