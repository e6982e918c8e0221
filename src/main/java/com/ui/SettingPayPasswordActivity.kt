/*
 * Payment-password settings screen. On every resume it queries the server, storing the status code
 * and securitycode_status that set the switch and the visibility of the set-password row. Tapping
 * the switch row either opens the password creation fragment (status "3"), verifies the current
 * password before requesting close, or requests open directly. The set-password row routes to the
 * change-old-password screen when the code is "102" and to the setting screen otherwise.
 */
package com.ui

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout

import com.App
import com.ManagerStartAc
import com.fc.remote.api.CheckIsSecurityApi
import com.fl.activity.R
import com.listener.PasswordCheckResultListener
import com.manager.CheckPayPasswordDialogManager
import com.model.goods.CheckSecurityCodeEntity
import com.model.mine.VerificationCodeResponseEntity
import com.ixsavo.api.mine.SecurityCodeStatusApi
import com.ixsavo.http.http.HttpManager
import com.ixsavo.http.http.HttpVeriManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.ui.fragment.SettingPayPasswordEditFragment
import com.widget.Ts

class SettingPayPasswordActivity : BaseActivity(), View.OnClickListener {

    /**
     * Status from the check request; null until it returns, and "102" sends the set-password row
     * to the change-old-password screen.
     */
    private var code: String? = null
    /**
     * "1" shows the switch on and the row visible; "0" and any other value, null included, show it
     * off and hidden.
     */
    private var securitycodeStatus: String? = null

    override fun checkIntent(intent: Intent?): Boolean {
        return true
    }

    override fun initView() {
        super.initView()
        setContentView(R.layout.activity_setting_pwd)
        setTitle("支付密码")
        findViewById<LinearLayout>(R.id.llSwitchPay).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_set_pwd).setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Re-queried on each resume so changes made on the password screens show up on return.
        checkSetedSecurity()
    }

    private fun checkSetedSecurity() {
        val api = CheckIsSecurityApi(object : HttpOnNextListener<CheckSecurityCodeEntity>() {
            override fun onNext(result: CheckSecurityCodeEntity) {
                code = result.getStatus()
                securitycodeStatus = result.getSecuritycode_status()
                if (securitycodeStatus == "1") { //已开启支付密码
                    findViewById<CheckBox>(R.id.switch_pay).isChecked = true
                    findViewById<LinearLayout>(R.id.ll_set_pwd).visibility = View.VISIBLE
                } else if (securitycodeStatus == "0") { //已关闭支付密码
                    findViewById<CheckBox>(R.id.switch_pay).isChecked = false
                    findViewById<LinearLayout>(R.id.ll_set_pwd).visibility = View.GONE
                } else { //3未开通支付密码
                    findViewById<CheckBox>(R.id.switch_pay).isChecked = false
                    findViewById<LinearLayout>(R.id.ll_set_pwd).visibility = View.GONE
                }
            }
        }, getInstance)
        api.username = App.getUserName()
        api.checkCode = App.getCheckCode()
        HttpManager.getInstance().doHttpDeal(api)
    }


    /**
     * Sends type "close" or "open" through HttpVeriManager; the raw String response is parsed as
     * JSON into VerificationCodeResponseEntity.
     */
    private fun isSecurityCode(type: String) {
        val subscriber = object : HttpOnNextListener<String>() {
            override fun onNext(s: String) {
                val isTypeEntity =
                    App.GSON_SDF.fromJson(s, VerificationCodeResponseEntity::class.java)
                if (type == "close") {
                    // The checkbox was already flipped in the dialog callback before this request,
                    // so only the row is hidden here.
                    Ts.s("密码已关闭")
                    findViewById<LinearLayout>(R.id.ll_set_pwd).visibility = View.GONE
                } else {
                    // A "999" status shows no toast and leaves the switch unchecked; any other
                    // status turns it on and shows the row.
                    if (!TextUtils.equals(isTypeEntity.status, "999")) {
                        Ts.s("密码已开启")
                        findViewById<CheckBox>(R.id.switch_pay).isChecked = true
                        findViewById<LinearLayout>(R.id.ll_set_pwd).visibility = View.VISIBLE
                    }
                }
            }
        }
        val api = SecurityCodeStatusApi(subscriber, this)
        api.type = type
        HttpVeriManager.getInstance().doHttpDeal(api)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.llSwitchPay -> run{
                if (securitycodeStatus == "3") { //未开通
                    // Kept unchecked while the creation fragment is open; only isOpenPassword
                    // turns it on.
                    findViewById<CheckBox>(R.id.switch_pay).isChecked = false
                    val passwordFragment =
                        SettingPayPasswordEditFragment.newInstance(
                            this
                        )
                    passwordFragment.show(fragmentManager, "passwordFragment")
                    passwordFragment.setCallBack(object : SettingPayPasswordEditFragment.OpenPasswordCallBack {
                        override fun isOpenPassword() {
                            findViewById<CheckBox>(R.id.switch_pay).isChecked = true
                            findViewById<LinearLayout>(R.id.ll_set_pwd).visibility = View.VISIBLE
                            // Local state is set to match an opened, existing password, so the
                            // set-password row opens the change screen without waiting for the
                            // next query.
                            securitycodeStatus = "1"
                            code = "102"
                        }
                    })
                } else {
                    // The checkbox's current state, not securitycodeStatus, decides whether this
                    // tap closes or opens.
                    if (findViewById<CheckBox>(R.id.switch_pay).isChecked) { //已开启
                        val dialog = CheckPayPasswordDialogManager(
                            getInstance,
                            1,
                            null,
                            object : PasswordCheckResultListener {
                                // The close request is sent and the switch flipped only from this
                                // callback, after the dialog has checked the current password.
                                override fun checked(payPwd: String) {
                                    isSecurityCode("close")
                                    findViewById<CheckBox>(R.id.switch_pay).isChecked =
                                        !findViewById<CheckBox>(R.id.switch_pay).isChecked
                                }
                            })
                        dialog.show()
                    } else { //已关闭
                        // Opening needs no password check; the switch is updated from the
                        // response.
                        isSecurityCode("open")
                    }
                }
            }
            R.id.ll_set_pwd -> run{
                // An empty code means the status query has not returned yet, so the user is asked
                // to refresh.
                if (!TextUtils.isEmpty(code)) {
                    if (code == "102") { //修改密码
                        ManagerStartAc.toEditOldPwd(this@SettingPayPasswordActivity)
                    } else {
                        ManagerStartAc.toSettingPwdEdit(this, 0)
                    }
                } else {
                    Ts.s("未获取到支付密码信息，请重新刷新页面")
                }
            }

        }
    }
}
