/*
 * Runs checkout for a bargain item: it loads confirmation data for the sku and bargain identifiers
 * from the intent, shows the store, goods, prices and delivery address, and lets the user pick or
 * add an address. Submitting creates the order. A paid order goes straight to the success screen;
 * otherwise user info is fetched and a pay-type popup opens. WeChat and Alipay go through their
 * SDKs. Balance, credit and recharge first pass a security-code check and possibly a password
 * dialog. The shared fields info, address, orderNo, orderEntiy, checkSecurityCodeEntity and payPwd
 * are filled in that order, and most outcomes open a result or order-detail screen and finish.
 */
package com.ui

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.App
import com.Ralbebex.ClosePopCall
import com.Ralbebex.PayTypeCall
import com.ManagerStartAc
import com.event.UpdateCartNumEvent
import com.event.UpdateMyCutListEvent
import com.fc.remote.api.CheckIsSecurityApi
import com.fl.activity.R
import com.listener.PasswordCheckResultWithCloseDialogListener
import com.manager.CheckPayPasswordDialogManager
import com.model.bargain.BargainConfirmInitializeEntity
import com.model.bargain.BargainCreateOrderEntity
import com.model.bargain.BargainCreateOrderInfoEntity
import com.model.goods.CheckSecurityCodeEntity
import com.model.mine.AddressEntity
import com.model.mine.VerificationCodeResponseEntity
import com.model.order.CreatePay
import com.model.threeEightFour.PwdInputErrorCountEntity
import com.model.user.UserModel
import com.ixsavo.api.home.BargainConfirmInitApi
import com.ixsavo.api.home.BargainCreateOrderApi
import com.ixsavo.api.mine.FeeMoneyBuyForRechargeApi
import com.ixsavo.api.mine.PasswordInputErrorCountApi
import com.ixsavo.api.mine.UserInfoApi
import com.ixsavo.api.order.CreatePayApi
import com.ixsavo.http.exception.ApiException
import com.ixsavo.http.http.HttpJavaBargainManager
import com.ixsavo.http.http.HttpManager
import com.ixsavo.http.http.HttpPHPGFManager
import com.ixsavo.http.http.HttpResponsBodyManager
import com.ixsavo.http.http.HttpVeriPHPManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.FyUtil
import com.util.GlideUtil
import com.util.GsonUtil
import com.util.JavaAdrToPhpAdrUtil
import com.util.LogUtil
import com.util.Pay.Alipay
import com.util.Pay.WXPay
import com.util.RxBus
import com.util.StrUtil
import com.util.StringUtils
import com.util.UIUtil
import com.util.UmengEventUtils
import com.util.UserDataUtils
import com.widget.Lg
import com.widget.PopuWindows.ShowNewDefaultPayTypeWin
import com.widget.Ts

import java.io.IOException

import okhttp3.ResponseBody

import org.json.JSONException
import org.json.JSONObject

// TODO 确认砍价单

class BargainConfirmOrderActivity : BaseActivity() {

    // 用户收货地址
    private var address: AddressEntity? = null

    /**
     * These three identifiers are sent only with the initialize request; submit reads skuId, skuNo
     * and bargainNo from the returned info instead.
     */
    private var skuId: String? = null
    private var skuNo: String? = null
    private var bargainNo: String? = null

    /**
     * A missing extra leaves its field null and it is passed on as null. The method returns true
     * unconditionally, so no intent is rejected here.
     */
    override fun checkIntent(intent: Intent?): Boolean {
        skuId = intent?.getStringExtra("sku_id")
        skuNo = intent?.getStringExtra("sku_no")
        bargainNo = intent?.getStringExtra("bargain_no")
        return true
    }

    /**
     * The layout must be set before initListener looks up views. The address section starts in the
     * no-address state until initialize data arrives.
     */
    override fun initView() {
        super.initView()
        setContentView(R.layout.activity_bargain_confirm)
        initListener()
        hasAddress(false)
    }

    /**
     * The initialize request is the only network call made at startup; all later calls start from
     * user actions.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        getInitializeData()
    }

    /**
     * Both address rows open the address list with request code 0, which is the only code
     * onActivityResult accepts.
     */
    private fun initListener() {

        // 选择地址
        findViewById<LinearLayout>(R.id.ll_sure_order_has_address).setOnClickListener {
            ManagerStartAc.toAddressList(this,0)
        }

        // 添加地址
        findViewById<LinearLayout>(R.id.ll_sure_order_add_new_address).setOnClickListener {
            ManagerStartAc.toAddressList(this,0)
        }

        // 提交订单
        findViewById<Button>(R.id.btnSubmit).setOnClickListener {
            // Submit is blocked without an address because the order request sends address?.id as
            // its address id.
            if (address == null) {
                Ts.s("请添加地址")
                return@setOnClickListener
            }
            submit()
        }

    }

    /**
     * Holds the whole initialize response. submit, paySucess and every order-detail navigation
     * read its first store and first goods, so they see nulls if that response has not arrived.
     */
    var info: BargainConfirmInitializeEntity? = null

    // TODO 获取基本参数
    private fun getInitializeData() {
        // On response it stores info, converts addressDto into an AddressEntity and toggles the
        // address rows to match the result.
        val api = BargainConfirmInitApi(object : HttpOnNextListener<BargainConfirmInitializeEntity>() {
            override fun onNext(t: BargainConfirmInitializeEntity?) {
                info = t
                address = JavaAdrToPhpAdrUtil.addressTransform(t?.addressDto)
                if (address != null) {
                    hasAddress(true)
                    showAddress(address!!)
                } else {
                    hasAddress(false)
                }
                // A null store list counts as size 0, so initGoods runs only with a non-empty
                // list, and t is known to be non-null on the next line.
                if ((t?.shoppingCartStoreList?.size ?: 0) > 0) {
                    initGoods(t!!)
                }
            }
        }, this)
        api.bargainNo = bargainNo
        api.skuId = skuId
        api.skuNo = skuNo
        // The quantity is fixed to one here and in submit.
        api.count = "1"
        HttpJavaBargainManager.getInstance().doHttpDeal(api)
    }

    // TODO 初始化商品相关参数
    private fun initGoods(parentEntity: BargainConfirmInitializeEntity) {
        // Only the first store and its first goods are shown; if either is missing the method
        // returns and the layout keeps its defaults.
        val store = parentEntity.shoppingCartStoreList?.getOrNull(0) ?: return
        val child = store.shoppingCartGoodsList?.getOrNull(0) ?: return
        GlideUtil.uploadCircleImage(this, findViewById(R.id.iv_store_logo),
                R.drawable.bg_product_img, store.headPic, false)
        findViewById<TextView>(R.id.tv_store_name).text = store.storeName.toString()
        GlideUtil.loadImgAll(this, findViewById(R. id.ivChild),
                R.drawable.bg_product_img, child.productImg, false)
        findViewById<TextView>(R.id.tvChildName).text = child.productName
        findViewById<TextView>(R.id.tvChildColor).text = child.spec
        findViewById<TextView>(R.id.tvChildPrice).text = "￥" +
                child.originalPrice
        findViewById<TextView>(R.id.tvChildPrice).setTextColor(ContextCompat.getColor(this, R.color.red))
        findViewById<TextView>(R.id.tvChildNum).text = "x" + child.count
        // The bargain discount uses the minus-sign price formatter and the product total uses the
        // plain one.
        FyUtil.priceTextWithMinusSemicolon(findViewById(R.id.tvCutPrice), store.bargainTotal)
        FyUtil.priceTextWithSemicolon(findViewById(R.id.tvTotalPrice), store.productTotal)

        // 判断是否需要支付
        if (store.productTotal?.toDouble() ?: 0.0 > 0) {
            findViewById<LinearLayout>(R.id.llLeave).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvPriceTitle).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvPrice).visibility = View.VISIBLE
            // The payable price shown is the response's totalAmount, not the store's productTotal.
            FyUtil.priceTextWithSemicolon(findViewById(R.id.tvPrice), parentEntity.totalAmount)
            // 标题
            title = "确认订单"
        } else {
            findViewById<Button>(R.id.btnSubmit).text = "确认领取"
            // 标题
            title = "砍价免费拿"
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a result code of 2 for request code 0 with data is handled. The "result" extra is
        // JSON for an AddressEntity, and the address rows update only when parsing yields an
        // object.
        if (requestCode == 0 && resultCode == 2 && data != null) {
            val jsonStr = data.getStringExtra("result")
            address = GsonUtil.GsonToBean(jsonStr, AddressEntity::class.java)
            if (address != null) {
                hasAddress(true)
                showAddress(address!!)
            }
        }
    }

    /**
     * Holds the order number of the latest submit. It is cleared and refilled on each order
     * response and read by payment, recharge and every navigation.
     */
    var orderNo: MutableList<String> = ArrayList()
    var orderEntiy: BargainCreateOrderInfoEntity? = null

    // TODO 提交订单
    private fun submit() {
        val api = BargainCreateOrderApi(object : HttpOnNextListener<BargainCreateOrderEntity>() {
            override fun onNext(t: BargainCreateOrderEntity?) {
                // Only the first orderInfo entry is used; if there is none, an empty string is
                // stored as the order number.
                orderEntiy = t?.orderInfo?.getOrNull(0)
                orderNo.clear()
                orderNo.add(orderEntiy?.orderNo ?: "")
                // This amount is shown in the pay popup and compared against the balance; a
                // missing orderAmount gives 0.0.
                val payTypeMoney = orderEntiy?.orderAmount?.toDouble() ?: 0.0
                // When the server marks the order as paid, the payment popup is skipped and the
                // success screen opens.
                if (orderEntiy != null && orderEntiy!!.pay) {
                    paySucess()
                } else {
                    // 用户信息
                    val api = UserInfoApi(object : HttpOnNextListener<UserModel>() {
                        override fun onNext(userModel: UserModel?) {
                            if (userModel != null) {
                                // 更新砍价列表
                                RxBus.getInstance().post(UpdateMyCutListEvent())
                                // The popup receives the amount as text and real_status converted
                                // to an int as its last argument.
                                ShowNewDefaultPayTypeWin(getInstance, payTypeMoney.toString() + "",
                                        object : PayTypeCall {
                                            override fun notiType(PayTypeCode: Int, balance: String) {
                                                // Codes not listed here are ignored, so the popup
                                                // selection does nothing for them.
                                                when (PayTypeCode) {
                                                    1 -> {
                                                        // 微信支付
                                                        createPay(1)
                                                    }
                                                    3 -> {
                                                        // 支付宝支付
                                                        createPay(3)
                                                    }
                                                    4 -> {
                                                        // 余额支付
                                                        if (balance.toDouble() < payTypeMoney) {
                                                            Ts.s("余额不足请充值")
                                                        } else {
                                                            checkSetedSecurity(4,0.0)
                                                        }
                                                    }
                                                    100 -> {
                                                        // 余额充值
                                                        checkSetedSecurity(100, StrUtil.getDiffreence(payTypeMoney.toString(), balance))
                                                    }
                                                    7 -> {
                                                        // 白条支付
                                                        checkSetedSecurity(7, 0.0)
                                                    }
                                                }
                                            }
                                        }, "", object : ClosePopCall {
                                    // Closing the popup without paying opens the order detail for
                                    // orderNo[0] with source "sureOrder" and finishes, so the
                                    // unpaid order stays reachable.
                                    override fun closePop() {
                                        val store = info?.shoppingCartStoreList?.getOrNull(0)
                                        val goods = store?.shoppingCartGoodsList?.getOrNull(0)
                                        ManagerStartAc.toOrderDetail(getInstance, orderNo[0], "sureOrder",
                                                goods?.activityId, goods?.activityType)
                                        finish()
                                    }
                                }, UIUtil.StringToInt(userModel.real_status))
                            }
                        }

                        // User info errors are only logged; no popup opens and the user stays on
                        // this screen.
                        override fun onCustomError(exception: ApiException) {
                            super.onCustomError(exception)
                            Lg.e("" + exception.toString())
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            LogUtil.e("jy mine userinfo" + e.message)
                        }
                    }, getInstance)
                    // The user info request needs the username and check code held in App.
                    api.setUsername(App.userName)
                    api.setCheckCode(App.checkCode)
                    HttpManager.getInstance().doHttpDeal(api)
                }
            }
        }, this)
        // 商品列表
        val store = info?.shoppingCartStoreList?.getOrNull(0)
        val goods = store?.shoppingCartGoodsList?.getOrNull(0)

        api.addressId = address?.id//地址id(String)*
        api.storeId = store?.storeId//店铺id(String)*
        api.storeName = store?.storeName//店铺名称（String）*
        api.leaveMessage = findViewById<EditText>(R.id.edLeave).text.toString()//留言(String)
        api.skuId = goods?.skuId//商品id(String)*
        api.skuNo = goods?.skuNo//商品编号(String)*
        api.count = 1//商品数量*
        api.goodsStoreId = goods?.storeId?.toString()// 商品添加的店铺id(String)*
        // Both float fields fall back to 0 when their source is missing. productPrice is filled
        // from totalCount, which the trailing comment calls a goods count.
        api.orderTotal = info?.totalAmount?.toFloat() ?: 0.0f// 订单总价*
        api.productPrice = store?.totalCount?.toFloat() ?: 0.0f// 商品个数*
        api.bargainNo = goods?.bargainNo// 砍价编号(String)*
        // Invoice is always sent as "0".
        api.isInvoice = "0"// 是否需要发票(String)*
        HttpJavaBargainManager.getInstance().doHttpDeal(api)
    }

    // 显示地址
    private fun showAddress(address: AddressEntity) {
        // The tag text maps "3" and "2" to their labels, and every other value, null included,
        // shows the home label.
        findViewById<TextView>(R.id.tv_sure_order_address_name).text = address.accept_name// 收货人
        findViewById<TextView>(R.id.tv_sure_order_address_phone).text = address.mobile// 电话
        // An empty county is replaced by an empty string so it adds nothing to the joined address.
        val countryChinese = if (StringUtils.isNotEmpty(address.county_chinese)) address.county_chinese else ""
        findViewById<TextView>(R.id.tv_sure_order_address).text = address.province_chinese + // 省
                address.city_chinese + // 市
                countryChinese + // 县
                address.addr //地址
        // 地址标签
        findViewById<TextView>(R.id.tv_sure_order_address_tag).text = when(address.tag) {
            "3" -> "学校"
            "2" -> "公司"
            else -> "家"
        }

    }

    // 加载完成地址后，刷新页面
    private fun hasAddress(has: Boolean) {
        // The two address rows are mutually exclusive: exactly one is visible after each call.
        if (has) {
            findViewById<LinearLayout>(R.id.ll_sure_order_has_address).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_sure_order_add_new_address).visibility = View.GONE
        } else if (!has) {
            findViewById<LinearLayout>(R.id.ll_sure_order_has_address).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_sure_order_add_new_address).visibility = View.VISIBLE
        }
    }

    /**
     * Sends the pay type and order number list to CreatePayApi. The statistics event is recorded
     * before the null check, so it is logged even when the body is null.
     */
    fun createPay(payType: Int) {
        val api = CreatePayApi(object : HttpOnNextListener<CreatePay>() {
            override fun onNext(createPay: CreatePay?) {
                UmengEventUtils.uMengConfirmPayEvent(this@BargainConfirmOrderActivity)
                if (createPay == null) return
                when (payType) {
                    1 -> {
                        // 微信支付
                        val prepayid = createPay.prepayid
                        val packageStr = createPay.packageX
                        val noncestr = createPay.noncestr
                        val timestamp = createPay.timestamp.toString()
                        val sign = createPay.sign
                        val wxPay = WXPay(this@BargainConfirmOrderActivity)
                        // The PayBroadcast receiver is registered before payment starts so the
                        // result broadcast reaches this screen. Without the client there is only a
                        // toast and the screen stays open.
                        if (wxPay.isInsWX) {
                            wxPay
                                    .onRegisterReceiver(PayBroadcast())
                                    .toPay(prepayid, packageStr, noncestr, timestamp, sign)
                        } else {
                            Ts.s("请先安装微信客户端")
                        }
                    }
                    3 -> {
                        // 支付宝支付
                        val listStr = createPay.alipay
                        val alipay = Alipay(this@BargainConfirmOrderActivity)
                        alipay.setListener(mAlipayListener)
                        alipay.payForService("" + listStr)
                    }
                    // For balance and credit, the server call itself settles payment, so a
                    // response leads directly to the success path.
                    4, 7 -> {
                        // 余额支付，白条支付
                        paySucess()
                    }
                }
            }
        }, getInstance)
        api.setPayType(payType.toString())
        api.setOrderNo(orderNo)
        // The password is attached only when the stored security status is "1" and the type is 4
        // or 7. payPwd stays null if no password dialog was confirmed.
        if (!TextUtils.isEmpty(checkSecurityCodeEntity?.getSecuritycode_status()) &&
                (checkSecurityCodeEntity?.getSecuritycode_status() == "1" &&
                        (payType == 4 || payType == 7))) {
            api.setSecuritycode(payPwd)
        }
        HttpPHPGFManager.getInstance().doHttpDeal(api)
    }

    /**
     * @desc 查询支付密码是否设置成功
     */
    private var checkSecurityCodeEntity: CheckSecurityCodeEntity? = null
    /**
     * Kept so that opening a new password dialog can first dismiss one that is still showing.
     */
    private var payPwdDialog: CheckPayPasswordDialogManager? = null
    /**
     * Set by the dialog's checked callback and read by createPay on the next request.
     */
    var payPwd: String? = null

    /**
     * Checks the security-code setting. Status "102" with security status "1" opens the password
     * dialog. Otherwise type 100 recharges with total and other types pay directly; total matters
     * only for 100.
     */
    fun checkSetedSecurity(type: Int, total: Double) {
        val api = CheckIsSecurityApi(object : HttpOnNextListener<CheckSecurityCodeEntity>() {
            override fun onNext(checkSecurityCodeEntity: CheckSecurityCodeEntity) {
                // Stored first because createPay reads it to decide whether to send the password.
                this@BargainConfirmOrderActivity.checkSecurityCodeEntity = checkSecurityCodeEntity
                if (checkSecurityCodeEntity.getStatus() == "102" &&
                        checkSecurityCodeEntity.getSecuritycode_status() == "1" &&
                        getInstance != null) {
                    // 需要输入支付密码
                    showPopPayPwd(type, total)
                } else {
                    if (type == 100) {
                        changeRecharge(total)
                    } else {
                        // 直接去支付
                        createPay(type)
                    }
                }
            }

        }, this)
        api.setCheckCode(App.checkCode)
        api.setUsername(App.userName)
        HttpManager.getInstance().doHttpDeal(api)
    }

    /**
     * @desc 查询是否需要弹出支付密码框，并弹出输入框
     */
    @SuppressLint("WrongConstant")
    private fun showPopPayPwd(type: Int, total: Double) {
        // The raw body is parsed with App.GSON_SDF into a PwdInputErrorCountEntity.
        val listener = object : HttpOnNextListener<ResponseBody>() {
            override fun onNext(aBoolean: ResponseBody) {
                try {
                    val entity = App.GSON_SDF
                            .fromJson(
                                    aBoolean.string(),
                                    PwdInputErrorCountEntity::class.java
                            )
                    var text: String? = entity.msg
                    // A status of 0 opens the dialog; any other status only shows the server
                    // message as a toast.
                    if (entity.status == 0) {
                        // dialogType becomes 3 only when result.errorCode equals "105"; a null
                        // result or any other code gives 2.
                        var dialogType = 2
                        if (entity.result == null) {
                            dialogType = 2
                        } else if (TextUtils.equals(
                                        entity.result?.errorCode,
                                        "105"
                                )
                        ) {
                            dialogType = 3
                        } else {
                            dialogType = 2
                        }
                        if (dialogType == 2) {
                            // For dialog type 2 the server message is replaced with "¥" plus the
                            // order amount formatted by FyUtil.qianweifenge; type 3 keeps the
                            // server message.
                            text = "¥" + FyUtil.qianweifenge(orderEntiy?.orderAmount?.toDouble() ?: 0.0)
                        }

                        // A dialog still showing is dismissed before it is replaced, so only one
                        // is visible.
                        if (payPwdDialog?.isShowing == true) {
                            payPwdDialog?.dismiss()
                        }
                        payPwdDialog = CheckPayPasswordDialogManager(
                                getInstance,
                                dialogType,
                                text,
                                object :
                                        PasswordCheckResultWithCloseDialogListener {
                                    // Closing without a password leads to the order detail and
                                    // finishes, the same as closing the pay popup.
                                    override fun closeDialog() {
                                        // 关闭弹窗后跳转订单详情
                                        val store = info?.shoppingCartStoreList?.getOrNull(0)
                                        val goods = store?.shoppingCartGoodsList?.getOrNull(0)
                                        ManagerStartAc.toOrderDetail(getInstance, orderNo[0], "sureOrder",
                                                goods?.activityId, goods?.activityType)
                                        finish()
                                    }

                                    // After the password is stored, the flow continues exactly as
                                    // checkSetedSecurity would without a dialog.
                                    override fun checked(payPwdText: String) {
                                        // 支付密码确定之后，请求支付
                                        payPwd = payPwdText
                                        if (type == 100) {
                                            // 充值提交
                                            changeRecharge(total)
                                        } else {
                                            createPay(type)
                                        }
                                    }
                                })
                        payPwdDialog?.show()
                    } else {
                        Ts.s(text)
                    }
                } catch (e: IOException) {
                    // If the body cannot be read, the error is only printed and no dialog or toast
                    // appears.
                    e.printStackTrace()
                }
            }
        }
        // getInstance is cast to RxAppCompatActivity, as the API constructor expects.
        val api = PasswordInputErrorCountApi(listener, getInstance as RxAppCompatActivity)
        // 请求参数
        val prams = JSONObject()
        try {
            if (App.isLogin()) {
                prams.put("username", App.userName)
                prams.put("check_code", App.checkCode)
            }
            prams.put("method", "PaySet.isNeedBomb")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The JSON text must be set on the manager before doHttpDeal sends it.
        HttpVeriPHPManager.getInstance()
                .setDataStr(prams.toString())
                .doHttpDeal(api)
    }

    /**
     * @desc 提交充值
     */
    fun changeRecharge(money: Double?) {
        // Requests a recharge for the order number list with payment "3". A successful response is
        // paid through Alipay, so it ends in mAlipayListener.
        val api = FeeMoneyBuyForRechargeApi(object : HttpOnNextListener<ResponseBody>() {
            override fun onNext(listStr: ResponseBody) {
                try {
                    val str: String
                    str = listStr.string()
                    val resultStr = JSONObject(str)
                    val status = resultStr.optString("status", "-1")
                    val msg = resultStr.optString("msg", "充值失败")
                    // The message is shown for any status except "999". A missing status defaults
                    // to "-1" and a missing message to the default failure text.
                    if (!TextUtils.equals(status, "999")) {
                        Ts.s(msg)
                    }
                    // Only a trimmed status of "0" continues. The body is parsed again as
                    // VerificationCodeResponseEntity and its result string goes to Alipay.
                    if (status.trim { it <= ' ' } == "0") {
                        val result = GsonUtil.GsonToBean(str, VerificationCodeResponseEntity::class.java)
                        val alipay = Alipay(this@BargainConfirmOrderActivity)
                        alipay.setListener(mAlipayListener)
                        alipay.payForService(result!!.result + "")
                    }
                } catch (e: IOException) {
                    // Read or JSON failures show a generic failure toast; no Alipay call is made.
                    e.printStackTrace()
                    e.printStackTrace()
                    Ts.s("操作失败")
                } catch (e: JSONException) {
                    e.printStackTrace()
                    Ts.s("操作失败")
                }

            }
        }, this as RxAppCompatActivity)
        // A null money sends a null amount.
        api.order = orderNo
        api.amount = money?.toString()
        api.payment = "3"
        HttpResponsBodyManager.getInstance().doHttpDeal(api)
    }

    /**
     * Shared by createPay(3) and changeRecharge. Success goes to paySucess, cancel to the order
     * detail, and wait only logs, leaving the screen open.
     */
    private val mAlipayListener = object : Alipay.OnAlipayListener {
        override fun onSuccess() {
            Lg.e("onSuccess支付宝支付")
            paySucess()
        }

        // A cancel is treated as still pending: the user is taken to the order detail rather than
        // the failure screen.
        override fun onCancel() {
            Ts.s("支付宝支付查询中...")
            Lg.e("onCancel支付宝支付")
            val store = info?.shoppingCartStoreList?.getOrNull(0)
            val goods = store?.shoppingCartGoodsList?.getOrNull(0)
            ManagerStartAc.toOrderDetail(getInstance, orderNo[0], "sureOrder",
                    goods?.activityId, goods?.activityType)
            finish()
        }

        override fun onWait() {
            Lg.e("onWait等待中")
        }
    }

    /**
     * Refreshes the cut list and cart count and opens the success screen only when an address
     * exists. The screen finishes either way.
     */
    fun paySucess() {
        if (address != null) {
            RxBus.getInstance().post(UpdateMyCutListEvent())
            RxBus.getInstance().post(UpdateCartNumEvent())
            // 商品列表
            val store = info?.shoppingCartStoreList?.getOrNull(0)
            val goods = store?.shoppingCartGoodsList?.getOrNull(0)
            val username = address?.accept_name
            val phone = address?.mobile
            // This local name shadows the field; the initializer reads the field and skips a null
            // county.
            val address = address?.province_chinese + address?.city_chinese + (address?.county_chinese ?: "") + address?.addr
            ManagerStartAc.toPaySuccess(this,
                    username,
                    phone,
                    address,
                    UserDataUtils.getPrice(info?.totalAmount?.toDouble() ?: 0.0),
                    orderNo,
                    goods?.activityId,
                    goods?.activityType)
        }
        // Runs even without an address, so the screen then closes without opening the success
        // screen.
        finish()
    }

    /**
     * Reached only from the WeChat broadcast when the result matches neither handled value.
     */
    private fun payFail() {
        ManagerStartAc.toPayFail(this, orderNo[0], "sureOrder")
        finish()
    }

    /**
     * Registered in createPay(1) and reacts only to the "wei_xin_zhi_fu" action. "0" goes to
     * paySucess, "-2" to the order detail, and any other value or a missing extra to payFail.
     */
    private inner class PayBroadcast : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "wei_xin_zhi_fu") {
                val wxPayResult = intent.getStringExtra("WXPayType")
                if (wxPayResult != null) {
                    when (wxPayResult) {
                        "0" -> {
                            paySucess()
                            return
                        }
                        "-2" -> {
                            Ts.s("微信支付支付查询中...")
                            val store = info?.shoppingCartStoreList?.getOrNull(0)
                            val goods = store?.shoppingCartGoodsList?.getOrNull(0)
                            ManagerStartAc.toOrderDetail(getInstance, orderNo[0], "sureOrder",
                                    goods?.activityId, goods?.activityType)
                            finish()
                            return
                        }
                        else -> {
                        }
                    }
                }
                // Reached when the extra is null or matches no branch above; the toast is followed
                // by the failure screen.
                Lg.e("微信回调")
                Ts.s("微信支付支付查询中...")
                payFail()
            }
        }
    }


}
