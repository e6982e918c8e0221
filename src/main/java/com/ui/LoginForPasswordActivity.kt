/*
 * Handles sign-in by phone number and password, and third-party sign-in through QQ or WeChat using
 * the Umeng share SDK. checkIntent reads two extras. initView then either closes a web-entry
 * screen after a short countdown or wires the click and text listeners. Button clicks either
 * validate the phone and call loginRegister, or start OAuth through umAuthListener, whose profile
 * callback stores the user data and calls loginRegisterForQQ or loginRegisterForWX. Every
 * successful login goes through saveUserIndo, which writes the session into App statics, and then
 * doInvitationCodeRegister, which chooses the next screen from that session. A single lazily
 * created loading dialog is shared by the show and dismiss helpers and onPause.
 */
package com.ui

import android.app.Dialog
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import com.App
import com.ManagerStartAc
import com.event.LoginEvent
import com.event.UpdateCartNumEvent
import com.fl.activity.R
import com.model.mine.WXUserInfo
import com.model.mine.WechatUserInfo
import com.ixsavo.api.login.LoginForPasswordApi
import com.ixsavo.api.login.QQLoginApi
import com.ixsavo.api.mine.InvitationCodeRegisterApi
import com.ixsavo.api.mine.WXLoginApi
import com.ixsavo.http.exception.ApiException
import com.ixsavo.http.http.HttpManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.umeng.message.PushAgent
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.util.GsonUtil
import com.util.KeyBoardUtil
import com.util.LogUtil
import com.util.NetworkUtils
import com.util.PreferencesUtil
import com.util.RxBus
import com.util.RxCountDown
import com.util.StrUtil
import com.util.UIUtil
import com.util.UserDataUtils
import com.widget.Dialog.LoadingDialog
import com.widget.Lg
import com.widget.Ts

import kotlinx.android.synthetic.main.activity_login_for_password.*

/**
 * 账号密码登录
 */
class LoginForPasswordActivity : BaseActivity(), View.OnClickListener {
    // Null until first shown, then reused by showUCancelLoading, showLoading, dismissLoading and
    // onPause instead of being recreated.
    var loading: Dialog? = null
    // Taken from the "is_from_web" extra; when true, initView skips all listener setup and closes
    // the screen.
    private var isFromWeb = false
    // Filled by the profile callback for either platform; serialized with GsonUtil and passed to
    // the phone-binding screen when the server returns type "0".
    var wxUserInfo: WechatUserInfo? = null
    /**
     * 密码
     */
    private var passwordStr: String = ""
    /**
     * 账号
     */
    var userNameStr: String = ""

    // Compared with "1" in onBackPressed and doInvitationCodeRegister to decide whether
    // MainFMScreen is started; a missing extra becomes an empty string.
    private var isFromDialog = ""

    // Always returns true. A null intent leaves the defaults in place: an empty isFromDialog and a
    // false isFromWeb.
    override fun checkIntent(intent: Intent?): Boolean {
        isFromDialog = intent?.getStringExtra("ISFROMDIALOG")?:""
        isFromWeb = intent?.getBooleanExtra("is_from_web", false)?:false
        return true
    }

    override fun initView() {
        super.initView()
        // The layout is set before the branch, so the synthetic view references used by
        // setListener and the callbacks resolve on either path.
        setContentView(R.layout.activity_login_for_password)
        if(isFromWeb){
            // Once the countdown from 1 emits 0 the activity finishes; on this path no listeners
            // or title changes are applied.
            RxCountDown.countdown(1).doOnSubscribe {  }.subscribe{
                if(it!=null&&it==0){
                    finish()
                }
            }
        }else{//隐藏标题栏
            setHasNoTitle()
            setListener()
        }
    }

    /**
     * 挂在事件等
     */
    private fun setListener() {
        // The error label shows only when at least 11 characters are typed and the trimmed text
        // fails isMobileNum. For example, 10 digits keep it hidden, while 11 characters failing
        // the check show it. The check icon follows isMobileNum on every change, whatever the
        // length.
        et_phone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s!!.length >= 11) {
                    if (!UserDataUtils.isMobileNum(s.toString().trim())) {
                        txt_phone_error.visibility = View.VISIBLE
                    } else {
                        txt_phone_error.visibility = View.INVISIBLE
                    }
                } else {
                    txt_phone_error.visibility = View.INVISIBLE
                }
                if (UserDataUtils.isMobileNum(s.toString().trim())) {
                    img_use_phone.visibility = View.VISIBLE
                } else {
                    img_use_phone.visibility = View.GONE
                }
            }

        })
        // The length here is the raw, untrimmed text: lengths 0 to 19 hide the password error and
        // 20 or more show it. The server-side message handled in loginRegister can show the same
        // label again.
        et_pwd.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s!!.length < 20) {
                    tv_pwd_error.visibility = View.INVISIBLE
                } else {
                    tv_pwd_error.visibility = View.VISIBLE
                }
            }

        })
        ll_to_qq.setOnClickListener(this)//调用QQ授权方式登录
        txt_wichat.setOnClickListener(this)//调用微信授权方式登录
        ll_to_verification.setOnClickListener(this)//跳转验证码登录
        txt_activity_login_for_password_fastregister.setOnClickListener(this)
        btn_login.setOnClickListener(this)//点击登录
        ll_phone.setOnClickListener(this)
        ll_pwd.setOnClickListener(this)
        txt_forgetpwd.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // The duplicate-click guard keyed by view id runs before any branch; v is assumed
        // non-null.
        if (clickUtil.check(v!!.getId())) return
        when (v.id) {
            R.id.btn_login -> {//点击登录
                // The login button is also throttled to one press per 2000 ms, so a double tap
                // cannot send two requests.
                if (UIUtil.isFastClick(2000)) return
                // Both values are trimmed and stored in fields, because loginRegister sends them
                // and its success callback reuses userNameStr as the session user name.
                userNameStr = et_phone.text.toString().trim()
                passwordStr = et_pwd.text.toString().trim()
                // An invalid phone shows the inline error and returns before any request is made.
                if (!UserDataUtils.isMobileNum(userNameStr)) {
                    txt_phone_error.visibility = View.VISIBLE
                    return
                }
                txt_phone_error.visibility = View.INVISIBLE
                if (UserDataUtils.isMobileNum(userNameStr)) {
                    img_use_phone.visibility = View.VISIBLE
                    loginRegister()
                } else {
                    img_use_phone.visibility = View.GONE
                }
            }
            R.id.txt_wichat -> {
                // The network is checked first, then whether the WeChat app is installed. Only
                // then does OAuth start, with the shared umAuthListener.
                if (NetworkUtils.isConnected(baseContext)) {
                    if (UMShareAPI.get(getInstance).isInstall(this, SHARE_MEDIA.WEIXIN)) {
                        UMShareAPI.get(getInstance).doOauthVerify(this, SHARE_MEDIA.WEIXIN, umAuthListener)
                    } else {
                        Ts.s("请安装微信")
                    }
                } else {
                    Ts.s("小蜜发现您的网络断开了，请稍候重试")
                }
            }
            R.id.ll_to_qq -> {
                // Same order as the WeChat branch, but for QQ; both branches share one listener,
                // which tells them apart by platform.
                if (NetworkUtils.isConnected(baseContext)) {
                    if (UMShareAPI.get(getInstance).isInstall(this, SHARE_MEDIA.QQ)) {
                        UMShareAPI.get(getInstance).doOauthVerify(this, SHARE_MEDIA.QQ, umAuthListener)
                    } else {
                        Ts.s("请安装QQ")
                    }
                } else {
                    Ts.s("小蜜发现您的网络断开了，请稍候重试")
                }
            }
            R.id.ll_to_verification -> {
                ManagerStartAc.toLoginForVerificationCodeAc(getInstance)
            }
            R.id.txt_activity_login_for_password_fastregister -> {
                ManagerStartAc.toLoginFastForVerificationCodeAc(getInstance)
            }
            R.id.ll_phone -> {
                // Tapping the row makes the field focusable, focuses it and opens the keyboard, so
                // the whole row acts as the input's hit area.
                if (et_phone != null) {
                    et_phone.setFocusable(true)
                    et_phone.setFocusableInTouchMode(true)
                    et_phone.requestFocus()
                    KeyBoardUtil.openKeybord(et_phone, getInstance)
                }
            }
            R.id.ll_pwd -> {
                if (et_pwd != null) {
                    et_pwd.setFocusable(true)
                    et_pwd.setFocusableInTouchMode(true)
                    et_pwd.requestFocus()
                    try {
                        KeyBoardUtil.openKeybord(et_pwd, getInstance)
                    } catch (e: Exception) {

                    }
                }
            }
            R.id.txt_forgetpwd -> {
                //忘记登录密码
                ManagerStartAc.toForgetLoginPwdAc(getInstance)
            }
        }
    }

    // Runs in two stages: authorization, then getPlatformInfo with a nested listener. The first
    // stage shows a cancelable dialog and the second a non-cancelable one.
    var umAuthListener: UMAuthListener = object : UMAuthListener {
        override fun onStart(platform: SHARE_MEDIA?) {
            showUCancelLoading()
        }

        override fun onComplete(platform: SHARE_MEDIA?, action: Int, data: Map<String, String>?) {
            // The authorization dialog is dismissed before the profile fetch, whose onStart shows
            // the non-cancelable dialog.
            dismissLoading()
            UMShareAPI.get(getInstance).getPlatformInfo(getInstance, platform, object : UMAuthListener {
                override fun onStart(platform: SHARE_MEDIA?) {
                    showLoading()
                }

                override fun onComplete(platform: SHARE_MEDIA?, action: Int, data: Map<String, String>?) {
                    dismissLoading()
                    // The map keys differ by platform: QQ uses "uid" and "iconurl", WeChat uses
                    // "unionid" and "profile_image_url". Both write to the same preference keys,
                    // and Third_login_type records which platform was used.
                    when (platform) {
                        SHARE_MEDIA.QQ -> {
                            // data is assumed non-null once the profile fetch completes.
                            val unionidStr = data!!.get("uid")
                            val nameStr = data.get("name")
                            val profile_image_urlStr = data.get("iconurl")
                            val openidStr = data.get("openid")
                            wxUserInfo = WechatUserInfo(nameStr, profile_image_urlStr, openidStr, unionidStr)
                            PreferencesUtil.putStringWX("unionid_WX", unionidStr)
                            PreferencesUtil.putStringWX("nameWXStr", nameStr)
                            PreferencesUtil.putStringWX("profile_image_urlStr_WX", profile_image_urlStr)
                            PreferencesUtil.putStringWX("openidStr", openidStr)
                            UserDataUtils.saveUserIndo("IS_WXRegist", "2")
                            PreferencesUtil.putStringWX("Third_login_type", "QQ")
                            // The QQ login request is sent only when StrUtil.isVoid(unionidStr)
                            // returns true; otherwise the data is stored but no request follows.
                            if (StrUtil.isVoid(unionidStr)) {
                                loginRegisterForQQ(unionidStr)
                            }
                        }
                        SHARE_MEDIA.WEIXIN -> {
                            val unionidStr = data!!.get("unionid")
                            val nameStr = data.get("name")
                            val profile_image_urlStr = data.get("profile_image_url")
                            val openidStr = data.get("openid")
                            wxUserInfo = WechatUserInfo(nameStr, profile_image_urlStr, openidStr, unionidStr)
                            //判断注册方式 微信
                            PreferencesUtil.putStringWX("unionid_WX", unionidStr)
                            PreferencesUtil.putStringWX("nameWXStr", nameStr)
                            PreferencesUtil.putStringWX("profile_image_urlStr_WX", profile_image_urlStr)
                            PreferencesUtil.putStringWX("openidStr", openidStr)
                            UserDataUtils.saveUserIndo("IS_WXRegist", "2")
                            PreferencesUtil.putStringWX("Third_login_type", "WX")
                            if (StrUtil.isVoid(unionidStr)) {
                                // Logs the avatar, nickname, openid and unionid joined with ":"
                                // before the WeChat login request.
                                Lg.e(wxUserInfo!!.head_pic + ":" + wxUserInfo!!.nick + ":" + wxUserInfo!!.wechat_openid + ":" + wxUserInfo!!.unionid)
                                loginRegisterForWX(unionidStr)
                            }
                        }
                        else -> {}
                    }
                    // This runs for both platforms and targets the platform that was used.
                    UMShareAPI.get(getInstance).deleteOauth(this@LoginForPasswordActivity, platform, null)//在获取完毕后删除授权
                }

                // Cancel and error in the profile stage only close the dialog and show a toast;
                // the stored preferences from earlier runs are left as they are.
                override fun onCancel(platform: SHARE_MEDIA?, action: Int) {
                    dismissLoading()
                    Ts.s("用户取消")
                }

                override fun onError(platform: SHARE_MEDIA?, action: Int, t: Throwable?) {
                    dismissLoading()
                    Ts.s("获取失败")
                }

            })
        }

        // Cancel or error during authorization ends the flow before any profile fetch.
        override fun onCancel(platform: SHARE_MEDIA?, action: Int) {
            dismissLoading()
            Ts.s("登录取消")
        }

        override fun onError(platform: SHARE_MEDIA?, action: Int, t: Throwable?) {
            dismissLoading()
            Ts.s("登录失败")
        }
    }


    /**
     * 密码登录密码
     */
    private fun loginRegister() {
        // The request fields are set after the listener is built and before doHttpDeal sends it.
        // The callbacks touch views, so they rely on the activity still being alive.
        val loginForVerificationCodeApi = LoginForPasswordApi(object : HttpOnNextListener<String>() {
            override fun onNext(results: String?) {
                // On success the keyboard closes and IS_WXRegist is set to "0". The typed phone
                // and the returned string become App.userName and App.checkCode, and the
                // invitation check follows.
                KeyBoardUtil.closeKeybord(et_pwd, getInstance)
                UserDataUtils.saveUserIndo("IS_WXRegist", "0")
                //保存用户信息
                saveUserIndo(userNameStr, results!!)
                img_use_pwd.visibility = View.VISIBLE
                Ts.s("登录成功")
                doInvitationCodeRegister()
            }

            // Two exact server messages map to the phone or password label. Any other message
            // shows the password label and a toast, except a message equal to "999", which gets no
            // toast.
            override fun onCustomError(exception: ApiException?) {
                super.onCustomError(exception)
                if (exception!!.msg == "请输入正确的手机号码") {
                    txt_phone_error.visibility = View.VISIBLE
                } else if (exception.msg == "请输入6~20位的密码") {
                    tv_pwd_error.visibility = View.VISIBLE
                } else {
                    tv_pwd_error.visibility = View.VISIBLE
                    if (!TextUtils.equals(exception.msg, "999")) {
                        Ts.s(exception.msg)
                    }
                }
            }
        }, getInstance)
        loginForVerificationCodeApi.username = userNameStr
        loginForVerificationCodeApi.password = passwordStr
        HttpManager.getInstance().doHttpDeal(loginForVerificationCodeApi)
    }

    /**
     * 微信注册登录
     */
    fun loginRegisterForWX(uuid: String?) {
        // A null result does nothing. Type "0" opens phone binding with wxUserInfo as JSON, and is
        // skipped if wxUserInfo is null. Any other type, including null, saves the session from
        // username and validcode and runs the invitation check.
        val loginApi = WXLoginApi(object : HttpOnNextListener<WXUserInfo>() {
            override fun onNext(results: WXUserInfo?) {
                if (results != null) {
                    val strType = results.type
                    if (strType != null && strType == "0") {//微信登录0绑定手机1登录 如果需要绑定手机号就走绑定流程 否则存储账号直接登录成功
                        if (wxUserInfo != null) ManagerStartAc.toBundingMobile(getInstance, GsonUtil.toJson(wxUserInfo))
                    } else {
                        saveUserIndo(results.username, results.validcode)
                        // postDelayed on a view runs the invitation check on the main thread 1000
                        // ms after the session is saved.
                        img_use_phone.postDelayed(
                            {
                                doInvitationCodeRegister()
                            }, 1000)
                    }
                }
            }
        }, this)
        loginApi.uid = uuid
        HttpManager.getInstance().doHttpDeal(loginApi)
    }


    /**
     * QQ注册登录
     */
    fun loginRegisterForQQ(unionid: String?) {
        // Same decision flow as loginRegisterForWX, but the identifier is sent as unionid through
        // QQLoginApi.
        val loginApi = QQLoginApi(object : HttpOnNextListener<WXUserInfo>() {
            override fun onNext(results: WXUserInfo?) {
                if (results != null) {
                    val strType = results.type
                    if (strType != null && strType == "0") {//0绑定手机1登录 如果需要绑定手机号就走绑定流程 否则存储账号直接登录成功
                        if (wxUserInfo != null) ManagerStartAc.toBundingMobile(getInstance, GsonUtil.toJson(wxUserInfo))
                    } else {
                        //保存用户信息
                        saveUserIndo(results.username, results.validcode)
                        img_use_phone.postDelayed(
                                {
                                    doInvitationCodeRegister()
                                }, 1000)
                    }
                }
            }

        }, this)
        loginApi.unionid = unionid
        HttpManager.getInstance().doHttpDeal(loginApi)
    }

    /**
     * 填写邀请码(不一定需要填写)
     */
    fun doInvitationCodeRegister() {
        // Reads App.userName and App.checkCode, so saveUserIndo must have run first. True opens
        // toBundingSuperior with "666". False with isFromDialog "1" starts MainFMScreen without
        // finishing this screen. Any other false result finishes this screen.
        val api = InvitationCodeRegisterApi(object : HttpOnNextListener<Boolean>() {
            override fun onNext(results: Boolean?) {
                KeyBoardUtil.closeKeybord(this@LoginForPasswordActivity)
                if (results!!) {
                    ManagerStartAc.toBundingSuperior(getInstance, "666")
                } else if (TextUtils.equals(isFromDialog,"1")){
                    startActivity(Intent(getInstance,MainFMScreen::class.java))
                } else {
                    getInstance.finish()
                }
            }
        }, this)
        // These values come from the static session fields rather than the typed inputs, so
        // third-party logins send the server-returned username and validcode.
        api.setUsername(App.userName)
        api.setCheckCode(App.checkCode)
        HttpManager.getInstance().doHttpDeal(api)
    }


    /**
     * 保存用户登录信息
     */
    fun saveUserIndo(telephone: String, verifyCodess: String) {
        // The session goes into App statics before the events are posted, so subscribers to
        // UpdateCartNumEvent and LoginEvent read the new values.
        App.login = true
        App.checkCode = verifyCodess
        App.userName = telephone
        RxBus.getInstance().post(UpdateCartNumEvent())
        // Registers the phone number as a push alias under the fixed alias type; the callback only
        // logs and ignores its result.
        RxBus.getInstance().post(LoginEvent())
        //友盟注册 开启账号推送
        PushAgent.getInstance(this).addAlias(telephone, "fenglei_buyer") { _, _ -> LogUtil.i("ym -- deviceToken login isok") }
    }

    /**
     * 显示取消加载框
     */
    fun showUCancelLoading() {
        //显示加载
        if (loading != null) {
            // Reuses the existing dialog and shows it only if hidden. Because the instance is
            // shared, each helper resets the cancel flags; here both are set to true.
            if (!loading!!.isShowing) {
                loading!!.show()
            }
        } else {
            // On first use the dialog comes from LoadingDialog.dialogShow and is kept in loading
            // for later calls.
            loading = LoadingDialog.dialogShow(getInstance)
        }
        loading!!.setCancelable(true)
        loading!!.setCanceledOnTouchOutside(true)
    }

    /**
     * 显示加载框
     */
    fun showLoading() {
        //显示加载
        if (loading != null) {
            if (!loading!!.isShowing) {
                loading!!.show()
            }
        } else {
            loading = LoadingDialog.dialogShow(getInstance)
        }
        // Same reuse as showUCancelLoading, but back press and outside touches cannot dismiss it
        // while the profile is fetched.
        loading!!.setCancelable(false)
        loading!!.setCanceledOnTouchOutside(false)
    }

    /**
     * 关闭加载框
     */
    fun dismissLoading() {
        //加载消失
        if (loading != null) {
            // Dismisses without clearing the field, so the next show call reuses this dialog.
            loading!!.dismiss()
        }
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen hides any loading dialog and the keyboard, so neither stays over the
        // next activity.
        if (loading != null) loading!!.dismiss()
        KeyBoardUtil.closeKeybord(getInstance)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the Umeng share instance held for this activity when it is destroyed.
        UMShareAPI.get(this).release()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Hands the result to UMShareAPI, which delivers the QQ and WeChat authorization results
        // to umAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // With isFromDialog "1", MainFMScreen is started first, and super.onBackPressed still
        // closes this screen afterwards.
        if (TextUtils.equals(isFromDialog,"1")){
            startActivity(Intent(getInstance,MainFMScreen::class.java))
        }
        super.onBackPressed()
    }
}
