/*
 * Lets the user enter a new login password twice, checks both entries, and sends them to one of
 * two endpoints chosen by the "resetPassWord" extra. Type 0 sends the verification code from the
 * intent through LoginNewPsdApi and stays open on success. Type 1 sends through ChangePwdFinalApi,
 * reads the raw response body itself, and finishes on success. Either way a success view stub is
 * made visible. monitorEdit links the confirm button's selected state to the two input fields.
 */
package com.ui

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewStub

import com.fl.activity.R
import com.ixsavo.api.login.ChangePwdFinalApi
import com.ixsavo.api.login.LoginNewPsdApi
import com.ixsavo.http.http.HttpManager
import com.ixsavo.http.http.HttpResponsBodyManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.KeyBoardUtil
import com.util.WorksSizeCheckUtil
import com.widget.Ts

import java.io.IOException

import kotlinx.android.synthetic.main.activity_new_password.*

import okhttp3.ResponseBody

import org.json.JSONException
import org.json.JSONObject

class NewPasswordActivity : BaseActivity(), View.OnClickListener {

    private var usePhone: String = ""
    private var code: String = ""
    private var fromType: Int = 0

    override fun checkIntent(intent: Intent?): Boolean {
        // With a null intent, the phone number and code stay empty and fromType stays 0.
        if (intent != null) {
            usePhone = intent.getStringExtra("use_forget_pwd_by_phone")
            fromType = intent.getIntExtra("resetPassWord", 0)
            code = intent.getStringExtra("verify_code")
        }
        return true
    }

    override fun initView() {
        super.initView()
        setContentView(R.layout.activity_new_password)
        setTitle("修改登录密码")
        monitorEdit()
        tv_sure.setOnClickListener(this)

    }

    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.tv_sure -> {
                val newPwdStr = et_new_password.text.toString().trim()
                val newPwdTryStr = et_password_again.text.toString().trim()
                // Checks run in order: first entry empty, second entry empty, length, then match;
                // only the first failing check shows a message.
                if (!TextUtils.isEmpty(newPwdStr)) {
                    if (!TextUtils.isEmpty(newPwdTryStr)) {
                        val length = newPwdTryStr.length
                        // Lengths from 6 to 15 inclusive pass. The trimmed entries must match,
                        // so the length check covers both, and both entries are sent.
                        if (6 > length || 15 < length) {
                            Ts.s("密码格式错误，请重新输入")
                        } else if (newPwdStr != newPwdTryStr) {
                            Ts.s("两次输入的密码不一致，请重新输入")
                        } else {
                            // A fromType other than 0 or 1 passes every check but sends nothing.
                            if (fromType == 0) {
                                doUpLoginPwd(newPwdStr, newPwdTryStr)
                            } else if (fromType == 1) {
                                doUpLoginPwd_q(newPwdStr, newPwdTryStr)
                            }
                        }
                    } else {
                        Ts.s("再次输入密码不能为空")
                    }
                } else {
                    Ts.s("输入密码不能为空")
                }
            }

        }
    }

    private fun doUpLoginPwd_q(newPwdStr: String, newPwdTryStr: String) {
        // A raw ResponseBody is used here because the success test is the status field inside the
        // JSON, read in onNext.
        val hr = object : HttpOnNextListener<ResponseBody>() {
            override fun onNext(t: ResponseBody) {
                try {
                    // The raw body is parsed here. Status "0" counts as success, and any other
                    // status shows the server's msg. Parse or read failures are logged and a
                    // failure message is shown to the user.
                    val jsonObject = JSONObject(t.string().toString())
                    val status = jsonObject.optString("status")
                    val msgStr = jsonObject.optString("msg")
                    if (TextUtils.equals(status, "0")) {
                        // The success stub is made visible and then the activity finishes straight
                        // away.
                        val viewStub = findViewById<View>(R.id.success_stub) as ViewStub

                        viewStub.visibility = View.VISIBLE
                        finish()
                    } else {
                        Ts.s(msgStr)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    Ts.s("修改失败，请重试")
                } catch (e: IOException) {
                    e.printStackTrace()
                    Ts.s("修改失败，请重试")
                }

            }
        }
        // Unlike type 0, no verification code goes with this request; the phone number is used as
        // the username.
        val changePwdApi = ChangePwdFinalApi(hr, this)
        changePwdApi.password = newPwdStr
        changePwdApi.r_password = newPwdTryStr
        changePwdApi.type = "forgotpwd"
        changePwdApi.username = usePhone
        // Goes through HttpResponsBodyManager rather than HttpManager, which matches the raw-body
        // listener above.
        HttpResponsBodyManager.getInstance().doHttpDeal(changePwdApi)
    }

    private fun doUpLoginPwd(newPwdStr: String, newPwdTryStr: String) {
        val hr = object : HttpOnNextListener<Boolean>() {
            // Any delivered result counts as success, because the Boolean value is not checked.
            // The screen stays open with the stub visible and the keyboard closed.
            override fun onNext(aBoolean: Boolean?) {
                val viewStub = findViewById<View>(R.id.success_stub) as ViewStub
                viewStub.visibility = View.VISIBLE
                KeyBoardUtil.closeKeybord(this@NewPasswordActivity)
            }
        }
        val loginNewPsdApi = LoginNewPsdApi(hr, getInstance as RxAppCompatActivity)
        // The verification code from the intent is sent with both password entries; the second one
        // goes in newPassword.
        loginNewPsdApi.code = code
        loginNewPsdApi.type = "forgotpwd"
        loginNewPsdApi.username = usePhone
        loginNewPsdApi.password = newPwdStr
        loginNewPsdApi.newPassword = newPwdTryStr
        HttpManager.getInstance().doHttpDeal(loginNewPsdApi)
    }

    //监听输入框
    private fun monitorEdit() {
        val textMonitor = WorksSizeCheckUtil.textChangeListener(tv_sure)
        textMonitor.addAllEditText(et_new_password, et_password_again)
        // The confirm button's selected state follows the value the listener reports for the two
        // watched fields. It does not disable the clicks, so onClick still runs its own checks.
        WorksSizeCheckUtil.setChangeListener {
            tv_sure.setSelected(it)
        }
    }
}
