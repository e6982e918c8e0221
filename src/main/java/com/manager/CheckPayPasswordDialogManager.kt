/*
 * Shows a non-cancelable dialog that takes a six-digit pay password, checks it on the server, and
 * offers a forgot-password path that sends a code, verifies it and then saves a new password. All
 * views live in one inflated layout, and each step moves between panels by toggling their
 * visibility. The constructor's type picks the check call and the starting panel. Typing into the
 * password field starts the check. Error, retry and forgot-password buttons then move through
 * send-code, code entry and the two-field new password form, and results go back through the
 * listener.
 */
package com.manager

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.App
import com.fl.activity.R
import com.listener.PasswordCheckResultListener
import com.listener.PasswordCheckResultWithCloseDialogListener
import com.model.mine.VerificationPayPswEntity
import com.model.threeEightFour.CheckPayPwdSendCodeEntity
import com.ixsavo.api.login.PasswordAddCodeApi
import com.ixsavo.api.mine.CheckIsPayPasswordApi
import com.ixsavo.api.mine.ForgetPayPasswordCheckCodeApi
import com.ixsavo.api.mine.ForgetPayPasswordSendCodeApi
import com.ixsavo.api.order.CheckSecurityIsRightWithoutParseApi
import com.ixsavo.http.exception.ApiException
import com.ixsavo.http.http.HttpManager
import com.ixsavo.http.http.HttpManagerWithoutParse
import com.ixsavo.http.http.HttpPHPBaseNewManager
import com.ixsavo.http.http.HttpVeriPHPManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.ui.BaseActivity
import com.util.KeyBoardUtils
import com.util.RxCountDown
import com.widget.PayPsdInputViewPop
import com.widget.Ts
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject

/**
 * type 1 hides the price line and uses goCheckPswSwitch, type 2 shows textWarm and uses
 * goCheckPswOrder, and type 3 opens straight on the error panel with textWarm. With type 3,
 * filling the password field starts no check. mContext must be an RxAppCompatActivity, and for
 * type 2 a BaseActivity, or the casts in the request methods throw.
 */
class CheckPayPasswordDialogManager(
    var mContext: Context,
    val type: Int,
    var textWarm: String? = null,
    var listerner: PasswordCheckResultListener
) : Dialog(mContext, R.style.DislogStyle) {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = View.inflate(mContext, R.layout.dialog_check_pay_password, null)
        setContentView(view)
        initView()
        // With both flags off, neither the back key nor an outside touch closes the dialog, so it
        // ends only through a close icon or a success path.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    /**
     * 初始化视图
     */
    private fun initView() {
        val window = window
        val lp = window!!.attributes
        // Width is 90% of App.screenWidth, so a 1080-pixel screen gives 972; height follows the
        // content.
        lp.width = (App.screenWidth * 0.9).toInt()
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        findViewById<TextView>(R.id.tvTitle).text = "\u8bf7\u8f93\u5165\u652f\u4ed8\u5bc6\u7801"
        // Types other than 1, 2 or 3 leave the price line as the layout defines it and run no
        // check on input.
        if (type == 1) {
            findViewById<TextView>(R.id.tv_pop_price).visibility = View.GONE
        } else if (type == 2) {
            findViewById<TextView>(R.id.tv_pop_price).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_pop_price).text = textWarm
        } else if (type == 3) {
            showInputPwdError(2, textWarm)
        }
        findViewById<TextView>(R.id.positiveButton).text = "\u91cd\u8bd5"
        findViewById<TextView>(R.id.negativeButton).text = "\u5fd8\u8bb0\u5bc6\u7801"
        // Retry goes back from the error panel to the input panel. It clears the field so the next
        // six digits start a new check.
        findViewById<TextView>(R.id.positiveButton).setOnClickListener {
            findViewById<LinearLayout>(R.id.llInputError).visibility = View.GONE
            findViewById<ImageView>(R.id.ivCloseDialog).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llInputContent).visibility = View.VISIBLE
            findViewById<PayPsdInputViewPop>(R.id.etInputPwd).setText(null)
        }

        // Forgot password and the later resend link both call sendCode, so each tap sends a new
        // code and starts another countdown.
        findViewById<TextView>(R.id.negativeButton).setOnClickListener { sendCode() }

        findViewById<TextView>(R.id.tvSureInputCode).setOnClickListener {
            val code = findViewById<EditText>(R.id.etCode).text.toString().trim()
            // The code is trimmed, and an empty or whitespace-only entry sends nothing.
            if(code.isNotEmpty()){
                ensureCode(code)
                KeyBoardUtils.closeKeybord(findViewById(R.id.etCode), mContext)
            }
        }

        findViewById<ImageView>(R.id.ivCodeClose).setOnClickListener {
            dismiss()
            KeyBoardUtils.closeKeybord(findViewById(R.id.etCode), mContext)
            if (listerner is PasswordCheckResultWithCloseDialogListener) {
                (listerner as PasswordCheckResultWithCloseDialogListener).closeDialog()
            }
        }

        findViewById<TextView>(R.id.tvReSend).setOnClickListener { sendCode() }

        findViewById<PayPsdInputViewPop>(R.id.etPwdFirst).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The confirm button's selected flag marks it as ready, which needs exactly 6
                // characters in both fields. If the first holds 6 and the second 5, it stays
                // unselected. The second field's watcher mirrors this check.
                findViewById<TextView>(R.id.tvSure).isSelected = s.length == 6 && (findViewById<PayPsdInputViewPop>(
                    R.id.etPwdSecond
                ).text?.length ?: 0) == 6
            }

            override fun afterTextChanged(s: Editable) {}
        })

        findViewById<PayPsdInputViewPop>(R.id.etPwdSecond).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                findViewById<TextView>(R.id.tvSure).isSelected = s.length == 6 && (findViewById<PayPsdInputViewPop>(
                    R.id.etPwdFirst
                ).text?.length ?: 0) == 6
            }

            override fun afterTextChanged(s: Editable) {}
        })

        findViewById<EditText>(R.id.etCode).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                findViewById<TextView>(R.id.tvSureInputCode).isSelected = s.isNotEmpty()
            }

            override fun afterTextChanged(s: Editable) {}
        })

        findViewById<TextView>(R.id.tvSure).setOnClickListener {
            // Taps while unselected do nothing, and two unequal entries only show a toast, so
            // savePayPassword runs only with two matching six-character values.
            if (findViewById<TextView>(R.id.tvSure).isSelected) {
                if (!TextUtils.equals(
                        findViewById<PayPsdInputViewPop>(R.id.etPwdFirst).text,
                        findViewById<PayPsdInputViewPop>(R.id.etPwdSecond).text
                    )
                )
                    Ts.s("\u4e24\u6b21\u5bc6\u7801\u4e0d\u4e00\u81f4")
                else
                    savePayPassword()
            }
        }

        // Each of the three close icons dismisses, hides the keyboard and calls closeDialog only
        // when the listener implements the close-aware subtype; a plain listener gets no callback.
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
            KeyBoardUtils.closeKeybord(findViewById(R.id.etCode), mContext)
            if (listerner is PasswordCheckResultWithCloseDialogListener) {
                (listerner as PasswordCheckResultWithCloseDialogListener).closeDialog()
            }
        }

        findViewById<ImageView>(R.id.ivCloseDialog).setOnClickListener {
            dismiss()
            KeyBoardUtils.closeKeybord(findViewById(R.id.etInputPwd), mContext)
            if (listerner is PasswordCheckResultWithCloseDialogListener) {
                (listerner as PasswordCheckResultWithCloseDialogListener).closeDialog()
            }
        }

        findViewById<PayPsdInputViewPop>(R.id.etInputPwd).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The check starts when the text reaches exactly 6 characters. Handlers clear the
                // field with setText(null), which brings the length back to 0 without starting
                // another request.
                if (s.length == 6) {
                    if (type == 1) {
                        goCheckPswSwitch(s.toString())
                    } else if (type == 2) {
                        goCheckPswOrder(s.toString())
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    private fun sendCode() {
        val sendSubscriber = object : HttpOnNextListener<ResponseBody>() {
            @SuppressLint("SetTextI18n")
            override fun onNext(resultStr: ResponseBody?) {
                // The raw body is parsed with App.GSON_SDF. A status of "0" switches to the code
                // panel, and anything else, including a null entity, only shows the server
                // message.
                val isShow = App.GSON_SDF.fromJson(resultStr?.string(), CheckPayPwdSendCodeEntity::class.java)
                if (TextUtils.equals(isShow?.status, "0")) { //发送验证码成功
                    findViewById<LinearLayout>(R.id.llSendCode).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.llInputError).visibility = View.GONE
                    findViewById<ImageView>(R.id.ivCloseDialog).visibility = View.GONE
                    findViewById<PayPsdInputViewPop>(R.id.etInputPwd).setText(null)

                    val msg = isShow?.msg
                    // The server message is used when present. Otherwise the fallback text takes
                    // App.userName from index 7, so an 11-character name gives its last 4
                    // characters.
                    findViewById<TextView>(R.id.tvSendCodeDesc).text =
                        if (isShow != null && msg != null) msg else "\u6211\u4eec\u5df2\u5411\u4f60\u5c3e\u53f7\u3010${App.userName?.substring(7)}\u3011\u7684\u624b\u673a\u53d1\u9001\u4e86\u9a8c\u8bc1\u7801\uff0c\u8bf7\u57285\u5206\u949f\u5185\u8fdb\u884c\u9a8c\u8bc1\uff0c\u8fc7\u671f\u65e0\u6548"

                    // For each countdown value, 0 shows the resend link and hides the timer. Any
                    // other value shows the timer text built from that value.
                    RxCountDown.countdown(60).doOnSubscribe {}.subscribe {
                        if (it != null && it == 0) {
                            findViewById<TextView>(R.id.tvReSend).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tvCodeTime).visibility = View.INVISIBLE
                        } else {
                            findViewById<TextView>(R.id.tvReSend).visibility = View.INVISIBLE
                            findViewById<TextView>(R.id.tvCodeTime).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tvCodeTime).text = "${it}\u79d2\u540e\u91cd\u65b0\u53d1\u9001"
                        }
                    }
                } else {
                    Ts.s(isShow?.msg)
                }
            }
        }

        val sendNetApi = ForgetPayPasswordSendCodeApi(sendSubscriber, mContext as RxAppCompatActivity)
        val prams = JSONObject()
        try {
            // username and check_code are added only for a logged-in user, while method is always
            // set. A JSONException is printed, and the request still goes out with whatever fields
            // were already added.
            if (App.isLogin()) {
                prams.put("username", App.userName)
                prams.put("check_code", App.checkCode)
            }
            prams.put("method", "PaySet.send")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        HttpVeriPHPManager.getInstance().setDataStr(prams.toString()).doHttpDeal(sendNetApi)
    }

    private fun ensureCode(code: String) {
        val sendSubscriber = object : HttpOnNextListener<List<String>>() {
            // The payload is not read: reaching onNext counts as a valid code. The dialog then
            // hides the code and password-entry panels and opens the new-password form under a
            // fixed title.
            override fun onNext(isShow: List<String>?) {
                findViewById<TextView>(R.id.tv_pop_price).visibility = View.GONE
                findViewById<TextView>(R.id.tvTitle).text = "\u8bbe\u7f6e\u652f\u4ed8\u5bc6\u7801"
                findViewById<LinearLayout>(R.id.llSendCode).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llInputPwd).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llInputContent).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llSettingPwd).visibility = View.VISIBLE
            }
        }

        val sendNetApi = ForgetPayPasswordCheckCodeApi(sendSubscriber, mContext as RxAppCompatActivity)
        // The code is set on the API object and also put into the JSON body sent through
        // HttpPHPBaseNewManager.
        sendNetApi.code = code
        val prams = JSONObject()
        try {
            if (App.isLogin()) {
                prams.put("username", App.userName)
                prams.put("check_code", App.checkCode)
            }
            prams.put("method", "PaySet.checkCode")
            prams.put("code", code)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        HttpPHPBaseNewManager.getInstance().setDataStr(prams.toString()).doHttpDeal(sendNetApi)
    }

    /**
     * 处理买单的时候支付密码判断
     */
    private fun goCheckPswOrder(payPsw: String) {
        // The keyboard is closed before the request, so it stays hidden whatever the outcome.
        KeyBoardUtils.closeKeybord(findViewById(R.id.etInputPwd), mContext)
        val sendSubscriber = object : HttpOnNextListener<ResponseBody>() {
            override fun onNext(resultStr: ResponseBody?) {
                try {
                    val isShow = App.GSON_SDF.fromJson(resultStr?.string() ?: "", VerificationPayPswEntity::class.java)
                    val status = isShow?.status
                    val errorCode = isShow?.errorCode
                    val msg = isShow?.msg
                    // The field is cleared before the status is read, so the user re-enters the
                    // password after every result, including errors.
                    findViewById<PayPsdInputViewPop>(R.id.etInputPwd).setText(null)
                    // A missing or nonzero status is a failure. errorCode "100" opens the retry
                    // form of the error panel, "105" opens the form without retry and shows the
                    // server message, and other codes only show a toast.
                    if (status == null || status != 0) { // 支付密码错误
                        when {
                            TextUtils.equals(errorCode, "100") // 支付密码输入不正确，请点击重试，或点击忘记密码进行找回
                            -> showInputPwdError(1, null)

                            TextUtils.equals(errorCode, "105") // 支付密码输入不正确，已错误5次，请点击忘记密码进行找回或5分钟后重试
                            -> showInputPwdError(2, msg)

                            else -> Ts.s(msg)
                        }
                    } else {
                        // Only status 0 passes the entered password to the listener and closes the
                        // dialog.
                        listerner.checked(payPsw)
                        dismiss()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Parsing failures go through onError, so they also clear the field.
                    onError(e)
                }
            }


            // Both error callbacks keep the base handling and then clear the password field.
            override fun onCustomError(exception: ApiException?) {
                super.onCustomError(exception)
                findViewById<PayPsdInputViewPop>(R.id.etInputPwd).setText(null)
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                findViewById<PayPsdInputViewPop>(R.id.etInputPwd).setText(null)
            }
        }
        // The raw ResponseBody comes through HttpManagerWithoutParse, which is why onNext parses
        // it itself.
        val sendNetApi = CheckSecurityIsRightWithoutParseApi(sendSubscriber, mContext as BaseActivity)
        sendNetApi.securitycode = payPsw
        HttpManagerWithoutParse.getInstance().doHttpDeal(sendNetApi)
    }

    /**
     * 显示支付密码错误
     */
    @SuppressLint("SetTextI18n")
    private fun showInputPwdError(type: Int, msg: String?) {
        findViewById<LinearLayout>(R.id.llInputError).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.ivCloseDialog).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.llInputContent).visibility = View.GONE
        // Type 1 shows a fixed message with the centre line and retry button. Any other value
        // shows msg, or a fixed fallback when msg is null, and hides retry, so forgot password and
        // the close icon are the only ways on. This parameter hides the class field of the same
        // name.
        findViewById<TextView>(R.id.tvMessage).text = if (type == 1) "\u652f\u4ed8\u5bc6\u7801\u8f93\u5165\u4e0d\u6b63\u786e\uff0c\u8bf7\u70b9\u51fb\u91cd\u8bd5\uff0c\u6216\u70b9\u51fb\u5fd8\u8bb0\u5bc6\u7801\u8fdb\u884c\u627e\u56de"
                                                    else msg ?: "\u652f\u4ed8\u5bc6\u7801\u8f93\u5165\u4e0d\u6b63\u786e\uff0c\u5df2\u9519\u8bef5\u6b21\uff0c\u8bf7\u70b9\u51fb\u5fd8\u8bb0\u5bc6\u7801\u8fdb\u884c\u627e\u56de\u62165\u5206\u949f\u540e\u91cd\u8bd5"
        findViewById<View>(R.id.viewCenterLine).visibility = if (type == 1) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.positiveButton).visibility = if (type == 1) View.VISIBLE else View.GONE
    }

    /**
     * 校验原支付密码
     */
    private fun goCheckPswSwitch(payPsw: String) {
        val sendSubscriber = object : HttpOnNextListener<Boolean>() {
            // The Boolean is not inspected: any onNext passes the password to the listener, hides
            // the keyboard and dismisses.
            override fun onNext(isShow: Boolean?) {
                listerner.checked(payPsw)
                KeyBoardUtils.closeKeybord(findViewById(R.id.etInputPwd), mContext)
                dismiss()
            }
        }
        val sendNetApi = CheckIsPayPasswordApi(sendSubscriber, mContext as RxAppCompatActivity)
        // The old password is set on the API object and also put into the JSON body under method
        // PaySet.checkOldPayPasswd.
        sendNetApi.old_pay_passwd = payPsw

        val prams = JSONObject()
        try {
            if (App.isLogin()) {
                prams.put("username", App.userName)
                prams.put("check_code", App.checkCode)
            }
            prams.put("method", "PaySet.checkOldPayPasswd")
            prams.put("old_pay_passwd", payPsw)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        HttpPHPBaseNewManager.getInstance().setDataStr(prams.toString()).doHttpDeal(sendNetApi)
    }

    /**
     * 保存支付密码
     */
    private fun savePayPassword() {
        val subscriber = object : HttpOnNextListener<String>() {
            // On success a toast is shown, the close-aware listener is told through closeDialog,
            // and the dialog is dismissed. checked is not called on this path.
            override fun onNext(s: String) {
                Ts.s("\u8bbe\u7f6e\u652f\u4ed8\u5bc6\u7801\u6210\u529f")
                if (listerner is PasswordCheckResultWithCloseDialogListener) {
                    (listerner as PasswordCheckResultWithCloseDialogListener).closeDialog()
                }
                KeyBoardUtils.closeKeybord(findViewById(R.id.etPwdFirst), mContext)
                dismiss()
            }

            // Both overrides only delegate to the base handling, so a failed save leaves the form
            // open with its values.
            override fun onCustomError(exception: ApiException) {
                super.onCustomError(exception)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }
        }
        val request = PasswordAddCodeApi(subscriber, mContext as RxAppCompatActivity)
        // The first entry goes into code and the second into securitycode; the confirm handler has
        // already made sure they match.
        request.code = findViewById<PayPsdInputViewPop>(R.id.etPwdFirst).text.toString()
        request.securitycode = findViewById<PayPsdInputViewPop>(R.id.etPwdSecond).text.toString()
        HttpManager.getInstance().doHttpDeal(request)
    }
}
