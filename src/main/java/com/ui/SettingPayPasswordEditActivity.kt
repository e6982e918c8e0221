/*
 * Collects a pay password twice and submits it, either to set a new pay password or to change the
 * existing one, depending on the status extra read in checkIntent. initView sets the layout and
 * title, then monitorEdit links both password inputs to the confirm button so the button is marked
 * selected only while the inputs have content. initData's click handler uses that selected flag as
 * its gate, calling addCode when status is 0 and updateCode otherwise. Both requests read the two
 * inputs at call time and open the success screen with a flag of 0 or 1.
 */
package com.ui

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.App
import com.ManagerStartAc
import com.fl.activity.R
import com.ixsavo.api.login.PasswordAddCodeApi
import com.ixsavo.api.login.PasswordCheckOldApi
import com.ixsavo.http.exception.ApiException
import com.ixsavo.http.http.HttpManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.util.IEditTextChangeListener
import com.util.WorksSizeCheckUtil
import com.widget.MyPayPsdInputView
import com.widget.Ts

class SettingPayPasswordEditActivity : BaseActivity() {

    // 0 = set a new pay password, otherwise change the existing one
    private var status = 0

    override fun checkIntent(intent: Intent): Boolean {
        // A missing extra yields 0, so the screen falls back to set mode; returning true accepts
        // every intent.
        status = intent.getIntExtra("status", 0)
        return true
    }

    override fun initView() {
        super.initView()
        // The layout has to be inflated before monitorEdit runs, because monitorEdit looks up the
        // inputs and the confirm button by id.
        setContentView(R.layout.activity_set_pwd_edit)
        if (status == 0) {
            setTitle("设置支付密码")
        } else {
            setTitle("修改支付密码")
        }
        monitorEdit()
    }

    /**
     * Change mode sends the first input as securitycode and the second as code, with type "new".
     * On success it opens the success screen with flag 1 and closes this screen. Its error
     * callbacks only defer to the base listener, so no inline message is shown.
     */
    private fun updateCode() {
        val passwordCheckOldApi =
            PasswordCheckOldApi(object : HttpOnNextListener<String>() {
                override fun onNext(s: String) {
                    /**
                     * 密码修改成功
                     */
                    ManagerStartAc.toSettingPwdSucceed(
                        this@SettingPayPasswordEditActivity,
                        1
                    )
                    finish()
                    // Closing UpdatePayPasswordEditActivity as well means a change flow that
                    // passed through that screen does not land back on it after success.
                    App.finishActivity(UpdatePayPasswordEditActivity::class.java)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)

                }

                override fun onCustomError(exception: ApiException) {
                    super.onCustomError(exception)
                }
            }, this)

        passwordCheckOldApi.securitycode =
            (findViewById(R.id.et_pwd) as MyPayPsdInputView).text.toString()
        passwordCheckOldApi.code =
            (findViewById(R.id.et_pwd_again) as MyPayPsdInputView).text.toString()
        passwordCheckOldApi.type = "new"
        HttpManager.getInstance().doHttpDeal(passwordCheckOldApi)
    }

    /**
     * Set mode sends the two inputs as securitycode and code. On success the success screen opens
     * with flag 0 while this activity stays open. Any custom or generic error reveals
     * tv_edit_twice_dif.
     */
    private fun addCode() {
        val passwordAddCodeApi =
            PasswordAddCodeApi(object : HttpOnNextListener<String>() {
                override fun onNext(s: String) {
                    /**
                     * 密码设置成功
                     */
                    ManagerStartAc.toSettingPwdSucceed(
                        this@SettingPayPasswordEditActivity,
                        0
                    )
                }

                override fun onCustomError(exception: ApiException) {
                    super.onCustomError(exception)
                    val tv_edit_twice_dif =
                        findViewById(R.id.tv_edit_twice_dif) as TextView?
                    tv_edit_twice_dif!!.visibility = View.VISIBLE
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    val tv_edit_twice_dif =
                        findViewById(R.id.tv_edit_twice_dif) as TextView?
                    tv_edit_twice_dif!!.visibility = View.VISIBLE
                }
            }, this)
        passwordAddCodeApi.securitycode =
            (findViewById(R.id.et_pwd) as MyPayPsdInputView).text.toString()
        passwordAddCodeApi.code =
            (findViewById(R.id.et_pwd_again) as MyPayPsdInputView).text.toString()
        HttpManager.getInstance().doHttpDeal(passwordAddCodeApi)
    }

    /**
     * Each change to either input reports whether they have content, and that result becomes the
     * confirm button's selected state, which initData checks before submitting.
     */
    private fun monitorEdit() {
        val textChangeListener = WorksSizeCheckUtil.textChangeListener(
            findViewById(R.id.tv_set_pwd_confirm) as TextView?
        )
        textChangeListener.addAllEditText(
            findViewById(R.id.et_pwd) as MyPayPsdInputView?,
            findViewById(R.id.et_pwd_again) as MyPayPsdInputView?
        )
        WorksSizeCheckUtil.setChangeListener(object :
            IEditTextChangeListener {
            override fun textChange(isHasContent: Boolean) {
                // This guard skips the update when the confirm view is missing, instead of failing
                // on the !! below.
                if (findViewById<TextView>(R.id.tv_set_pwd_confirm) != null) {
                    val tv_set_pwd_confirm =
                        findViewById(R.id.tv_set_pwd_confirm) as TextView?
                    tv_set_pwd_confirm!!.isSelected = isHasContent
                }
            }

        })
    }

    override fun initData() {
        super.initData()
        val tv_set_pwd_confirm =
            findViewById(R.id.tv_set_pwd_confirm) as TextView?
        tv_set_pwd_confirm!!.setOnClickListener {
            // Selected means the inputs reported content. For example, with only the first input
            // filled, a tap shows a prompt toast instead of sending a request.
            if (tv_set_pwd_confirm.isSelected) {
                if (status == 0) {
                    addCode()
                } else {
                    updateCode()
                }
            } else {
                Ts.s(this@SettingPayPasswordEditActivity, "请输入支付密码")
            }
        }
    }
}
