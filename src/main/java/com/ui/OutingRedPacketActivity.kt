/*
 * Lets the user set up a red packet in lucky mode, where a typed total is split, or normal mode,
 * where a per-packet amount is multiplied by the count, and then pays for it. The count watcher,
 * the two MoneyTextWatcher instances and the mode tabs all write into shared string fields
 * (singleMoney, redEnvelopesTotal, totalMoney, redEnvelopesCount) and then call checkRules.
 * checkRules validates the limits, shows or hides the error line, renders the total and sets the
 * selected state of the next button. Pressing next while that button is selected creates the
 * packet on the server to get an order number, then a pay-type popup routes to WeChat, Alipay or
 * balance payment. Balance payment and the Alipay top-up route first pass a security check and
 * possibly a password dialog, and each successful route ends in paySucess.
 */
package com.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import com.App
import com.Ralbebex.ClosePopCall
import com.Ralbebex.PayTypeCall
import com.ManagerStartAc
import com.event.SendRedPacketEvent
import com.fc.remote.api.AlipayToRedEnvelopeApi
import com.fc.remote.api.ChangePaymentPayRedEnvelopeApi
import com.fc.remote.api.CheckIsSecurityApi
import com.fc.remote.api.WeChatToRedEnvelopeApi
import com.fl.activity.R
import com.listener.PasswordCheckResultListener
import com.manager.CheckPayPasswordDialogManager
import com.model.goods.CheckSecurityCodeEntity
import com.model.order.CreatePay
import com.model.threeEightFour.PwdInputErrorCountEntity
import com.ixsavo.api.mine.PasswordInputErrorCountApi
import com.ixsavo.api.mine.addRedEnvelopesApi
import com.ixsavo.http.http.HttpManager
import com.ixsavo.http.http.HttpRedEnvelopeJavaManager
import com.ixsavo.http.http.HttpVeriPHPManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.FyUtil
import com.util.Pay.Alipay
import com.util.Pay.WXPay
import com.util.RxBus
import com.util.StrUtil
import com.widget.Lg
import com.widget.PopuWindows.ShowNewDefaultPayTypeWin
import com.widget.Ts

import okhttp3.ResponseBody

import org.json.JSONException
import org.json.JSONObject

import java.io.IOException

class OutingRedPacketActivity : BaseActivity(), View.OnClickListener {
    /**
     * Number typed into etRedPacketNum; it stays 0 until the count watcher runs, and every limit
     * in checkRules keys on it being between 1 and 100.
     */
    private var redEnvelopesCount: Int = 0
    /**
     * Compared as a string throughout; "2" means the total field drives the amounts and "1" means
     * the per-packet field does, so onClick sets it before changing field text and the triggered
     * watcher takes the matching branch.
     */
    private var type = "2"//1:普通 2:拼手气
    private var singleMoney = "0.00"//红包金额
    private var redEnvelopesTotal = "0.00"//总红包金额
    private var blaceStr = "0.00"//余额页的String
    /**
     * Only the create response in doSendRedNevelope fills this, and the Alipay listener and WeChat
     * receiver read the field directly, so it must be set before getPayType opens the popup.
     */
    var redEnvelopesNo = ""//红包发送成功后 服务端给的红包订单号
    /**
     * The amount checkRules validates and displays, shown in the password dialog; most checkRules
     * branches realign it to redEnvelopesTotal.
     */
    var totalMoney = "0.00"
    private var userStr = ""//本页面进入的userID
    private var lopeStr = ""//本页面进入的redPacketID
    /**
     * Remark text, read from etRemark only when next is pressed and sent with the create request.
     */
    private var content: String? = null

    /**
     * Never rejects the intent; a null intent or missing extras leave both ids empty, and they are
     * used only when opening the send record list.
     */
    override fun checkIntent(intent: Intent?): Boolean {
        userStr = intent?.getStringExtra("user_info_str") ?: ""
        lopeStr = intent?.getStringExtra("red_envelope_str") ?: ""
        return true
    }

    /**
     * The layout must be set before any findViewById; each amount field gets its own
     * MoneyTextWatcher because the watcher rewrites the text of the field it was built with.
     */
    override fun initView() {
        super.initView()
        setContentView(R.layout.activity_outing_red_packet)
        setHasNoTitle()
        val etAllPrice = findViewById<EditText>(R.id.etAllPrice)
        etAllPrice.addTextChangedListener(MoneyTextWatcher(findViewById(R.id.etAllPrice)))
        val etUnitPrice = findViewById<EditText>(R.id.etUnitPrice)
        etUnitPrice.addTextChangedListener(MoneyTextWatcher(findViewById(R.id.etUnitPrice)))
        bindView()
    }

    private fun bindView() {
        findViewById<TextView>(R.id.tvLucky).setOnClickListener(this)
        findViewById<TextView>(R.id.tvNormal).setOnClickListener(this)
        findViewById<TextView>(R.id.tvNext).setOnClickListener(this)
        findViewById<TextView>(R.id.tvSendRecord).setOnClickListener(this)
        findViewById<ImageButton>(R.id.ibBack).setOnClickListener(this)
        findViewById<TextView>(R.id.tvSendRecord).setOnClickListener(this)
        // Puts the cursor after any text the count field already holds.
        findViewById<EditText>(R.id.etRedPacketNum).setSelection(findViewById<EditText>(R.id.etRedPacketNum).length())
        findViewById<EditText>(R.id.etRedPacketNum).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Every change parses the new count, recomputes the amounts for the current mode and
            // then runs checkRules, so the total and the next button follow each keystroke.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                this@OutingRedPacketActivity.redEnvelopesCount = StrUtil.getString(s.toString(), "0").toInt()
                // In lucky mode the total is whatever etAllPrice holds, so only the count changes
                // and the total is re-read as typed.
                if (this@OutingRedPacketActivity.type == "2") {
                    this@OutingRedPacketActivity.redEnvelopesTotal = StrUtil.getString(findViewById<EditText>(R.id.etAllPrice).text.toString())
                    this@OutingRedPacketActivity.totalMoney = this@OutingRedPacketActivity.redEnvelopesTotal
                    this@OutingRedPacketActivity.checkRules()
                } else {
                    //红包个数>0
                    if (this@OutingRedPacketActivity.redEnvelopesCount > 0) {
                        // Doubles do not hold cents exactly, e.g. 0.1 × 3 gives
                        // 0.30000000000000004, so the product is formatted to cents, as in the
                        // amount watcher, before it goes into redEnvelopesTotal.
                        var price = singleMoney.toDouble() * redEnvelopesCount
                        // Example: singleMoney "0.5" and 3 packets give 1.5, formatted by
                        // getMoneyByStrAll into redEnvelopesTotal, then by getMoneyByStrAllDown
                        // into totalMoney.
                        this@OutingRedPacketActivity.redEnvelopesTotal = StrUtil.getMoneyByStrAll(price.toString())
                        this@OutingRedPacketActivity.totalMoney = StrUtil.getMoneyByStrAllDown(this@OutingRedPacketActivity.redEnvelopesTotal)
                        this@OutingRedPacketActivity.checkRules()
                    } else {
                        // With no packets both totals are zeroed, so checkRules takes its invalid
                        // branch and leaves next unselected.
                        this@OutingRedPacketActivity.redEnvelopesTotal = "0"
                        this@OutingRedPacketActivity.totalMoney = "0"
                        this@OutingRedPacketActivity.checkRules()
                    }
                }
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
        //普通
            R.id.tvNormal -> {
                // Set before etUnitPrice is written below, so the MoneyTextWatcher it triggers
                // stores into singleMoney rather than the total.
                type = "1"
                // The lucky-mode total, carried over and split into a per-packet amount.
                var mother = StrUtil.getString(findViewById<EditText>(R.id.etAllPrice).text.toString(), "0.00")
                findViewById<LinearLayout>(R.id.llLuckySum)!!.visibility = View.GONE
                findViewById<LinearLayout>(R.id.llNormalUnit)!!.visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llNormal).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llLucky).visibility = View.VISIBLE
                if (StrUtil.isVoid(findViewById<EditText>(R.id.etAllPrice).text.toString()) && mother != "0" && mother != "0.00") {
                    if (this.redEnvelopesCount > 0) {
                        // Example: total 0.02 over 3 packets is about 0.0067, below 0.01, so
                        // "0.01" is used; total 10 over 4 packets gives 2.5 through
                        // getMoneyByStrAllDown.
                        if ((mother).toDouble() / redEnvelopesCount < 0.01f) {
                            singleMoney = "0.01"
                        } else {
                            singleMoney = StrUtil.getMoneyByStrAllDown(((mother).toDouble() / redEnvelopesCount).toString())
                        }
                        // setText fires the etUnitPrice watcher, which in mode "1" updates
                        // singleMoney and the totals and calls checkRules; the lines after it then
                        // set the total again from the per-packet amount times the count.
                        findViewById<EditText>(R.id.etUnitPrice).setText(singleMoney)
                        var price = singleMoney.toDouble() * redEnvelopesCount
                        this@OutingRedPacketActivity.redEnvelopesTotal = StrUtil.getMoneyByStrAllDown(price.toString())
                        this@OutingRedPacketActivity.totalMoney = this@OutingRedPacketActivity.redEnvelopesTotal
                        this@OutingRedPacketActivity.checkRules()
                    } else {
                        // With no count the whole total becomes one packet's amount, capped to the
                        // 200 per-packet limit, e.g. 350 becomes "200.00".
                        singleMoney = if (mother.toDouble() > 200f) {
                            "200.00"
                        } else {
                            mother
                        }
                        this@OutingRedPacketActivity.redEnvelopesTotal = singleMoney
                        this@OutingRedPacketActivity.totalMoney = this@OutingRedPacketActivity.redEnvelopesTotal
                        findViewById<EditText>(R.id.etUnitPrice).setText(singleMoney)
                    }
                } else {
                    // Clearing the field also runs its watcher, which resets the per-packet amount
                    // through its "0.00" default.
                    findViewById<EditText>(R.id.etUnitPrice).setText(null)
                }
                // One loaded animation is started on both layouts that become visible.
                var mLoad = AnimationUtils.loadAnimation(this@OutingRedPacketActivity, R.anim.right_in)
                findViewById<LinearLayout>(R.id.llLucky).startAnimation(mLoad)
                findViewById<LinearLayout>(R.id.llNormalUnit).startAnimation(mLoad)

            }
        //拼手气
            R.id.tvLucky -> {
                // Set before etAllPrice is written below, so its watcher stores the value as the
                // total.
                this@OutingRedPacketActivity.type = "2"
                // Per-packet amount from normal mode, to be turned into a total.
                val unitMoney = StrUtil.getString(findViewById<EditText>(R.id.etUnitPrice).text.toString(), "0.00")
                findViewById<LinearLayout>(R.id.llLuckySum)?.visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llNormalUnit)?.visibility = View.GONE
                findViewById<LinearLayout>(R.id.llNormal).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llLucky).visibility = View.GONE
                if (!StrUtil.isVoid(findViewById<EditText>(R.id.etUnitPrice).text.toString()) || unitMoney == "0" || unitMoney == "0.00") {
                    findViewById<EditText>(R.id.etAllPrice).setText(null)
                } else {
                    if (redEnvelopesCount > 0) {
                        // Example: 2.5 per packet and 4 packets give 10.0, formatted by
                        // getMoneyByStrAllDown and written to etAllPrice, whose watcher in mode
                        // "2" also stores it.
                        var addition = unitMoney.toDouble() * redEnvelopesCount
                        this@OutingRedPacketActivity.redEnvelopesTotal = StrUtil.getMoneyByStrAllDown(addition.toString())
                        findViewById<EditText>(R.id.etAllPrice).setText(redEnvelopesTotal)
                        this@OutingRedPacketActivity.totalMoney = this@OutingRedPacketActivity.redEnvelopesTotal
                        this@OutingRedPacketActivity.checkRules()
                    } else {
                        // With no count yet, the per-packet amount is carried over as the total.
                        findViewById<EditText>(R.id.etAllPrice).setText(unitMoney)
                    }
                }
                var mLoad = AnimationUtils.loadAnimation(this@OutingRedPacketActivity, R.anim.right_in)
                findViewById<LinearLayout>(R.id.llNormal).startAnimation(mLoad)
                findViewById<LinearLayout>(R.id.llLuckySum).startAnimation(mLoad)

            }
        //下一步
            R.id.tvNext -> {
                // Read at press time, so every edit up to this moment is sent.
                content = findViewById<EditText>(R.id.etRemark).text.toString()
                // Only checkRules sets tvNext's selected state, so this gate means every limit
                // held at the last check.
                if (redEnvelopesCount > 0 && findViewById<TextView>(R.id.tvNext).isSelected) {
                    doSendRedNevelope()
                }
            }
        //发送记录
            R.id.tvSendRecord -> {
                // Opens the send record list with the two ids taken from the intent.
                ManagerStartAc.toRedPacketGeneralList(getInstance, userStr, lopeStr, 1)
            }
        //返回
            R.id.ibBack -> {
                finish()
            }
        }
    }

    /**
     * Creates the packet on the server from the current mode, count, amounts and remark; the
     * response text is taken as the order number, and only then does the pay popup open.
     */
    private fun doSendRedNevelope() {
        var mDoSendRpeApi = addRedEnvelopesApi(object : HttpOnNextListener<String>() {
            override fun onNext(result: String?) {
                // Only when StrUtil.isVoid(result) returns true is the order number stored and the
                // popup shown; otherwise the user stays on the form.
                if (StrUtil.isVoid(result)) {
                    redEnvelopesNo = result!!
                    getPayType()
                }

            }
        }, getInstance)
        // The packet is created for the logged-in App.userName; it goes through
        // HttpRedEnvelopeJavaManager, like all three payment calls.
        mDoSendRpeApi.userId = App.userName
        mDoSendRpeApi.redEnvelopesCount = redEnvelopesCount
        mDoSendRpeApi.type = type
        mDoSendRpeApi.singleMoney = singleMoney
        mDoSendRpeApi.redEnvelopesTotal = redEnvelopesTotal
        mDoSendRpeApi.content = content
        HttpRedEnvelopeJavaManager.getInstance().doHttpDeal(mDoSendRpeApi)
    }

    /**
     * Aligns totalMoney with the order total and opens the pay-type popup for that amount; the
     * popup returns a code and a balance string, and the code picks the payment route.
     */
    fun getPayType() {
        totalMoney = redEnvelopesTotal
        ShowNewDefaultPayTypeWin(getInstance, redEnvelopesTotal.toString(), object : PayTypeCall {
            override fun notiType(PayTypeCode: Int, blace: String?) {
                // The balance string is kept for the comparison under code 4 and the difference
                // under code 100.
                blaceStr = blace!!
                when (PayTypeCode) {
                    1 -> {
                        // Code 1 pays the full order through WeChat, with no top-up fields.
                        wxPayRed(redEnvelopesNo, false, 0.0)
                    }
                    3 -> {
                        // Code 3 pays the full order through Alipay, with no top-up fields.
                        alipayPayRed(redEnvelopesNo, false, 0.0)
                    }
                    4 -> {
                        // Example: balance "30.00" against total "50.00" fails, so a top-up toast
                        // shows and nothing is paid; "80.00" goes on to the security check.
                        var code = blaceStr.toDouble()
                        var decimalplaces = redEnvelopesTotal.toDouble()
                        if (code < decimalplaces) {
                            Ts.s("余额不足请充值")
                        } else {
                            checkSetedSecurity(4, 0.0)
                        }
                    }
                    100 -> {
                        // Code 100 passes the amount StrUtil.getDiffreence computes from the total
                        // and the balance to Alipay as the top-up total, after the security check.
                        var alicode = StrUtil.getDiffreence(redEnvelopesTotal, blaceStr)
                        checkSetedSecurity(100, alicode)
                    }
                    else -> {
                    }
                }
            }
        }, "", ClosePopCall { }, 0)
    }


    /**
     * Asks the server whether a security code is set; status "102" with securitycode_status "1"
     * and a live getInstance shows the password dialog, and any other result pays at once, type
     * 100 through Alipay with the top-up amount and any other type from the balance.
     */
    private fun checkSetedSecurity(type: Int, total: Double) {
        val api = CheckIsSecurityApi(object : HttpOnNextListener<CheckSecurityCodeEntity>() {
            override fun onNext(result: CheckSecurityCodeEntity) {
                if (result.getStatus() == "102" && "1" == result.getSecuritycode_status() && getInstance != null) {//状态码102免密设置过，显示支付密码
                    showPopPayPwd(type, total)
                } else {
                    if (type == 100) {
                        alipayPayRed(redEnvelopesNo, true, total)
                    } else {
                        balancePay(redEnvelopesNo)
                    }
                }
            }
        }, getInstance)
        api.username = App.userName
        api.checkCode = App.checkCode
        HttpManager.getInstance().doHttpDeal(api)
    }

    /**
     * Text reported by the password dialog's checked callback.
     */
    internal var payPwd: String? = null
    /**
     * Held so that a new password dialog can replace one still on screen.
     */
    internal var payPwdDialog: CheckPayPasswordDialogManager? = null

    @SuppressLint("WrongConstant")
    private fun showPopPayPwd(type: Int, total: Double) {
        val listener = object : HttpOnNextListener<ResponseBody>() {
            override fun onNext(aBoolean: ResponseBody) {
                try {
                    // The body is read once with string() and parsed with App.GSON_SDF; an
                    // IOException while reading lands in the catch and shows a network toast.
                    var entity = App.GSON_SDF.fromJson<PwdInputErrorCountEntity>(aBoolean.string(), PwdInputErrorCountEntity::class.java)
                    if (entity != null && entity.status == 0) {
                        var dialogType = 2//2:正常，3：显示忘记密码
                        if (entity.result == null) {
                            dialogType = 2
                        } else {
                            val result = entity.result
                            // errorCode "105" switches to form 3; a missing result or any other
                            // code keeps form 2.
                            if (TextUtils.equals(result?.errorCode, "105")) {
                                dialogType = 3
                            } else {
                                dialogType = 2
                            }
                        }
                        // Form 2 shows the amount, e.g. totalMoney "12.50" through
                        // StrUtil.cleanEndZero; form 3 shows the server message.
                        val errornum = if (dialogType == 2)
                            "¥" + StrUtil.cleanEndZero(totalMoney)
                        else
                            entity.msg ?: ""

                        // Dismissing the old one first keeps only one password dialog on screen.
                        if (payPwdDialog != null && payPwdDialog!!.isShowing()) {
                            payPwdDialog!!.dismiss()
                        }
                        payPwdDialog = CheckPayPasswordDialogManager(getInstance, dialogType, errornum, object : PasswordCheckResultListener {
                            // After a checked password, the same route as in checkSetedSecurity
                            // follows.
                            override fun checked(payPwdText: String) {
                                payPwd = payPwdText
                                if (type == 100) {
                                    alipayPayRed(redEnvelopesNo, true, total)
                                } else {
                                    balancePay(redEnvelopesNo)
                                }
                            }
                        })
                        payPwdDialog!!.show()
                    } else {
                        // A null entity or non-zero status shows the server message, or an empty
                        // toast if there is none.
                        Ts.s(entity?.msg ?: "")
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                    Ts.s("网络异常，请重试")
                }

            }
        }
        val api = PasswordInputErrorCountApi(listener, getInstance as RxAppCompatActivity)
        val prams = JSONObject()
        try {
            // Credentials are added only when logged in; the method name is always sent.
            if (App.isLogin()) {
                prams.put("username", App.userName)
                prams.put("check_code", App.checkCode)
            }
            prams.put("method", "PaySet.isNeedBomb")
        } catch (e: JSONException) {
            e.printStackTrace()
        }


        // The JSON is set as the request data before the call is made.
        HttpVeriPHPManager.getInstance().setDataStr(prams.toString()).doHttpDeal(api)
    }

    /**
     * 设置背景灰度变化
     *
     * @param bgAlpha
     */
    fun backgroundAlpha(bgAlpha: Float) {
        // Window alpha of 1 is opaque and lower values fade the window; the params are reassigned
        // so the window applies the change.
        val lp = getWindow().attributes
        lp.alpha = bgAlpha
        getWindow().attributes = lp
    }

    /**
     * 余额 支付
     *
     * @param redEnvelopesNo
     */
    internal fun balancePay(redEnvelopesNo: String) {
        // Any onNext counts as paid; the response string is not inspected before paySucess.
        val mPayApi = ChangePaymentPayRedEnvelopeApi(object : HttpOnNextListener<String>() {
            override fun onNext(entity: String) {
                paySucess(redEnvelopesNo)
            }
        }, getInstance as RxAppCompatActivity)
        mPayApi.userId = App.userName
        mPayApi.redEnvelopesNo = redEnvelopesNo
        HttpRedEnvelopeJavaManager.getInstance().doHttpDeal(mPayApi)
    }

    /**
     * 支付宝 支付
     *
     * @param redEnvelopesNo
     */
    internal fun alipayPayRed(redEnvelopesNo: String, isRechargePay: Boolean, redEnvelopesTotal: Double) {
        // The server returns order info for Alipay; a non-empty reply starts the payment with
        // mAlipayListener, and an empty one does nothing.
        val mPayApi = AlipayToRedEnvelopeApi(object : HttpOnNextListener<String>() {
            override fun onNext(orderInfo: String) {
                if (!TextUtils.isEmpty(orderInfo)) {
                    val pay = Alipay(getInstance as Activity)
                    pay.setListener(mAlipayListener)
                    pay.payForService("" + orderInfo)
                }
            }
        }, getInstance as RxAppCompatActivity)
        mPayApi.userId = App.userName
        mPayApi.redEnvelopesNo = redEnvelopesNo
        // Top-up fields are sent only on the top-up route; otherwise the request carries just the
        // user and the order number.
        if (isRechargePay) {
            mPayApi.isRechargePay = "1"
            mPayApi.redEnvelopesTotal = redEnvelopesTotal
        }
        HttpRedEnvelopeJavaManager.getInstance().doHttpDeal(mPayApi)
    }

    /**
     * 支付宝支付回调监听
     */
    private val mAlipayListener = object : Alipay.OnAlipayListener {
        override fun onSuccess() {
            Lg.e("onSuccess支付宝支付")
            paySucess(redEnvelopesNo)
        }

        override fun onCancel() {
            Lg.e("onCancel支付宝支付")
        }

        override fun onWait() {
            Lg.e("onWait等待中")
        }
    }

    /**
     * 支付订单请求成功
     */
    fun paySucess(redEnvelopesNo: String) {
        // Posts SendRedPacketEvent on RxBus for other subscribers, opens the details of the paid
        // order and closes this screen.
        RxBus.getInstance().post(SendRedPacketEvent())
        ManagerStartAc.toRedEnvelopeDetailsAc(getInstance, redEnvelopesNo)
        finish()
    }

    /**
     * Limits one amount field to digits decimals, turns a lone "." into "0.", blocks a leading
     * zero before a digit, then stores the value into the field chosen by type, not by which field
     * this watcher belongs to, and runs checkRules.
     */
    inner class MoneyTextWatcher(private val editText: EditText) : TextWatcher {
        /**
         * Two decimal places unless setDigits, which returns this for chaining, sets another.
         */
        private var digits = 2

        fun setDigits(d: Int): MoneyTextWatcher {
            this.digits = d
            return this
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            var strs: CharSequence = s
            // Example: "1.234" with digits 2 has its dot at index 1 and 5-1-1 = 3 > 2, so it is
            // cut to "1.23"; setText re-enters this watcher with the cut text, and this call
            // carries on with strs.
            if (strs.toString().contains(".") && strs.length - 1 - strs.toString().indexOf(".") > digits) {
                strs = strs.toString().subSequence(0, strs.toString().indexOf(".") + digits + 1)
                editText.setText(strs)
                editText.setSelection(strs.length)
            }
            // A lone "." becomes "0." with the cursor after the dot.
            if (strs.toString().trim() == ".") {
                strs = "0$strs"
                editText.setText(strs)
                editText.setSelection(2)
            }
            // Example: "05" is replaced by "0" and this call returns, so the rejected text is
            // never stored; the nested call from setText handles "0". "0.5" passes since its
            // second character is ".".
            if (strs.toString().startsWith("0")) {
                if (strs.toString().trim().length > 1) {
                    if (strs.toString().substring(1, 2) != ".") {
                        editText.setText(strs.subSequence(0, 1))
                        editText.setSelection(1)
                        return
                    }
                }
            }
            // In mode "2" the typed value is the total; in mode "1" it is the per-packet amount
            // and the total is it times the count, e.g. 1.5 × 4 = 6.0 formatted by
            // getMoneyByStrAll.
            if (this@OutingRedPacketActivity.type == "2") {
                this@OutingRedPacketActivity.redEnvelopesTotal = StrUtil.getString(strs.toString(), "0.00")
                this@OutingRedPacketActivity.totalMoney = this@OutingRedPacketActivity.redEnvelopesTotal
            } else {
                this@OutingRedPacketActivity.singleMoney = StrUtil.getString(strs.toString(), "0.00")
                if (this@OutingRedPacketActivity.singleMoney.toDouble() > 0) {
                    var price = this@OutingRedPacketActivity.singleMoney.toDouble() * redEnvelopesCount
                    this@OutingRedPacketActivity.redEnvelopesTotal = StrUtil.getMoneyByStrAll(price.toString())
                    this@OutingRedPacketActivity.totalMoney = this@OutingRedPacketActivity.redEnvelopesTotal

                } else {
                    // A zero per-packet amount leaves both totals at "0.00".
                    this@OutingRedPacketActivity.redEnvelopesTotal = "0.00"
                    this@OutingRedPacketActivity.totalMoney = this@OutingRedPacketActivity.redEnvelopesTotal
                }
            }
            checkRules()
        }

        override fun afterTextChanged(s: Editable) {
        }
    }

    /**
     * Runs after every amount, count or mode change. The first branch needs a count above 0 and a
     * positive totalMoney. Each limit branch shows only the first failing message, renders the
     * total through FyUtil.qianweifenge and recomputes tvNext's selected state.
     */
    fun checkRules() {
        if (redEnvelopesCount > 0 && StrUtil.isVoid(totalMoney) && totalMoney.toDouble() > 0) {
            if (this.type == "2") {
                if (redEnvelopesTotal.toDouble() > 0) {
                    // Checks run in this order: total over 20000, average below 0.01, count over
                    // 100, average over 200. Example: 5 packets and 0.03 total gives 0.05 > 0.03,
                    // so the 0.01 message shows; 5 packets and 1200 give 240, over 200.
                    if (redEnvelopesTotal.toDouble() > 20000) {
                        setResultMsg("总金额不可超过20000元")
                    } else if ((0.01f * redEnvelopesCount) > redEnvelopesTotal.toDouble()) {
                        setResultMsg("单个红包金额不可低于0.01")
                    } else if (redEnvelopesCount > 100) {
                        setResultMsg("红包个数不可超过100个")
                    } else if ((totalMoney.toDouble() / redEnvelopesCount) > 200) {
                        setResultMsg("单个金额不可超过200元")
                    } else {
                        setResultMsg(null)
                    }
                    // totalMoney is realigned to the typed total before it is displayed.
                    this@OutingRedPacketActivity.totalMoney = redEnvelopesTotal
                    if (StrUtil.isVoid(totalMoney) && totalMoney.toDouble() >= 0) {
                        findViewById<TextView>(R.id.tvMoney).setText("¥" + FyUtil.qianweifenge(totalMoney.toDouble()).toString())
                    } else {
                        this@OutingRedPacketActivity.totalMoney = StrUtil.getString(redEnvelopesTotal, "0.00")
                        findViewById<TextView>(R.id.tvMoney).setText("¥" + totalMoney)
                    }
                    // All the message bounds must hold at once: 100 packets and 20000 give exactly
                    // 200 each and stay selected, while 101 packets do not.
                    findViewById<TextView>(R.id.tvNext).isSelected = totalMoney.toDouble() >= 0.01f && (0.01f * redEnvelopesCount) <= totalMoney.toDouble() && redEnvelopesCount >= 1 && redEnvelopesCount <= 100 && totalMoney.toDouble() <= 20000 && (totalMoney.toDouble() / redEnvelopesCount <= 200)
                } else {

                    // Reached when totalMoney is positive but redEnvelopesTotal is not; the same
                    // checks and display follow.
                    if (redEnvelopesTotal.toDouble() > 20000) {
                        setResultMsg("总金额不可超过20000元")
                    } else if ((0.01f * redEnvelopesCount) > redEnvelopesTotal.toDouble()) {
                        setResultMsg("单个红包金额不可低于0.01")
                    } else if (redEnvelopesCount > 100) {
                        setResultMsg("红包个数不可超过100个")
                    } else if ((totalMoney.toDouble() / redEnvelopesCount) > 200) {
                        setResultMsg("单个金额不可超过200元")
                    } else {
                        setResultMsg(null)
                    }
                    totalMoney = redEnvelopesTotal
                    if (StrUtil.isVoid(totalMoney) && totalMoney.toDouble() >= 0) {
                        findViewById<TextView>(R.id.tvMoney).setText("¥" + FyUtil.qianweifenge(totalMoney.toDouble()).toString())
                    } else {
                        totalMoney = StrUtil.getString(redEnvelopesTotal, "0.00")
                        findViewById<TextView>(R.id.tvMoney).setText("¥" + totalMoney)
                    }
                    findViewById<TextView>(R.id.tvNext).isSelected = totalMoney.toDouble() >= 0.01f && (0.01f * redEnvelopesCount) <= totalMoney.toDouble() && redEnvelopesCount >= 1 && redEnvelopesCount <= 100 && totalMoney.toDouble() <= 20000 && (totalMoney.toDouble() / redEnvelopesCount <= 200)
                }
            } else {
                // Normal mode checks the per-packet amount: over 200, below 0.01, then count over
                // 100.
                if (singleMoney.toDouble() > 0) {
                    if (singleMoney.toDouble() > 200) {
                        setResultMsg("单个金额不可超过200元")
                    } else if (singleMoney.toDouble() < 0.01f) {
                        setResultMsg("单个红包金额不可低于0.01")
                    } else if (redEnvelopesCount > 100) {
                        setResultMsg("红包个数不可超过100个")
                    } else {
                        setResultMsg(null)
                    }
                    // The total is always rebuilt from singleMoney times the count here, e.g. 0.5
                    // × 10 = 5.0, so a total from another path does not survive in this mode.
                    var price = singleMoney.toDouble() * redEnvelopesCount
                    this@OutingRedPacketActivity.redEnvelopesTotal = StrUtil.getMoneyByStrAll(price.toString())
                    this@OutingRedPacketActivity.totalMoney = this@OutingRedPacketActivity.redEnvelopesTotal
                    if (StrUtil.isVoid(totalMoney) && totalMoney.toDouble() >= 0) {
                        findViewById<TextView>(R.id.tvMoney).setText("¥" + FyUtil.qianweifenge(totalMoney.toDouble()).toString())
                    } else {
                        totalMoney = StrUtil.getString(redEnvelopesTotal, "0.00")
                        findViewById<TextView>(R.id.tvMoney).setText("¥" + totalMoney)
                    }
                    // In normal mode next depends only on singleMoney and the count, not on the
                    // total.
                    findViewById<TextView>(R.id.tvNext).isSelected = singleMoney.toDouble() >= 0.01f && redEnvelopesCount >= 1 && redEnvelopesCount <= 100 && singleMoney.toDouble() <= 200
                } else {
                    if (singleMoney.toDouble() > 200) {
                        setResultMsg("单个金额不可超过200元")
                    } else if (singleMoney.toDouble() < 0.01f) {
                        setResultMsg("单个红包金额不可低于0.01")
                    } else if (redEnvelopesCount > 100) {
                        setResultMsg("红包个数不可超过100个")
                    } else {
                        setResultMsg(null)
                    }
                    // A non-positive per-packet amount always shows ¥0.00.
                    findViewById<TextView>(R.id.tvMoney).setText("¥0.00")
                    findViewById<TextView>(R.id.tvNext).isSelected = singleMoney.toDouble() >= 0.01f && redEnvelopesCount >= 1 && redEnvelopesCount <= 100 && singleMoney.toDouble() <= 200
                }
            }
        } else {
            // Count 0 or no positive total: next is deselected in both modes.
            if (this.type == "2") {
                this@OutingRedPacketActivity.totalMoney = redEnvelopesTotal
                if (StrUtil.isVoid(totalMoney) && totalMoney.toDouble() >= 0) {
                    findViewById<TextView>(R.id.tvMoney).setText("¥" + FyUtil.qianweifenge(totalMoney.toDouble()).toString())
                } else {
                    totalMoney = StrUtil.getString(redEnvelopesTotal, "0.00")
                    findViewById<TextView>(R.id.tvMoney).setText("¥" + totalMoney)
                }
                // Messages appear only with a positive total; e.g. count 0 and total 50 fire none
                // of the checks, so the message is cleared, yet next stays unselected.
                if (StrUtil.isVoid(totalMoney) && totalMoney.toDouble() > 0) {
                    if (redEnvelopesTotal.toDouble() > 20000) {
                        setResultMsg("总金额不可超过20000元")
                    } else if ((0.01f * redEnvelopesCount) > redEnvelopesTotal.toDouble()) {
                        setResultMsg("单个红包金额不可低于0.01")
                    } else if (redEnvelopesCount > 100) {
                        setResultMsg("红包个数不可超过100个")
                    } else {
                        setResultMsg(null)
                    }
                }
                findViewById<TextView>(R.id.tvNext).isSelected = false

            } else {
                // A non-positive total is reset to "0.00", and only the 200 and count limits are
                // checked.
                if (!(StrUtil.isVoid(totalMoney) && totalMoney.toDouble() > 0)) {
                    totalMoney = "0.00"
                }
                if (singleMoney.toDouble() > 200) {
                    setResultMsg("单个金额不可超过200元")
                } else {
                    if (redEnvelopesCount > 100) {
                        setResultMsg("红包个数不可超过100个")
                    } else {
                        setResultMsg(null)
                    }
                }
                findViewById<TextView>(R.id.tvMoney).setText("¥0.00")
                findViewById<TextView>(R.id.tvNext).isSelected = false
            }
        }
    }


    /**
     * Shows the error line with msg when StrUtil.isVoid(msg) returns true and hides it otherwise;
     * callers pass null to clear it.
     */
    private fun setResultMsg(msg: String?) {
        if (StrUtil.isVoid(msg)) {
            findViewById<TextView>(R.id.tvErrorMsg).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvErrorMsg).setText(msg)
        } else {
            findViewById<TextView>(R.id.tvErrorMsg).visibility = View.GONE
        }
    }

    /**
     * Registered by wxPayRed through WXPay.onRegisterReceiver; for action "wei_xin_zhi_fu",
     * "WXPayType" "0" completes the order, "-2" shows a querying toast, and any other value or a
     * missing extra is ignored.
     */
    private inner class PayBroadcast : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "wei_xin_zhi_fu") {
                var wxPayType = intent.getStringExtra("WXPayType")
                if (wxPayType != null) {
                    when (wxPayType) {
                        "0" -> {
                            paySucess(redEnvelopesNo)
                        }
                        "-2" -> Ts.s("微信支付支付查询中...")
                    }
                }
            }
        }
    }

    override fun hideSoftByEditViewIds(): IntArray {
        return intArrayOf(2131296517, 2131296516, 2131296498)
    }

    /**
     * The server returns a CreatePay with the WeChat prepay fields; if WeChat is installed the
     * receiver is registered and the payment starts, and the result comes back only through
     * PayBroadcast.
     */
    private fun wxPayRed(redEnvelopesNo: String, isRechargePay: Boolean, redEnvelopesTotal: Double) {
        val listener = object : HttpOnNextListener<CreatePay>() {
            override fun onNext(createPay: CreatePay?) {
                if (createPay != null) {
                    val prepayid = createPay.getPrepayid()
                    val packageStr = createPay.getPackageX()
                    val noncestr = createPay.getNoncestr()
                    val timestamp = createPay.getTimestamp().toString()
                    val sign = createPay.getSign()
                    val wxpay = WXPay(getInstance)
                    if (wxpay.isInsWX()) {
                        wxpay.onRegisterReceiver(PayBroadcast())
                                .toPay(prepayid, packageStr, noncestr, timestamp, sign)
                    } else {
                        // Without WeChat no receiver is registered and the order stays unpaid.
                        Ts.s("请先安装微信客户端")
                    }
                }
            }
        }
        val mPayApi = WeChatToRedEnvelopeApi(listener, getInstance as RxAppCompatActivity)
        mPayApi.userId = App.userName
        mPayApi.redEnvelopesNo = redEnvelopesNo
        // getPayType always passes false here, so only the user and the order number are sent on
        // that route.
        if (isRechargePay) {
            mPayApi.isRechargePay = "1"
            mPayApi.redEnvelopesTotal = redEnvelopesTotal
        }
        HttpRedEnvelopeJavaManager.getInstance().doHttpDeal(mPayApi)
    }
}
