/*
 * Hosts an H5 page in a WebView and links it to native screens, cart and order APIs, login and
 * sharing. checkIntent reads the launch extras first. initView then sets the layout, creates the
 * message handler and adds a time parameter to the URL. initData wires the WebView clients,
 * registers the JsHolder bridge under the name "android" and loads the page. Bridge calls arrive
 * off the main thread, so JsHolder posts numbered messages to MyHandler for view changes and for
 * pushing login data back to the page through setValue. The dialog field is shared by the
 * page-loading spinner and the share-progress spinner.
 */
package com.ui

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout

import com.App
import com.ManagerStartAc
import com.alipay.sdk.app.H5PayCallback
import com.alipay.sdk.app.PayTask
import com.alipay.sdk.util.H5PayResultModel
import com.event.LoginEvent
import com.event.UpdateCartNumEvent
import com.event.UpdateMyCutListEvent
import com.fl.activity.R
import com.google.gson.Gson
import com.listener.OnWebViewShareMethodSelectedListener
import com.manager.CommonShareBottomDialogManager
import com.manager.WebViewWXShareDialogManager
import com.model.bargain.BargainWebviewEntity
import com.model.goods.ShareDTO
import com.model.home.HomeJsDealData
import com.model.home.HomeJsDealProductData
import com.model.home.HomeJsDealProductDataGoods
import com.model.home.HomeJsDealProductDataGoodsChild
import com.model.home.HomeJsOldLoginData
import com.model.home.HomeJsShareWXData
import com.model.home.HomeJsShareWXShareInfoEntity
import com.model.order.BuyApiDTO
import com.model.shop.ShopCartPay
import com.model.threeEightFour.HomeWebRequestData
import com.model.threeEightFour.HomeWebRequestSonData
import com.ixsavo.api.store.ShopCartAddApi
import com.ixsavo.api.store.ShopCartPayNowApi
import com.ixsavo.http.exception.ApiException
import com.ixsavo.http.http.HttpManager
import com.ixsavo.http.http.HttpPHPGFManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.android.ActivityEvent
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.util.DataUtils
import com.util.DateUtil
import com.util.DensityUtil
import com.util.GsonUtil
import com.util.LogUtil
import com.util.RxBus
import com.util.UIUtil
import com.widget.Dialog.LoadingDialog
import com.widget.Lg
import com.widget.Ts

import java.io.File
import java.lang.ref.WeakReference
import java.net.URLEncoder
import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_web_view.*

import org.json.JSONException
import org.json.JSONObject

import rx.functions.Action1

/**
 * 通用 WebView 页面，处理 H5 的 js 交互与分享
 */
class CommonWebViewAlternateActivity : BaseActivity(), OnWebViewShareMethodSelectedListener {


    /**
     * Page address from the "url" extra. After initView it also carries the time parameter. It is
     * the reference host for isSameHost and the base of both share links.
     */
    internal var url: String? = null
    internal var shareTitle: String? = null
    internal var shareDesc: String? = null
    /**
     * Set only by MyHandler message 7. shareTwoBarCode dismisses it before handing the picture to
     * the share SDK.
     */
    internal var twoBarCodeShareDialog: WebViewWXShareDialogManager? = null
    /**
     * One dialog reused by page loading (shown in initData, dismissed in onPageFinished) and by
     * sharing (shown in umShareListener.onStart, dismissed on result, error, cancel or onPause).
     */
    var dialog: Dialog? = null
    private var showShareIcon: Boolean = true
    private var showTitle: Boolean = true
    /**
     * Optional Intent that onBackPressed starts once the WebView has no history left to go back
     * through.
     */
    private var jumpIntent: Intent? = null
    private var jumpIntentBack: Intent? = null
    private var userStoreId: String? = null
    private var currentSelectShareType: String? = null
    private var currentChannel: String? = null
    /**
     * Guards the one-time UpdateMyCutListEvent post in onPageFinished. This activity reloads the
     * page on that same event, so without the flag every reload would post again and reload again.
     */
    var isCut = true

    /**
     * Read from the "store_id" extra, defaulting to an empty string. JsHolder receives its value
     * when it is built in initData.
     */
    internal var storeId: String? = null
    /**
     * When true, the store_id parameter of the share links uses userStoreId instead of storeId.
     */
    internal var hasOpenShopOk = false
    /**
     * Created in initView on the main thread, so messages sent from the bridge thread are handled
     * there.
     */
    internal var myHandler: MyHandler? = null

    /**
     * share listener
     */
    private val umShareListener = object : UMShareListener {
        // Reuses the existing dialog rather than creating a second one when another share starts.
        override fun onStart(shareMedia: SHARE_MEDIA) {
            if (dialog == null) {
                dialog = LoadingDialog.dialogShow(getInstance)
            } else {
                dialog?.show()
            }
        }

        // Also called by onPause with a null platform, only to close the spinner.
        override fun onResult(platform: SHARE_MEDIA?) {
            Lg.e("友盟___onResult")

            dialog?.dismiss()

        }

        override fun onError(platform: SHARE_MEDIA, t: Throwable) {
            Lg.e("友盟___onError" + platform + ":error:" + t.toString())
            dialog?.dismiss()
        }

        override fun onCancel(platform: SHARE_MEDIA) {
            Lg.e("友盟___onCancel")
            dialog?.dismiss()
        }
    }

    /**
     * Object exposed to page script. Its annotated method runs on a WebView background thread,
     * which is why header changes and the WeChat dialog are routed through context.myHandler
     * instead of touching views here. storeId is the value passed at construction, so later
     * changes to the activity's field are not seen by the cart calls.
     */
    class JsHolder(var context: CommonWebViewAlternateActivity, var storeId: String?, val webview: WebView) {

        @JavascriptInterface
        @Throws(JSONException::class)
        fun callFengLeiAppWithParam(dataStr: String?) {
            // Proceeds for any non-empty string and also when dataStr is null; only an empty
            // string is ignored. The page sends JSON whose numeric "type" picks one branch below.
            if (dataStr?.isEmpty() != true) {
                val myDataStr = dataStr
                Lg.e("jy  data" + myDataStr)
                var jsonObj = JSONObject(myDataStr)
                // JSONObject.get throws JSONException when the key is absent. The value is
                // compared with Int literals, so a type sent as the string "1" matches no branch.
                // Example: {"type":2,"data":{"skuId":"9"}} opens product detail.
                var type = jsonObj.get("type")
                if (type == null) {
                    type = 0
                }
                if (type == 1) {
                    ManagerStartAc.toMainAcv(context, 0)
                    //首页
                } else if (type == 2) {
                    // The same payload is parsed again into a typed model. storeId falls back to
                    // store_id when null, both for the ShareDTO and for the detail screen, which
                    // gets an empty string if both are null.
                    val data = Gson().fromJson(myDataStr, HomeJsDealProductData::class.java)
                    val goodData = data?.data
                    var shareStr = ""
                    if (goodData != null) {
                        val shareDTO = ShareDTO(goodData.skuNo, goodData.skuId, goodData.storeId
                                ?: goodData.store_id, "", "", "", goodData.acticityId, goodData.acticityType)
                        val json = Gson().toJson(shareDTO)
                        shareStr = json
                    }
                    ManagerStartAc.toProductDetail(context, shareStr, goodData?.skuId,
                            goodData?.storeId ?: goodData?.store_id ?: "", goodData?.acticityId, goodData?.acticityType, goodData?.profit, 7)
                    //商品详情
                } else if (type == 3) {
                    // The cart needs a session. Otherwise the login screen opens and the request
                    // is not repeated afterwards.
                    if (App.isLogin()) {
                        //购物车
                        ManagerStartAc.toFYShoppingCartAc(context, storeId)
                    } else {
                        ManagerStartAc.toLoginAc(context)
                    }
                } else if (type == 4) {
                    //我要发货
                    if (App.isLogin()) {
                        ManagerStartAc.toMainAcv(context, 4)
                    } else {
                        ManagerStartAc.toLoginAc(context)
                    }
                } else if (type == 5) {
                    //购物车结算
                    val data = Gson().fromJson(myDataStr, HomeJsDealData::class.java)
                    // The goods list of the payload becomes the pay-now request. A null list sends
                    // nothing.
                    payShoppingCart(data?.data?.goods)
                } else if (type == 6) {
                    //分享
                    val data = Gson().fromJson(myDataStr, HomeJsDealProductData::class.java)
                    val goodData = data?.data
                    if (goodData != null) {
                        val shareDTO = ShareDTO(goodData.skuNo, goodData.skuId, goodData.storeId
                                ?: goodData.store_id, "", "", "", goodData.acticityId, goodData.acticityType)
                        val json = Gson().toJson(shareDTO)
                        ManagerStartAc.toProductShareAc(context as Activity, json)
                    }
                }else if (type == 7) {
                    // type = 7  商品编辑页面
                    val data = Gson().fromJson(myDataStr, HomeJsDealProductData::class.java)
                    val goodData = data.data
                    var shareStr = ""
                    if (goodData != null) {
                        val shareDTO = ShareDTO(goodData.skuNo, goodData.skuId, goodData.storeId
                                ?: goodData.store_id, "", "", "", goodData.acticityId, goodData.acticityType)
                        val json = Gson().toJson(shareDTO)
                        shareStr = json
                    }
                    // Opens the product management screen with ShareDTO JSON built the same way as
                    // for type 2, or an empty string when data is missing.
                    ManagerStartAc.toProductGeneralManagerAct(context, goodData?.skuId, goodData?.skuNo,0,goodData?.acticityId, shareStr ,goodData?.storeId
                            ?: goodData?.store_id)
                } else if (type == 8) {
                    //专场
                    val data = Gson().fromJson(myDataStr, HomeJsDealProductData::class.java)
                    ManagerStartAc.toSpecialActivitiesAc(context, data?.data?.sessionId, data?.data?.sessionTitle)
                } else if (type == 9) {
                    //加入购物车
                    if (App.isLogin()) {
                        val data = Gson().fromJson(myDataStr, HomeJsDealProductData::class.java)
                        // Adding needs login. A null data object makes doAddShopCart do nothing.
                        doAddShopCart(data?.data)
                    } else {
                        ManagerStartAc.toLoginAc(context)
                    }
                } else if (type == 10) {

                    // Login branch. sceneType 1 asks the app to push credentials via message 3
                    // (setValue). Any other or missing sceneType opens a login screen: the
                    // web-only login when already logged in, else the normal one. If the payload
                    // does not fit HomeJsDealProductData, for example when data is a plain string,
                    // the catch below tries the older format.
                    try {
                        val entity = Gson().fromJson(myDataStr, HomeJsDealProductData::class.java)
                        when (entity?.data?.sceneType ?: 0) {
                            1 -> {
                                context.myHandler?.sendEmptyMessage(3)
                            }
                            else -> {
                                LogUtil.e("jy  webview  isLogin")
                                if (App.isLogin()) {
                                    ManagerStartAc.toLoginJustForWebAc(context)
                                } else {
                                    ManagerStartAc.toLoginAc(context)
                                }
                            }
                        }
                    } catch (e: Exception) {

                        try {
                            // Older format: data equal to the string "10" is treated like
                            // sceneType 1. Anything else falls through to the default login below.
                            val entity = Gson().fromJson(myDataStr, HomeJsOldLoginData::class.java)
                            if(entity?.data=="10"){
                                context.myHandler?.sendEmptyMessage(3)
                                return
                            }
                        } catch (e2: Exception) {

                        }

                        //默认进入登录
                        LogUtil.e("jy  webview  isLogin")
                        if (App.isLogin()) {
                            ManagerStartAc.toLoginJustForWebAc(context)
                        } else {
                            ManagerStartAc.toLoginAc(context)
                        }

                    }

                } else if (type == 11) {
                    // Lets script close this page.
                    context.finish()
                } else if (type == 12) {
                    //分享
                    val headerJSON = JSONObject(myDataStr)
                    // shareType is read with getInt, which throws JSONException when it is missing
                    // or cannot be read as a number. This happens before any model is built.
                    val dataEnty = headerJSON.getJSONObject("data")
                    val dataObj = dataEnty.getInt("shareType")
                    when (dataObj) {
                        // 0 and 4 open the same bottom share dialog with the page's icon, title,
                        // description and link. 1 builds a ShareDTO from productInfo and opens
                        // product share. 3 opens the limited-buy share for activeID. 6 hands
                        // shareInfo to the main thread as message 7. Other values do nothing.
                        0 -> {
                            //APP
                            val entity = Gson().fromJson(myDataStr, HomeJsDealProductData::class.java)
                            val data = entity?.data
                            CommonShareBottomDialogManager(context, data?.shareIcon,
                                    data?.shareTile, data?.shareDesc,
                                    data?.shareUrl, false).show()
                        }

                        1 -> {
                            //调商品详情
                            val entity = Gson().fromJson(myDataStr, HomeJsDealProductData::class.java)
                            val data = entity?.data
                            val productInfo: HomeJsDealProductDataGoodsChild? = data?.productInfo
                            val shareDto = ShareDTO(productInfo?.sku_no, productInfo?.itemid,
                                    productInfo?.store_id, data?.shareIcon,
                                    data?.shareTile, data?.shareDesc, productInfo?.activity_id, productInfo?.activity_type)
                            ManagerStartAc.toProductShareAc(context as Activity, App.GSON_SDF.toJson(shareDto))

                        }

                        3 -> {
                            //专场分享
                            val entity = Gson().fromJson(myDataStr, HomeJsDealProductData::class.java)
                            val data = entity?.data
                            ManagerStartAc.toBuyLinitShare(context, data?.activeID)
                        }

                        4 -> {
                            //无需登录的分享
                            val entity = Gson().fromJson(myDataStr, HomeJsDealProductData::class.java)
                            val data = entity?.data
                            CommonShareBottomDialogManager(context, data?.shareIcon,
                                    data?.shareTile, data?.shareDesc,
                                    data?.shareUrl, false).show()
                        }

                        6 -> {
                            //微信
                            val entity = Gson().fromJson(myDataStr, HomeJsShareWXData::class.java)
                            val data = entity?.data
                            val handler = context.myHandler
                            // The dialog must be built on the main thread, so the share info
                            // travels as the message object and MyHandler builds the dialog.
                            val message = handler?.obtainMessage()
                            message?.what = 7
                            message?.obj = data?.shareInfo
                            context.myHandler?.sendMessage(message)

                        }

                        else -> {

                        }
                    }

                } else if (type == 13) {
                    //根据 sceneType 控制关闭按钮和标题栏
                    val entity = Gson().fromJson(myDataStr, HomeJsDealProductData::class.java)
                    val data = entity?.data
                    // Maps sceneType to header layouts. 1 sends message 1 (close button shown,
                    // title hidden). 2 sends 4 (both hidden). 3 sends 5 (close button acting as
                    // back, title hidden). Anything else, including null, sends 2 (close button
                    // hidden, title shown).
                    when (data?.sceneType) {
                        1 -> {
                            context.myHandler?.sendEmptyMessage(1)
                        }
                        2 -> {
                            context.myHandler?.sendEmptyMessage(4)
                        }
                        3 -> {
                            context.myHandler?.sendEmptyMessage(5)
                        }
                        else -> {
                            context.myHandler?.sendEmptyMessage(2)
                        }
                    }

                } else if (type == 14) {
                    //钱包相关跳转
                    val entity = Gson().fromJson(myDataStr, HomeJsDealProductData::class.java)
                    val data = entity?.data
                    // The screen index is sceneType plus one: sceneType 0 or a missing value opens
                    // index 1, and sceneType 2 opens index 3.
                    ManagerStartAc.toWalletDetailsFYAc(context, (data?.sceneType ?: 0) + 1)
                } else if (type == 15) {
                    //我的相关
                    val entity = Gson().fromJson(myDataStr, HomeJsDealProductData::class.java)
                    val data = entity?.data
                    // 0 opens the order list and 1 the detail of orderNo. Other values are
                    // ignored.
                    when (data?.sceneType) {
                        0 -> {
                            ManagerStartAc.toMyOrder(context)
                        }
                        1 -> {
                            ManagerStartAc.toOrderDetail(context, data?.orderNo, "orderList")
                        }
                        else -> {
                        }
                    }
                }else if (type == 17) {
                    //砍价
                    val handler=App.GSON_SDF.fromJson(myDataStr, BargainWebviewEntity::class.java).data
                    // Only the first product of productList is used. An empty or missing list
                    // passes nulls to the bargain confirm screen.
                    val myInfo=handler?.productList?.getOrNull(0)
                    ManagerStartAc.toBargainConfirm(context, myInfo?.bargainNo,
                            myInfo?.skuId, myInfo?.skuNo)
                } else if (type == 18) {

                    //砍价首页
                    context.startActivity(Intent(context,BargainHomeActivity::class.java))

                }

            }
        }

        /**
         * Sends one add-to-cart request for the product. Success and an ApiException with code
         * "200" both post UpdateCartNumEvent. A false or null result, other error codes and
         * transport errors only show a message.
         */
        private fun doAddShopCart(productData: HomeJsDealProductDataGoods?) {
            if (productData != null) {
                val api =
                        ShopCartAddApi(object : HttpOnNextListener<Boolean>() {
                            override fun onNext(yes: Boolean?) {
                                if (yes != null && yes) {
                                    Ts.s("成功加入购物车")
                                    RxBus.getInstance().post(UpdateCartNumEvent())
                                } else {
                                    Ts.s("加入购物车失败")
                                }
                            }

                            override fun onCustomError(exception: ApiException) {
                                super.onCustomError(exception)
                                if (TextUtils.equals(exception.code, "200")) {
                                    Ts.s(exception.message)
                                    RxBus.getInstance().post(UpdateCartNumEvent())
                                } else {
                                    Ts.s(exception.message)
                                }
                            }

                            override fun onError(e: Throwable) {
                                super.onError(e)
                                Ts.s("加入购物车失败")
                            }
                        }, context as RxAppCompatActivity)
                api.skuId = productData.sku_id ?: ""
                api.skuNo = productData.sku_no ?: ""
                // A missing count is sent as "1" before conversion with UIUtil.StringToInt.
                api.count = UIUtil.StringToInt(productData.count ?: "1")
                api.username = App.getUserName()
                api.checkCode = App.getCheckCode()
                // Activity id and type are attached only when acticityType is "1" and acticityId
                // is non-empty; otherwise those fields stay unset.
                if (TextUtils.equals("1", productData.acticityType) && !TextUtils.isEmpty(productData.acticityId)) {
                    api.activityId = productData.acticityId
                    api.activityType = productData.acticityType
                }
                HttpManager.getInstance().doHttpDeal(api);
            }

        }

        /**
         * Turns the page's cart selection into a pay-now request. On a non-null ShopCartPay it
         * opens the order confirmation screen with that result as JSON. A null goods list sends
         * nothing.
         */
        private fun payShoppingCart(goods: MutableList<HomeJsDealProductDataGoods>?) {
            if (goods != null) {
                val api = ShopCartPayNowApi(object : HttpOnNextListener<ShopCartPay>() {
                    override fun onNext(shopCartPay: ShopCartPay?) {
                        if (shopCartPay != null) {
                            val json = GsonUtil.toJson(shopCartPay)
                            ManagerStartAc.toSureOrder(context, json)
                        }
                    }
                }, context as BaseActivity)
                val goodsList = ArrayList<BuyApiDTO>()
                for (goodsItem in goods) {
                    // Every line uses the holder's storeId, not a per-item store. Activity id and
                    // type go in only when both are non-empty; otherwise the shorter BuyApiDTO
                    // constructor is used. number is converted with UIUtil.StringToInt.
                    if (!TextUtils.isEmpty(goodsItem.acticityId) && !TextUtils.isEmpty(goodsItem.acticityType)) {
                        goodsList.add(BuyApiDTO(goodsItem.sku_id, storeId, UIUtil.StringToInt(goodsItem.number)
                                , goodsItem.acticityId, goodsItem.acticityType))
                    } else {
                        goodsList.add(BuyApiDTO(goodsItem.sku_id, storeId, UIUtil.StringToInt(goodsItem.number)
                        ))
                    }
                }
                api.username = App.getUserName()
                api.storeId = storeId
                api.checkCode = App.getCheckCode()
                api.goodsList = goodsList
                // Sent through HttpPHPGFManager, while the add-to-cart request uses HttpManager.
                HttpPHPGFManager.getInstance().doHttpDeal(api)
            }
        }
    }


    /**
     * Called before initView and reads every launch extra. Missing title, description and store id
     * become empty strings, and both display flags default to true. The intent is always accepted.
     */
    override fun checkIntent(intent: Intent?): Boolean {
        //页面跳转参数通过源activity intent带入
        jumpIntent = intent?.getParcelableExtra<Intent>("jump_intent")
        jumpIntentBack = intent?.getParcelableExtra<Intent>("jump_intent_back")
        url = intent?.getStringExtra("url")
        shareTitle = intent?.getStringExtra("share_title") ?: ""
        shareDesc = intent?.getStringExtra("share_desc") ?: ""
        storeId = intent?.getStringExtra("store_id") ?: ""
        // The "no_title" value is passed straight to showTitle in initView.
        showTitle = intent?.getBooleanExtra("no_title", true) ?: true
        showShareIcon = intent?.getBooleanExtra("show_right_share", true) ?: true

        return true
    }

    override fun initView() {
        super.initView()
        setContentView(R.layout.activity_web_view)
        showTitle(showTitle)

        // Only an empty string triggers finish(). A null url does not, and finish() does not stop
        // this method, so the rest of setup still runs.
        if (url?.isEmpty() == true) {
            finish()
        }

        setTitle(shareTitle)

        // MyHandler must exist before initData registers the bridge, because bridge calls send
        // messages through it. The URL then gets a time parameter so each launch requests a fresh
        // page: "page" becomes "page?time=T", and "page?a=1" becomes "page?a=1&time=T".
        myHandler = MyHandler(this)

        //禁止缓存
        //防止缓存
        url = if (this.url?.contains("?") == true) {
            "$url&time=" + System.currentTimeMillis()
        } else {
            "$url?time=" + System.currentTimeMillis()
        }
        // History, form data and the WebView cache are cleared before anything loads, so nothing
        // from an earlier visit is reused.
        wv_activity_web_view.clearHistory()

        wv_activity_web_view.clearFormData()

        //清除缓存文件夹
        cacheDir.delete()
        wv_activity_web_view.clearCache(true)

        // The share icon is added only when show_right_share is true, and initRightView further
        // requires a non-empty share title.
        if (showShareIcon) {
            initRightView()
        }


    }

    /**
     * Adds a share icon at the right of the header. On tap it rebuilds two links from the current
     * url. "isInApp=1" is removed. store_id is appended (userStoreId when hasOpenShopOk, else
     * storeId), plus u=user id when logged in. The main link also carries URL-encoded shareTitle
     * and shareDesc; the Sina link does not. Example, logged out with storeId 7: "page?x=1&time=T"
     * gives "page?x=1&time=T&store_id=7".
     */
    private fun initRightView() {
        if (!TextUtils.isEmpty(shareTitle)) {
            var imageView = ImageView(getInstance)
            imageView.setImageResource(R.mipmap.gooddetail_share_nor)
            var lp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT)
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            // A right margin of 19dp, converted to pixels for the screen density.
            lp.rightMargin = DensityUtil.dip2px(getInstance, 19f)
            rightView.addView(imageView, lp)
            imageView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(it: View?) {
                    val shareUrl = url?.replace("isInApp=1", "")
                    val sinaShareUrl: String
                    val shareUrl1: String
                    if (App.isLogin()) {
                        sinaShareUrl = shareUrl + (if (shareUrl?.contains("?") == true) "&" else "?") + "store_id=" + (if (hasOpenShopOk) userStoreId else storeId) + "&u=" + App.getUserId()

                        shareUrl1 = shareUrl + (if (shareUrl?.contains("?") == true) "&" else "?") + "store_id=" + (if (hasOpenShopOk) userStoreId else storeId) + "&u=" + App.getUserId() + "&shareTitle=" + URLEncoder.encode(shareTitle ?: "", "UTF-8") + "&shareDesc=" + URLEncoder.encode(shareDesc ?: "", "UTF-8")
                    } else {
                        sinaShareUrl = shareUrl + (if (shareUrl?.contains("?") == true) "&" else "?") + "store_id=" + (if (hasOpenShopOk) userStoreId else storeId)

                        shareUrl1 = shareUrl + (if (shareUrl?.contains("?") == true) "&" else "?") + "store_id=" + (if (hasOpenShopOk) userStoreId else storeId) + "&shareTitle=" + URLEncoder.encode(shareTitle ?: "", "UTF-8") + "&shareDesc=" + URLEncoder.encode(shareDesc ?: "", "UTF-8")
                    }
                    val shareDialog = CommonShareBottomDialogManager(getInstance, "", shareTitle, shareDesc, shareUrl1, false)
                    shareDialog.sinaUrl = sinaShareUrl
                    shareDialog.show()
                }
            })
        }
    }

    /**
     * Runs after initView, so url already carries its time parameter. Script on the page reaches
     * JsHolder as window.android.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        UIUtil.setWebViewConfig(wv_activity_web_view)
        //加速web启动
        wv_activity_web_view.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        //js 交互
        wv_activity_web_view.addJavascriptInterface(JsHolder(this, storeId, wv_activity_web_view), "android")


        wv_activity_web_view.setWebViewClient(object : WebViewClient() {
            override fun onPageStarted(webView: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(webView, url, favicon)
                LogUtil.e("jy  webview  onPageStarted  url = $url")

            }

            // Every navigation is handled here and true is returned, so the WebView never routes a
            // link elsewhere by itself. Links starting with "alipays:" or "alipay" go to the
            // Alipay SDK's PayTask interceptor. All others load in this same WebView.
            override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {

                LogUtil.e("jy  webview  shouldOverrideUrlLoading url = $url  ")

                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    val task = PayTask(this@CommonWebViewAlternateActivity)
                    task.payInterceptorWithUrl(url, true, object : H5PayCallback {
                        override fun onPayResult(it: H5PayResultModel) {
                            var returnUrl = it.returnUrl
                            if (!returnUrl.isNullOrEmpty() && returnUrl?.isNotEmpty()!!) {
                                runOnUiThread(object : Runnable {
                                    override fun run() {
                                        Runnable { webView.loadUrl(url) }
                                    }
                                })
                            }
                        }
                    })
                } else {
                    webView.loadUrl(url)
                }
                return true
            }

            // Dismisses the loading spinner shown after loadUrl. When the finished page matches
            // the bargain detail prefix, UpdateMyCutListEvent is posted once (see isCut).
            override fun onPageFinished(webView: WebView, url: String) {
                super.onPageFinished(webView, url)
                LogUtil.e("jy  webview  onPageFinished  url = $url")
                if (dialog != null) {
                    dialog?.dismiss()
                }
                if (url.startsWith("https://m.shop.example/bargain/bargaindetail?id=") && isCut) {
                    RxBus.getInstance().post(UpdateMyCutListEvent())
                    isCut = false

                }
            }

            // The base WebViewClient cancels the load on a certificate error, so such pages do not
            // load. The error is only logged here.
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                LogUtil.e("jy  webview  onReceivedSslError error = $error  ")
                super.onReceivedSslError(view, handler, error)
            }
        })
        wv_activity_web_view.setWebChromeClient(object : WebChromeClient() {
        })

        // Loading starts before the spinner appears, and onPageFinished closes it.
        wv_activity_web_view.loadUrl(url)
        dialog = LoadingDialog.dialogShow(this)
        //关闭按钮结束页面
        ivCommonWebClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View?) {
                // The close button leaves the page at once, without walking the WebView history as
                // back does. MyHandler message 5 replaces this listener.
                finish()
            }
        })
    }

    /**
     * Pushes login state to the page by calling its getMsgFromApp function with JSON
     * {"type":"10","data":{username,checkcode,sign,timestamp}}. When logged in, it sends only
     * while the page is on the launch url's host, with sign being the lower-cased DataUtils.MD5 of
     * checkCode + username + timestamp. When logged out, type 10 sends all fields empty, type 11
     * opens login, and other types do nothing.
     */
    internal fun setValue(type: Int = 10) {
        //调用js 方法参数 ( getMsgFromApp ) 并传入要参数 data
        LogUtil.e("jy  webview  setValue")
        if (App.isLogin()) {
            // Keeps the user name, check code and sign from reaching a page that has navigated to
            // another host.
            if (!isSameHost(wv_activity_web_view.url)) {
                return
            }
            val username = App.getUserName()
            val timestamp = DateUtil.getUTCTime()
            val sign = DataUtils.MD5(App.getCheckCode() + username + timestamp).toLowerCase()
            val sonData = HomeWebRequestSonData()
            sonData.username = username
            sonData.checkcode = App.getCheckCode()
            sonData.sign = sign
            sonData.timestamp = timestamp
            var parentData = HomeWebRequestData()
            parentData.type = "10"
            parentData.data = sonData
            //登录状态返回用户数据
            val dateStr = Gson().toJson(parentData, HomeWebRequestData::class.java)
            Lg.e(dateStr)
            // The JSON is embedded in a single-quoted script string, so the page receives it as a
            // string argument.
            wv_activity_web_view.loadUrl("javascript:getMsgFromApp('$dateStr')")
        } else {
            //未登录状态值都传空
            if (type == 10) {
                val sonData = HomeWebRequestSonData()
                sonData.username = ""
                sonData.checkcode = ""
                sonData.sign = ""
                sonData.timestamp = ""
                var parentData = HomeWebRequestData()
                parentData.type = "10"
                parentData.data = sonData
                val dateStr = Gson().toJson(parentData, HomeWebRequestData::class.java)
                Lg.e(dateStr)
                wv_activity_web_view.loadUrl("javascript:getMsgFromApp('$dateStr')")
            } else if (type == 11) {
                //去登录ac
                ManagerStartAc.toLoginAc(this)
            }
        }
    }


    /**
     * Compares the host of the launch url with that of the given page. Returns false when the
     * launch url has no host. Example: a launch url on host a.b and a page on a.b give true; a
     * page on c.d gives false.
     */
    private fun isSameHost(pageUrl: String?): Boolean {
        val host = Uri.parse(url ?: "").host
        return host != null && host == Uri.parse(pageUrl ?: "").host
    }

    /**
     * Back is routed to onBackPressed so the WebView history is walked before the activity closes.
     * Other keys keep their default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                //返回键的动作代码
                onBackPressed()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)


    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Closes any spinner still open when the page leaves the foreground, including one from a
     * share still in progress.
     */
    override fun onPause() {
        super.onPause()
        dialog?.dismiss()
        umShareListener.onResult(null)
    }

    /**
     * Clears all cookies through the app-wide CookieManager and detaches the WebView from its
     * parent before destroy(). It also deletes the WebView database files. Pending handler
     * messages are removed afterwards so none reach the destroyed view, and then the share SDK is
     * released.
     */
    override fun onDestroy() {

        if (wv_activity_web_view != null) {
            val cookieSyncManager = CookieSyncManager.createInstance(this);
            val cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie()
            wv_activity_web_view.removeAllViews()
            (wv_activity_web_view.parent as ViewGroup).removeView(wv_activity_web_view)
            wv_activity_web_view.tag = null
            wv_activity_web_view.clearHistory()
            //清除数据库
            deleteDatabase("WebView.db")
            deleteDatabase("WebViewCache.db")

            wv_activity_web_view.clearFormData()

            //清除缓存文件夹
            cacheDir.delete()
            wv_activity_web_view.clearCache(true)
            // 销毁Webview
            wv_activity_web_view.destroy()


        }
        super.onDestroy()
        myHandler?.removeCallbacksAndMessages(null)
        UMShareAPI.get(this).release()
    }
    /**
     * Goes back in the WebView while it has history. Otherwise the default back handling runs, and
     * jumpIntent, if given, is started as this page closes.
     */
    override fun onBackPressed() {
        if (wv_activity_web_view != null && wv_activity_web_view.canGoBack()) {
            wv_activity_web_view.goBack()
        } else {
            super.onBackPressed()

            if (jumpIntent != null) {
                this.startActivity(jumpIntent)

            } else {
                finish()
            }
        }
    }

    /**
     * The subscription lasts until DESTROY. LoginEvent re-sends login data to the page with
     * setValue(). UpdateMyCutListEvent reloads url, still with its original time parameter.
     */
    override fun initEvent() {
        super.initEvent()
        RxBus.getInstance()
                .toObserverable(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(object : Action1<Any> {
                    override fun call(ob: Any?) {
                        when (ob) {
                            is LoginEvent -> {
                                setValue()
                            }
                            is UpdateMyCutListEvent -> {
                                wv_activity_web_view.loadUrl(url)
                            }
                        }

                    }
                })

    }


    /**
     * class 静态内部类添加 handle
     */
    class MyHandler(activity: CommonWebViewAlternateActivity) : Handler() {
        /**
         * A weak reference, so a queued message does not keep a closed activity alive; the
         * branches reach the activity through act.
         */
        private val mReference: WeakReference<out CommonWebViewAlternateActivity>? = WeakReference(activity)
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)

            val act = mReference?.get()
            // Message codes: 1 turns the close button on and the title off. 2 turns the close
            // button off and the title on. 4 turns both off. 5 turns the close button on and makes
            // it act as back. 3 runs setValue(), and 6 runs setValue(11). 7 builds the
            // WebViewWXShareDialogManager dialog from the HomeJsShareWXShareInfoEntity in msg.obj.
            when (msg?.what) {
                1 -> {
                    act?.ivCommonWebClose?.visibility = View.VISIBLE
                    act?.showTitle(false)
                }
                4 -> {
                    act?.ivCommonWebClose?.visibility = View.GONE
                    //暂不显示title bar
                    act?.showTitle(false)

                }
                5 -> {
                    act?.ivCommonWebClose?.visibility = View.VISIBLE
                    //暂不显示title bar
                    act?.showTitle(false)
                    // Replaces the close listener set in initData. The button now steps back
                    // through WebView history and closes the page only when none remains.
                    act?.ivCommonWebClose?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(it: View?) {
                            if (act.wv_activity_web_view != null && act.wv_activity_web_view.canGoBack()) {
                                act.wv_activity_web_view.goBack()
                            } else {
                                act.finish()
                            }
                        }
                    })

                }
                2 -> {
                    act?.ivCommonWebClose?.visibility = View.GONE
                    act?.showTitle(true)
                }
                3 -> {
                    act?.setValue()
                }
                6->{
                    act?.setValue(11)
                }
                7->{
                    val entity = msg?.obj as HomeJsShareWXShareInfoEntity
                    // act is passed both as context and as the last argument. Since this activity
                    // implements OnWebViewShareMethodSelectedListener, the dialog can report the
                    // chosen method to onSelectShare.
                    act?.twoBarCodeShareDialog=WebViewWXShareDialogManager(act!!,entity.wxpcode,entity.storeLogo,entity.storeName,entity.productImage,entity.shareDesc,act)
                    act?.twoBarCodeShareDialog?.show()

                }
            }

        }
    }

    /**
     *  选择了分享类别
     */
    override fun onSelectShare(selectedMethod: Int, filePath: String) {
        // Methods 0 to 3 map to WeChat chat, WeChat moments, Sina Weibo and QQ. Any other value
        // sets only the share type and shares nothing.
        currentSelectShareType = "qr_code"
        when (selectedMethod) {
            0 -> {
                currentChannel = "wxMessage"
                shareTwoBarCode(SHARE_MEDIA.WEIXIN, filePath, "微信")
            }
            1 -> {
                currentChannel = "wxTimeLine"
                shareTwoBarCode(SHARE_MEDIA.WEIXIN_CIRCLE, filePath, "微信")
            }
            2 -> {
                currentChannel = "tsina"
                shareTwoBarCode(SHARE_MEDIA.SINA, filePath, "新浪微博")
            }
            3 -> {
                currentChannel = "tqq"
                shareTwoBarCode(SHARE_MEDIA.QQ, filePath, "QQ")
            }
        }

    }

    /**
     * 分享二维码
     */
    private fun shareTwoBarCode(shareType: SHARE_MEDIA, filePath: String, s: String) {
        // The dialog is closed before sharing starts.
        if (twoBarCodeShareDialog != null && twoBarCodeShareDialog!!.isShowing) {
            twoBarCodeShareDialog!!.dismiss()
        }
        // Sina is shared even without its app installed. Other platforms need their app; if it is
        // missing, only the install prompt naming s is shown.
        if (shareType !== SHARE_MEDIA.SINA && !UMShareAPI.get(getInstance).isInstall(this, shareType)) {
            Ts.s("请先安装$s")
        } else {
            // The same file serves as both image and thumbnail, with QUALITY compression.
            // umShareListener shows the spinner on start and closes it on any outcome.
            val image = UMImage(getInstance, File(filePath))
            val thumb = UMImage(getInstance, File(filePath))
            image.setThumb(thumb)
            image.compressStyle = UMImage.CompressStyle.QUALITY
            ShareAction(this)
                    .setCallback(umShareListener)
                    .setPlatform(shareType)
                    .withMedia(image)
                    .share()
        }
    }

}
