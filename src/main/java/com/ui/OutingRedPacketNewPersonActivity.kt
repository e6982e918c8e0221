/*
 * Lets the user send a number of fixed-amount red packets drawn from one red packet's balance.
 * checkIntent reads the packet id, and initData fetches its balance and per-packet amount, which
 * sets the upper limit num. A text watcher limits the typed count and calls updatePrice, which
 * stores the running total. The send button posts the count, per-packet amount, total, id and
 * message. On a non-empty reply it broadcasts SendRedPacketEvent, opens the details screen with
 * the reply and finishes.
 */
package com.ui

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import java.math.BigDecimal

import com.App
import com.ManagerStartAc
import com.event.SendRedPacketEvent
import com.fl.activity.R
import com.model.goods.NewRedPacktInfoEntity
import com.ixsavo.api.mine.GetNewPacketInfoByIdApi
import com.ixsavo.api.mine.addRedEnvelopesApi
import com.ixsavo.http.http.HttpPHPGFManager
import com.ixsavo.http.http.HttpRedEnvelopeJavaManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.RxBus
import com.util.StrUtil
import com.util.StringUtils

class OutingRedPacketNewPersonActivity : BaseActivity(), View.OnClickListener {

    /**
     * Stays null until the info request returns; updatePrice and onClick read their per-packet
     * amount from it.
     */
    var newRedEntity: NewRedPacktInfoEntity? = null

    /**
     * Decimal string of count × per-packet amount, written by updatePrice and sent as the total.
     * An emptied field does not reset it.
     */
    var total: String? = null

    /**
     * Largest count the balance covers, rounded down. For example, a balance of 10.5 with a
     * per-packet amount of 2 gives 5.
     */
    var num = 0
    /**
     * Taken from the "redpacketid" extra and used both as the info request id and as pullRedCode
     * when sending.
     */
    var id = ""

    override fun checkIntent(intent: Intent?): Boolean {
        id = intent!!.getStringExtra("redpacketid")
        return true
    }

    override fun initView() {
        setContentView(R.layout.act_outred_newperson)
        setTitle("发送创业扶持红包")

        initListener()
    }

    override fun initData() {
        val listener = object : HttpOnNextListener<NewRedPacktInfoEntity>() {
            override fun onNext(t: NewRedPacktInfoEntity?) {
                t?.let {
                    newRedEntity = t
                    findViewById<TextView>(R.id.tv_out_newperson_money).text =
                            "¥ ${StrUtil.cleanEndZero(t.money_balance)}"
                    findViewById<TextView>(R.id.tv_out_newperson_singlemoney).text =
                            "${StrUtil.cleanEndZero(t.single_money)}元"
                    // Double division then toInt truncates toward zero, so any remainder of the
                    // balance that cannot fill a whole packet is ignored.
                    num = (t.money_balance!!.toDouble() / t.single_money!!.toDouble()).toInt()
                    findViewById<TextView>(R.id.tv_send_red_des).text =
                            "创业扶持红包, 只可发送“普通红包”, 且单个红包金额为${t.single_money}元, 不可更改。"
                }
            }
        }

        val api = GetNewPacketInfoByIdApi(listener, getInstance as RxAppCompatActivity)
        api.id = id
        HttpPHPGFManager.getInstance().doHttpDeal(api)
    }

    private fun initListener() {
        findViewById<EditText>(R.id.et_send_red_num).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The send button is enabled only while the trimmed count is non-empty.
                findViewById<TextView>(R.id.tv_send_redpack_new).isEnabled = findViewById<EditText>(R.id.et_send_red_num).text.trim().isNotEmpty()
                if (findViewById<EditText>(R.id.et_send_red_num).text.trim().isNotEmpty()) {
                    // Input that starts with "0", such as "0" or "05", is cleared instead of
                    // parsed.
                    if (!s!!.startsWith("0")) {
                        val num = findViewById<EditText>(R.id.et_send_red_num).text.toString().trim().toInt()

                        // setText fires afterTextChanged again with the limited value, so limits
                        // can chain. With num 30, typing 150 becomes 100, the rerun turns 100 into
                        // 30, and a third pass changes nothing.
                        if (num > 100) {
                            findViewById<EditText>(R.id.et_send_red_num).setText(100.toString())

                        } else if (num > this@OutingRedPacketNewPersonActivity.num) {

                            findViewById<EditText>(R.id.et_send_red_num).setText(this@OutingRedPacketNewPersonActivity.num.toString())
                        }
                        // Moves the cursor to the end, since setText would otherwise leave it at
                        // the start of the replaced text.
                        findViewById<EditText>(R.id.et_send_red_num).setSelection(findViewById<EditText>(R.id.et_send_red_num).text.length)
                    } else {
                        s.clear()
                    }
                }

                // Runs on every change, including after a clear, so the displayed total always
                // follows the field.
                updatePrice()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {


            }

        })


        findViewById<TextView>(R.id.tv_send_redpack_new).setOnClickListener(this)
    }

    private fun updatePrice() {
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_send_red_num).text.toString().trim())) {
            findViewById<TextView>(R.id.tv_send_redpack_new_price).text = "¥0.00"
        } else {
            // BigDecimal built from the amount's string avoids binary rounding. For example, 3 ×
            // "0.10" gives "0.30".
            total = BigDecimal.valueOf(findViewById<EditText>(R.id.et_send_red_num).text.toString().trim().toInt().toLong()).multiply(BigDecimal(newRedEntity!!.single_money!!.toString())).toPlainString()
            findViewById<TextView>(R.id.tv_send_redpack_new_price).text = "¥ ${StrUtil.cleanEndZero(total)}"
        }

    }


    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tv_send_redpack_new -> {

                val api = addRedEnvelopesApi(object : HttpOnNextListener<String?>() {
                    override fun onNext(result: String?) {
                        // Only a non-empty reply is treated as success. It is passed on to the
                        // details screen together with "1".
                        if (StringUtils.isNotEmpty(result)) {
                            RxBus.getInstance().post(SendRedPacketEvent())
                            ManagerStartAc.toRedEnvelopeDetailsAc(getInstance, result, "1")
                            finish()
                        }
                    }
                }, getInstance)
                api.userId = App.userName
                api.redEnvelopesCount = findViewById<EditText>(R.id.et_send_red_num).text.toString().trim().toInt()
                api.type = "1"
                api.singleMoney = newRedEntity?.single_money
                api.redEnvelopesTotal = total
                api.pullRedCode = id

                // An empty message falls back to the field's hint text as the greeting.
                api.content = if (StringUtils.isEmpty(findViewById<EditText>(R.id.et_send_red_content).text.toString().trim())) {
                    findViewById<EditText>(R.id.et_send_red_content).hint.toString()
                } else {
                    findViewById<EditText>(R.id.et_send_red_content).text.toString()
                }

                HttpRedEnvelopeJavaManager.getInstance().doHttpDeal(api)

            }

            else -> {
            }
        }
    }
}
