/*
 * Lets a user prove ownership of a phone number with an SMS code before moving on to setting a new
 * login password. The code button validates the number and calls sendsysmsg, whose successful
 * response is posted to handler as message 784; that case starts the 60-second TimeCount, which
 * locks the button and shows the seconds left. The next button validates number and code, then
 * doNextUpLoginPwd checks them with the server and, on success, opens the new-password screen and
 * closes this one. monitorEdit toggles the next button's selected look as the fields fill, and
 * onDestroy stops the timer and pending handler messages.
 */
package com.ui

import android.content.Intent
import android.os.CountDownTimer
import android.os.Handler
import android.os.Message
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.ManagerStartAc
import com.fl.activity.R
import com.ixsavo.api.login.ForigetLogincodeNewApi
import com.ixsavo.api.login.LoginVerifyApi
import com.ixsavo.http.exception.ApiException
import com.ixsavo.http.http.HttpManager
import com.ixsavo.http.http.HttpResponsBodyManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.IEditTextChangeListener
import com.util.NetworkUtils
import com.util.StrUtil
import com.util.UserDataUtils
import com.util.WorksSizeCheckUtil
import com.widget.Lg
import com.widget.Ts

import java.io.IOException

import kotlinx.android.synthetic.main.activity_fy_forget_password.*

import okhttp3.ResponseBody

import org.json.JSONException
import org.json.JSONObject

class ForgetLoginPwdActivity : BaseActivity(), View.OnClickListener {

    /**
     * Trimmed phone text, refreshed from et_phone on every click of either button and also read by
     * the handler.
     */
    private var mNumber: String? = null


    /**
     * Created in initView, started only when the SMS send succeeds, cancelled in onDestroy.
     */
    private var mTime: TimeCount? = null


    /**
     * Trimmed code text, refreshed only when the next button is clicked.
     */
    private var codeStr: String? = null


    /**
     * Needs no extras, so any intent is accepted.
     */
    override fun checkIntent(intent: Intent?): Boolean {
        return true
    }


    override fun initView() {
        super.initView()
        setContentView(R.layout.activity_fy_forget_password)
        title = "忘记登录密码"
        // 60000 ms in total with a tick every 1000 ms gives a countdown updated once per second.
        mTime = TimeCount(60000, 1000)

        val userName = UserDataUtils.getUseName(getInstance)

        // When StrUtil.isVoid reports true for the stored user name, the field is filled with it
        // and locked: disabled, unfocusable, TYPE_NULL and no key listener, so it cannot be typed
        // into; otherwise it stays editable as plain text.
        if (StrUtil.isVoid(userName)) {
            et_phone.setText(userName)
            et_phone.isEnabled = false
            et_phone.isFocusable = false
            et_phone.inputType = InputType.TYPE_NULL
            et_phone.keyListener = null
        } else {
            et_phone.isEnabled = true
            et_phone.inputType = InputType.TYPE_CLASS_TEXT
        }
        monitorEdit()
        tv_next.setOnClickListener(this)
        getverifycode.setOnClickListener(this)

    }

    /**
     * Cancelling the timer and removing every handler message (null token) keeps callbacks from
     * touching views after the activity is gone.
     */
    override fun onDestroy() {
        mTime?.cancel()
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onClick(v: View?) {
        val id = v?.id
        // Returns early whenever clickUtil.check reports true for this view id.
        if (clickUtil.check(v?.id)) {
            return
        }


        if (id == R.id.tv_next) {
            mNumber = et_phone.text.toString().trim()
            codeStr = et_verify_code.text.toString().trim()

            // The number must be non-empty and pass isMobileNum; an empty code then sends nothing
            // and shows no message, and a dropped network only shows a toast.
            if (mNumber!!.isNotEmpty() && UserDataUtils.isMobileNum(mNumber)) {
                if (codeStr!!.isNotEmpty()) {
                    if (NetworkUtils.isConnected(baseContext)) {
                        doNextUpLoginPwd(mNumber!!, codeStr!!)
                    } else {
                        Ts.s(baseContext, "小蜜发现您的网络断开了，请稍候重试")
                    }
                }
            } else {
                Ts.s(baseContext, "请输入正确的手机号")
            }

        } else if (id == R.id.getverifycode) {
            mNumber = et_phone.text.toString().trim()
            // Same phone checks as the next button, but no code is needed to request one.
            if (mNumber!!.isNotEmpty()&&UserDataUtils.isMobileNum(mNumber)) {
                if (NetworkUtils.isConnected(baseContext)) {
                    sendsysmsg(mNumber!!)
                } else {
                    Ts.s(baseContext, "小蜜发现您的网络断开了，请稍候重试")
                }
            } else {
                Ts.s(baseContext, "请输入正确的手机号")
            }

        }

    }


    /**
     * The body is read once with string(); status "0" forwards the whole JSON text to handler as
     * message 784, any other status posts 785 with the msg field and also toasts it. IO or JSON
     * failures are only printed, so the user sees nothing.
     */
    private fun sendsysmsg(number: String) {
        val api = ForigetLogincodeNewApi(object : HttpOnNextListener<ResponseBody>() {
            override fun onNext(responseBody: ResponseBody) {
                try {
                    val resultstr = responseBody.string()
                    val json = JSONObject(resultstr)
                    val status = json.optString("status")
                    val msgstr = json.optString("msg")
                    if (TextUtils.equals(status, "0")) {
                        val message = handler.obtainMessage()
                        message.what = 784
                        Lg.e("sendsysmsg$resultstr")
                        message.obj = resultstr
                        handler.sendMessage(message)
                    } else {
                        val message = handler.obtainMessage()
                        message.what = 785
                        message.obj = msgstr
                        handler.sendMessage(message)
                        Ts.s(msgstr)
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }, this)
        api.username = number
        HttpResponsBodyManager.getInstance().doHttpDeal(api)
    }


    /**
     * Sends the number and code with type "check_messaage" through HttpManager; the Boolean passed
     * to onNext is not inspected, and finish() removes this screen so Back does not return to it.
     */
    private fun doNextUpLoginPwd(number: String, codeStr: String) {

        val subscriberOnNextListener = object : HttpOnNextListener<Boolean>() {
            override fun onNext(aBoolean: Boolean?) {
                ManagerStartAc.toNewPassword(this@ForgetLoginPwdActivity, number, 0, codeStr)
                finish()
            }

            override fun onCustomError(e: ApiException) {
                super.onCustomError(e)
            }
        }
        // getInstance must be an RxAppCompatActivity or this cast throws.
        val loginVerifyApi = LoginVerifyApi(subscriberOnNextListener, getInstance as RxAppCompatActivity)
        loginVerifyApi.code = codeStr
        loginVerifyApi.username = number
        loginVerifyApi.type = "check_messaage"
        HttpManager.getInstance().doHttpDeal(loginVerifyApi)
    }


    /**
     * Created with no looper argument, so messages run on the thread that built the activity,
     * letting the cases below touch views and toasts.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                // Re-parses the forwarded JSON; a missing status defaults to "-1". Trimmed "0"
                // starts the countdown and toasts with msgStr appended; "999" stays silent; any
                // other status toasts msg. For example status "0" starts the timer even though
                // sendsysmsg already checked it.
                784 -> try {
                    if (msg.obj != null) {
                        var json: JSONObject? = null
                        json = JSONObject(msg.obj.toString())
                        val ststus = json!!.optString("status", "-1")
                        val msgStr = json.optString("msgStr")
                        val msgs = json.optString("msg")
                        if (ststus.trim() == "0") {
                            mTime?.start()
                            Ts.s("短信已发送$msgStr")


                        } else if (!TextUtils.equals(ststus, "999")) {
                            Ts.s(msgs)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // An int status of 0 toasts and opens the new-password screen with mNumber and
                // codeStr; any other status shows an error toast.
                1040 -> try {
                    if (msg.obj != null) {
                        val json = JSONObject(msg.obj.toString())
                        val status = json.optInt("status", -1)
                        if (status == 0) {
                            Ts.s(this@ForgetLoginPwdActivity, "登录成功")
                            val result = json.optString("result")
                            ManagerStartAc.toNewPassword(this@ForgetLoginPwdActivity, mNumber, 0, codeStr)

                        } else {
                            Ts.s(this@ForgetLoginPwdActivity, "登录验证请求错误")
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Only shows a request-failure toast.
                1041 -> Ts.s(this@ForgetLoginPwdActivity, "服务请求失败")
            }
        }
    }

    /**
     * Declared inner so its callbacks can call the activity's findViewById; each callback checks
     * the view is still found before using it.
     */
    inner class TimeCount(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

        /**
         * Re-enables the code button and shows the retry text.
         */
        override fun onFinish() {
            if (findViewById<TextView>(R.id.getverifycode) != null) {
                findViewById<TextView>(R.id.getverifycode).isEnabled = true
                findViewById<TextView>(R.id.getverifycode).text = "重新获取验证码"
            }
        }

        /**
         * Integer division drops the fraction, so 42700 ms left shows "42s" and the button stays
         * disabled until onFinish.
         */
        override fun onTick(millisUntilFinished: Long) {
            if (findViewById<TextView>(R.id.getverifycode) != null) {
                findViewById<TextView>(R.id.getverifycode).isEnabled = false
                findViewById<TextView>(R.id.getverifycode).text = "${millisUntilFinished / 1000}s后重新获取"
            }
        }
    }


    /**
     * WorksSizeCheckUtil watches both fields and reports whether they have content; only tv_next's
     * selected state changes, while onClick still does its own validation.
     */
    private fun monitorEdit() {
        val changeListener = WorksSizeCheckUtil.textChangeListener(tv_next)
        changeListener.addAllEditText(et_phone, et_verify_code)
        WorksSizeCheckUtil.setChangeListener(object :
                IEditTextChangeListener {
            override fun textChange(isHasContent: Boolean) {
                if (isHasContent) {
                    tv_next.setSelected(true)
                } else {
                    tv_next.setSelected(false)
                }
            }

        })
    }
}
