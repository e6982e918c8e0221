/*
 * Builds the signed-in user's personal center screen: profile and balances, order counters, a grid
 * of navigation entries, and a cloud-shop card and a warehouse card whose labels follow server
 * state. Each onResume reloads the user, which then triggers the store-status and coupon requests,
 * and fetches order counts. Both the store-status and count callbacks end in activityTimeShow, so
 * the shop card theme is set by whichever response arrives last. Opening a shop or warehouse
 * fetches version lists, then promotional text, then builds a purchase dialog manager that calls
 * back into this fragment to activate by code or to buy. Every payment path (Alipay, the WeChat
 * broadcast, direct payment) ends in doPaySucess, which branches on doPayType; userInfo,
 * storeStatusEntity, orderNo and payPwd are shared across these asynchronous callbacks.
 */
package com.ui.fragment

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.App
import com.Ralbebex.HintProintListener
import com.Ralbebex.StoreActivityOrBuyListener
import com.Ralbebex.WareHouseActivityOrBuyListener
import com.ManagerStartAc
import com.fl.activity.R
import com.manager.CheckPayPasswordDialogManager
import com.manager.OpenShopManager
import com.manager.OpenWareHouseManager
import com.model.coupon.CouponIsReadEntity
import com.model.goods.CheckSecurityCodeEntity
import com.model.mine.UpdateModel
import com.model.mine.VerificationCodeResponseEntity
import com.model.mine.WareHouseVesionListEntity
import com.model.order.CreatePay
import com.model.shop.StoreActivityTextEntity
import com.model.shop.StoreStatusEntity
import com.model.shop.StoreVlistEntity
import com.model.shop.StoreVlistParentEntity
import com.model.user.PersonalCenterCountParentEntity
import com.model.user.PersonalCenterStoreTimeParentEntity
import com.model.user.UserModel
import com.ixsavo.api.coupon.SearchCouponIsReadByUserIdApi
import com.ixsavo.api.fc.OpenFCFormCodeApi
import com.ixsavo.api.login.CheckSetedPasswordApi
import com.ixsavo.api.mine.FeeMoneyBuyForRechargeApi
import com.ixsavo.api.mine.InvitationCodeRegisterApi
import com.ixsavo.api.mine.PasswordInputErrorCountApi
import com.ixsavo.api.mine.PersonalCenterCountApi
import com.ixsavo.api.mine.UserInfoApi
import com.ixsavo.api.mine.WareHouseBuyVersionApi
import com.ixsavo.api.mine.WareHouseStoreTextApi
import com.ixsavo.api.mine.WareHouseVesionListApi
import com.ixsavo.api.order.CreatePayApi
import com.ixsavo.api.store.StoreBuyVersionApi
import com.ixsavo.api.store.StoreGolicenseApi
import com.ixsavo.api.store.StoreStatusApi
import com.ixsavo.api.store.StoreTextApi
import com.ixsavo.api.store.StoreVlistApi
import com.ixsavo.http.exception.ApiException
import com.ixsavo.http.http.HttpManager
import com.ixsavo.http.http.HttpPHPBaseNewManager
import com.ixsavo.http.http.HttpPHPGFManager
import com.ixsavo.http.http.HttpRedEnvelopeJavaManager
import com.ixsavo.http.http.HttpResponsBodyManager
import com.ixsavo.http.http.HttpVeriPHPManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.ui.CommonWebViewActivity
import com.ui.adapter.PersonalCenterNavigateAdapter
import com.umeng.analytics.MobclickAgent
import com.util.DateUtil
import com.util.FyUtil
import com.util.GlideUtil
import com.util.GsonUtil
import com.util.LogUtil
import com.util.Pay.Alipay
import com.util.Pay.WXPay
import com.util.StrUtil
import com.util.StringUtils
import com.util.UIUtil
import com.widget.Lg
import com.widget.Ts
import com.widget.recyclerview.DividerGridItemDecoration
import com.widget.view.PersonalCenterItem
import java.io.IOException
import java.util.ArrayList
import java.util.Date
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject

/**
 * 首页 我的fragment
 */

class HomeMYFragment : BaseFragment(), StoreActivityOrBuyListener, WareHouseActivityOrBuyListener {
    /**
     * Set only through newInstance; loadUserInfo passes it the unread message count when the
     * loaded user has a store, and the call is null-safe, so a fragment built any other way skips
     * it.
     */
    private var hintProintListener: HintProintListener? = null

    /**
     * Created once in initData; later callbacks set its update, coupon, message-count and
     * personal-data flags and then call notifyDataSetChanged. The calls are null-safe, so updates
     * that arrive before the adapter exists are dropped.
     */
    private var navigateAdapter: PersonalCenterNavigateAdapter? = null

    /**
     * Reset to false on every onResume and set to true only when store status reports an opened
     * shop whose agreement is confirmed; the warehouse "2" branch in getStorStatus reads it to
     * decide whether the card is shown.
     */
    private var isOpenYundian: Boolean = false//是否开通了云店
    /**
     * Latest store-status response. doOpenCloudShopClick does nothing while this is null, so
     * tapping the shop card before the first response has no effect; error callbacks leave the
     * previous value in place.
     */
    private var storeStatusEntity: StoreStatusEntity? = null

    /**
     * Store block from the order-count response; its activity begin and end times decide the shop
     * card theme in activityTimeShow.
     */
    private var store: PersonalCenterStoreTimeParentEntity? = null

    /**
     * 1 marks a shop purchase and 2 a warehouse purchase; it is set before ordering and read by
     * doPaySucess when a payment callback arrives. Any other value makes doPaySucess do nothing.
     */
    private var doPayType = 0

    var payPwdDialog: CheckPayPasswordDialogManager? = null

    /**
     * Shop purchase dialog manager. getStoreText dismisses the old one before replacing it, and
     * activation or a successful shop payment dismisses it.
     */
    var openShopManager: OpenShopManager? = null
    var openWareHouseManager: OpenWareHouseManager? = null
    var openPrice: String? = null
    /**
     * Wrapped in a one-element list as the order parameter by both changeRecharge and createPay.
     */
    var orderNo: String? = null
    /**
     * Latest profile from loadUserInfo; click handlers, store status and payment success read its
     * agreement and warehouse statuses.
     */
    var userInfo: UserModel? = null
    /**
     * Shop versions kept by getStoreVlist only when the response list is non-empty, so an empty
     * response leaves the earlier list.
     */
    private var vlistEntityList: List<StoreVlistEntity>? = null
    private var wareHouseVesionList: List<WareHouseVesionListEntity>? = null
    /**
     * Sent as the security code only when createPay sees securitycode_status "1" and the payment
     * type is 4 or 7.
     */
    var payPwd: String? = null
    /**
     * Red envelope shake animator; created once in initRedEnvelopeAmimota, cancelled in onPause
     * and restarted on resume.
     */
    private var rotate1: ObjectAnimator? = null

    /**
     * The three colours are resolved in initView and used by activityTimeShow to switch the shop
     * card between the event theme and the default theme.
     */
    private var whiteColor = 0//白色
    private var blackColor = 0//黑色
    private var yellowColor = 0//黄色

    override fun getContentView(): Int {
        return R.layout.fragment_home_my
    }

    /**
     * Resolves the colours first, then wires the click handlers. Each card and profile handler
     * navigates only when clickUtil.check returns false for the view id; the four order items
     * navigate without that check.
     */
    override fun initView(view: View?) {
        super.initView(view)

        whiteColor = ContextCompat.getColor(instance, R.color.white)
        blackColor = ContextCompat.getColor(instance, R.color.search_font_black)

        yellowColor = ContextCompat.getColor(instance, R.color.txt_back_yellow)

        //个人信息  点击头像
        requireView().findViewById<ImageView>(R.id.imgPhoto).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (!clickUtil.check(v.id)) {
                    ManagerStartAc.toPersionDataAc(instance as Context)
                }
            }
        })

        //个人信息  点击用户信息
        val rlUseInfo = requireView().findViewById<RelativeLayout>(R.id.rlUseInfo)
        // Only this lookup is null-checked, so the layout may omit the user-info row; the other
        // views looked up here must exist or the call fails.
        if (rlUseInfo != null) {
            rlUseInfo.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {

                    if (!clickUtil.check(v.id)) {
                        ManagerStartAc.toPersionDataAc(instance as Context)
                    }

                }
            })
        }

        //个人中心  点击钱包余额
        requireView().findViewById<RelativeLayout>(R.id.rl_free_money).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                if (!clickUtil.check(v.id)) {


                    ManagerStartAc.toWalletDetailsAc(instance as Context)
                }
            }
        })
        //个人中心  点击我的币
        requireView().findViewById<RelativeLayout>(R.id.rl_feelee_coin).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                if (!clickUtil.check(v.id)) {
                    ManagerStartAc.toFengleiDetailsAc(instance as Context)
                }

            }
        })

        //个人中心  我的云店
        requireView().findViewById<RelativeLayout>(R.id.rl_mycloudshop).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                if (!clickUtil.check(v.id)) {
                    doOpenCloudShopClick()//我的云店
                }
            }
        })
        //个人中心  风仓仓管家
        requireView().findViewById<RelativeLayout>(R.id.rl_mycloud_warehouse).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                if (!clickUtil.check(v.id)) {
                    // A missing warehouse block counts as "0". "2" fetches versions for the
                    // purchase dialog, "3" opens the agreement page only when
                    // fengcang_agreement_status is "1", and "4" opens the warehouse page. Any
                    // other combination, such as "3" with agreement "2", makes the tap do nothing.
                    val listStatus = if (userInfo?.bee_ware_hourse != null) StrUtil.getString(userInfo?.bee_ware_hourse?.list_status) else "0"
                    if (listStatus == "2") {//立即开通
                        getWareHouseVlist()
                    } else if (listStatus == "3" && userInfo?.fengcang_agreement_status == "1") {//确认开通界面
                        toPayWareHouseSucessTD()
                    } else if (listStatus == "4") {//风仓管家页面
                        ManagerStartAc.toFCMyWareHouseAc(instance as Context)

                    }
                }

            }
        })
        //信息栏点击
        //等待付款
        requireView().findViewById<PersonalCenterItem>(R.id.itemWillPay).setOnClickListener(View.OnClickListener {
            // The second argument selects the order list tab: 1 awaiting payment, 2 awaiting
            // shipment, 3 awaiting pickup, and 0 all orders.
            ManagerStartAc.toMyOrderListL((instance as Activity), 1)
        })
        //等待发货
        requireView().findViewById<PersonalCenterItem>(R.id.itemWillShipments).setOnClickListener(View.OnClickListener {
            ManagerStartAc.toMyOrderListL((instance as Activity), 2)
        })
        //等待领取
        requireView().findViewById<PersonalCenterItem>(R.id.itemWaitPull).setOnClickListener(View.OnClickListener {
            ManagerStartAc.toMyOrderListL((instance as Activity), 3)
        })
        //全部订单
        requireView().findViewById<PersonalCenterItem>(R.id.itemAllOrder).setOnClickListener(View.OnClickListener {
            ManagerStartAc.toMyOrderListL((instance as Activity), 0)
        })

    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        //菜单栏添加

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // A layout manager is attached only on the first pass, so running initData again on the
        // same view does not attach a second adapter or stack another divider decoration.
        if (recyclerView?.layoutManager == null) {
            val contentList = instance.resources.getStringArray(R.array.MyItemArray).toMutableList()

            // userInfo is usually still null here; loadUserInfo later assigns the loaded user to
            // the adapter and refreshes it.
            navigateAdapter = PersonalCenterNavigateAdapter(instance as Context, contentList, userInfo)

            requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = this.navigateAdapter//设置适配器

            // Four-column vertical grid, so the string array entries fill rows of four.
            requireView().findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = GridLayoutManager(instance as Context, 4, GridLayoutManager.VERTICAL, false)//设置管理器

            // White grid dividers built with a size value of 40.
            requireView().findViewById<RecyclerView>(R.id.recyclerView)?.addItemDecoration(DividerGridItemDecoration(40, ContextCompat.getColor(instance as Context, R.color.white)))
        }
    }


    /**
     * isOpenYundian is reset before loadUserInfo so that the store-status callback recomputes it
     * from fresh data. The update flag and order counts are refreshed on every resume.
     */
    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart("我的")
        initRedEnvelopeAmimota() //动画效果
        LogUtil.i("jy -- HomeMYFragment --- onResume")
        isOpenYundian = false
        loadUserInfo()
        val updateStr: String? = App.appUpdateStr
        // The cached update JSON marks the update entry whenever is_need_update is anything but
        // "0": "1" gives true and "0" gives false.
        if (StringUtils.isNotEmpty(updateStr)) {
            val model: UpdateModel = App.GSON_SDF.fromJson(updateStr, UpdateModel::class.java)
            navigateAdapter?.settingData = model.is_need_update != "0"
            navigateAdapter?.notifyDataSetChanged()
        }
        orderCount()
    }

    /**
     * Cancelling fires onAnimationEnd, whose isResumed check is false after onPause, so the shake
     * loop stops until the next resume.
     */
    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("我的")
        if (null != rotate1) {
            if (rotate1 != null && rotate1!!.isRunning) {
                rotate1?.cancel()
            }
        }
    }

    /**
     * is_allow_open_sotre "1" means a shop exists. In that case agreement status "1" opens the
     * agreement page and anything else opens the shop page with an empty argument. Any other value
     * fetches versions with textType 0 to offer activation or purchase.
     */
    private fun doOpenCloudShopClick() {
        if (null != storeStatusEntity) {

            if (storeStatusEntity!!.is_allow_open_sotre == "1") {
                if (userInfo!!.fengstore_agreement_status == "1") {//协议未确认
                    toPayCloudTD()
                } else {
                    ManagerStartAc.toMyCloudShopAc(instance as Context, "")
                }

            } else {
                getStoreVlist(0)
            }
        }
    }

    /**
     * 跳转云店协议
     */
    private fun toPayCloudTD() {
        // Opens the shared web view screen; CommonWebViewActivity reads the "url" and "title_str"
        // extras.
        val intent1 = Intent(instance as Context, CommonWebViewActivity::class.java)
        intent1.putExtra("url", "https://m.shop.example/cloud/protocol?isInApp=1")
        intent1.putExtra("title_str", "星辰云店服务协议")
        startActivity(intent1)
    }

    /**
     * 跳转风仓协议
     */
    private fun toPayWareHouseSucessTD() {
        // Same web view launch as toPayCloudTD, but with the warehouse agreement page and title.
        val intent1 = Intent(instance as Context, CommonWebViewActivity::class.java)
        intent1.putExtra("url", "https://m.shop.example/app/pact?isInApp=1")
        intent1.putExtra("title_str", "蜂仓协议")
        startActivity(intent1)
    }

    /**
     * 查询优惠券是否为未读状态
     */
    private fun searchCouponIsReadByUserId() {
        // The adapter's coupon flag is true only when isRead is "1"; a null response leaves the
        // flag unchanged.
        val searchCouponIsReadByUserIdApi = SearchCouponIsReadByUserIdApi(object : HttpOnNextListener<CouponIsReadEntity>() {
            override fun onNext(couponIsReadEntity: CouponIsReadEntity?) {
                if (null != couponIsReadEntity) {
                    navigateAdapter?.couponCount = couponIsReadEntity.isRead == "1"
                    navigateAdapter?.notifyDataSetChanged()
                }
            }
        }, instance as RxAppCompatActivity)
        searchCouponIsReadByUserIdApi.userId = App.userName
        HttpRedEnvelopeJavaManager.getInstance().doHttpDeal(searchCouponIsReadByUserIdApi)
    }

    /**
     * 获取用户信息
     */
    fun loadUserInfo() {
        // Requests are sent only while attached, with a non-empty App.userName, with
        // App.invitationCode false and with the shop label present in the view. Store status and
        // the coupon check are chained from a successful response, so neither runs without a
        // loaded user.
        if (null != instance) {
            if (!TextUtils.isEmpty(App.userName) && !(App.invitationCode)) {
                if (null != requireView().findViewById<TextView>(R.id.tv_mycloudshop)) {
                    val manager = UserInfoApi(object : HttpOnNextListener<UserModel>() {
                        override fun onNext(userModel: UserModel?) {
                            if (null != userModel) {
                                userInfo = userModel
                                navigateAdapter?.userInfo = userInfo
                                if (userModel.store != null) {
                                    // The message count reaches the parent listener only for users
                                    // with a store block; the adapter receives it regardless.
                                    hintProintListener?.hintProintUpdate(userModel.msg_n)

                                }
                                if (null != requireView().findViewById<TextView>(R.id.txt_name)) {
                                    requireView().findViewById<TextView>(R.id.txt_name).text = if (!StrUtil.isVoid(userModel.nick)) userModel.username!! + "" else userModel.nick
                                }
                                if (null != requireView().findViewById<TextView>(R.id.txt_invite_code)) {
                                    requireView().findViewById<TextView>(R.id.txt_invite_code).text = "邀请码: " + if (null != userModel.invitation_code && userModel.invitation_code!!.isEmpty()) "" else userModel.invitation_code
                                }
                                if (null != requireView().findViewById<TextView>(R.id.txt_fmoney)) {
                                    requireView().findViewById<TextView>(R.id.txt_fmoney).text = if (!StrUtil.isVoid(userModel.feemoney)) "0" else "" + userModel.feemoney!!
                                }
                                if (null != requireView().findViewById<TextView>(R.id.txt_rmoney)) {
                                    requireView().findViewById<TextView>(R.id.txt_rmoney).text = if (!StrUtil.isVoid(userModel.balance)) "0.00" else "¥" + FyUtil.qianweifenge(UIUtil.StringToDouble(userModel.balance))
                                }
                                // grade "1" shows the VIP icon; every other value, including null,
                                // shows the ordinary icon.
                                if (userModel.grade == "1") {
                                    requireView().findViewById<ImageView>(R.id.img_isvip)?.setImageResource(R.mipmap.pc_use_vip)
                                } else {
                                    requireView().findViewById<ImageView>(R.id.img_isvip)?.setImageResource(R.mipmap.pc_use_usually)
                                }
                                GlideUtil.uploadCircleImage(activity as Context?, requireView().findViewById(R.id.imgPhoto), R.mipmap.pc_defult_photo, userModel.head_pic, false)
                                // A null msg_n gives a count of 0.
                                navigateAdapter?.msgCount = userModel.msg_n?.toInt() ?: 0
                                navigateAdapter?.personalData = userModel.real_status == "1"
                                navigateAdapter?.notifyDataSetChanged()
                                // Called after userInfo is assigned, because getStorStatus
                                // dereferences userInfo in its open-shop branch.
                                getStorStatus()

                                searchCouponIsReadByUserId()

                            }
                        }
                    }, getInstance() as RxAppCompatActivity?)
                    manager.username = App.userName
                    manager.checkCode = App.checkCode
                    HttpManager.getInstance().doHttpDeal(manager)
                }
            }
        }
    }

    /**
     * 获取是否已开通店铺
     */
    private fun getStorStatus() {
        // Picks one of three shop card states: not activated ("0"), agreement unread
        // (fengstore_agreement_status "1"), or opened. Only the opened state saves App.storeId,
        // shows the experience or protection badge, and sets isOpenYundian. It then sets the
        // warehouse card from list_status and reapplies the activity theme.
        val manager = StoreStatusApi(object : HttpOnNextListener<StoreStatusEntity>() {
            override fun onNext(statusEntity: StoreStatusEntity?) {
                storeStatusEntity = statusEntity
                if (storeStatusEntity?.is_allow_open_sotre == "0") {
                    storeSettings("立即激活", "星辰云店", "星辰会员")


                } else {
                    if (userInfo!!.fengstore_agreement_status == "1") {//协议未确认
                        storeSettings("阅读协议", "星辰云店", "星辰会员")
                    } else {
                        // App.storeId becomes an empty string when the response has no store id.
                        App.storeId = storeStatusEntity?.store_id ?: ""
                        requireView().findViewById<TextView>(R.id.tv_mycloudshop)?.setText("星辰云店")
                        if (userInfo?.storeProtectionPeriod?.isExperience == true) {
                            requireView().findViewById<TextView>(R.id.txt_openshop)?.setText("体验版")
                            requireView().findViewById<TextView>(R.id.txt_openshop)?.setVisibility(View.VISIBLE)
                        } else if (userInfo?.storeProtectionPeriod?.isProtectionPeriod == true) {
                            requireView().findViewById<TextView>(R.id.txt_openshop)?.setText("保护期")
                            requireView().findViewById<TextView>(R.id.txt_openshop)?.setVisibility(View.VISIBLE)
                        } else {
                            requireView().findViewById<TextView>(R.id.txt_openshop)?.setVisibility(View.GONE)
                        }
                        requireView().findViewById<TextView>(R.id.txt_is_vip)?.setText("星辰店主")
                        requireView().findViewById<ImageView>(R.id.img_to_shopmore)?.setVisibility(View.VISIBLE)
                        isOpenYundian = true
                    }
                }

                //风仓管家状态显示
                when (userInfo?.bee_ware_hourse?.list_status ?: "0") {
                    "2" -> {//立即开通状态
                        // The "open now" warehouse card shows when a shop is open, or when the
                        // user is on an experience period that is not closed. For example,
                        // isExperience true with isClose false shows it even while isOpenYundian
                        // is false.
                        if (isOpenYundian || (userInfo?.storeProtectionPeriod?.isExperience == true && userInfo?.storeProtectionPeriod?.isClose == false)) {

                            requireView().findViewById<RelativeLayout>(R.id.rl_mycloud_warehouse)?.setVisibility(View.VISIBLE)

                            requireView().findViewById<ImageView>(R.id.img_to_warehouse_shopmore)?.setVisibility(View.VISIBLE)

                            requireView().findViewById<TextView>(R.id.txt_warehouse_openshop)?.visibility = View.VISIBLE
                            requireView().findViewById<TextView>(R.id.txt_warehouse_openshop)?.setText("立即开通")
                        } else {
                            requireView().findViewById<RelativeLayout>(R.id.rl_mycloud_warehouse)?.setVisibility(View.GONE)
                        }
                    }
                    "3" -> {
                        requireView().findViewById<RelativeLayout>(R.id.rl_mycloud_warehouse)?.setVisibility(View.VISIBLE)

                        requireView().findViewById<ImageView>(R.id.img_to_warehouse_shopmore)?.setVisibility(View.VISIBLE)

                        // In status "3" the card is always visible, but the badge shows only while
                        // the warehouse agreement status is "1".
                        requireView().findViewById<TextView>(R.id.txt_warehouse_openshop)?.visibility = if (userInfo?.fengcang_agreement_status == "1") View.VISIBLE else View.GONE


                        requireView().findViewById<TextView>(R.id.txt_warehouse_openshop)?.setText("确认开通")

                    }

                    "4" -> {//管家状态
                        requireView().findViewById<RelativeLayout>(R.id.rl_mycloud_warehouse)?.setVisibility(View.VISIBLE)

                        requireView().findViewById<ImageView>(R.id.img_to_warehouse_shopmore)?.setVisibility(View.VISIBLE)

                        requireView().findViewById<TextView>(R.id.txt_warehouse_openshop)?.visibility = View.GONE

                    }
                    else -> {//隐藏的状态
                        requireView().findViewById<RelativeLayout>(R.id.rl_mycloud_warehouse)?.setVisibility(View.GONE)
                    }
                }

                // Runs last so the event or default colours override the text colours set by the
                // branches above.
                activityTimeShow()

            }

            // Both error paths fall back to the plain shop label with the badge hidden and the
            // arrow visible, leaving storeStatusEntity at its previous value.
            override fun onError(e: Throwable) {
                super.onError(e)
                requireView().findViewById<TextView>(R.id.tv_mycloudshop)?.setText("星辰云店")
                requireView().findViewById<TextView>(R.id.txt_openshop)?.visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.img_to_shopmore)?.setVisibility(View.VISIBLE)
            }

            override fun onCustomError(exception: ApiException) {
                super.onCustomError(exception)
                requireView().findViewById<TextView>(R.id.tv_mycloudshop)?.setText("星辰云店")
                requireView().findViewById<TextView>(R.id.txt_openshop)?.visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.img_to_shopmore)?.setVisibility(View.VISIBLE)
            }


        }, instance as RxAppCompatActivity)
        manager.userName = App.userName
        manager.checkCode = App.checkCode
        HttpManager.getInstance().doHttpDeal(manager)
    }

    /**
     * @param str 右侧显示状态
     */
    private fun storeSettings(str: String, storeName: String, vipType: String) {
        requireView().findViewById<TextView>(R.id.txt_openshop)?.setVisibility(View.VISIBLE)
        requireView().findViewById<ImageView>(R.id.img_to_shopmore)?.setVisibility(View.GONE)
        requireView().findViewById<TextView>(R.id.txt_openshop)?.setText(str)
        requireView().findViewById<TextView>(R.id.tv_mycloudshop)?.setText(storeName)
        requireView().findViewById<TextView>(R.id.txt_is_vip)?.setText(vipType)
    }


    /**
     * 获取店铺版本列表
     */
    private fun getStoreVlist(textType: Int) {
        // The dialog chain continues only when vlist has at least one entry; textType is passed
        // unchanged through getStoreText into OpenShopManager.
        val api = StoreVlistApi(object : HttpOnNextListener<StoreVlistParentEntity>() {
            override fun onNext(storeVlistParentEntity: StoreVlistParentEntity?) {
                if ((storeVlistParentEntity?.vlist?.size ?: 0) > 0) {
                    vlistEntityList = storeVlistParentEntity?.vlist
                    getStoreText(textType)
                }
            }
        }, instance as RxAppCompatActivity)
        HttpManager.getInstance().doHttpDeal(api)
    }


    /**
     * 获取风仓版本列表
     *
     */
    private fun getWareHouseVlist() {
        // The dialog chain continues only for a non-null, non-empty list; the method string
        // selects the server operation on this PHP manager.
        val api = WareHouseVesionListApi(object : HttpOnNextListener<List<WareHouseVesionListEntity>>() {
            override fun onNext(wareVlistParentEntity: List<WareHouseVesionListEntity>?) {
                wareVlistParentEntity?.let {
                    if (UIUtil.isListNotEmpty(it)) {
                        wareHouseVesionList = wareVlistParentEntity
                        getWareHouseText()
                    }
                }
            }
        }, instance as RxAppCompatActivity)
        api.let {
            it.check_code = App.checkCode
            it.username = App.userName
            it.method = "Fengcang.vesionList"
            HttpPHPGFManager.getInstance().doHttpDeal(it)
        }
    }

    /**
     * 获取云店宣传物料
     */
    private fun getStoreText(textType: Int) {
        // The manager is built only when both the text and the stored version list are present.
        // Dismissing the old one first keeps a single shop dialog, and this fragment is passed as
        // its listener.
        val api = StoreTextApi(object : HttpOnNextListener<StoreActivityTextEntity>() {
            override fun onNext(text: StoreActivityTextEntity?) {
                if (null != text && UIUtil.isListNotEmpty(vlistEntityList)) {
                    openShopManager?.dissmiss()
                    openShopManager = OpenShopManager(instance
                            , vlistEntityList, text, this@HomeMYFragment, textType)
                }
            }
        }, instance as RxAppCompatActivity)
        HttpManager.getInstance().doHttpDeal(api)
    }


    /**
     * 获取风仓物料文本
     */
    private fun getWareHouseText() {
        val api = WareHouseStoreTextApi(object : HttpOnNextListener<StoreActivityTextEntity>() {
            override fun onNext(text: StoreActivityTextEntity?) {
                if (UIUtil.isListNotEmpty(wareHouseVesionList)) {
                    text?.let {
                        // Built only when the stored version list is non-empty and the text is
                        // non-null, with this fragment passed as the listener.
                        openWareHouseManager = OpenWareHouseManager(instance, wareHouseVesionList, it, this@HomeMYFragment)
                    }
                }
            }
        }, instance as RxAppCompatActivity)
        api.let {
            it.check_code = App.checkCode
            it.username = App.userName
            it.method = "Fengcang.FengCangCopywriting"
            HttpPHPGFManager.getInstance().doHttpDeal(it)
        }
    }

    /**
     * 激活码激活云店回调
     */
    override fun codeActShop(code: String) {
        // On success the dialog is dismissed and the shop agreement page opens. userId comes from
        // the loaded profile, so it is null if no user has been loaded.
        val storeGolicenseApi = StoreGolicenseApi(object : HttpOnNextListener<String>() {
            override fun onNext(str: String) {
                openShopManager?.dissmiss()
                toPayCloudTD()
            }
        }, instance as RxAppCompatActivity)
        storeGolicenseApi.userId = userInfo?.user_id
        storeGolicenseApi.code = code
        HttpManager.getInstance().doHttpDeal(storeGolicenseApi)
    }

    /**
     * 开通云店服务
     *
     * @param versionId 版本
     */
    override fun buyShopService(versionId: String, sertype: String?) {
        // The binding check runs first: true sends the user to bind a superior and no order is
        // placed. false or null submits the shop order for versionId.
        doPayType = 1
        val checkBindingApi = InvitationCodeRegisterApi(object : HttpOnNextListener<Boolean>() {
            override fun onNext(check: Boolean?) {
                if (check == true) {
                    ManagerStartAc.toBundingSuperior(instance as Context)
                } else {
                    this@HomeMYFragment.submitOrder(versionId)
                }

            }
        }, instance as RxAppCompatActivity)
        checkBindingApi.username = App.userName
        checkBindingApi.checkCode = App.checkCode
        HttpManager.getInstance().doHttpDeal(checkBindingApi)
    }


    /**
     * 提交开店下单
     *
     * @param versionId 版本
     */
    private fun submitOrder(versionId: String) {
        doPayType = 1
        // The response is handled by a listener that holds this fragment.
        val manager = StoreBuyVersionApi(SubmitOrderApi(this), instance as RxAppCompatActivity)
        manager.storeVersionId = versionId
        manager.username = App.userName
        manager.checkCode = App.checkCode
        HttpPHPGFManager.getInstance().doHttpDeal(manager)
    }


    /**
     * 提交购买风仓服务下单
     *
     * @param versionId 版本
     */
    private fun submitBuyWareHouseOrder(versionId: String) {
        doPayType = 2
        val manager = WareHouseBuyVersionApi(SubmitBuyWareHouseOrderApi(this), this.instance as RxAppCompatActivity)
        manager.store_version_id = versionId
        manager.username = App.userName
        manager.check_code = App.checkCode
        manager.method = "Fengcang.buyFengCang"
        HttpPHPGFManager.getInstance().doHttpDeal(manager)
    }

    /**
     * 获取支付宝订单号并加载 支付宝支付
     *
     * @param money 充值金额
     */

    internal fun changeRecharge(money: Double?) {
        // Returns when money is null or not positive (0.0 returns), or when orderNo is an empty
        // string.
        if ((money ?: 0.0) <= 0) {
            return
        }
        if (orderNo?.isEmpty() == true) {
            return
        }
        val listener = object : HttpOnNextListener<ResponseBody>() {
            override fun onNext(listStr: ResponseBody) {
                try {
                    val str = listStr.string()
                    val resultStr = JSONObject(str)
                    val status = resultStr.optString("status", "-1")
                    var msg = resultStr.optString("msg", "充值失败")

                    // Server status defaults to "-1" and msg to a fallback text. msg goes to Ts.s
                    // for every status except "999", and only a status of "0" (compared after
                    // trimming, so " 0 " counts) starts Alipay with the result field.
                    if (status != "999") {
                        Ts.s(msg)
                    }

                    if (status.trim { it <= ' ' } == "0") {
                        val result = GsonUtil.GsonToBean(str, VerificationCodeResponseEntity::class.java)
                        val alipay = Alipay(instance as Activity)
                        alipay.listener = mAlipayListener
                        alipay.payForService("${result?.result}")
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
        val api = FeeMoneyBuyForRechargeApi(listener, instance as RxAppCompatActivity)
        val orderNoList = ArrayList<String>()
        orderNoList.add(orderNo!!)
        api.order = orderNoList
        // The amount is Double.toString of money, e.g. 12.5 becomes "12.5"; payment "3" selects
        // Alipay.
        api.amount = money?.toString() + ""
        api.payment = "3"//支付宝
        HttpResponsBodyManager.getInstance().doHttpDeal(api)
    }


    /**
     * 激活码激活风仓回调
     */
    override fun codeActWareHouse(code: String) {
        // On success the dialog closes and the user reload starts. The agreement branch then reads
        // the userInfo already held, since the reload's response arrives later.
        val listener = object : HttpOnNextListener<Any>() {
            override fun onNext(str: Any) {
                openWareHouseManager?.dissmiss()
                loadUserInfo()
                if (userInfo?.fengcang_agreement_status == "1") {
                    toPayWareHouseSucessTD()
                } else {
                    ManagerStartAc.toFCMyWareHouseAc(instance as Context)
                }
            }
        }
        val openFCFormCodeApi = OpenFCFormCodeApi(listener, instance as RxAppCompatActivity)
        openFCFormCodeApi.code = code
        // Credentials are added only when logged in; the code and method go into the JSON data
        // string sent through HttpPHPBaseNewManager, alongside the code set on the API object.
        val prams = JSONObject()
        try {
            if (App.isLogin()) {
                prams.put("username", App.userName)
                prams.put("check_code", App.checkCode)
            }

            prams.put("code", code)
            prams.put("method", "FengcangLicense.warehouseLicense")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        HttpPHPBaseNewManager.getInstance().setDataStr(prams.toString()).doHttpDeal(openFCFormCodeApi)
    }


    /**
     * 开通风仓服务
     *
     * @param versionId 版本
     */
    override fun buyWareHouseService(versionId: String) {
        // Unlike buyShopService, no binding check runs before the warehouse order is submitted.
        doPayType = 2
        submitBuyWareHouseOrder(versionId)
    }


    /**
     * 判断是否设置支付密码
     */
    internal fun checkSetedSecurity(type: Int, total: Double) {

        // status "102" with securitycode_status "1" starts the pay-password check. Otherwise type
        // 100 goes to changeRecharge with total, and any other type goes to createPay. For
        // example, type 100 with status "0" recharges directly; a null result does nothing.
        val api = CheckSetedPasswordApi(object : HttpOnNextListener<CheckSecurityCodeEntity>() {
            override fun onNext(result: CheckSecurityCodeEntity?) {
                if (null != result) {
                    if (result.status == "102" && result.securitycode_status == "1" && null != instance) {
                        showPopPayPwd(type, total)//查询是否需要弹出密码框
                    } else if (type == 100) {
                        changeRecharge(total)
                    } else {
                        createPay(type, result!!.securitycode_status)
                    }
                }
            }
        }, instance as RxAppCompatActivity)
        HttpManager.getInstance().doHttpDeal(api)
    }

    /**
     * 获取微信订单号和支付宝订单号
     *
     * @param payType 支付类型
     */
    internal fun createPay(payType: Int, securitycode_status: String?) {

        // Only an orderNo that is exactly an empty string skips the request.
        if (orderNo?.isEmpty() != true) {

            val manager = CreatePayApi(object : HttpOnNextListener<CreatePay>() {
                override fun onNext(createPay: CreatePay?) {
                    if (null != createPay) {
                        // Type 1 registers PayBroadcast and starts WeChat when the client is
                        // installed. Type 3 launches Alipay with the returned string. Types 4 and
                        // 7 are settled on the server, so they reload the user and run the success
                        // flow at once; any other type does nothing.
                        when (payType) {
                            1 -> {//微信支付
                                val prepayid = createPay.prepayid
                                val packageStr = createPay.packageX
                                val noncestr = createPay.noncestr
                                // The WeChat call takes the timestamp as text, so the numeric
                                // field is converted here.
                                val timestamp = createPay.timestamp.toString()
                                val sign = createPay.sign
                                val wxPay = WXPay((instance as Context))
                                if (wxPay.isInsWX) {
                                    wxPay.onRegisterReceiver(PayBroadcast())
                                            .toPay(prepayid, packageStr, noncestr, timestamp, sign)
                                } else {
                                    Ts.s("请先安装微信客户端")
                                }
                            }
                            3 -> {//支付宝支付
                                val listStr = createPay.alipay
                                val alipay = Alipay(instance as Activity)
                                alipay.listener = mAlipayListener
                                alipay.payForService("" + listStr)
                            }
                            4, 7 -> {
                                //直接支付
                                loadUserInfo()// 支付成功， 刷新个人信息
                                doPaySucess()
                            }
                            else -> {

                            }
                        }
                    }
                }
            }, instance as RxAppCompatActivity)
            manager.payType = payType.toString()
            val orderNoList = ArrayList<String>()
            orderNoList.add(orderNo!!)
            manager.orderNo = orderNoList
            // The pay password is attached only when a security code is set and the type is 4 or
            // 7, since those are settled without a third-party app.
            if (securitycode_status == "1") {
                if (payType == 4 || payType == 7) {
                    manager.securitycode = payPwd
                }
            }
            HttpPHPGFManager.getInstance().doHttpDeal(manager)
        }
    }

    /**
     * 查询是否需要弹出支付密码框
     *
     * @param type  支付类型
     * @param total 金额
     */
    @SuppressLint("WrongConstant")
    private fun showPopPayPwd(type: Int, total: Double) {
        // Asks the server whether the password prompt is needed ("PaySet.isNeedBomb"). The
        // listener receives this fragment, type and total to continue the payment after the
        // answer.
        val listener = PayPwdApiListener(this, type, total)
        val api = PasswordInputErrorCountApi(listener, instance as RxAppCompatActivity)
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
        HttpVeriPHPManager.getInstance().setDataStr(prams.toString()).doHttpDeal(api)
    }

    /**
     * 开通云店（直接支付成功 或 支付回调成功）
     */
    private fun doPaySucess() {
        // doPayType 1 opens the shop page when the shop agreement status is "2" and the agreement
        // page otherwise, then dismisses the shop dialog. doPayType 2 opens the warehouse
        // agreement only when its status is "1". Both read the userInfo held before the reload
        // completes.
        if (doPayType == 1) {
            if (TextUtils.equals(userInfo?.fengstore_agreement_status, "2")) {//云店协议已读
                ManagerStartAc.toMyCloudShopAc(instance as Context, "")
            } else {
                toPayCloudTD()
            }
            openShopManager?.dissmiss()
        } else if (doPayType == 2) {
            if (userInfo?.fengcang_agreement_status == "1") {
                toPayWareHouseSucessTD()
            }
        }
    }

    /**
     * Only onSuccess changes state, taking the same path as a direct payment; cancel and wait only
     * log, and cancel also passes a text to Ts.s.
     */
    private val mAlipayListener = object : Alipay.OnAlipayListener {
        override fun onSuccess() {
            Lg.e("onSuccess支付宝支付")
            loadUserInfo()// 支付成功， 刷新个人信息
            doPaySucess()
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
     * 微信支付后的结果 回调
     */
    private inner class PayBroadcast : BroadcastReceiver() {

        /**
         * Registered in createPay for WeChat payments; intents with other actions are ignored.
         * WXPayType "0" runs the success path, and any other value, including null, only logs and
         * passes a text to Ts.s.
         */
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "wei_xin_zhi_fu") {
                val payType = intent.getStringExtra("WXPayType")
                //"0" 表示成功
                if (payType == "0") {
                    loadUserInfo()// 支付成功， 刷新个人信息
                    doPaySucess()
                } else {
                    Lg.e("微信回调")
                    Ts.s("微信支付支付查询中...")
                }
            }
        }
    }

    /**
     * 初始化红包摇动动画
     */
    private fun initRedEnvelopeAmimota() {
        // The animator and the click listener are created once. The rotation runs 0 to -30 to 30
        // degrees and back over eight keyframes in 1800 ms after a 500 ms delay. onAnimationEnd
        // restarts it while resumed, and the delay applies again on each start, so the envelope
        // shakes once every 2300 ms.
        if (null == rotate1) {
            if (null != requireView().findViewById<ImageView>(R.id.img_red_envelope)) {
                requireView().findViewById<ImageView>(R.id.img_red_envelope).setOnClickListener(RedEnvelopeClickListener(this))
            }

            rotate1 = ObjectAnimator.ofFloat(requireView().findViewById<ImageView>(R.id.img_red_envelope),
                    "rotation",
                    0f, -30f, 30f, -30f, 30f, -30f, 30f, 0f)

            rotate1?.setDuration(1800)
            rotate1?.setRepeatCount(0)
            rotate1?.setStartDelay(500)
            rotate1?.interpolator = AccelerateDecelerateInterpolator()
            rotate1?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {}
                override fun onAnimationEnd(animator: Animator) {
                    if (isResumed) rotate1?.start()
                }

                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
            })
            rotate1?.start()
        } else {
            // On later resumes the existing animator is restarted only if onPause stopped it.
            if (!rotate1!!.isRunning) {
                rotate1?.start()
            }
        }
    }


    /**
     * 获取数量
     */
    private fun orderCount() {
        // Each counter shows "99+" above 99 and otherwise the number: 150 gives "99+", 42 gives
        // "42", and a missing count gives "0". The all-orders item gets no number, and the saved
        // store block feeds activityTimeShow.
        val listener = object : HttpOnNextListener<PersonalCenterCountParentEntity>() {
            override fun onNext(t: PersonalCenterCountParentEntity?) {
                store = t?.store
                requireView().findViewById<PersonalCenterItem>(R.id.itemWillPay).setTextViewNum(if ((t?.orderNum?.waitPay ?: 0) > 99) "99+" else (t?.orderNum?.waitPay
                        ?: 0).toString())
                requireView().findViewById<PersonalCenterItem>(R.id.itemWillShipments).setTextViewNum(if ((t?.orderNum?.waitSend
                                ?: 0) > 99) "99+" else (t?.orderNum?.waitSend ?: 0).toString())
                requireView().findViewById<PersonalCenterItem>(R.id.itemWaitPull).setTextViewNum(if ((t?.orderNum?.waitReceive
                                ?: 0) > 99) "99+" else (t?.orderNum?.waitReceive ?: 0).toString())
                activityTimeShow()
            }
        }
        val api = PersonalCenterCountApi(listener, instance as RxAppCompatActivity)
        // Credentials are added only when logged in; the method name is always sent in the JSON
        // data string.
        val prams = JSONObject()
        try {
            if (App.isLogin()) {
                prams.put("username", App.userName)
                prams.put("check_code", App.checkCode)
            }
            prams.put("method", "PersonalCenter.getNum")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        HttpPHPBaseNewManager.getInstance().setDataStr(prams.toString()).doHttpDeal(api)
    }


    /**
     * The event theme applies only when both times are non-empty and DateUtil.belongCalendar
     * places the current time between the parsed begin and end. Every other case, including a
     * missing store block, resets the card to the default background, hides tvDoubleOne and
     * restores the black and yellow text.
     */
    private fun activityTimeShow() {
        val beginTime: String? = store?.actTime?.beginTime
        val endTime: String? = store?.actTime?.endTime

        if (!beginTime.isNullOrEmpty() && !endTime.isNullOrEmpty()) {

            val date = Date(System.currentTimeMillis())
            val beginData = DateUtil.strToDateLong(beginTime)
            val endData = DateUtil.strToDateLong(endTime)

            val isBelong = DateUtil.belongCalendar(date, beginData, endData)
            if(isBelong){
                requireView().findViewById<RelativeLayout>(R.id.rl_mycloudshop).setBackgroundResource(R.mipmap.yundian_double11)
                requireView().findViewById<TextView>(R.id.tvDoubleOne).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_mycloudshop).setTextColor(whiteColor)
                requireView().findViewById<TextView>(R.id.txt_openshop).setTextColor(whiteColor)
                return
            }
        }
        requireView().findViewById<RelativeLayout>(R.id.rl_mycloudshop).setBackgroundResource(R.mipmap.yundian_default)
        requireView().findViewById<TextView>(R.id.tvDoubleOne).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_mycloudshop).setTextColor(blackColor)
        requireView().findViewById<TextView>(R.id.txt_openshop).setTextColor(yellowColor)

    }

    companion object {

        /**
         * Sets the tag and the hint listener on a new fragment before it is handed out.
         */
        fun newInstance(tag: String, hintProintListener: HintProintListener): HomeMYFragment {
            val homeMYFragment = HomeMYFragment()
            homeMYFragment.setTAG(tag)
            homeMYFragment.hintProintListener = hintProintListener
            return homeMYFragment
        }
    }

}
