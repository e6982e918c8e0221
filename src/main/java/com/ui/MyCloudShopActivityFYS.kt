/*
 * Runs the merchant's cloud store dashboard. On every resume it fetches the store info and the
 * activation status, then fills in the name, logo, sales totals and unread-message badge. Once
 * store_info arrives it loads the user profile, and that decides the level labels and starts a
 * chain: getStoreRemindText, getOpenStoreText, getCurrentStoreVersion, getStoreVlist, and finally
 * an OpenShopManager dialog. The dialog calls back through the StoreRewnewOrBuyListener methods to
 * activate by code, renew by code or buy a version. Orders are paid by WeChat, Alipay or pay types
 * 4/7, and each success path ends on the service agreement page. myCloudStore, userInfo,
 * storeIdStr and the fetched texts and versions are shared between the callbacks, and orderNo must
 * be set before createPay or changeRecharge run.
 */
package com.ui

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.App
import com.Ralbebex.StoreActivityOrBuyListener
import com.Ralbebex.StoreRewnewOrBuyListener
import com.ManagerStartAc
import com.fl.activity.R
import com.manager.CheckPayPasswordDialogManager
import com.manager.OpenShopManager
import com.model.goods.CheckSecurityCodeEntity
import com.model.goods.MyCloudStore
import com.model.mine.RedPacketDialogEntity
import com.model.mine.VerificationCodeResponseEntity
import com.model.order.CreatePay
import com.model.shop.StoreRemindTextEntity
import com.model.shop.StoreStatusEntity
import com.model.shop.StoreVlistEntity
import com.model.shop.StoreVlistParentEntity
import com.model.shop.UpdateStoreText
import com.model.user.UserModel
import com.ixsavo.api.login.CheckSetedPasswordApi
import com.ixsavo.api.mine.CurrentStoreVersionApi
import com.ixsavo.api.mine.FeeMoneyBuyForRechargeApi
import com.ixsavo.api.mine.InvitationCodeRegisterApi
import com.ixsavo.api.mine.PasswordInputErrorCountApi
import com.ixsavo.api.mine.UserInfoApi
import com.ixsavo.api.order.CreatePayApi
import com.ixsavo.api.store.MyCloudStoreApi
import com.ixsavo.api.store.StoreBuyVersionApi
import com.ixsavo.api.store.StoreCodeRenewApi
import com.ixsavo.api.store.StoreGolicenseApi
import com.ixsavo.api.store.StoreMsgCountApi
import com.ixsavo.api.store.StoreRemindTextApi
import com.ixsavo.api.store.StoreStatusApi
import com.ixsavo.api.store.StoreUpdateTextApi
import com.ixsavo.api.store.StoreVlistApi
import com.ixsavo.http.exception.ApiException
import com.ixsavo.http.http.HttpManager
import com.ixsavo.http.http.HttpPHPGFManager
import com.ixsavo.http.http.HttpResponsBodyManager
import com.ixsavo.http.http.HttpVeriPHPManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.GlideUtil
import com.util.GsonUtil
import com.util.KeyBoardUtil
import com.util.Pay.Alipay
import com.util.Pay.WXPay
import com.util.StrUtil
import com.util.UIUtil
import com.widget.Lg
import com.widget.PopuWindows.ShareWin
import com.widget.Ts
import kotlinx.android.synthetic.main.activity_my_clouds_shop_fy.*
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

/**
 * 云店
 */
class MyCloudShopActivityFYS : BaseActivity(), StoreRewnewOrBuyListener {

    /**
     * Read from the launching intent in checkIntent. On back, true reopens the main activity on
     * tab 4 and false only finishes this screen.
     */
    private var need_back: Boolean = false

    //是否是激活的状态
    internal var isActive: Boolean = false
    /**
     * Holds the last non-null status response. Its if_act field is the only part used here, to set
     * isActive.
     */
    private var storeStatusEntity: StoreStatusEntity? = null

    private var storeVersion: String? = null
    /**
     * Holds the latest store response, and the click handlers read is_advanced_store_front,
     * version_id and upgrade_renew from it. Until the first response it is null, so every
     * TextUtils.equals check is false and each handler takes its fallback branch.
     */
    private var myCloudStore: MyCloudStore? = null
    /**
     * Holds the security code status from the last check. It is passed to createPay, which uses it
     * to decide whether payPwd goes with the payment request.
     */
    private var securityCodeStatus = ""
    /**
     * Holds the dialog currently shown for opening, renewing or upgrading. It is replaced by
     * getStoreVlist or showOpenShopDialog, and dismissed on resume, before a new chain starts and
     * after a code activation or renewal.
     */
    var openShopManager: OpenShopManager? = null

    /**
     * Set by getCurrentStoreVersion just before getStoreVlist runs. getStoreVlist builds a dialog
     * only while this is non-null.
     */
    private var currentStoreVersion: StoreVlistEntity? = null
    var payPwdDialog: CheckPayPasswordDialogManager? = null

    //当前弹窗类型
    var currentDialogType = 1

    //续费、升级弹窗
    var currentDialogRenewUpdateType = 1
    private var tipInfoStr: RedPacketDialogEntity? = null

    /**
     * Set by loadUserInfo. Its storeProtectionPeriod flags, isExperience and isProtectionPeriod,
     * pick the type code for getStoreRemindText and the branch taken in setStoreType.
     */
    var userInfo: UserModel? = null
    /**
     * A non-empty title list here makes showOpenShopDialog use dialog mode 1 with the reminder
     * text. Otherwise it uses mode 2 without it.
     */
    private var storeRemindText: StoreRemindTextEntity? = null
    /**
     * showOpenShopDialog does nothing while this is null, so the dialog only appears after
     * getOpenStoreText has succeeded at least once.
     */
    private var updateStoreText: UpdateStoreText? = null

    /**
     * Copied from store_info.id by getOpenTimes and also written to App.storeId. It is null before
     * the first response, which is why the detail and trade buttons check for emptiness.
     */
    private var storeIdStr: String? = null//店铺id

    //需要支付的订单号
    var orderNo: String? = null
    //需要支付的金额
    var openPrice: String? = null

    /**
     * Read by createPay and sent as the security code only for pay types 4 and 7 when the status
     * is "1".
     */
    var payPwd: String? = null

    /**
     * Always accepts the intent. A null intent or a missing extra leaves need_back false.
     */
    override fun checkIntent(intent: Intent?): Boolean {
        need_back = intent?.getBooleanExtra("need_back", false) ?: false
        return true
    }

    /**
     * The layout is set after the base setup and before the title bar is hidden.
     */
    override fun initView() {
        super.initView()
        setContentView(R.layout.activity_my_clouds_shop_fy)
        setHasNoTitle()
    }


    /**
     * Only wires click handlers here. All server data is loaded in onResume, so the handlers read
     * whatever the latest responses have stored.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        //提现
        rl_activity_my_clouds_shop_fy_cash_withdrawal?.setOnClickListener { ManagerStartAc.toWithdrawalsMoneyAc(this) }

        //分享店铺
        img_shop_share?.setOnClickListener {
            // The share popup is anchored to the share icon itself.
            val shareDialog = ShareWin()
            shareDialog.showShare(this@MyCloudShopActivityFYS, img_shop_share)
        }

        //详情
        tv_detailss?.setOnClickListener {
            // A tap before the store response arrives finds storeIdStr empty and shows a toast
            // instead of navigating.
            if (!TextUtils.isEmpty(storeIdStr)) {
                ManagerStartAc.toSaleDataAc(this@MyCloudShopActivityFYS, storeIdStr)
            } else {
                Ts.s("店铺id不存在")
            }
        }
        //交易管理
        rl_trade?.setOnClickListener {
            if (!TextUtils.isEmpty(storeIdStr)) {
                ManagerStartAc.toTradeManageAc(this@MyCloudShopActivityFYS, storeIdStr)
            } else {
                Ts.s("店铺id不存在")
            }
        }

        //商品管理
        rl_product_mg.setOnClickListener { ManagerStartAc.toProductcategoryAc(getInstance, 2) }
        //客户管理
        rl_customer_mg.setOnClickListener { ManagerStartAc.toClientManageAc(getInstance) }
        //去逛店 rl_to_store
        //点击事件防抖处理
        rl_to_store.setOnClickListener { v ->
            if (!clickUtil.check(v)) {
                //是否开通高级店铺
                if (TextUtils.equals(myCloudStore?.is_advanced_store_front, "1")) {
                    // With an advanced store front, version_id "7" opens the flagship home and
                    // every other version opens the specialty home, both tagged "me".
                    if (TextUtils.equals(myCloudStore?.store_info?.version_id, "7")) {
                        ManagerStartAc.toShopFlagshipHomeAc(getInstance, storeIdStr, "me")
                    } else {
                        ManagerStartAc.toShopSpecialtyHomeAc(getInstance, storeIdStr, "me")
                    }
                } else {
                    // Without an advanced front, version "2" opens the merchant shop. Anything
                    // else, including a store not loaded yet, falls back to the home screen at
                    // index 0.
                    if (TextUtils.equals(myCloudStore?.store_info?.version_id, "2")) {
                        ManagerStartAc.toMerChantShopAc(getInstance, storeIdStr, "me")
                    } else {
                        ManagerStartAc.toHomeAcv(getInstance, 0)
                    }
                }
            }
        }

        //店铺信息 rl_store_info
        //点击事件防抖处理
        rl_store_info.setOnClickListener { v ->
            if (!clickUtil.check(v)) {
                //是否开通高级店铺,进入高级店铺信息编辑页面
                if (TextUtils.equals(myCloudStore?.is_advanced_store_front, "1")) {
                    // Advanced stores open the pro editor with the store id. Version "2" opens the
                    // same editor but passes an empty string, and all other versions open the
                    // basic editor.
                    ManagerStartAc.toCloudShopInforMationProAc(getInstance, storeIdStr)
                } else {
                    //版本2的店铺直接进入编辑页面
                    if (TextUtils.equals(myCloudStore?.store_info?.version_id, "2")) {
                        ManagerStartAc.toCloudShopInforMationProAc(getInstance, "")
                    } else {
                        ManagerStartAc.toCloudShopInforMationAc(getInstance, storeIdStr)
                    }
                }
            }
        }
        // Hides the soft keyboard before leaving, so it does not stay open over the previous
        // screen.
        img_left.setOnClickListener { v ->
            val imm = v.context
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // The keyboard is hidden only while the input method reports itself active.
            if (imm.isActive) {
                imm.hideSoftInputFromWindow(img_left.applicationWindowToken, 0)
            }
            // onBackButtonClick runs only when onBack() returns true.
            if (onBack()) {
                onBackButtonClick(img_left)
            }
        }

        //店铺装饰
        rlShopSpecialty.setOnClickListener {
            // Version "7" stores open the flagship editor and all others open the specialty
            // preview. Both receive false and the current store id.
            if (TextUtils.equals(myCloudStore?.store_info?.version_id, "7")) {
                //旗舰版
                ManagerStartAc.toShopFlagshipEditAc(getInstance, false, storeIdStr)
            } else {
                ManagerStartAc.toShopSpecialtyPreviewHome(this, false, storeIdStr)
            }
        }

        //店铺级别
        //点击事件防抖处理
        rlShopLevel.setOnClickListener { v ->
            if (!clickUtil.check(v)) {
                // upgrade_renew "1" blocks the dialog with a toast. setStoreType hides the hint
                // for the same value.
                if (TextUtils.equals(myCloudStore?.upgrade_renew, "1")) {
                    Ts.s("您目前无需升级或续费")
                } else {
                    // Dismissing first means the chain started below replaces the old dialog
                    // rather than stacking a new one on it.
                    openShopManager?.dissmiss()
                    // Experience users use type 6, protection-period users type 5 and everyone
                    // else type 2. For example, type 2 always passes the check in
                    // getStoreRemindText, becomes type 1 in getCurrentStoreVersion and ends in
                    // showOpenShopDialog.
                    if (userInfo?.storeProtectionPeriod?.isExperience ?: false) {
                        getStoreRemindText(6)
                    } else if (userInfo?.storeProtectionPeriod?.isProtectionPeriod ?: false) {
                        getStoreRemindText(5)
                    } else {
                        getStoreRemindText(2)//获取开店提示语和当前店铺状态
                    }
                }
            }
        }

        //鼓励奖励，展示商家信用经营奖励
        rlEncouragereward.setOnClickListener {
            // Opens an in-app web page with the store id as a query parameter. A null id is
            // inserted as the text "null".
            ManagerStartAc.toStoreWebview(getInstance, "https://m.shop.example/cloud/credit_management?isInApp=1&storeId=$storeIdStr", "星禾店诚信经营奖励", false)
        }

    }

    /**
     * Refreshes on every return, for example back from payment or the agreement page. Any open
     * dialog is closed first so no stale dialog stays over the new data.
     */
    override fun onResume() {
        super.onResume()
        openShopManager?.dissmiss()
        getOpenTimes()//获取店铺信息
        getStorStatus()//获取店铺的激活状态
    }

    /**
     * Fetches the store record and updates the screen from it. A null response changes nothing.
     * Otherwise it stores the record, then sets visibility, name, logo and sales, and finally
     * starts loadUserInfo and getMessageNum.
     */
    private fun getOpenTimes() {

        val myCloudStoreApi = MyCloudStoreApi(object : HttpOnNextListener<MyCloudStore?>() {
            override fun onNext(resultInfo: MyCloudStore?) {
                resultInfo?.let {
                    myCloudStore=it

                    // The go-to-store row shows only for an advanced front when the user is not
                    // known to be in the experience period. On the first resume userInfo is still
                    // null, so the row shows whenever the front is advanced.
                    if (myCloudStore?.is_advanced_store_front=="1"&&(userInfo==null||userInfo?.storeProtectionPeriod==null||!(userInfo?.storeProtectionPeriod?.isExperience?:false))) {
                        rl_to_store.visibility=View.VISIBLE
                        lineStoreTop.visibility=View.VISIBLE
                    } else {
                        rl_to_store.visibility=View.GONE
                        lineStoreTop.visibility=View.GONE
                    }

                    //是否开过店
                    storeVersion = it.store_version
                    //头像名称
                    it.store_info?.let {
                        it.name?.let {
                            // An empty name leaves whatever text the view already had.
                            if (it.length > 0) {
                                txt_cloud_shop_name?.text = it
                            }
                        }
                        storeIdStr = it.id
                        // Publishes the id app-wide through App.storeId so other screens can read
                        // it.
                        App.storeId = storeIdStr!!
                        // loadUserInfo runs only when store_info is present. So the user profile,
                        // the level labels and the automatic reminder chain all depend on the
                        // store having store_info.
                        loadUserInfo()
                        val imgStr = it.logopath
                        //头像
                        GlideUtil.uploadCircleImage(getInstance, img_shop_icon, R.mipmap.shop_activate_btn, imgStr, true)

                    }

                    //销售信息
                    it.sales_info?.let {
                        // Sales, cost and profit amounts are formatted by StrUtil into their text
                        // views.
                        StrUtil.priceTextWithSemicolon(txt_total_sales, it.sell_amount)
                        StrUtil.priceTextWithSemicolon(txt_purchase_total, it.cost_amount)
                        StrUtil.priceTextWithSemicolon(txt_count_profit, it.gain_amount)
                        // The order count is shown with the 单 suffix, for example 12 becomes
                        // "12单".
                        txt_order_count!!.text = "${it.order_count}单"
                    }

                    // Runs even when store_info is absent, using whatever storeIdStr holds from an
                    // earlier response, or null.
                    getMessageNum(storeIdStr)
                }
            }

        }, this as RxAppCompatActivity)
        //获取店铺信息
        HttpManager.getInstance().doHttpDeal(myCloudStoreApi)

    }

    /**
     * Sets the level tag, level label and renew hint from version_id, the experience flag and
     * upgrade_renew. It also shows the decoration and reward rows.
     */
    private fun setStoreType() {
        // In the experience period the label is always "(体验版)" and the hint invites activation.
        // Only the tag shows the version; for example, version "5" gives "高级版" on the senior
        // background.
        if (userInfo?.storeProtectionPeriod?.isExperience ?: false) {
            tv_store_type_second.visibility = View.VISIBLE
            tv_store_type_second.setBackgroundResource(R.drawable.shape_fm_shop_tag_bg_base)//背景色
            tvShopLevelType.text = "(体验版)"
            tvShopLevelTypeHint.text = "激活正式版云店"
            tvShopLevelTypeHint.visibility = View.VISIBLE
            tv_store_type_second.text = when (myCloudStore?.store_info?.version_id) {
                "4" -> "标准版"
                "5" -> "高级版"
                "6" -> "专业版"
                "7" -> "旗舰版"
                else -> "基础版"

            }
            // Replaces the base background set just above, so only unknown versions keep the basic
            // style.
            tv_store_type_second.setBackgroundResource(
                    when (myCloudStore?.store_info?.version_id) {
                        "4" -> R.drawable.shape_fm_shop_tag_bg
                        "5" -> R.drawable.shape_fm_shop_tag_bg_senior
                        "6" -> R.drawable.shape_fm_shop_tag_bg_special
                        "7" -> R.drawable.shape_fm_shop_tag_bg_flag_ship
                        else -> R.drawable.shape_fm_shop_tag_bg_base//基础版
                    }
            )
        } else {
            // Outside the experience period, versions "3" to "7" each set the tag text, background
            // and bracketed label. For example, "6" gives "专业版" and "(专业版)".
            when (myCloudStore?.store_info?.version_id) {
                "3" -> {
                    tv_store_type_second.visibility = View.VISIBLE
                    tv_store_type_second.text = "基础版"
                    tv_store_type_second.setBackgroundResource(R.drawable.shape_fm_shop_tag_bg_base)
                    tvShopLevelType.text = "(基础版)"
                }
                "4" -> {
                    tv_store_type_second.visibility = View.VISIBLE
                    tv_store_type_second.text = "标准版"
                    tv_store_type_second.setBackgroundResource(R.drawable.shape_fm_shop_tag_bg)
                    tvShopLevelType.text = "(标准版)"
                }
                "5" -> {
                    tv_store_type_second.visibility = View.VISIBLE
                    tv_store_type_second.text = "高级版"
                    tv_store_type_second.setBackgroundResource(R.drawable.shape_fm_shop_tag_bg_senior)
                    tvShopLevelType.text = "(高级版)"
                }
                "6" -> {
                    tv_store_type_second.visibility = View.VISIBLE
                    tv_store_type_second.text = "专业版"
                    tv_store_type_second.setBackgroundResource(R.drawable.shape_fm_shop_tag_bg_special)
                    tvShopLevelType.text = "(专业版)"
                }
                "7" -> {
                    tv_store_type_second.visibility = View.VISIBLE
                    tv_store_type_second.text = "旗舰版"
                    tv_store_type_second.setBackgroundResource(R.drawable.shape_fm_shop_tag_bg_flag_ship)
                    tvShopLevelType.text = "(旗舰版)"
                }
                else -> {
                    // INVISIBLE keeps the tag's space in the layout while GONE removes the label
                    // entirely.
                    tv_store_type_second.visibility = View.INVISIBLE
                    tvShopLevelType.visibility = View.GONE
                }
            }

            // Maps the server flag to the hint and to the dialog mode passed to OpenShopManager:
            // "2" gives renew (2), "3" upgrade (1) and "4" both (3). Other values leave the hint
            // and currentDialogRenewUpdateType as they were.
            when (myCloudStore?.upgrade_renew) {
                "1" -> {
                    tvShopLevelTypeHint.visibility = View.GONE
                }
                "2" -> {
                    tvShopLevelTypeHint.text = "续费"
                    tvShopLevelTypeHint.visibility = View.VISIBLE
                    currentDialogRenewUpdateType = 2
                }
                "3" -> {
                    tvShopLevelTypeHint.text = "升级"
                    tvShopLevelTypeHint.visibility = View.VISIBLE
                    currentDialogRenewUpdateType = 1
                }
                "4" -> {
                    tvShopLevelTypeHint.text = "续费/升级"
                    tvShopLevelTypeHint.visibility = View.VISIBLE
                    currentDialogRenewUpdateType = 3
                }
            }
        }
        // Each row and its divider show only when the matching flag is "1". A null rate is passed
        // on as an empty string.
        view_ShopSpecialty.visibility = if (TextUtils.equals("1", myCloudStore?.is_store_decorate)) View.VISIBLE else View.GONE
        rlShopSpecialty.visibility = if (TextUtils.equals("1", myCloudStore?.is_store_decorate)) View.VISIBLE else View.GONE
        view_encouragereward.visibility = if (TextUtils.equals("1", myCloudStore?.list_status)) View.VISIBLE else View.GONE
        rlEncouragereward.visibility = if (TextUtils.equals("1", myCloudStore?.list_status)) View.VISIBLE else View.GONE
        tvEncouragerewardHint.text = StrUtil.getString(myCloudStore?.rate ?: "")
    }

    /**
     * Fetches the unread count for the given store and shows it as a badge. A count of 0 or less
     * hides the badge. "150" shows as "99+" and "7" shows as the raw string "7".
     */
    private fun getMessageNum(storeId: String?) {//获取未读消息
        val getMessageListApi = StoreMsgCountApi(object : HttpOnNextListener<String>() {
            override fun onNext(msgNum: String) {
                val numInfo = UIUtil.StringToInt(msgNum)
                if (numInfo <= 0) {
                    txt_message_num!!.visibility = View.GONE
                } else {
                    txt_message_num!!.visibility = View.VISIBLE
                    if (numInfo > 99) {
                        txt_message_num!!.text = "99+"
                    } else {
                        txt_message_num!!.text = msgNum
                    }
                }
            }

        }, getInstance)
        getMessageListApi.setStoreId(storeId)
        HttpManager.getInstance().doHttpDeal(getMessageListApi)
    }

    /**
     * When launched with need_back, the main activity is reopened on tab 4 after the default back
     * handling. Otherwise the activity finishes.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (need_back) { //如果为true表示销毁当前栈环境，重新创建
            ManagerStartAc.toMainAcv(getInstance, 4)
        } else {  //不是一个新的栈
            finish()
        }
    }

    /**
     * 获取当前店铺版本
     */
    private fun getCurrentStoreVersion(type: Int) {
        // Stores the current version and then requests the version list. Type 2 from the
        // shop-level button becomes 1, so it shares the type-1 path of the automatic load. Errors
        // are only logged, so the chain stops with no dialog.
        val httpOnNextListner = object : HttpOnNextListener<StoreVlistEntity>() {
            override fun onNext(storeEntity: StoreVlistEntity?) {
                storeEntity?.let {
                    currentStoreVersion = storeEntity
                    var nextType = type
                    if (type == 2) {
                        nextType = 1
                    }
                    getStoreVlist(nextType)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                e.printStackTrace()
                Lg.e("" + e.toString())
            }

            override fun onCustomError(exception: ApiException) {
                super.onCustomError(exception)
                Lg.e("" + exception.toString())
            }
        }
        val currentStoreVersionApi = CurrentStoreVersionApi(httpOnNextListner, getInstance)
        HttpPHPGFManager.getInstance().doHttpDeal(currentStoreVersionApi)
    }

    /**
     * 获取店铺版本列表
     */
    private fun getStoreVlist(type: Int) {
        // A version "7" store on type 1 skips the list request and opens the dialog with a null
        // list.
        if (TextUtils.equals(myCloudStore?.store_info?.version_id, "7") && type == 1) {
            showOpenShopDialog(null)
        } else {

            val httpOnNextListner = object : HttpOnNextListener<StoreVlistParentEntity?>() {
                override fun onNext(storeVlistParentEntity: StoreVlistParentEntity?) {
                    // Type 1 with a known current version and a non-empty list goes to
                    // showOpenShopDialog. Type 1 with an empty list falls through to the direct
                    // build below.
                    if (type == 1 && currentStoreVersion != null && (storeVlistParentEntity?.vlist?.size ?: 0) > 0) {
                        if (storeVlistParentEntity != null) {
                            showOpenShopDialog(storeVlistParentEntity.vlist)

                        }
                        return
                    }

                    // Types 4, 5 and 6, and type 1 with an empty list, build the dialog here. They
                    // pass the protection period, the type code, the list, the current version and
                    // the update text.
                    if (currentStoreVersion != null) {
                        openShopManager = OpenShopManager(this@MyCloudShopActivityFYS as BaseActivity, userInfo?.storeProtectionPeriod, this@MyCloudShopActivityFYS as StoreActivityOrBuyListener,
                                type, storeVlistParentEntity?.vlist, currentStoreVersion, updateStoreText)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    Lg.e("" + e.toString())
                }

                override fun onCustomError(exception: ApiException) {
                    super.onCustomError(exception)
                    Lg.e("" + exception.toString())
                }
            }
            val storeVlistApi = StoreVlistApi(httpOnNextListner, getInstance)
            // Every type except the experience codes 4 and 6 requests the list with type
            // "upgrade".
            if (type != 4 && type != 6) {
                storeVlistApi.type = "upgrade"
            }
            HttpManager.getInstance().doHttpDeal(storeVlistApi)

        }

    }


    /**
     * Shows the open dialog only if updateStoreText is set. getStoreRemindText sets
     * currentDialogType to 1 before the chain gets here, so mode 1 is chosen whenever the reminder
     * has titles and mode 2 otherwise.
     */
    private fun showOpenShopDialog(vlist: MutableList<StoreVlistEntity>?) {
        updateStoreText?.let {
            openShopManager?.dissmiss()

            openShopManager = if (currentDialogType == 1 && storeRemindText != null && (storeRemindText?.title?.size ?: 0) > 0)
                OpenShopManager(getInstance, vlist, storeRemindText, updateStoreText, this as StoreActivityOrBuyListener,
                        1, currentStoreVersion, currentDialogRenewUpdateType)
            else
                OpenShopManager(getInstance, vlist, null, updateStoreText, this as StoreActivityOrBuyListener,
                        2, currentStoreVersion, currentDialogRenewUpdateType)

        }
    }

    /**
     * Loads the reminder text for the current store and, when allowed, continues the chain. Types
     * 2, 4, 5 and 6 always continue. Type 1 from the automatic load continues only when is_renew
     * is "1" and is_check is "2", so an ordinary resume shows no dialog otherwise.
     */
    private fun getStoreRemindText(type: Int) {//获取开店提示语和当前店铺状态
        val httpOnNextListner = object : HttpOnNextListener<StoreRemindTextEntity?>() {
            override fun onNext(obj: StoreRemindTextEntity?) {
                obj?.let {
                    storeRemindText = obj
                    currentDialogType = 1
                    if ((TextUtils.equals("1", obj.is_renew) && TextUtils.equals("2", obj.is_check))
                            || type == 4 || type == 5 || type == 6 || type == 2) {
                        getOpenStoreText(type)
                    }
                }

            }

            override fun onError(e: Throwable) {
                super.onError(e)
                Lg.e("" + e.toString())
            }

            override fun onCustomError(exception: ApiException) {
                super.onCustomError(exception)
                Lg.e("" + exception.toString())
            }
        }
        val storeRemindTextApi = StoreRemindTextApi(httpOnNextListner, getInstance)
        // storeIdStr is already set here, because loadUserInfo, which calls this, is started only
        // after the id has been stored.
        storeRemindTextApi.store_id = storeIdStr
        HttpPHPGFManager.getInstance().doHttpDeal(storeRemindTextApi)

    }

    //获取开店续费提示语等信息
    private fun getOpenStoreText(type: Int) {
        // Stores the renewal and open texts and moves on to the version lookup. A null response
        // ends the chain without a dialog.
        val httpOnNextListner = object : HttpOnNextListener<UpdateStoreText?>() {
            override fun onNext(obj: UpdateStoreText?) {
                if (obj != null) {
                    updateStoreText = obj
                    getCurrentStoreVersion(type)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                Lg.e("" + e.toString())
            }

            override fun onCustomError(exception: ApiException) {
                super.onCustomError(exception)
                Lg.e("" + exception.toString())
            }
        }

        val storeUpdateTextApi = StoreUpdateTextApi(httpOnNextListner, getInstance)
        storeUpdateTextApi.store_id = storeIdStr
        HttpPHPGFManager.getInstance().doHttpDeal(storeUpdateTextApi)

    }

    /**
     * 使用code来开通店铺
     */
    override fun codeActShop(code: String?) {
        // Activates the store with a code for the logged-in user. On success it closes the dialog
        // and opens the service agreement.
        val storeGolicenseApi = StoreGolicenseApi(object : HttpOnNextListener<String>() {
            override fun onNext(str: String) {
                openShopManager?.dissmiss()
                toPayCloudTD()
            }

        }, getInstance)
        storeGolicenseApi.setUserId(App.userName)
        storeGolicenseApi.setCode(code)
        HttpManager.getInstance().doHttpDeal(storeGolicenseApi)
    }

    /**
     * Renews with a code. The Boolean result is not checked, so any successful response closes the
     * dialog and opens the agreement.
     */
    override fun codeRenewShop(code: String?) {
        val httpOnNextListner = object : HttpOnNextListener<Boolean>() {
            override fun onNext(str: Boolean) {
                openShopManager?.dissmiss()
                toPayCloudTD()
            }
        }
        val storeCodeRenewApi = StoreCodeRenewApi(httpOnNextListner, getInstance)
        storeCodeRenewApi.code = code
        HttpPHPGFManager.getInstance().doHttpDeal(storeCodeRenewApi)
    }

    /**
     * 购买店铺的服务
     */
    override fun buyShopService(versionId: String?, service_type: String?) {
        // Checks the invitation registration first. True sends the user to bind a superior and
        // places no order; false or null places the order, but only when versionId is non-null.
        val httpOnNextListner = object : HttpOnNextListener<Boolean?>() {
            override fun onNext(check: Boolean?) {
                if (check != null && check) {//匹配到
                    ManagerStartAc.toBundingSuperior(getInstance)
                } else if (versionId != null) {
                    submitOrder(versionId, service_type)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                Lg.e("" + e.toString())
            }

            override fun onCustomError(exception: ApiException) {
                super.onCustomError(exception)
                Lg.e("" + exception.toString())
            }
        }
        val invitationCodeRegisterApi = InvitationCodeRegisterApi(httpOnNextListner, getInstance)
        invitationCodeRegisterApi.username = App.userName
        invitationCodeRegisterApi.checkCode = App.checkCode
        HttpManager.getInstance().doHttpDeal(invitationCodeRegisterApi)
    }

    /**
     * 提交购买版本信息
     */
    private fun submitOrder(versionId: String?, service_type: String?) {
        // The request carries the version id, the service type and the session credentials. The
        // response goes to a SubmitOrderListener built on this activity.
        val storeBuyVersionApi = StoreBuyVersionApi(SubmitOrderListener(this as MyCloudShopActivityFYS),
                getInstance)
        storeBuyVersionApi.storeVersionId = versionId
        storeBuyVersionApi.serviceType = service_type
        storeBuyVersionApi.username = App.userName
        storeBuyVersionApi.checkCode = App.checkCode
        HttpPHPGFManager.getInstance().doHttpDeal(storeBuyVersionApi)
    }


    /**
     * 检查获取安全码状态
     */
    fun checkSetedSecurity(type: Int, total: Double) {
        // Decides how to pay. Status "102" together with security status "1" opens the pay
        // password popup. Otherwise type 100 goes to changeRecharge with the total and every other
        // type goes to createPay with the status. A null result does nothing.
        val httpOnNextListener = object : HttpOnNextListener<CheckSecurityCodeEntity?>() {
            override fun onNext(result: CheckSecurityCodeEntity?) {
                if (result != null) {
                    securityCodeStatus = result.getSecuritycode_status()
                    if ("102" == result.getStatus() && "1" == securityCodeStatus && getInstance != null) {
                        showPopPayPwd(type, total)
                    } else {
                        if (type == 100) {
                            changeRecharge(total)
                        } else {
                            createPay(type, securityCodeStatus)
                        }
                    }
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                Lg.e("" + e.toString())
            }

            override fun onCustomError(exception: ApiException) {
                super.onCustomError(exception)
                Lg.e("" + exception.toString())
            }
        }
        val checkSetedPasswordApi = CheckSetedPasswordApi(httpOnNextListener, getInstance)
        HttpManager.getInstance().doHttpDeal(checkSetedPasswordApi)
    }

    /**
     * 获取充值信息
     */
    fun changeRecharge(money: Double) {
        // Starts an Alipay recharge for orderNo, with payment "3". A total of 0 or below returns
        // at once.
        if (money <= 0) return
        val httpOnNextListener = object : HttpOnNextListener<ResponseBody>() {
            override fun onNext(listStr: ResponseBody) {
                try {
                    val str = listStr.string()
                    val resultStr = JSONObject(str)
                    // Missing fields default to status "-1" and a failure message.
                    val status = resultStr.optString("status", "-1")
                    val msg = resultStr.optString("msg", "充值失败")
                    // The message is toasted for every status except "999", including the "0"
                    // success case.
                    if (!TextUtils.equals(status, "999")) {
                        Ts.s(msg)
                    }
                    // Only status "0", after trimming, parses the result string and hands it to
                    // Alipay. Its outcome comes back through mAlipayListener.
                    if (status.trim() == "0") {
                        val result = GsonUtil.GsonToBean(str, VerificationCodeResponseEntity::class.java)
                        val alipay = Alipay(getInstance)
                        alipay.listener = mAlipayListener
                        alipay.payForService("" + result.result)
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                    e.printStackTrace()
                    Ts.s("操作失败")
                } catch (e: JSONException) {
                    e.printStackTrace()
                    Ts.s("操作失败")
                }

            }
        }

        val feeMoneyBuyForRechargeApi = FeeMoneyBuyForRechargeApi(httpOnNextListener, getInstance)
        val orderNos = ArrayList<String>()
        orderNos.add(orderNo!!)
        feeMoneyBuyForRechargeApi.order = orderNos
        feeMoneyBuyForRechargeApi.amount = money.toString()
        feeMoneyBuyForRechargeApi.payment = "3"
        HttpResponsBodyManager.getInstance().doHttpDeal(feeMoneyBuyForRechargeApi)
    }

    /**
     * 获取到支付密码，然后支付
     */
    @SuppressLint("WrongConstant")
    private fun showPopPayPwd(type: Int, total: Double) {
        // Asks the server, through the PaySet.isNeedBomb method, whether the password popup is
        // needed. The response goes to ShowPopPayPwdApi along with the pay type and total.
        val payPasswordInputErrorCountListener: HttpOnNextListener<ResponseBody> = ShowPopPayPwdApi(this, type, total)
        val passwordInputErrorCountApi = PasswordInputErrorCountApi(payPasswordInputErrorCountListener, getInstance)
        val prams = JSONObject()
        try {
            // Credentials are added only for a logged-in user. The method name is always sent.
            if (App.isLogin) {
                prams.put("username", App.userName)//用户名
                prams.put("check_code", App.checkCode)
            }
            prams.put("method", "PaySet.isNeedBomb")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        HttpVeriPHPManager.getInstance().setDataStr(prams.toString()).doHttpDeal(passwordInputErrorCountApi)
    }

    /**
     * 继续支付
     */
    fun createPay(payType: Int, securitycode_status: String?) {
        // 1微信 3支付宝
        val createPayApi = CreatePayApi(object : HttpOnNextListener<CreatePay?>() {
            // Dispatches on pay type. 1 pays through WeChat, 3 pays through Alipay, and 4 or 7
            // open the agreement directly with no client step. Any other type does nothing.
            override fun onNext(createPay1: CreatePay?) {
                createPay1?.let {
                    when (payType) {
                        1 -> {
                            val prepayid = it.prepayid
                            val `package` = it.packageX
                            val noncestr = it.noncestr
                            // The timestamp is sent to the WeChat call as a string.
                            val timestamp = it.timestamp.toString()
                            val sign = it.sign
                            val wxPay = WXPay(getInstance)
                            // Without an installed WeChat client it only toasts. Otherwise it
                            // registers PayBroadcast before paying so the result broadcast can be
                            // received.
                            if (wxPay.isInsWX()) {
                                wxPay.onRegisterReceiver(PayBroadcast()).toPay(prepayid, `package`, noncestr, timestamp, sign)
                            } else {
                                Ts.s("请先安装微信客户端")
                            }
                        }
                        3 -> {
                            val listStr = it.alipay
                            val alipay = Alipay(getInstance)
                            alipay.setListener(mAlipayListener)
                            alipay.payForService("" + listStr)
                        }
                        4, 7 ->
                            this@MyCloudShopActivityFYS.toPayCloudTD()
                        else -> {}
                    }
                }
            }
        }, getInstance)
        createPayApi.payType = payType.toString()
        val orderNos = ArrayList<String>()
        // orderNo must be set before this runs. It is sent as a single-element list.
        orderNos.add(orderNo!!)
        createPayApi.orderNo = (orderNos)
        // The security code is added only for payType 4 or 7 when securitycode_status is "1".
        if ("1" == securitycode_status && (payType == 4 || payType == 7)) {
            createPayApi.setSecuritycode(payPwd)
        }
        HttpPHPGFManager.getInstance().doHttpDeal(createPayApi)
    }


    //用户信息
    fun loadUserInfo() {
        // Loads the profile only when an activity instance and a username exist. On a non-null
        // result it stores the profile and the red packet tip, starts the reminder chain with type
        // 4 (experience), 5 (protection period) or 1, and refreshes the level labels.
        if (getInstance != null && !TextUtils.isEmpty(App.userName)) {
            val userInfoApi = UserInfoApi(object : HttpOnNextListener<UserModel?>() {
                override fun onCustomError(exception: ApiException) {
                    super.onCustomError(exception)
                    Lg.e("" + exception.toString())
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    Lg.e("jy mine userinfo" + e.message)
                }

                override fun onNext(userModel: UserModel?) {
                    userModel?.let {
                        userInfo = userModel
                        tipInfoStr = userModel.comRPTipsInfo
                        if (userInfo?.storeProtectionPeriod?.isExperience?:false) {//体验期
                            getStoreRemindText(4)
                        } else if (userInfo?.storeProtectionPeriod?.isProtectionPeriod?:false) {//保护期
                            getStoreRemindText(5)
                        } else {
                            getStoreRemindText(1)
                        }

                        //店铺级别
                        setStoreType()
                    }
                }

            }, getInstance)
            userInfoApi.username = App.userName
            userInfoApi.checkCode = App.checkCode
            HttpManager.getInstance().doHttpDeal(userInfoApi)
        }
    }

    private fun getStorStatus() {
        // Refreshes the activation flag. isActive is true only when if_act is "1", and a null
        // response keeps the previous value.
        val storeStatusApi = StoreStatusApi(object : HttpOnNextListener<StoreStatusEntity?>() {
            override fun onNext(statusEntity: StoreStatusEntity?) {
                statusEntity?.let {
                    storeStatusEntity = statusEntity
                    isActive = TextUtils.equals("1", storeStatusEntity?.if_act)
                }
            }
        }, getInstance)
        storeStatusApi.userName = App.userName
        storeStatusApi.checkCode = App.checkCode
        HttpManager.getInstance().doHttpDeal(storeStatusApi)
    }

    //支付宝接口信息
    private val mAlipayListener = object : Alipay.OnAlipayListener {
        // On success it closes the keyboard and opens the agreement. Cancel only toasts that the
        // payment is being checked, and wait only logs.
        override fun onSuccess() {
            Lg.e("onSuccess支付宝支付")
            KeyBoardUtil.closeKeybord(getInstance)
            toPayCloudTD()
        }

        override fun onCancel() {
            Ts.s("支付宝支付查询中...")
            Lg.e("onCancel支付宝支付")
        }

        override fun onWait() {
            Lg.e("onWait等待中")
        }
    }

    /**
     * Every success path ends here: code activation or renewal, Alipay success, a WeChat result of
     * "0" and pay types 4 and 7. It opens the service agreement in CommonWebViewActivity with the
     * is_store flag set.
     */
    private fun toPayCloudTD() {
        //打开云店服务协议
        val intent2 = Intent(this@MyCloudShopActivityFYS, CommonWebViewActivity::class.java)
        intent2.putExtra("url",
                "https://m.shop.example/cloud/protocol?isInApp=1"
        )
        intent2.putExtra("title_str", "星禾云店服务协议")
        intent2.putExtra("is_store", true)
        startActivity(intent2)
    }

    /**
     * Receives the WeChat payment result broadcast registered in createPay.
     */
    private inner class PayBroadcast : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            // Only the "wei_xin_zhi_fu" action is handled. A WXPayType of "0" opens the agreement,
            // and any other value only toasts that the payment is being checked.
            if (intent.action == "wei_xin_zhi_fu") {
                if ("0" == intent.getStringExtra("WXPayType")) { //微信支付
                    KeyBoardUtil.closeKeybord(getInstance)
                    toPayCloudTD()
                } else {
                    Lg.e("微信回调")
                    Ts.s("微信支付支付查询中...")
                }
            }
        }
    }

}
