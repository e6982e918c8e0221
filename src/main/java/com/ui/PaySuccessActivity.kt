/*
 * Shows a payment confirmation with the price and delivery details copied from intent extras, and
 * offers two exits: the detail of the first order, or the home screen on its first tab.
 * checkIntent fills the fields, and initData renders them, wires the two buttons, then calls
 * rewardHoney. That request posts a JSON body naming the first order, and shows an AwardManager
 * popup with cash and juice amounts when the response says a reward applies.
 */
package com.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.App
import com.ManagerStartAc
import com.event.ChangeTabEvent
import com.fl.activity.R
import com.manager.AwardManager
import com.model.order.RewardHoneyEntity
import com.ixsavo.api.order.RewardHoneyApi
import com.ixsavo.http.http.HttpPHPBaseNewManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.util.FyUtil
import com.util.RxBus

import org.json.JSONException
import org.json.JSONObject

class PaySuccessActivity : BaseActivity() {
    /**
     * Replaced with a fresh AwardManager each time a reward popup is shown.
     */
    private var manager : AwardManager? = null

    private var activityId: String? = null
    private var activityType: String? = null
    private var name: String? = null
    private var mobile: String? = null
    private var address: String? = null
    private var price: String? = null
    /**
     * Only the first order number is used, both for navigation and for the reward check.
     */
    private var orderNo: ArrayList<String>? = null

    override fun checkIntent(intent: Intent?): Boolean {
        activityId = intent?.getStringExtra("activity_id")
        activityType = intent?.getStringExtra("activity_type")
        name = intent?.getStringExtra("name")
        mobile = intent?.getStringExtra("phone")
        address = intent?.getStringExtra("address")
        price = intent?.getStringExtra("price")
        orderNo = intent?.getStringArrayListExtra("orderNo")

        return true
    }

    override fun initView() {
        super.initView()
        setContentView(R.layout.activity_fy_pay_success)
        setBGColor("#fff6f6f6")
        setTitle("支付成功")

    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        FyUtil.priceTextWithSemicolon(findViewById(R.id.tv_success_price), price)
        findViewById<TextView>(R.id.tv_sure_order_address_name)?.text = name
        findViewById<TextView>(R.id.tv_sure_order_address_phone)?.text = mobile
        findViewById<TextView>(R.id.tv_sure_order_address)?.text = address

        findViewById<TextView>(R.id.tv_to_orderList)?.setOnClickListener {
            // With no order numbers the button only closes this screen, without opening a detail.
            orderNo?.firstOrNull()?.let {
                ManagerStartAc.toOrderDetail(getInstance, it, "sureOrder", activityId, activityType)
            }
            finish()
        }
        findViewById<TextView>(R.id.tv_to_home)?.setOnClickListener {
            // Home is opened and ChangeTabEvent(0) is broadcast so that listeners switch to tab
            // index 0, then this screen closes.
            startActivity(Intent(getInstance, MainFMScreen::class.java))
            RxBus.getInstance().post(ChangeTabEvent(0))
            finish()
        }
        rewardHoney()
    }
    /**
     * 检查小飞蜂
     */
    private fun rewardHoney() {
        val api = RewardHoneyApi(object : HttpOnNextListener<RewardHoneyEntity>() {
            override fun onNext(t: RewardHoneyEntity?) {
                t?.let {

                    // Comparing with true treats a missing rewardHoney object or a null flag as
                    // "no popup".
                    if (it.rewardHoney?.isRewardHoneyJuice == true) {
                        manager = null
                        manager = AwardManager(this@PaySuccessActivity)
                        manager?.let {
                            // Missing cash or juice values are shown as 0.0 after being passed
                            // through cutZero, and id and name go through as they are.
                            it.showXiaoFei(FyUtil.cutZero(t.rewardHoney?.cash ?: 0.0),
                                    FyUtil.cutZero(t.rewardHoney?.rewardHoneyJuice ?: 0.0),
                                    t.rewardHoney?.id,
                                    t.rewardHoney?.name)
                        }
                    }
                }
            }
        }, this)
        // The first order number is set on the api object and also repeated in the JSON body
        // below.
        api.orderNo = orderNo?.get(0)

        // The body carries the user's name and check code, the order number, and the server method
        // name that selects the popup check.
        val prams = JSONObject()
        try {
            prams.put("username", App.userName)
            prams.put("check_code", App.checkCode)

            prams.put("orderNo", orderNo?.get(0))
            prams.put("method", "Order.isNeedPopUpsByOrder")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // setDataStr attaches the serialized body to the shared manager before doHttpDeal sends
        // the request.
        HttpPHPBaseNewManager.getInstance().setDataStr(prams.toString()).doHttpDeal(api)

    }
}
