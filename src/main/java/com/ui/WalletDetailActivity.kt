/*
 * Shows the detail of one wallet balance log entry. checkIntent stores the extras balance_log_no
 * and _type, and initView shows the layout and hides the two profit rows for some types. initData
 * sends a JSON request with method Wallet.getSellInDetail through HttpPHPBaseNewManager, and its
 * listener fills the text views from the returned WalletIncomeEntity. Money fields go through
 * StrUtil.cleanEndZero before display.
 */
package com.ui

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.App
import com.fl.activity.R
import com.model.mine.WalletIncomeEntity
import com.ixsavo.api.mine.WalletIncomeApi
import com.ixsavo.http.http.HttpPHPBaseNewManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.util.StrUtil
import org.json.JSONException
import org.json.JSONObject

class WalletDetailActivity : BaseActivity() {
    /**
     * Read from the intent in checkIntent. It is sent both as the api property and in the JSON
     * body.
     */
    private var balanceLogNo: String ? = null
    private var type: String ? = null
    override fun checkIntent(intent: Intent?): Boolean {
        balanceLogNo = intent?.getStringExtra("balance_log_no")
        type = intent?.getStringExtra("_type")
        return true
    }

    override fun initView() {
        super.initView()
        setContentView(R.layout.activity_wallet_detail)
        setTitle("零钱明细")
        hideText()
    }

    override fun initData() {
        super.initData()
        val api: WalletIncomeApi = WalletIncomeApi(object : HttpOnNextListener<WalletIncomeEntity>() {
            override fun onNext(t: WalletIncomeEntity?) {
                // The amount is always shown with a leading "+", even when the response is null.
                findViewById<TextView>(R.id.enterPrice).text = "+${ StrUtil.cleanEndZero(t?.amount) }"
                findViewById<TextView>(R.id.tvFDProfit).text = StrUtil.cleanEndZero(t?.storeProfit)
                findViewById<TextView>(R.id.tvFDIncome).text = StrUtil.cleanEndZero(t?.fcProfit)
                findViewById<TextView>(R.id.tvType).text = t?.type ?: ""
                findViewById<TextView>(R.id.tvCodeTime).text = t?.create ?: ""
                findViewById<TextView>(R.id.tvOrderNo).text = t?.orderNo ?: ""
                // A null orderType leaves 0, which falls to the else branch and shows an empty
                // label. For example, "15" becomes 15 and is labelled 批发.
                var orderType = 0
                if (t?.orderType != null) { orderType = t?.orderType?.toInt()!! }
                findViewById<TextView>(R.id.tvOrderType).text =
                    when (orderType) {
                        6, 21 ->  "零售"
                        13, 15 -> "批发"
                        else -> ""
                    }
                findViewById<TextView>(R.id.tvBlance).text = StrUtil.cleanEndZero(t?.amount_log)
            }
        }, this)
        api.balanceLogNo = balanceLogNo
        api.type = type
        val prams = JSONObject()
        try {
            // The username and check_code keys are added only for a logged-in user. Otherwise the
            // body carries only method, type and balance_log_no.
            if ( App.isLogin() ) {
                prams.put("username", App.userName)
                prams.put("check_code", App.checkCode)
            }
            prams.put("method", "Wallet.getSellInDetail")
            prams.put("type", type)
            prams.put("balance_log_no", balanceLogNo)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The serialized JSON string is handed to the manager with setDataStr before doHttpDeal
        // runs the api.
        HttpPHPBaseNewManager.getInstance().setDataStr(prams.toString()).doHttpDeal(api)
    }

    /**
     * 隐藏一些控件
     */
    private fun hideText() {
        // This relies on type having been stored by checkIntent. Types 6, 13 and 15 hide both
        // profit title/value pairs. A null or any other type leaves them visible.
        when ( type?.toInt()) {
            6, 13, 15 -> {
                findViewById<TextView>(R.id.tvFDProfitTitle).visibility = View.GONE
                findViewById<TextView>(R.id.tvFDProfit).visibility = View.GONE
                findViewById<TextView>(R.id.tvFDIncomeTitle).visibility = View.GONE
                findViewById<TextView>(R.id.tvFDIncome).visibility = View.GONE
            }
        }
    }
}
