/*
 * Screen that binds a phone number to a third-party login: the user types a phone number, asks for
 * an SMS code, may have to solve a picture code, and then submits to log in or register. The
 * stored "Third_login_type" preference chooses between two request paths, both for sending the
 * code and for logging in: the QQ path, or the path through SendMSGUserVerificationLoginApi and
 * CheckCodeLoginApi. Profile JSON from the intent is parsed in checkIntent and reused for the
 * avatar and for the QQ login payload. On success the user is written into App's static fields,
 * login events are posted, and an invitation-code check decides which screen opens next. A
 * 60-second TimeCount holds the send-code button disabled between requests.
 */
package com.ui

import android.content.Intent
import android.os.CountDownTimer
import android.support.percent.PercentRelativeLayout
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.App
import com.ManagerStartAc
import com.event.LoginEvent
import com.event.UpdateCartNumEvent
import com.fl.activity.R
import com.model.home.MessageLoginEntity
import com.model.mine.VerificationCodeResponseEntity
import com.model.mine.WechatUserInfo
import com.model.user.QQUserInfo
import com.ixsavo.api.login.CheckCodeLoginApi
import com.ixsavo.api.login.CheckPictureCodeApi
import com.ixsavo.api.login.GetLoginCodeByQQApi
import com.ixsavo.api.login.RegisterQQLoginApi
import com.ixsavo.api.mine.InvitationCodeRegisterApi
import com.ixsavo.api.order.SendMSGUserVerificationLoginApi
import com.ixsavo.http.exception.ApiException
import com.ixsavo.http.http.HttpManager
import com.ixsavo.http.http.HttpPHPMsgManager
import com.ixsavo.http.http.HttpResponsBodyManager
import com.ixsavo.http.http.HttpVeriManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.umeng.message.PushAgent
import com.umeng.message.UTrack
import com.util.GlideUtil
import com.util.GsonUtil
import com.util.KeyBoardUtil
import com.util.NetworkUtils
import com.util.PreferencesUtil
import com.util.RxBus
import com.util.StrUtil
import com.util.StringUtils
import com.util.UserDataUtils
import com.widget.Lg
import com.widget.Ts
import java.io.IOException
import okhttp3.ResponseBody
import org.json.JSONObject

/**
 * Implements View.OnClickListener itself, so setListener registers this activity on every
 * clickable view and onClick routes on the view id.
 */
class LoginWithBundingMobileActivity : BaseActivity(), View.OnClickListener
{
    // Created in loadData; sendsysmsg and sendsysmsgByQQ call start() through !!, so loadData must
    // run before any code can be requested.
    internal var mTime: TimeCount? = null
    // Set from the phone field only when the login button is pressed, and later used as the login
    // mobile and the stored user name.
    var username = ""
    private var codeStr = ""
    // Read from the "mobile_out" extra; when true, saveUserIndo also saves the "IS_WXRegist" flag.
    private var isMobileOut = false
    // Switched to true when the server demands a picture code; the two assignments in this class
    // only ever set it to true, so once set it stays on for later send-code and picture-check
    // requests.
    var isUsePcCode = false
    // Guards showPictureCodeView so the picture image loads automatically only the first time the
    // group is shown.
    private var isFirstUsePcCode = false

    // Reads extras from getIntent() and ignores the intent parameter; it returns true in every
    // case, so a missing extra never stops the screen.
    override fun checkIntent(intent: Intent?): Boolean
    {
        wxLoginInfo = getIntent().getStringExtra("WechatUserInfo")
        isMobileOut = getIntent().getBooleanExtra("mobile_out", false)
        // The profile is parsed only when StrUtil.isVoid returns true for the raw string;
        // otherwise weChatUserInfo stays null and both the avatar setup and the QQ login need it.
        if (StrUtil.isVoid(wxLoginInfo))
        {
            weChatUserInfo = GsonUtil.GsonToBean(wxLoginInfo, WechatUserInfo::class.java)

        }
        return true
    }

    // The layout must be inflated before loadData and setListener, because both look up views by
    // id right away.
    protected override fun initView()
    {
        super.initView()
        setContentView(R.layout.activity_login_bunding_phone)
        // Sets the page background and the title, which reads "bind phone number".
        setBGColor("#fff6f6f6");
        setTitle("绑定手机号")


        loadData()
        setListener()
    }

    private fun setListener()
    {
        findViewById<ImageView>(R.id.img_change_picture_code).setOnClickListener(this)
        findViewById<TextView>(R.id.txt_send_verification_code).setOnClickListener(this)
        findViewById<Button>(R.id.btn_login).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_phone).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_verification).setOnClickListener(this)
        findViewById<TextView>(R.id.txt_to_user_agreement).setOnClickListener(this)
    }

    override fun onClick(v: View?)
    {
        // v!! throws if the callback gets a null view.
        when (v!!.getId())
        {

            R.id.btn_login ->
            {
                // The fields are read at the moment of the press, so edits made after a send-code
                // request still count.
                username = (findViewById<View>(R.id.et_phone) as EditText).getText().toString().trim()
                codeStr = (findViewById<View>(R.id.et_verification_code) as EditText).getText().toString().trim()
                // Login needs StrUtil.isVoid(username) to be true and isMobileNum to accept it; if
                // either fails, only a toast is shown.
                if (StrUtil.isVoid(username) && UserDataUtils.isMobileNum(username))
                {
                    // With a negated isVoid check the error label is shown and no request is sent;
                    // otherwise the label is hidden and a login request goes out.
                    if (!StrUtil.isVoid(codeStr)) //验证码不能为空。
                    {
                        (findViewById<View>(R.id.txt_verification_code_error) as TextView).setVisibility(View.VISIBLE)
                    }
                    else
                    {
                        (findViewById<View>(R.id.txt_verification_code_error) as TextView).setVisibility(View.INVISIBLE)
                        // If no type is stored, the "thread" fallback is not "QQ", so the request
                        // goes to loginRegister.
                        if (PreferencesUtil.getStringWX("Third_login_type", "thread").trim() == "QQ")
                            loginRegisterByQQ()
                        else
                            loginRegister()

                    }

                }
                else
                    Ts.s("请填写正确手机号")
            }


            // Tapping anywhere on the phone row focuses the field and opens the keyboard, so the
            // whole row acts as the input target.
            R.id.ll_phone ->
            {
                if (findViewById<View>(R.id.et_phone) != null)
                {
                    val et_phone = findViewById<View>(R.id.et_phone) as EditText
                    et_phone.setFocusable(true)
                    (findViewById<View>(R.id.et_phone) as EditText).setFocusableInTouchMode(true)
                    (findViewById<View>(R.id.et_phone) as EditText).requestFocus()
                    KeyBoardUtil.openKeybord(findViewById<View>(R.id.et_phone) as EditText, getInstance)
                }

            }


            // Same focus-and-keyboard handling for the verification-code row.
            R.id.ll_verification ->
            {
                if (findViewById<View>(R.id.et_verification_code) != null)
                {
                    val et_verification_code = findViewById<View>(R.id.et_verification_code) as EditText
                    et_verification_code.setFocusable(true)
                    (findViewById<View>(R.id.et_verification_code) as EditText).setFocusableInTouchMode(true)
                    (findViewById<View>(R.id.et_verification_code) as EditText).requestFocus()
                    KeyBoardUtil.openKeybord(findViewById<View>(R.id.et_verification_code) as EditText, getInstance)
                }

            }

            // Both the send and login buttons are disabled before validation so a second tap
            // cannot start another request; each failure branch below, or the request callbacks,
            // enable them again.
            R.id.txt_send_verification_code ->
            {
                (findViewById<View>(R.id.txt_send_verification_code) as TextView).setEnabled(false)
                (findViewById<View>(R.id.btn_login) as Button).setEnabled(false)
                if (findViewById<View>(R.id.et_phone) != null)
                {
                    val phoneStr = (findViewById<View>(R.id.et_phone) as EditText).getText().toString().trim()

                    // An empty or rejected number hides the check mark, shows the phone error and
                    // enables both buttons again without any network call.
                    if (phoneStr.length <= 0 || !UserDataUtils.isMobileNum(phoneStr))
                    {
                        (findViewById<View>(R.id.img_phone_right) as ImageView).setVisibility(View.GONE)
                        (findViewById<View>(R.id.btn_login) as Button).setEnabled(true)
                        (findViewById<View>(R.id.txt_phone_error) as TextView).setVisibility(View.VISIBLE)
                        (findViewById<View>(R.id.txt_send_verification_code) as TextView).setEnabled(true)
                    }
                    else
                    {
                        (findViewById<View>(R.id.img_phone_right) as ImageView).setVisibility(View.VISIBLE)
                        (findViewById<View>(R.id.txt_phone_error) as TextView).setVisibility(View.INVISIBLE)
                        // With no connection, a toast says the network is down and both buttons
                        // are enabled again.
                        if (NetworkUtils.isConnected(getBaseContext()))
                        {
                            // The "other" fallback differs from the "thread" one used at login,
                            // but neither equals "QQ", and this comparison has no trim, so a
                            // stored value with spaces takes the non-QQ path here.
                            if (PreferencesUtil.getStringWX("Third_login_type", "other") == "QQ")
                                sendsysmsgByQQ()
                            else
                                sendsysmsg(phoneStr)
                        }
                        else
                        {
                            Ts.s("小蜜发现您的网络断开了，请稍候重试")
                            (findViewById<View>(R.id.btn_login) as Button).setEnabled(true)
                            (findViewById<View>(R.id.txt_send_verification_code) as TextView).setEnabled(true)
                        }
                    }
                }
            }

            // The picture-code image is its own refresh button: tapping it loads a new image.
            R.id.img_change_picture_code ->
            {
                refeshPictureCode()
            }

            R.id.txt_to_user_agreement ->
            {
                ManagerStartAc.toUserAgreementAc(getInstance)
            }


        }


    }

    // Sends the phone number and SMS code through HttpResponsBodyManager and reads the raw body,
    // because the reply is parsed here into MessageLoginEntity.
    private fun loginRegister()
    {
        val godApi = CheckCodeLoginApi(object : HttpOnNextListener<ResponseBody>()
        {
            override fun onNext(resultStr: ResponseBody)
            {
                try
                {
                    // ResponseBody.string() can throw IOException, which the catch below only
                    // prints.
                    val messAgeEntity = resultStr!!.string()
                    // If parsing returns null the handler stops here, before the buttons are
                    // enabled again.
                    val accountPrice = GsonUtil.GsonToBean(messAgeEntity, MessageLoginEntity::class.java) ?: return
                    val status = accountPrice.status
                    val msg = accountPrice.msg
                    val entity = accountPrice.result
                    (findViewById<View>(R.id.btn_login) as Button).setEnabled(true)
                    (findViewById<View>(R.id.txt_send_verification_code) as TextView).setEnabled(true)
                    // Status 0 logs in, 102 marks the phone field, 100 marks the code field, 999
                    // is silent, and any other status shows the server message.
                    when (status)
                    {
                        0 ->
                        {
                            (findViewById<View>(R.id.txt_verification_code_error) as TextView).setVisibility(View.INVISIBLE)
                            Ts.s("登录成功")
                            // The result's code is saved as App.checkCode, which
                            // doInvitationCodeRegister then sends, so saving must come first.
                            val wechatOpenId = entity.code
                            saveUserIndo(username, wechatOpenId)
                            doInvitationCodeRegister()
                        }

                        102 ->
                        {
                            (findViewById<View>(R.id.txt_phone_error) as TextView).setVisibility(View.VISIBLE)
                            Ts.s(msg)
                        }

                        100 ->
                        {
                            (findViewById<View>(R.id.txt_verification_code_error) as TextView).setVisibility(View.VISIBLE)
                            Ts.s(msg)
                        }

                        else -> if (!TextUtils.equals(status.toString() + "", "999"))
                        {
                            Ts.s(msg)
                        }
                    }
                }
                catch (e: IOException)
                {
                    e.printStackTrace()
                }
            }
        }, this)
        godApi.username = username
        godApi.check_code = codeStr
        HttpResponsBodyManager.getInstance().doHttpDeal(godApi)
    }

    // QQ-path login: sends the mobile, SMS code and a QQUserInfo JSON built from the parsed intent
    // profile through HttpVeriManager.
    private fun loginRegisterByQQ()
    {
        val godApi = RegisterQQLoginApi(object : HttpOnNextListener<String>()
        {
            override fun onNext(resultStr: String)
            {
                // Status is compared as a string here, unlike the integer status in loginRegister.
                val messAgeEntity = App.GSON_SDF.fromJson(resultStr, VerificationCodeResponseEntity::class.java)
                (findViewById<View>(R.id.btn_login) as Button).setEnabled(true)
                (findViewById<View>(R.id.txt_send_verification_code) as TextView).setEnabled(true)
                if (messAgeEntity != null)
                {
                    val status = messAgeEntity.status
                    val msg = messAgeEntity.msg;
                    val wechatOpenId = messAgeEntity.result
                    when (status)
                    {
                        "0" ->
                        {
                            (findViewById<View>(R.id.txt_verification_code_error) as TextView).setVisibility(View.INVISIBLE)
                            Ts.s("登录成功")
                            // The user is saved only when StrUtil.isVoid(wechatOpenId) returns
                            // true; the invitation check still runs in either case and sends
                            // whatever App values it holds.
                            if (StrUtil.isVoid(wechatOpenId))
                                saveUserIndo(username, wechatOpenId)
                            doInvitationCodeRegister()
                        }

                        "102" ->
                        {
                            (findViewById<View>(R.id.txt_phone_error) as TextView).setVisibility(View.VISIBLE)
                            Ts.s(msg)
                        }

                        "100" ->
                        {
                            (findViewById<View>(R.id.txt_verification_code_error) as TextView).setVisibility(View.VISIBLE)
                            Ts.s(msg)
                        }

                        else -> if (!TextUtils.equals("" + status, "999"))
                        {
                            Ts.s(msg)
                        }
                    }
                }
            }
        }, this)
        // The phone is read again only to be logged; the request uses username, which onClick set.
        val userPhoneStr = (findViewById<View>(R.id.et_phone) as EditText).getText().toString().trim()
        Lg.e(userPhoneStr)
        godApi.mobile = username
        godApi.check_code = codeStr
        val qqUserInfo = QQUserInfo()
        // Needs weChatUserInfo from checkIntent; the !! calls throw if the intent profile was not
        // parsed. Its wechat_openid and unionid are sent as the QQ ids.
        qqUserInfo.nick = weChatUserInfo!!.nick
        qqUserInfo.head_pic = weChatUserInfo!!.head_pic
        qqUserInfo.qq_openid = weChatUserInfo!!.wechat_openid
        qqUserInfo.qq_unionid = weChatUserInfo!!.unionid

        godApi.qq_login_info = GsonUtil.toJson(qqUserInfo)
        HttpVeriManager.getInstance().doHttpDeal(godApi)
    }

    // Runs after a successful login and sends App.userName and App.checkCode, so it relies on
    // saveUserIndo having filled them.
    private fun doInvitationCodeRegister()
    {
        val mApi: InvitationCodeRegisterApi
        mApi = InvitationCodeRegisterApi(object : HttpOnNextListener<Boolean>()
        {
            override fun onNext(check: Boolean?)
            {
                // A true result opens the binding screen with "666" and closes this one; check!!
                // throws on a null result.
                if (check!!)
                {
                    ManagerStartAc.toBundingSuperior(getInstance, "666")
                    getInstance.finish()
                }
                else
                {
                    // The timer is cancelled and onFinish is called by hand so the send button is
                    // enabled again and relabelled before the timer is dropped.
                    if (mTime != null)
                    {
                        mTime!!.cancel()
                        mTime!!.onFinish()
                        mTime = null
                    }
                    ManagerStartAc.doFinishByLogin()
                }
            }
        }, getInstance)
        mApi.username = App.userName
        mApi.checkCode = App.checkCode

        HttpManager.getInstance().doHttpDeal(mApi)
    }




    // Non-QQ send-code request; the same values are set on the API object and put in a JSON string
    // passed to HttpPHPMsgManager.setDataStr.
    private fun sendsysmsg(number: String)
    {
        val godApi = SendMSGUserVerificationLoginApi(object : HttpOnNextListener<String>()
        {
            override fun onNext(str: String)
            {
                if (StringUtils.isNotEmpty(str))
                {
                    val messAgeEntity = App.GSON_SDF.fromJson(str, VerificationCodeResponseEntity::class.java)
                    // Status "0" starts the 60-second countdown; any other status shows the
                    // message, and error code "110105" turns on picture-code mode instead of
                    // enabling the login button.
                    if (TextUtils.equals(messAgeEntity.status, "0"))
                    {
                        mTime!!.start()// 开始计时
                        Ts.s(messAgeEntity.msg)

                    }
                    else
                    {
                        Ts.s(messAgeEntity.msg)
                        if (TextUtils.equals(messAgeEntity.errorCode, "110105"))
                        {
                            isUsePcCode = true;
                            showPictureCodeView();
                        }
                        else if (findViewById<View>(R.id.btn_login) != null)
                            (findViewById<View>(R.id.btn_login) as Button).setEnabled(true)
                    }

                }
            }

            // The error, cancel and completion callbacks all enable both buttons again; while the
            // countdown runs, each tick disables the send button once more.
            override fun onCustomError(e: ApiException) {
                super.onCustomError(e)
                (findViewById<View>(R.id.txt_send_verification_code) as TextView).setEnabled(true);
                if (findViewById<View>(R.id.btn_login) != null)
                    (findViewById<View>(R.id.btn_login) as Button).setEnabled(true)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                (findViewById<View>(R.id.txt_send_verification_code) as TextView).setEnabled(true);
                if (findViewById<View>(R.id.btn_login) != null)
                    (findViewById<View>(R.id.btn_login) as Button).setEnabled(true)
            }

            override fun onCancel() {
                super.onCancel()
                (findViewById<View>(R.id.txt_send_verification_code) as TextView).setEnabled(true);
                if (findViewById<View>(R.id.btn_login) != null)
                    (findViewById<View>(R.id.btn_login) as Button).setEnabled(true)
            }

            override fun onCompleted() {
                super.onCompleted()
                (findViewById<View>(R.id.txt_send_verification_code) as TextView).setEnabled(true);
                if (findViewById<View>(R.id.btn_login) != null)
                    (findViewById<View>(R.id.btn_login) as Button).setEnabled(true)
            }
        }, getInstance as RxAppCompatActivity)
        val prams = JSONObject()
        // JSONObject.put can throw JSONException; the catch prints it and the request still goes
        // out with whatever was added before the failure.
        try
        {
            prams.put("username", "" + number)
            godApi.username = "" + number

            // The picture code is added only in picture-code mode and only when StrUtil.isVoid
            // returns true for the text.
            if (isUsePcCode) {
                val pcCodeStr = (findViewById<View>(R.id.et_picture_code) as EditText).getText().toString()
                if (StrUtil.isVoid(pcCodeStr)) {
                    godApi.picturCode = pcCodeStr;
                    prams.put("think_check_code", pcCodeStr)
                }
            }

            godApi.weixin_user_info = wxLoginInfo
            prams.put("weixin_user_info", wxLoginInfo)
        }
        catch (e: Exception)
        {

            e.printStackTrace()
        }
        val data = prams.toString()
        HttpPHPMsgManager.getInstance().setDataStr(data).doHttpDeal(godApi)
    }

    // QQ-path send-code request through HttpVeriManager; the reply's result field carries the
    // error code that is checked.
    private fun sendsysmsgByQQ()
    {
        val godApi = GetLoginCodeByQQApi(object  : HttpOnNextListener<String>() {
            override fun onNext(resultStr: String) {
                val messAgeEntity = App.GSON_SDF.fromJson(resultStr, VerificationCodeResponseEntity::class.java)
                (findViewById<View>(R.id.btn_login) as Button).setEnabled(true)
                (findViewById<View>(R.id.txt_send_verification_code) as TextView).setEnabled(true)
                if (messAgeEntity != null) {
                    val msg = messAgeEntity.msg
                    val errorCode = messAgeEntity.result
                    val status = messAgeEntity.status
                    // A trimmed result of "301" shows the message, turns on picture-code mode and
                    // returns before the status is checked.
                    if (StrUtil.isVoid(errorCode)) {
                        if (errorCode.trim() == "301") //301
                        {
                            Ts.s(msg)
                            isUsePcCode = true
                            showPictureCodeView()
                            return
                        }
                    }
                    // Status "0" starts the countdown; "999" is silent and any other status shows
                    // the message; a null parse shows a send-failed toast.
                    if (status.trim() == "0")
                    {
                        mTime!!.start()// 开始计时
                        Ts.s(msg);

                    }

                    else if (!TextUtils.equals(status, "999"))
                        Ts.s(msg)
                }
                else
                    Ts.s("发送失败");
            }

            // Only error callbacks are overridden here; a successful reply enables the buttons at
            // the top of onNext.
            override fun onCustomError(e: ApiException) {
                super.onCustomError(e)
                (findViewById<View>(R.id.txt_send_verification_code) as TextView).setEnabled(true)
                (findViewById<View>(R.id.btn_login) as Button).setEnabled(true)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                (findViewById<View>(R.id.txt_send_verification_code) as TextView).setEnabled(true)
                (findViewById<View>(R.id.btn_login) as Button).setEnabled(true)
            }

        }, this)
        val userPhoneStr = (findViewById<View>(R.id.et_phone) as EditText).getText().toString().trim()
        // isUsePcCode is passed along, and the picture code is attached only when StrUtil.isVoid
        // accepts the typed text.
        godApi.isUsePcCode = isUsePcCode
        if (isUsePcCode) {
            val pcCodeStr = (findViewById<View>(R.id.et_picture_code) as EditText).getText().toString()
            if (StrUtil.isVoid(pcCodeStr)) {
                godApi.check_code = pcCodeStr
            }
        }
        godApi.mobile = userPhoneStr
        HttpVeriManager.getInstance().doHttpDeal(godApi)
    }

    // Does nothing if the layout lacks the picture-code group; otherwise it shows the group, loads
    // the first image once, and enables the send button so the user can retry with the code.
    private fun showPictureCodeView() {
        if (findViewById<View>(R.id.prl_picture_code_group) != null) {
            (findViewById<View>(R.id.prl_picture_code_group) as PercentRelativeLayout).setVisibility(View.VISIBLE)
            if (!isFirstUsePcCode) {
                refeshPictureCode()
                isFirstUsePcCode = true;
            }

            (findViewById<View>(R.id.txt_send_verification_code) as TextView).setEnabled(true);
        }
    }

    // The image URL embeds the current phone number, so the number must pass isMobileNum first; a
    // new URL is built on every refresh.
    private fun refeshPictureCode() {
        if (findViewById<View>(R.id.et_phone) != null) {
            val phoneStr = (findViewById<View>(R.id.et_phone) as EditText).getText().toString().trim()
            if (phoneStr.length <= 0 || !UserDataUtils.isMobileNum(phoneStr)) {
                Ts.s("请填写正确的手机号")

            }
            else {
                if (NetworkUtils.isConnected(getBaseContext())) {
                    val imgUrl = getString(R.string.php_base_url) + "Api/bornThinkCode?username=" + phoneStr;
                    // The image goes into the same view that refreshes it when tapped, with
                    // nullpic as the placeholder.
                    GlideUtil.loadImgAll(this, findViewById<View>(R.id.img_change_picture_code) as ImageView, R.drawable.nullpic, imgUrl, false)

                }
                else {
                    Ts.s("小蜜发现您的网络断开了，请稍候重试")

                }
            }
        }
    }

    // Creates the 60-second countdown with 1-second ticks, attaches the two field watchers, and
    // shows the avatar and nickname when the intent had a profile.
    private fun loadData() {
        mTime = TimeCount(60000, 1000);// 构造CountDownTimer对象
        (findViewById<View>(R.id.et_phone) as EditText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The phone error shows only once there are at least 11 characters; a 7-character
                // entry keeps it hidden whatever isMobileNum returns.
                if (s.length >= 11) {
                    if (!UserDataUtils.isMobileNum(s.toString().trim())) {

                        (findViewById<View>(R.id.txt_phone_error) as TextView).setVisibility(View.VISIBLE)

                    }
                    else
                        (findViewById<View>(R.id.txt_phone_error) as TextView).setVisibility(View.INVISIBLE)
                }
                else
                    (findViewById<View>(R.id.txt_phone_error) as TextView).setVisibility(View.INVISIBLE)
                // The check mark depends only on isMobileNum, whatever the length.
                if (UserDataUtils.isMobileNum(s.toString().trim())) {
                    (findViewById<View>(R.id.img_phone_right) as ImageView).setVisibility(View.VISIBLE)

                }
                else
                    (findViewById<View>(R.id.img_phone_right) as ImageView).setVisibility(View.GONE)
            }

            override fun afterTextChanged(s: Editable) {}
        })
        // Avatar and nickname come only from the parsed intent profile; with none, the layout
        // defaults stay.
        if (weChatUserInfo != null)
        {
            Lg.e(weChatUserInfo!!.head_pic + ":" + weChatUserInfo!!.nick)
            GlideUtil.uploadCircleImage(getInstance, findViewById<View>(R.id.img_log) as ImageView?, R.mipmap.head_bg_default, weChatUserInfo!!.head_pic, true)

            (findViewById<View>(R.id.txt_name) as TextView).setText(weChatUserInfo!!.nick)
        }

        (findViewById<View>(R.id.et_picture_code) as EditText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each change that leaves 4 or more characters sends a check: typing a 5th
                // character sends a second request, and deleting back to 4 sends a third.
                if (s != null && s.length >= 4) {
                    checkPictureCodeRequest()
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    // Sends the phone number and, in picture-code mode, the typed code; any reply enables the send
    // button, whatever its Boolean value.
    private fun checkPictureCodeRequest() {
        val mApi: CheckPictureCodeApi
        mApi = CheckPictureCodeApi(object : HttpOnNextListener<Boolean>() {
            override fun onNext(results: Boolean?) {
                (findViewById<View>(R.id.txt_send_verification_code) as TextView).setEnabled(true);
            }
        }, this)
        val userPhoneStr = (findViewById<View>(R.id.et_phone) as EditText).getText().toString().trim()
        mApi.isUsePcCode = isUsePcCode
        if (isUsePcCode) {
            val pcCodeStr = (findViewById<View>(R.id.et_picture_code) as EditText).getText().toString()
            if (StrUtil.isVoid(pcCodeStr)) {
                mApi.check_code = pcCodeStr
            }
        }
        mApi.username = userPhoneStr
        HttpManager.getInstance().doHttpDeal(mApi)
    }

    /**
     * 保存用户信息
     */
    private fun saveUserIndo(telephone: String, verifyCodess: String) {
        // Runs before the globals change; it only adds the registration flag for the "mobile_out"
        // case.
        if (isMobileOut) {
            UserDataUtils.saveUserIndo("IS_WXRegist", "2")
        }
        App.isLogin = true
        // These statics are what doInvitationCodeRegister reads, and the events let other screens
        // refresh cart count and login state.
        App.checkCode = verifyCodess
        App.userName = telephone
        RxBus.getInstance().post(UpdateCartNumEvent())
        RxBus.getInstance().post(LoginEvent())
        // Registers the phone number as a push alias of type "fenglei_buyer"; the callback ignores
        // the result.
        PushAgent.getInstance(this).addAlias(telephone, "fenglei_buyer", UTrack.ICallBack { isSuccess, message -> })
    }

    // Declared late in the class, but written in checkIntent and read by loadData and
    // loginRegisterByQQ.
    private var weChatUserInfo: WechatUserInfo? = null
    private var wxLoginInfo = ""

    // Closes the soft keyboard when the screen leaves view so it does not stay up over the next
    // screen.
    override fun onStop()
    {
        super.onStop()
        if (KeyBoardUtil.isOpen(getInstance))
        {
            KeyBoardUtil.closeKeybord(this)
        }
    }

    override fun onDestroy()
    {
        // Cancelling stops further ticks and the onFinish call after the activity is gone.
        mTime?.cancel()
        super.onDestroy()
    }

    // Inner class so its callbacks can reach the activity's views; both callbacks check that the
    // send view exists before touching it.
    internal inner class TimeCount(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

        /**
         * Enables the send button and labels it "retry" once the countdown ends or
         * doInvitationCodeRegister calls it by hand.
         */
        override fun onFinish() { // 计时完毕时触发
            if (findViewById<View>(R.id.txt_send_verification_code) != null) {
                (findViewById<View>(R.id.txt_send_verification_code) as TextView).setEnabled(true)
                (findViewById<View>(R.id.txt_send_verification_code) as TextView).setText("重新获取")
            }
        }

        /**
         * Shows whole seconds left, rounded down: 59400 ms shows "59s". The button is disabled
         * again on each tick.
         */
        override fun onTick(millisUntilFinished: Long) { // 计时过程显示
            if (findViewById<View>(R.id.txt_send_verification_code) != null) {
                (findViewById<View>(R.id.txt_send_verification_code) as TextView).setEnabled(false)
                (findViewById<View>(R.id.txt_send_verification_code) as TextView).setText(
                        (millisUntilFinished / 1000).toString() + "s")
            }

        }
    }
}
