/*
 * Runs a phone-number login screen: the user asks for an SMS code, may have to pass an image code
 * first, then logs in or registers with that SMS code. Clicks go through onClick, where the send
 * button calls sendsysmsg directly, or calls checkPictureCodeRequest first once isUsePcCode is
 * set, and the login button calls loginRegister. A successful login stores the phone number and
 * returned code in App through saveUserIndo, and the invitation status in the reply picks the next
 * screen. doInvitationCodeRegister later reads those stored App values. TimeCount is a 60-second
 * countdown that keeps the send button disabled and shows the seconds left.
 */
package com.ui

import android.content.Intent
import android.graphics.Paint
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import com.App
import com.ManagerStartAc
import com.fl.activity.R
import com.model.home.MessageLoginEntity
import com.model.mine.VerificationCodeResponseEntity
import com.ixsavo.api.login.CheckCodeLoginApi
import com.ixsavo.api.login.CheckPictureCodeApi
import com.ixsavo.api.mine.InvitationCodeRegisterApi
import com.ixsavo.api.order.SendMSGUserVerificationLoginApi
import com.ixsavo.http.exception.ApiException
import com.ixsavo.http.http.HttpManager
import com.ixsavo.http.http.HttpPHPMsgManager
import com.ixsavo.http.http.HttpResponsBodyManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.umeng.message.PushAgent
import com.umeng.message.UTrack
import com.util.ADplusUtil
import com.util.GlideUtil
import com.util.GsonUtil
import com.util.KeyBoardUtil
import com.util.NetworkUtils
import com.util.StrUtil
import com.util.StringUtils
import com.util.UserDataUtils
import com.widget.Lg
import com.widget.Ts

import kotlinx.android.synthetic.main.activity_login_fast_for_verification_code.*

import okhttp3.ResponseBody

import org.json.JSONException
import org.json.JSONObject

/**
 * Handles its own clicks; setListener registers this activity as the listener for every clickable
 * view, and onClick dispatches on the view id.
 */
class LoginFastForVerificationCodeActivity : BaseActivity(), View.OnClickListener {
    /**
     * Becomes true when the user taps the image or the SMS server returns error code 110105;
     * nothing here sets it back to false, so every later send attaches the typed image code.
     */
    internal var isUsePcCode: Boolean = false
    internal var isFirstUsePcCode = false
    /**
     * Built in loadView and set to null in toSouceActivity, which is why every use goes through a
     * safe call or a null check.
     */
    var mTime: TimeCount? = null
    /**
     * username and codeStr are copied from the input fields when the login button is pressed;
     * loginRegister sends them and passes username on to saveUserIndo.
     */
    var username = ""
    var codeStr = ""
    var invitation_code = ""
    internal var hasSendCode = false
    /**
     * Accepts any launching intent, including a null one.
     */
    override fun checkIntent(intent: Intent?): Boolean {
        return true
    }

    override fun initView() {
        super.initView()
        // Clears the global login flag on entry; only the 602, 603 and 604 branches of
        // loginRegister set it back to true.
        App.login = false
        // The layout must be inflated before loadView and setListener, because the synthetic view
        // properties they use resolve against it.
        setContentView(R.layout.activity_login_fast_for_verification_code)
        setHasNoTitle()
        loadView()
        setListener()
    }

    private fun setListener() {
        txt_send_verification_code.setOnClickListener(this)
        img_change_picture_code.setOnClickListener(this)
        txt_to_user_agreement.setOnClickListener(this)
        ll_verification.setOnClickListener(this)
        ll_phone.setOnClickListener(this)
        btn_login.setOnClickListener(this)
    }

    private fun loadView() {
        // Assigning flags replaces every paint flag with the underline flag, which clears
        // anti-aliasing; the next line turns anti-aliasing back on.
        txt_to_user_agreement.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        txt_to_user_agreement.paint.isAntiAlias = true
        // 60000 ms total with a tick every 1000 ms; a first tick at 59999 ms left shows as 59s
        // through integer division in onTick.
        mTime = TimeCount(60000, 1000)
        et_phone.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // The error label appears only when at least 11 characters are typed and the trimmed
            // text fails isMobileNum, so a partly typed number shows no error; the check mark
            // follows isMobileNum on every change, whatever the length.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.length >= 11) {
                    if (!UserDataUtils.isMobileNum(s.toString().trim { it <= ' ' })) {
                        txt_phone_error.visibility = View.VISIBLE
                    } else {
                        txt_phone_error.visibility = View.INVISIBLE
                    }
                } else {
                    txt_phone_error.visibility = View.INVISIBLE
                }
                if (UserDataUtils.isMobileNum(s.toString().trim { it <= ' ' })) {
                    img_phone_right.visibility = View.VISIBLE
                } else {
                    img_phone_right.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable) {

            }
        })
    }

    override fun onClick(v: View?) {
        // If clickUtil.check returns true for this view id, the click ends here and no branch
        // runs.
        if (clickUtil.check(v?.id)) {
            return
        }
        when (v?.id) {
            R.id.txt_send_verification_code -> {
                hasSendCode = true
                // Login stays disabled while a code is being requested; each failure path below
                // turns it back on.
                btn_login.isEnabled = false
                if (et_phone != null) {
                    val phoneStr = et_phone.text.toString().trim()
                    if (phoneStr.isNotEmpty() && UserDataUtils.isMobileNum(phoneStr)) {
                        img_phone_right.setVisibility(View.VISIBLE)
                        txt_phone_error.visibility = View.INVISIBLE
                        if (NetworkUtils.isConnected(baseContext)) {
                            // In image-code mode the image code is checked first, and the SMS is
                            // sent only from that request's success callback.
                            if (isUsePcCode) {
                                checkPictureCodeRequest()
                            } else {
                                sendsysmsg(phoneStr)
                            }
                        } else {
                            Ts.s("小蜜发现您的网络断开了，请稍候重试")
                            btn_login.isEnabled = true
                            txt_send_verification_code.isEnabled = true
                        }
                    } else {
                        Ts.s("请填写正确的手机号")
                        img_phone_right.setVisibility(View.GONE)
                        txt_phone_error.visibility = View.VISIBLE
                        btn_login.isEnabled = true
                        txt_send_verification_code.isEnabled = true
                    }
                }
            }
            R.id.btn_login -> {
                username = et_phone.text.toString().trim()
                codeStr = et_verification_code.text.toString().trim()
                invitation_code = ed_invitation_code.text.toString().trim()
                // Login goes ahead only when StrUtil.isVoid(username) is true and the number
                // passes isMobileNum; the same isVoid call on codeStr decides between calling
                // loginRegister and showing the code error label.
                if (StrUtil.isVoid(username) && UserDataUtils.isMobileNum(username)) {
                    if (StrUtil.isVoid(codeStr)) {
                        txt_verification_code_error.visibility = View.INVISIBLE
                        loginRegister()
                    } else {
                        txt_verification_code_error.visibility = View.VISIBLE
                    }
                } else {
                    Ts.s("请输入正确的手机号")
                }

            }
            R.id.txt_to_user_agreement -> {
                ManagerStartAc.toUserAgreementAc(this.getInstance)
            }
            R.id.img_change_picture_code -> {
                // Loads a new image and switches the screen into image-code mode, so the next send
                // goes through checkPictureCodeRequest.
                RefeshPictureCode()
                isUsePcCode = true
            }
            // Tapping the row around a field gives that field focus and opens the keyboard for it.
            R.id.ll_phone -> {
                if (et_phone != null) {
                    et_phone.isFocusable = true
                    et_phone.isFocusableInTouchMode = true
                    et_phone.requestFocus()
                    KeyBoardUtil.openKeybord(et_phone, this.getInstance)

                }
            }
            R.id.ll_verification -> {
                if (et_verification_code != null) {
                    et_verification_code.isFocusable = true
                    et_verification_code.isFocusableInTouchMode = true
                    et_verification_code.requestFocus()
                    KeyBoardUtil.openKeybord(et_verification_code, this.getInstance)

                }
            }
        }
    }

    private fun loginRegister() {
        // Uses a raw ResponseBody listener, so the reply is read as a string and parsed by hand
        // with GsonUtil.
        val api = CheckCodeLoginApi(object : HttpOnNextListener<ResponseBody>() {
            override fun onNext(resultStr: ResponseBody) {
                try {
                    val loginResultStr = resultStr.string().toString()
                    val loginResultEntity = GsonUtil.GsonToBean(loginResultStr, MessageLoginEntity::class.java)
                    // Both buttons come back on for every reply that parses, whatever its status.
                    btn_login.isEnabled = true
                    txt_send_verification_code.isEnabled = true
                    if (loginResultEntity != null) {
                        try {
                            var codeStr: String

                            // Concatenating with an empty string turns a null status into "null";
                            // that matches none of the codes below and reaches the generic message
                            // branch.
                            val status = "" + loginResultEntity.status
                            val msg = loginResultEntity.msg
                            if (StrUtil.getString(status).trim() == "0") {
                                txt_verification_code_error.visibility = View.INVISIBLE
                                UserDataUtils.saveUserIndo("IS_WXRegist", "0")
                                // On status "0" with a null result, the only effect is the stored
                                // IS_WXRegist flag.
                                if (loginResultEntity.result != null) {
                                    codeStr = loginResultEntity.result!!.code
                                    var invitation_code_status_str = loginResultEntity.result!!.invitation_code_status
                                    // Runs before the status branch so that App.userName and
                                    // App.checkCode are set before doInvitationCodeRegister reads
                                    // them in the 603 case.
                                    saveUserIndo(username, codeStr)
                                    Ts.s("登录成功")
                                    // Only the status strings 602, 603 and 604 move anywhere; any
                                    // other value that StrUtil.isVoid accepts leaves the user on
                                    // this screen with only the success toast.
                                    if (StrUtil.isVoid(invitation_code_status_str)) {
                                        if (invitation_code_status_str.trim() == "602") {
                                            App.login = true
                                            // 602 opens toBundingSuperior with "666", stops the
                                            // countdown and closes this screen.
                                            ManagerStartAc.toBundingSuperior(getInstance, "666")
                                            mTime?.cancel()
                                            finish()
                                        } else if (invitation_code_status_str.trim() == "603") {
                                            App.login = true
                                            // 603 asks the server about invitation registration;
                                            // this screen stays open until that reply decides the
                                            // next step.
                                            doInvitationCodeRegister()
                                        } else if (invitation_code_status_str.trim() == "604") {
                                            App.login = true
                                            KeyBoardUtil.closeKeybord(et_verification_code, getInstance)
                                            // 604 also closes LoginForPasswordActivity before
                                            // opening the first password setup screen, then
                                            // finishes this one.
                                            App.finishActivity(LoginForPasswordActivity::class.java)
                                            ManagerStartAc.toSetPwdFirstAc(getInstance)
                                            mTime?.cancel()
                                            getInstance.finish()
                                        }
                                    } else {
                                        Ts.s("未知错误")
                                    }
                                }
                            } else {
                                // The failure code picks which field's error label to show: 102
                                // the phone label, 100 the code label, 101 the invitation label;
                                // each of them, and any other code, shows the server message.
                                if (StrUtil.getString(status).trim() == "102") {
                                    txt_phone_error.visibility = View.VISIBLE
                                    Ts.s(msg)
                                } else if (StrUtil.getString(status).trim() == "100") {
                                    txt_verification_code_error.visibility = View.VISIBLE
                                    Ts.s(msg)
                                } else if (StrUtil.getString(status).trim() == "101") {
                                    txt_invitation_code.visibility = View.VISIBLE
                                    Ts.s(msg)
                                } else {
                                    Ts.s(msg)
                                }
                            }
                        } catch (e: Exception) {
                            Lg.e("Exception:" + e.toString())
                            e.printStackTrace()
                        }

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Lg.e("Exception:" + e.toString())
                } catch (e: Error) {
                    e.printStackTrace()
                    Lg.e("Error:" + e.toString())
                }
            }

            // Both failure callbacks turn only the login button back on; the send button keeps its
            // current state.
            override fun onCustomError(exception: ApiException) {
                super.onCustomError(exception)
                if (btn_login != null) {
                    btn_login.isEnabled = true
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                e.printStackTrace()
                if (btn_login != null) {
                    btn_login.isEnabled = true
                }
            }
        }, this)
        api.username = username
        api.check_code = codeStr
        // A fixed request type string sent with the phone number and SMS code.
        api.type = "new_change_login"
        HttpResponsBodyManager.getInstance().doHttpDeal(api)
    }

    fun doInvitationCodeRegister() {
        val api = InvitationCodeRegisterApi(object : HttpOnNextListener<Boolean>() {
            override fun onNext(aBoolean: Boolean?) {
                // Stores the server's answer globally; true opens toBundingSuperior with "666",
                // and false closes the login flow through toSouceActivity.
                App.invitationCode = aBoolean!!
                try {
                    Lg.e("sendsysmsg_onSuccess:" + aBoolean)
                    if (aBoolean) {
                        ManagerStartAc.toBundingSuperior(getInstance, "666")
                    } else {
                        toSouceActivity()
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                    Lg.e("error:" + e.toString())
                } catch (e: Error) {
                    e.printStackTrace()
                    Lg.e("error:" + e.toString())
                }

            }

            override fun onCustomError(exception: ApiException) {
                super.onCustomError(exception)
                Lg.e("doInvitationCodeRegister:" + exception.toString())
                Ts.s("请求失败")
            }

        }, this)
        // Reads the credentials from App rather than from the fields, relying on saveUserIndo
        // having run earlier in loginRegister.
        api.username = App.userName
        api.checkCode = App.checkCode
        api.showProgress = false
        HttpManager.getInstance().doHttpDeal(api)
    }

    /**
     * Registers the phone number with ADplusUtil, stores the number and code in App, and adds the
     * number as a push alias under a fixed alias type; the alias callback ignores its result.
     */
    private fun saveUserIndo(telephone: String, verifyCodess: String) {
        ADplusUtil.register(this, telephone)
        App.checkCode = verifyCodess
        App.userName = telephone
        PushAgent.getInstance(this).addAlias(telephone, "fenglei_buyer", UTrack.ICallBack { _, _ -> })
    }

    private fun checkPictureCodeRequest() {
        val userPhoneStr = et_phone.text.toString().trim()
        // The image code is not trimmed, unlike the phone number.
        val pcCodeStr = et_picture_code.text.toString()
        if (isUsePcCode) {
            // When StrUtil.isVoid rejects the image code, the request is not made and only the
            // login button is turned back on.
            if (!StrUtil.isVoid(pcCodeStr)) {
                Ts.s("请输入正确的图文验证码")
                btn_login.isEnabled = true
                return
            }
        }
        val api = CheckPictureCodeApi(object : HttpOnNextListener<Boolean>() {
            override fun onNext(results: Boolean?) {
                if (btn_login != null) {
                    btn_login.isEnabled = true
                }
                // On success the SMS goes to the phone number read when this request started, not
                // the current field text.
                sendsysmsg(userPhoneStr)
            }

            override fun onCustomError(exception: ApiException) {
                super.onCustomError(exception)
                // Any failure loads a fresh image so the user does not retry against the old one.
                RefeshPictureCode()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                e.printStackTrace()
                RefeshPictureCode()
            }
        }, this)
        Lg.e(userPhoneStr)
        api.isUsePcCode = isUsePcCode
        if (isUsePcCode) {
            api.check_code = pcCodeStr
        }
        api.username = userPhoneStr
        HttpManager.getInstance().doHttpDeal(api)
    }

    private fun sendsysmsg(number: String) {
        // Disabled at once so the code cannot be requested twice; the callbacks below turn it back
        // on.
        txt_send_verification_code.isEnabled = false
        /**
         * 发送验证码
         */
        val sendmsgListener = object : HttpOnNextListener<String>() {
            override fun onNext(str: String) {
                if (StringUtils.isNotEmpty(str)) {
                    val bean = App.GSON_SDF.fromJson(str, VerificationCodeResponseEntity::class.java)
                    // Status "0" means the code was sent, so the countdown starts.
                    if (TextUtils.equals(bean.status, "0")) {
                        mTime?.start()
                        Ts.s(bean.msg)
                    } else {
                        Ts.s(bean.msg)
                        // Error code 110105 switches the screen into image-code mode and shows the
                        // image group; this branch leaves both buttons as they are.
                        if (TextUtils.equals(bean.errorCode, "110105")) {
                            isUsePcCode = true
                            showPictureCodeView()
                        } else {
                            txt_send_verification_code.isEnabled = true
                            btn_login.isEnabled = true
                        }
                    }

                }
            }

            override fun onCustomError(exception: ApiException) {
                super.onCustomError(exception)
                Ts.s(exception.message)
                txt_send_verification_code.isEnabled = true
                btn_login.isEnabled = true
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                txt_send_verification_code.isEnabled = true
                btn_login.isEnabled = true
            }

            override fun onCancel() {
                super.onCancel()
                txt_send_verification_code.isEnabled = true
                btn_login.isEnabled = true
            }

            // If this runs after a successful send, the countdown's next onTick disables the send
            // button again within a second.
            override fun onCompleted() {
                super.onCompleted()
                txt_send_verification_code.isEnabled = true
                btn_login.isEnabled = true
            }
        }
        val api = SendMSGUserVerificationLoginApi(sendmsgListener,
                this.getInstance as RxAppCompatActivity
        )
        // The JSON body goes to HttpPHPMsgManager, while the same values are also set on the api
        // object.
        val prams = JSONObject()
        try {
            prams.put("username", "" + number)
            api.username = "" + number
            if (isUsePcCode) {
                var pcCodeStr = et_picture_code.text.toString()
                prams.put("type", "check_think_code")
                // The image code is refused when StrUtil.isVoid returns false or it has fewer than
                // 4 characters; for example "12a" stops here with a toast and no request.
                if (!StrUtil.isVoid(pcCodeStr) || pcCodeStr.length < 4) {
                    Ts.s("请输入图片验证码")
                    return
                }
                api.picturCode = pcCodeStr
                prams.put("think_check_code", pcCodeStr)
                api.checkThinkCode = "check_think_code"
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // The body is set on the shared manager instance before doHttpDeal, so this order has to
        // stay.
        HttpPHPMsgManager.getInstance().setDataStr(prams.toString()).doHttpDeal(api)
    }

    /**
     * Shows the image-code group and loads its first image; nothing happens if the group view is
     * not there.
     */
    private fun showPictureCodeView() {

        if (prl_picture_code_group != null) {
            prl_picture_code_group.visibility = View.VISIBLE
            RefeshPictureCode()
            if (!isFirstUsePcCode) {
                isFirstUsePcCode = true
            }
        }
    }

    /**
     * The image URL is the php_base_url string resource plus the bornThinkCode path, with the
     * phone number as username. An invalid number or no network gives only a toast.
     */
    private fun RefeshPictureCode() {

        if (et_phone != null) {
            val phoneStr = et_phone.text.toString().trim()
            if (phoneStr.isNotEmpty() && UserDataUtils.isMobileNum(phoneStr)) {
                if (NetworkUtils.isConnected(baseContext)) {
                    val imgUrl = getString(R.string.php_base_url) + "Api/bornThinkCode?username=" + phoneStr
                    // Loads into the same view the user taps to refresh, with nullpic as the
                    // placeholder.
                    GlideUtil.loadLoginImgAll(this, img_change_picture_code, R.drawable.nullpic, imgUrl, false)
                } else {
                    Ts.s("小蜜发现您的网络断开了，请稍候重试")
                }
            } else {
                Ts.s("请填写正确的手机号")
            }
        }
    }

    /**
     * Closes the keyboard, stops the countdown and hands off to ManagerStartAc.doFinishByLogin.
     */
    fun toSouceActivity() {
        KeyBoardUtil.closeKeybord(et_verification_code, getInstance)
        if (mTime != null) {
            // CountDownTimer.cancel does not call onFinish, so onFinish is called by hand to
            // restore the send button and its label before the timer is dropped.
            mTime!!.cancel()
            mTime!!.onFinish()
            mTime = null
        }
        ManagerStartAc.doFinishByLogin()
    }

    /**
     * Inner class, so its callbacks can reach the activity's synthetic send-button view.
     */
    inner class TimeCount
    //构造方法
    (millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

        // Turns the send button back on and changes its label to the retry text.
        override fun onFinish() {//计时完毕时触发
            if (txt_send_verification_code != null) {
                txt_send_verification_code!!.isEnabled = true
                txt_send_verification_code!!.text = "重新获取"
            }
        }

        // Disables the send button on every tick, which overrides any earlier re-enable while the
        // countdown runs, and shows the whole seconds left.
        override fun onTick(millisUntilFinished: Long) {//计时过程显示
            if (txt_send_verification_code != null) {
                txt_send_verification_code!!.isEnabled = false
                txt_send_verification_code!!.text = (millisUntilFinished / 1000).toString() + "s"
            }


        }
    }
}
