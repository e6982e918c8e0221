/*
 * Lets the user either submit an invitation code or release the stored QQ/WeChat login binding.
 * checkIntent runs first and fills the two fields that later steps read. initView shows the
 * bound-phone row depending on a stored user value. onClick sends either an invitation-code
 * request or a binding-release request through HttpManager, and the listener callbacks finish the
 * screen. Both back paths post cart and login events, and they call doFinishByLogin only for one
 * origin value.
 */
package com.ui

import android.content.Intent
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.App
import com.ManagerStartAc
import com.event.LoginEvent
import com.event.UpdateCartNumEvent
import com.fl.activity.R
import com.model.mine.WechatUserInfo
import com.ixsavo.api.login.ReleaseWxBindingApi
import com.ixsavo.api.mine.InvitationCodeApi
import com.ixsavo.http.exception.ApiException
import com.ixsavo.http.http.HttpManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.util.A2bigA
import com.util.DeviceUtils
import com.util.GsonUtil
import com.util.KeyBoardUtil
import com.util.PreferencesUtil
import com.util.RxBus
import com.util.StrUtil
import com.util.UserDataUtils
import com.widget.Ts

/**
 * 绑定上级
 */
class BundingSuperiorActivity : BaseActivity(), View.OnClickListener {
    /**
     * Origin marker taken from the "whereFormeBinding" intent extra; both back handlers compare
     * its trimmed value with "666".
     */
    private var bindingFromeStr = ""
    /**
     * Stored third-party login type; releaseBind compares it with "QQ" to pick the request type.
     */
    private var loginType = ""//qq or wx

    /**
     * Returns true even for a null intent, in which case both fields stay empty.
     */
    override fun checkIntent(intent: Intent?): Boolean {
        if (intent != null) {
            bindingFromeStr = intent.getStringExtra("whereFormeBinding") ?: ""
            loginType = PreferencesUtil.getStringWX("Third_login_type", "")
        }
        return true
    }

    override fun initView() {
        super.initView()
        setContentView(R.layout.activity_fy_invitation_code_new)
        setBGColor("#fff6f6f6")
        setTitle("邀请码")
        // This local shadows the field and reads the stored "IS_WXRegist" value (default "0");
        // only "2" shows the bound-phone row filled with the user name.
        val loginType = UserDataUtils.getUEvaule("IS_WXRegist", "0")
        if (StrUtil.isVoid(loginType)) {
            if (loginType == "2") {
                var llBindMobile = findViewById<LinearLayout>(R.id.ll_bindphone)
                var txtBindMobile = findViewById<TextView>(R.id.txt_invitation_code)
                llBindMobile.visibility = View.VISIBLE
                txtBindMobile.text = UserDataUtils.getUseName()
            } else {
                var llBindMobile = findViewById<LinearLayout>(R.id.ll_bindphone)
                llBindMobile.visibility = View.GONE
            }
        } else {
            var llBindMobile = findViewById<LinearLayout>(R.id.ll_bindphone)
            llBindMobile.visibility = View.GONE
        }

        var et_invitation_code = findViewById<EditText>(R.id.et_invitation_code)
        // A transformation method changes only what is drawn, so onClick still reads the raw typed
        // text.
        et_invitation_code.transformationMethod = A2bigA()

        findViewById<TextView>(R.id.txt_unregist).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_sure).setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // The click is dropped whenever clickUtil.check returns true for this view id.
        if (clickUtil.check(view?.id)) return
        when (view?.id) {
            R.id.tv_sure -> {
                KeyBoardUtil.closeKeybord(this)
                var et_invitation_code = findViewById<EditText>(R.id.et_invitation_code)
                // Trimming makes whitespace-only input count as empty, which shows the prompt
                // instead of sending a request.
                var invitationCodeStr = et_invitation_code.text.toString().trim()
                if (TextUtils.isEmpty(invitationCodeStr)) {
                    Ts.s("请输入邀请码")
                } else {
                    login(invitationCodeStr)
                }
            }
            R.id.txt_unregist -> {
                KeyBoardUtil.closeKeybord(this)
                releaseBind()
            }
        }
    }


    private fun releaseBind() {
        // On success, the stored WeChat name, avatar, openid and unionid are serialized to JSON
        // and passed to the mobile-binding screen. After that the user info is removed and this
        // screen finishes.
        var httpOnNext: HttpOnNextListener<String> = object : HttpOnNextListener<String>() {
            override fun onNext(o: String) {
                val wxUserInfo = WechatUserInfo(
                    PreferencesUtil.getStringWX("nameWXStr", ""),
                    PreferencesUtil.getStringWX("profile_image_urlStr_WX", ""),
                    PreferencesUtil.getStringWX("openidStr", ""),
                    PreferencesUtil.getStringWX("unionid_WX", "")
                )

                ManagerStartAc.toBundingMobile(getInstance, GsonUtil.toJson(wxUserInfo),true)
                App.removeUserIndo()
                getInstance.finish()
            }

            // Runs the default error handling first, then shows the server message.
            override fun onCustomError(exception: ApiException) {
                super.onCustomError(exception)
                Ts.s(exception.msg)
            }
        }
        var mer = ReleaseWxBindingApi(httpOnNext, this).apply {
            this.unionid = PreferencesUtil.getStringWX("unionid_WX", "")
            this.openid = PreferencesUtil.getStringWX("openidStr", "")

            // TextUtils.equals is case-sensitive, so only exactly "QQ" selects the QQ release
            // type; any other value, including empty, sends the WeChat one.
            if (TextUtils.equals(loginType, "QQ")) {
                this.type = "relieve_qq_login_mobile"
            } else {
                this.type = "relieve_weixin_login_mobile"
            }
        }
        HttpManager.getInstance().doHttpDeal(mer)
    }

    /**
     * Sends the code together with the phone model and system. There is no onCustomError override
     * here, so failures fall back to the base listener's handling. On success it posts cart and
     * login events, calls doFinishByLogin and closes this screen.
     */
    private fun login(invitationCodeStr: String) {
        var httpOnNext: HttpOnNextListener<String> = object : HttpOnNextListener<String>() {
            override fun onNext(o: String) {
                RxBus.getInstance().post(UpdateCartNumEvent())
                RxBus.getInstance().post(LoginEvent())
                ManagerStartAc.doFinishByLogin()
                doNextScreen()
            }
        }

        var mer = InvitationCodeApi(httpOnNext, this).apply {
            this.type = "is_invitation_code"
            this.invitationCode = invitationCodeStr
            this.device = DeviceUtils.getPhoneModels()
            this.deviceInfo = DeviceUtils.getPhoneSystem()
            this.fromModule = "2"
        }

        HttpManager.getInstance().doHttpDeal(mer)
    }

    private fun doNextScreen() {
        getInstance.finish()
    }

    /**
     * Posts the same two events as a successful code submission before deferring to the base back
     * handling.
     */
    override fun onBack(): Boolean {
        RxBus.getInstance().post(UpdateCartNumEvent())
        RxBus.getInstance().post(LoginEvent())
        if (StrUtil.isVoid(bindingFromeStr) && bindingFromeStr.trim() == "666") {
            ManagerStartAc.doFinishByLogin()
        }
        return super.onBack()
    }

    /**
     * Handles the hardware back key on key-up with the same steps as onBack. It then finishes
     * directly and returns true, so super.onKeyUp is skipped for this key.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            RxBus.getInstance().post(UpdateCartNumEvent())
            RxBus.getInstance().post(LoginEvent())
            if (StrUtil.isVoid(bindingFromeStr) && bindingFromeStr.trim() == "666") {
                ManagerStartAc.doFinishByLogin()
            }
            this.getInstance.finish()
            return true
        }
        return super.onKeyUp(keyCode, event)
    }
}
