/*
 * Shows one wallet-detail record for a date. checkIntent stores the "str_date" extra, initView
 * sets the layout and title, and initData sends one request whose callback fills every field of
 * the screen. The date is copied into the request inside getHonestData, so it is whatever
 * checkIntent stored at that moment; a missing extra leaves it as an empty string. Nothing is
 * drawn until onNext gets a non-null entity, so a null result leaves the layout's defaults in
 * place.
 */
package com.ui

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.fl.activity.R
import com.model.home.HonestReminderDetailEntity
import com.ixsavo.api.store.GetWalletDetailHonestApi
import com.ixsavo.http.http.HttpPHPGFManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.StrUtil

class WithdrawDetailHonestActivity : BaseActivity() {

    /**
     * Request date from the launching intent; it stays empty when the extra is absent.
     */
    private var strDate = ""

    override fun checkIntent(intent: Intent?): Boolean {
        strDate = intent?.getStringExtra("str_date") ?: ""
        // Always accepts the intent, even when the extra is missing.
        return true
    }

    override fun initView() {
        super.initView()
        // The layout must be set here, before getHonestData looks up views with findViewById.
        setContentView(R.layout.activity_detail_honest)
        title = "零钱明细"
    }

    override fun initData() {
        super.initData()
        getHonestData()
    }

    private fun getHonestData() {
        // The request is tied to this activity for lifecycle handling; only onNext is overridden,
        // so errors are left to the base listener.
        val api = GetWalletDetailHonestApi(object :
            HttpOnNextListener<com.model.home.HonestReminderDetailEntity>() {
            override fun onNext(t: HonestReminderDetailEntity?) {
                t?.also {
                    // Income is shown with a leading plus sign after passing through cleanEndZero.
                    findViewById<TextView>(R.id.tv_honest_detail_income).text =
                        "+" + StrUtil.cleanEndZero(it.in_amount)
                    findViewById<TextView>(R.id.tv_honest_detail_type).text = it.type
                    findViewById<TextView>(R.id.tv_honest_detail_date).text = it.create_time
                    findViewById<TextView>(R.id.tv_honest_detail_month).text = it.dat
                    StrUtil.priceTextWithSemicolon(
                        findViewById(R.id.tv_honest_detail_amount),
                        it.amount
                    )
                    findViewById<TextView>(R.id.tv_honest_detail_is_get).text = it.status_name
                    var storeType = ""
                    // The version_id codes "3" to "7" each pick a fixed label; any other value,
                    // including null, leaves the store-type text empty.
                    when (it.version_id) {
                        "3" -> storeType = "基础版"
                        "4" -> storeType = "标准版"
                        "5" -> storeType = "高级版"
                        "6" -> storeType = "专业版"
                        "7" -> storeType = "旗舰版"
                    }
                    findViewById<TextView>(R.id.tv_honest_detail_store_type).text = storeType
                    // Status "0" colors the status text with color_ff4d5b and shows the reason
                    // view with the server's reason. Status "1" uses color_666666 and hides the
                    // reason. Any other status changes neither the color nor the reason
                    // visibility.
                    when (it.status) {
                        "0" -> {
                            findViewById<TextView>(R.id.tv_honest_detail_is_get)
                                .setTextColor(resources.getColor(R.color.color_ff4d5b))
                            findViewById<TextView>(R.id.tv_honest_detail_reason).also { reasonView ->
                                reasonView.visibility = View.VISIBLE
                                reasonView.text = it.reason
                            }
                        }
                        "1" -> {
                            findViewById<TextView>(R.id.tv_honest_detail_is_get)
                                .setTextColor(resources.getColor(R.color.color_666666))
                            findViewById<TextView>(R.id.tv_honest_detail_reason).also { reasonView ->
                                reasonView.visibility = View.GONE
                            }
                        }
                    }
                    findViewById<TextView>(R.id.tv_honest_detail_surplus).text = it.month_remain
                    // The note field is an EditText. It is hidden when store_note is null or
                    // empty, and otherwise shown with the note as its text.
                    if (it.store_note.isNullOrEmpty()) {
                        findViewById<EditText>(R.id.tv_honest_detail_tips).also { tipsView ->
                            tipsView.visibility = View.GONE
                        }
                    } else {
                        findViewById<EditText>(R.id.tv_honest_detail_tips).also { tipsView ->
                            tipsView.visibility = View.VISIBLE
                            tipsView.setText(it.store_note)
                        }
                    }
                }
            }
        }, getInstance as RxAppCompatActivity)
        // The date is set after the request is built and before it is sent, so this assignment is
        // what the server receives.
        api.date = strDate
        HttpPHPGFManager.getInstance().doHttpDeal(api)
    }

}
