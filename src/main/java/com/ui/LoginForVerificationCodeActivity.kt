/*
 * Runs the SMS-code login screen. A tap on the send-code text checks the phone number and the
 * network. It then sends the code at once, or checks a picture code first, and a countdown locks
 * the send text after a good send. The login tap posts the phone and code; on status 0 it stores
 * the user in App, adds a push alias and routes by invitation_code_status. isUsePcCode is shared
 * state: it turns on when the picture is refreshed or the server returns the error handled in
 * sendCode, and from then on each send carries the picture code.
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
import com.umeng.message.PushAgent
import com.umeng.message.UTrack
import com.util.ADplusUtil
import com.util.GlideUtil
import com.util.GsonUtil
import com.util.KeyBoardUtil
import com.util.NetworkUtils
import com.util.StrUtil
import com.util.UserDataUtils
import com.widget.Ts

import kotlinx.android.synthetic.main.activity_login_fast_for_verification_code.*

import okhttp3.ResponseBody

import org.json.JSONObject

/**
 * 验证码登录: logs in with the phone number and an SMS code (an unknown number is registered by
 * the server). Reached from the password login; the next screen follows the server's
 * invitation_code_status, as in the fast registration screen.
 */
class LoginForVerificationCodeActivity : BaseActivity(), View.OnClickListener {
    /**
     * Nothing on this screen sets it back to false, so once on, every later send goes through the
     * picture code.
     */
    private var isUsePcCode = false
    /**
     * Created in initView and started only after a send answers status 0; it is cancelled in
     * onDestroy and before doFinishByLogin.
     */
    private var mTime: TimeCount? = null
    /**
     * Filled at the login tap and read again in the login callback to store the user, so it holds
     * the number that was actually sent.
     */
    private var username = ""

    /**
     * Reads no extras and accepts any intent.
     */
    override fun checkIntent(intent: Intent?): Boolean {
        return true
    }

    override fun initView() {
        super.initView()
        // Cleared on entry; only the login branches for 602, 603 and 604 set it to true again.
        App.login = false
        setContentView(R.layout.activity_login_fast_for_verification_code)
        setHasNoTitle()
        // Code login asks for no invitation code: its row (caption and field) goes.
        (ed_invitation_code.parent as View).visibility = View.GONE
        txt_form_title.text = "验证码登录"
        txt_to_user_agreement.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        txt_to_user_agreement.paint.isAntiAlias = true
        // Runs for 60000 ms with a tick every 1000 ms, so the send text counts down about once per
        // second for a minute.
        mTime = TimeCount(60000, 1000)
        et_phone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The error shows only once 11 or more characters fail the check, so a half-typed
                // number shows no error; the tick shows whenever the text passes.
                val isMobile = UserDataUtils.isMobileNum(s.toString().trim())
                txt_phone_error.visibility = if (s.length >= 11 && !isMobile) View.VISIBLE else View.INVISIBLE
                img_phone_right.visibility = if (isMobile) View.VISIBLE else View.GONE
            }

            override fun afterTextChanged(s: Editable) {}
        })
        txt_send_verification_code.setOnClickListener(this)
        img_change_picture_code.setOnClickListener(this)
        txt_to_user_agreement.setOnClickListener(this)
        btn_login.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Returns at once when clickUtil.check flags this view id; the check itself lives in the
        // base class.
        if (clickUtil.check(v?.id)) {
            return
        }
        when (v?.id) {
            R.id.txt_send_verification_code -> {
                val phoneStr = et_phone.text.toString().trim()
                // Checks run in order: phone format, then network, then the picture-code path or a
                // direct send.
                if (!UserDataUtils.isMobileNum(phoneStr)) {
                    Ts.s("请填写正确的手机号")
                    txt_phone_error.visibility = View.VISIBLE
                } else if (!NetworkUtils.isConnected(baseContext)) {
                    Ts.s("小蜜发现您的网络断开了，请稍候重试")
                } else if (isUsePcCode) {
                    checkPictureCode(phoneStr)
                } else {
                    sendCode(phoneStr)
                }
            }
            R.id.btn_login -> {
                username = et_phone.text.toString().trim()
                val codeStr = et_verification_code.text.toString().trim()
                if (!UserDataUtils.isMobileNum(username)) {
                    Ts.s("请输入正确的手机号")
                } else if (!StrUtil.isVoid(codeStr)) {
                    txt_verification_code_error.visibility = View.VISIBLE
                } else {
                    // Hidden before the request; the login callback shows it again for status 100.
                    txt_verification_code_error.visibility = View.INVISIBLE
                    login(codeStr)
                }
            }
            R.id.txt_to_user_agreement -> ManagerStartAc.toUserAgreementAc(getInstance)
            R.id.img_change_picture_code -> {
                // isUsePcCode turns on even when refreshPictureCode returns early on a bad number.
                refreshPictureCode()
                isUsePcCode = true
            }
        }
    }

    private fun login(codeStr: String) {
        // Disabled while the request runs so no second login is posted; onNext, onCustomError and
        // onError each enable it again.
        btn_login.isEnabled = false
        val api = CheckCodeLoginApi(object : HttpOnNextListener<ResponseBody>() {
            override fun onNext(resultStr: ResponseBody) {
                btn_login.isEnabled = true
                // A body that does not parse ends the handling with no message, but the button is
                // already enabled again.
                val entity = GsonUtil.GsonToBean(resultStr.string(), MessageLoginEntity::class.java) ?: return
                // Concatenating with "" turns the status into text whatever its type. Any value
                // but "0" shows the server's msg and stops; 102 also shows the phone error and 100
                // the code error.
                val status = StrUtil.getString("" + entity.status).trim()
                if (status != "0") {
                    when (status) {
                        "102" -> txt_phone_error.visibility = View.VISIBLE
                        "100" -> txt_verification_code_error.visibility = View.VISIBLE
                    }
                    Ts.s(entity.msg)
                    return
                }
                // A status 0 with no result stops here, before anything is stored.
                val result = entity.result ?: return
                UserDataUtils.saveUserIndo("IS_WXRegist", "0")
                // Stores the number that was sent and result.code as App.checkCode, which
                // doInvitationCodeRegister then reads.
                saveUserInfo(username, result.code)
                Ts.s("登录成功")
                // 602: bind a superior; 603: check the invitation; 604: new user, set a password.
                when (StrUtil.getString(result.invitation_code_status).trim()) {
                    "602" -> {
                        App.login = true
                        ManagerStartAc.toBundingSuperior(getInstance, "666")
                        // Only this branch finishes this screen here; 603 and 604 leave it open.
                        finish()
                    }
                    "603" -> {
                        App.login = true
                        doInvitationCodeRegister()
                    }
                    "604" -> {
                        App.login = true
                        KeyBoardUtil.closeKeybord(et_verification_code, getInstance)
                        App.finishActivity(LoginForPasswordActivity::class.java)
                        ManagerStartAc.toSetPwdFirstAc(getInstance)
                    }
                    else -> Ts.s("未知错误")
                }
            }

            override fun onCustomError(exception: ApiException) {
                super.onCustomError(exception)
                btn_login.isEnabled = true
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                btn_login.isEnabled = true
            }
        }, this)
        api.username = username
        api.check_code = codeStr
        api.type = "new_change_login"
        // This manager hands back the raw body, which onNext parses itself.
        HttpResponsBodyManager.getInstance().doHttpDeal(api)
    }

    private fun doInvitationCodeRegister() {
        val api = InvitationCodeRegisterApi(object : HttpOnNextListener<Boolean>() {
            override fun onNext(needBinding: Boolean?) {
                // A null answer counts as false, so it is stored as false and the flow ends
                // through doFinishByLogin.
                App.invitationCode = needBinding == true
                if (needBinding == true) {
                    // Unlike the 602 branch, this screen is not finished here.
                    ManagerStartAc.toBundingSuperior(getInstance, "666")
                } else {
                    KeyBoardUtil.closeKeybord(et_verification_code, getInstance)
                    mTime?.cancel()
                    ManagerStartAc.doFinishByLogin()
                }
            }

            override fun onCustomError(exception: ApiException) {
                super.onCustomError(exception)
                Ts.s("请求失败")
            }
        }, this)
        // Reads the credentials saveUserInfo has just stored, so this call must come after it.
        api.username = App.userName
        api.checkCode = App.checkCode
        api.showProgress = false
        HttpManager.getInstance().doHttpDeal(api)
    }

    private fun saveUserInfo(telephone: String, checkCode: String) {
        // Every successful login registers the number with ADplusUtil, sets App.checkCode and
        // App.userName, and adds a push alias; the alias callback ignores its result.
        ADplusUtil.register(this, telephone)
        App.checkCode = checkCode
        App.userName = telephone
        PushAgent.getInstance(this).addAlias(telephone, "fenglei_buyer", UTrack.ICallBack { _, _ -> })
    }

    private fun checkPictureCode(phoneStr: String) {
        val pcCodeStr = et_picture_code.text.toString()
        if (!StrUtil.isVoid(pcCodeStr)) {
            Ts.s("请输入正确的图文验证码")
            return
        }
        val api = CheckPictureCodeApi(object : HttpOnNextListener<Boolean>() {
            // results is not read: any success answer leads to sendCode, which attaches the same
            // picture text.
            override fun onNext(results: Boolean?) {
                sendCode(phoneStr)
            }

            override fun onCustomError(exception: ApiException) {
                super.onCustomError(exception)
                Ts.s(exception.msg)
                // A rejected picture code loads a new picture, so the next try is against a fresh
                // image.
                refreshPictureCode()
            }
        }, this)
        api.isUsePcCode = true
        api.check_code = pcCodeStr
        api.username = phoneStr
        HttpManager.getInstance().doHttpDeal(api)
    }

    private fun sendCode(number: String) {
        // The JSON body for HttpPHPMsgManager always has username; type and think_check_code are
        // added when picture codes are in use, and the api object gets the same values.
        val prams = JSONObject()
        prams.put("username", number)
        val api = SendMSGUserVerificationLoginApi(object : HttpOnNextListener<String>() {
            override fun onNext(str: String) {
                // An empty answer is ignored, with no toast and no countdown.
                if (str.isEmpty()) return
                val bean = App.GSON_SDF.fromJson(str, VerificationCodeResponseEntity::class.java)
                // The server's msg is shown for every non-empty answer, success or not.
                Ts.s(bean.msg)
                if (TextUtils.equals(bean.status, "0")) {
                    // The countdown starts only on status 0, so a failed send leaves the text free
                    // to tap again.
                    mTime?.start()
                } else if (TextUtils.equals(bean.errorCode, "110105")) {
                    // Too many codes for this number: a picture code is asked for first.
                    isUsePcCode = true
                    prl_picture_code_group.visibility = View.VISIBLE
                    refreshPictureCode()
                }
            }

            override fun onCustomError(exception: ApiException) {
                super.onCustomError(exception)
                Ts.s(exception.message)
            }
        }, this)
        api.username = number
        if (isUsePcCode) {
            val pcCodeStr = et_picture_code.text.toString()
            // With picture codes in use, the send stops before any request if the picture text
            // fails this check; text shorter than 4 characters is also rejected.
            if (!StrUtil.isVoid(pcCodeStr) || pcCodeStr.length < 4) {
                Ts.s("请输入图片验证码")
                return
            }
            prams.put("type", "check_think_code")
            prams.put("think_check_code", pcCodeStr)
            api.picturCode = pcCodeStr
            api.checkThinkCode = "check_think_code"
        }
        // setDataStr hands over the JSON body before the request runs.
        HttpPHPMsgManager.getInstance().setDataStr(prams.toString()).doHttpDeal(api)
    }

    private fun refreshPictureCode() {
        // The picture URL carries the phone number, so an invalid number leaves the old picture in
        // place.
        val phoneStr = et_phone.text.toString().trim()
        if (!UserDataUtils.isMobileNum(phoneStr)) {
            Ts.s("请填写正确的手机号")
            return
        }
        // The picture is made by the app's own backend for the number entered.
        val imgUrl = getString(R.string.php_base_url) + "Api/bornThinkCode?username=" + phoneStr
        GlideUtil.loadLoginImgAll(this, img_change_picture_code, R.drawable.nullpic, imgUrl, false)
    }

    override fun onDestroy() {
        // Cancelled so no tick reaches the send text after the screen is gone.
        mTime?.cancel()
        super.onDestroy()
    }

    /**
     * Inner, so it can reach the activity's views; the ?. calls skip the update when the lookup
     * gives null.
     */
    inner class TimeCount(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

        override fun onFinish() {
            txt_send_verification_code?.isEnabled = true
            txt_send_verification_code?.text = "重新获取"
        }

        override fun onTick(millisUntilFinished: Long) {
            txt_send_verification_code?.isEnabled = false
            // Whole seconds, rounded down: 59999 ms left shows "59s".
            txt_send_verification_code?.text = (millisUntilFinished / 1000).toString() + "s"
        }
    }
}
