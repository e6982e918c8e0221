package com.ui

import android.content.Intent
import android.widget.TextView

import com.ManagerStartAc
import com.event.ChangeTabEvent
import com.fl.activity.R
import com.util.RxBus

/**
 * 支付失败: shows the order whose payment failed, and leads back to it or to the home tab.
 */
class PayFailedActivity : BaseActivity() {

    private var orderNo: String? = null
    /**
     * Where the payment was started ("sureOrder" or "orderDetail"); handed on to the order detail.
     */
    private var flag: String? = null

    override fun checkIntent(intent: Intent?): Boolean {
        orderNo = intent?.getStringExtra("orderNo")
        flag = intent?.getStringExtra("flag")
        return true
    }

    override fun initView() {
        super.initView()
        setContentView(R.layout.activity_fy_pay_failed)
        setBGColor("#fff6f6f6")
        setTitle("支付失败")
        findViewById<TextView>(R.id.tv_pay_failed_order_no)?.text = "订单号：" + (orderNo ?: "")

        // Opens the unpaid order, so it can be paid again from its detail page.
        findViewById<TextView>(R.id.tv_to_orderList)?.setOnClickListener {
            ManagerStartAc.toOrderDetail(getInstance, orderNo, flag)
            finish()
        }
        findViewById<TextView>(R.id.tv_to_home)?.setOnClickListener {
            startActivity(Intent(getInstance, MainFMScreen::class.java))
            RxBus.getInstance().post(ChangeTabEvent(0))
            finish()
        }
    }
}
