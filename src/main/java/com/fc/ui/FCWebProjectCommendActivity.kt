/*
 * Shows a web page in a WebView and lets that page drive native screens through a JavaScript
 * bridge named "android". The launching intent supplies the page URL, title and project id. The
 * page calls callFengLeiAppWithParam with a JSON string, and its numeric "type" chooses an action.
 * Actions that change this activity's views are posted as message codes to MyHandler, which runs
 * them on the main thread. setValue replies to the page through javascript:getMsgFromApp. A WeChat
 * share picked in the share dialog returns through onSelectShare, and umShareListener reuses the
 * page's loading dialog while the share runs.
 */
package com.fc.ui

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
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

import com.App
import com.ManagerStartAc
import com.alipay.sdk.app.H5PayCallback
import com.alipay.sdk.app.PayTask
import com.alipay.sdk.util.H5PayResultModel
import com.event.UpdateCartNumEvent
import com.fl.activity.R
import com.google.gson.Gson
import com.listener.OnWebViewShareMethodSelectedListener
import com.manager.CommonShareBottomDialogManager
import com.manager.WebViewWXShareDialogManager
import com.model.bargain.BargainMineSelfListEntity
import com.model.bargain.BargainWebviewEntity
import com.model.bargain.BargainWebviewGoodsEntity
import com.model.goods.ShareDTO
import com.model.home.HomeJsDealData
import com.model.home.HomeJsDealProductData
import com.model.home.HomeJsDealProductDataGoods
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
import com.ui.BargainHomeActivity
import com.ui.BaseActivity
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.util.DataUtils
import com.util.DateUtil
import com.util.GsonUtil
import com.util.LogUtil
import com.util.RxBus
import com.util.UIUtil
import com.widget.Dialog.LoadingDialog
import com.widget.Lg
import com.widget.Ts

import java.io.File
import java.lang.ref.WeakReference

import kotlinx.android.synthetic.main.activity_web_view.*

import org.json.JSONObject

class FCWebProjectCommendActivity : BaseActivity(), OnWebViewShareMethodSelectedListener {
    /**
     * Page address. initView appends a time parameter to it and initData loads the result, so
     * initView must run first. isSameHost also uses it as the reference host.
     */
    private var url: String? = null
    private var titleStr: String? = null
    private var projecetId: String? = null
    /**
     * Loading dialog shared by page loading and sharing. It is created when the first load starts,
     * dismissed on every finished page, and shown again by umShareListener.
     */
    private var dialog: Dialog? = null

    /**
     * Created in initView. JsHolder reaches it as context.myHandler with safe calls, so a message
     * sent while it is still null is dropped without error.
     */
    private var myHandler: MyHandler? = null
    /**
     * Built when message 7 arrives and dismissed in onSelectShare once the user picks a share
     * target.
     */
    private var twoBarCodeShareDialog: WebViewWXShareDialogManager? = null

    /**
     * A missing title becomes an empty string, but the url and project id stay null. This method
     * accepts every intent.
     */
    override fun checkIntent(intent: Intent?): Boolean {
        url = intent?.getStringExtra("url")
        titleStr = intent?.getStringExtra("title_str") ?: ""
        projecetId = intent?.getStringExtra("project_id")
        return true
    }

    override fun initView() {
        super.initView()
        setContentView(R.layout.activity_web_view)
        showTitle(true)
        // Only a non-null empty url closes the screen. finish() does not return from this method,
        // so the rest of the setup still runs.
        if (url != null && url!!.isEmpty()) finish()
        setTitle(titleStr)
        myHandler = MyHandler(this)
        // Adds a cache-busting timestamp with the correct separator. For example, "h/p" becomes
        // "h/p?time=123" and "h/p?a=1" becomes "h/p?a=1&time=123", where 123 is the current
        // millisecond clock.
        url = if (url?.contains("?") == true) url + "&time=" + System.currentTimeMillis()
        else url + "?time=" + System.currentTimeMillis()
        // Clears history, form data and the HTTP cache before the first load, so the page is
        // fetched fresh rather than served from an earlier visit.
        wv_activity_web_view.clearHistory()
        wv_activity_web_view.clearFormData()
        cacheDir.delete()
        wv_activity_web_view.clearCache(true)
    }

    /**
     * Sets up the WebView, the bridge and the page clients, then starts the load and the loading
     * dialog. The bridge's storeId is read from App.storeId once, at this point, and the cart and
     * checkout calls use that value later.
     */
    @SuppressLint("AddJavascriptInterface")
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        UIUtil.setWebViewConfig(wv_activity_web_view)
        wv_activity_web_view.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // Methods marked @JavascriptInterface on JsHolder become callable from page script as
        // android.<method>. WebView calls them on its own background thread, not the main thread,
        // which is why view changes go through myHandler.
        wv_activity_web_view.addJavascriptInterface(JsHolder(this@FCWebProjectCommendActivity, App.storeId, wv_activity_web_view), "android")
        wv_activity_web_view.webViewClient = object : WebViewClient() {
            override fun onPageStarted(webView: WebView?, s: String?, favicon: Bitmap?) {
                super.onPageStarted(webView, s, favicon)
                LogUtil.e("jy  webview  onPageStarted  url = $s")
            }

            override fun onPageFinished(webView: WebView, s: String) {
                super.onPageFinished(webView, s)
                LogUtil.e("jy  webview  onPageFinished  url = $s")
                // Runs after every finished page, including later navigations, so the dialog is
                // hidden once the first page completes.
                if (dialog != null) dialog?.dismiss()
            }

            // Returning true means the WebView never navigates by itself. URLs starting with
            // "alipay" (which also covers "alipays:") go to the Alipay SDK's PayTask interceptor,
            // and every other URL is reloaded here with loadUrl.
            override fun shouldOverrideUrlLoading(webView: WebView, s: String): Boolean {
                LogUtil.e("jy  webview  shouldOverrideUrlLoading url = $s  ")
                if (s.startsWith("alipays:") || s.startsWith("alipay")) {
                    var task = PayTask(this@FCWebProjectCommendActivity)
                    task.payInterceptorWithUrl(s, true, object : H5PayCallback {
                        override fun onPayResult(it: H5PayResultModel) {
                            val str = it.getReturnUrl()
                            // Only a non-empty return URL from the payment result is loaded back
                            // into the page. An empty or null URL leaves the page where it is.
                            if (str != null && str.length > 0) {
                                // The payment callback may come off the main thread, so the
                                // WebView call is moved onto it. The inner Runnable runs
                                // synchronously inside the posted one.
                                runOnUiThread(object : Runnable {
                                    override fun run() {
                                        object : Runnable {
                                            override fun run() {
                                                webView.loadUrl(str)
                                            }
                                        }.run()
                                    }
                                })

                            }
                        }
                    })

                } else {
                    webView.loadUrl(s)
                }

                return true
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                LogUtil.e("jy  webview  onReceivedSslError error = $error  ")
                // The base WebViewClient cancels the request on an SSL error, so such a page does
                // not load.
                super.onReceivedSslError(view, handler, error)
            }
        }

        wv_activity_web_view.webChromeClient = object : WebChromeClient() {}
        wv_activity_web_view.loadUrl(url)
        // Shown right after loading starts and hidden in onPageFinished.
        dialog = LoadingDialog.dialogShow(this)

        // By default the close button leaves the screen whatever the web history holds. Message 5
        // replaces this listener.
        ivCommonWebClose.setOnClickListener {
            finish()
        }

        ivGoodsList.visibility = View.VISIBLE
        ivGoodsList.setOnClickListener {
            // projecetId comes straight from the intent and may be null.
            ManagerStartAc.toFCProjectGoodsList(this, projecetId)
        }
    }

    /**
     * Runs page requests on the main thread. A Handler made with no Looper binds to the thread
     * that creates it, which is initView's thread. The weak reference keeps queued messages from
     * holding the activity alive, and each branch uses safe calls because the referent may already
     * be gone.
     */
    private class MyHandler(activity: FCWebProjectCommendActivity) : Handler() {
        private val mReference: WeakReference<FCWebProjectCommendActivity> = WeakReference(activity)
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            val act = mReference.get()
            when (msg?.what) {
                //显示关闭按钮
                1 -> {
                    act?.ivCommonWebClose?.visibility = View.VISIBLE
                    act?.showTitle(false)
                }
                //隐藏右上角关闭按钮
                2 -> {
                    act?.ivCommonWebClose?.visibility = View.GONE
                    act?.showTitle(true)
                }
                //隐藏title
                4 -> {
                    act?.ivCommonWebClose?.visibility = View.GONE
                    act?.showTitle(false)
                }
                //显示关闭按钮，点击时先返回网页的上一页
                5 -> {
                    act?.ivCommonWebClose?.visibility = View.VISIBLE
                    act?.showTitle(false)
                    // Replaces the default close action for the rest of this screen's life. Each
                    // tap steps back through web history, and the screen only closes once no
                    // history remains.
                    act?.ivCommonWebClose?.setOnClickListener {
                        if (act.wv_activity_web_view != null && act.wv_activity_web_view.canGoBack()) {
                            act.wv_activity_web_view.goBack()
                        } else {
                            act.finish()
                        }
                    }
                }
                // Message 3 pushes the login payload to the page. For example, a type 10 request
                // with sceneType 1 arrives here.
                3 -> {
                    act?.setValue(10)
                }
                6 -> {
                    //未登录回调
                    act?.setValue(11)
                }
                //微信分享
                7 -> {
                    // Message 7 carries its share info in obj. A missing or wrongly typed obj
                    // means no dialog is shown.
                    val entity = msg?.obj as? HomeJsShareWXShareInfoEntity
                    if (act != null && entity != null) {
                        // The activity is passed both as context and as the selection listener, so
                        // the user's choice comes back in onSelectShare.
                        act.twoBarCodeShareDialog = WebViewWXShareDialogManager(act, entity.wxpcode, entity.storeLogo, entity.storeName, entity.productImage, entity.shareDesc, act)
                        act.twoBarCodeShareDialog?.show()
                    }
                }
            }

        }
    }

    /**
     * Sends login data to the page, or asks for login. If the user is logged in but the page has
     * moved to a host other than the launch URL's host, nothing is sent. A logged-in user on the
     * same host gets real credentials. A logged-out user gets an all-empty payload when type is
     * 10, the login screen when type is 11, and nothing for any other type.
     */
    private fun setValue(type: Int = 10) {
        LogUtil.e("jy  webview  setValue")
        if (App.isLogin() && !isSameHost()) return
        if (App.isLogin()) {
            val namePhone = App.getUserName()
            val timestamp = DateUtil.getUTCTime()
            // The sign is the lowercase MD5 of checkcode, username and timestamp joined in that
            // order. For checkcode "c", user "u" and timestamp "t", that is MD5 of "cut".
            val token = DataUtils.MD5(App.getCheckCode() + namePhone + timestamp)!!.toLowerCase()
            val data = HomeWebRequestSonData()
            data.username = namePhone
            data.checkcode = App.getCheckCode()
            data.sign = token
            data.timestamp = timestamp
            val parentData = HomeWebRequestData()
            parentData.type = "10"
            parentData.data = data
            val json1 = Gson()
            val dateStr = json1.toJson(parentData, HomeWebRequestData::class.java)
            // The page must define a global getMsgFromApp function. It receives the JSON text as a
            // single string argument, for example {"type":"10","data":{...}}.
            wv_activity_web_view.loadUrl("javascript:getMsgFromApp('$dateStr')")
        } else {
            if (type == 10) {
                val data = HomeWebRequestSonData()
                data.username = ""
                data.checkcode = ""
                data.sign = ""
                data.timestamp = ""
                val parentData = HomeWebRequestData()
                parentData.type = "10"
                parentData.data = data
                val json1 = Gson()
                val dateStr = json1.toJson(parentData, HomeWebRequestData::class.java)
                Lg.e(dateStr)
                wv_activity_web_view.loadUrl("javascript:getMsgFromApp('$dateStr')")
            } else if (type == 11) {  //未登录回调
                ManagerStartAc.toLoginAc(this)
            }
        }

    }

    private fun isSameHost(): Boolean {
        // Returns false while no page has loaded yet, so a logged-in user's data is withheld until
        // a page exists to compare against.
        val current = wv_activity_web_view.url ?: return false
        // Compares only hosts, so the added time parameter and any path change do not matter. For
        // example, a launch on host a and a current page on host b gives false.
        return TextUtils.equals(Uri.parse(current).host, Uri.parse(url).host)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean = when (keyCode) {
        // Sends the hardware back key through onBackPressed, so it walks web history before
        // closing the screen.
        KeyEvent.KEYCODE_BACK -> {
            onBackPressed()
            true
        }
        else -> super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        //清除WebView的内容
        if (wv_activity_web_view != null) {
            // CookieManager is a process-wide singleton, so this removes cookies for every WebView
            // in the app, not just this one. The WebView is detached from its parent before
            // destroy(); the cast assumes it still has one.
            CookieSyncManager.createInstance(this)
            CookieManager.getInstance().removeAllCookie()
            wv_activity_web_view.removeAllViews()
            (wv_activity_web_view.parent as ViewGroup).removeView(wv_activity_web_view)
            wv_activity_web_view.tag = null
            wv_activity_web_view.clearHistory()
            // Deletes the WebView's on-disk databases by their file names so nothing from this
            // session stays on the device.
            deleteDatabase("WebView.db")
            deleteDatabase("WebViewCache.db")
            wv_activity_web_view.clearFormData()
            cacheDir.delete()
            wv_activity_web_view.clearCache(true)
            wv_activity_web_view.destroy()
        }
        super.onDestroy()
        // Drops any bridge messages still queued, so none of them run against the destroyed views.
        myHandler?.removeCallbacksAndMessages(null)
        UMShareAPI.get(this).release()
    }

    override fun onBackPressed() {
        // Steps back through the WebView's history first and closes the screen only when no
        // earlier page remains.
        if (wv_activity_web_view != null && wv_activity_web_view!!.canGoBack()) {
            wv_activity_web_view.goBack()
        } else {
            finish()
        }
    }


    /**
     * 分享二维码：0 微信好友，1 朋友圈
     */
    override fun onSelectShare(selectedMethod: Int, filePath: String) {
        // Any value other than 0 chooses the WeChat moments timeline. If the chosen WeChat target
        // is not installed, only a toast is shown. Otherwise the image at filePath is shared as
        // both the image and its thumbnail, with quality compression.
        twoBarCodeShareDialog?.dismiss()
        val shareType = if (selectedMethod == 0) SHARE_MEDIA.WEIXIN else SHARE_MEDIA.WEIXIN_CIRCLE
        if (!UMShareAPI.get(getInstance).isInstall(this, shareType)) {
            Ts.s("请先安装微信")
        } else {
            val image = UMImage(getInstance, File(filePath))
            image.setThumb(UMImage(getInstance, File(filePath)))
            image.compressStyle = UMImage.CompressStyle.QUALITY
            ShareAction(this).setCallback(umShareListener).setPlatform(shareType).withMedia(image).share()
        }
    }

    /**
     * Reuses the page's loading dialog when one exists and creates one otherwise. Every ending
     * (result, error or cancel) dismisses it.
     */
    private val umShareListener = object : UMShareListener {
        override fun onStart(share_media: SHARE_MEDIA) {
            if (dialog == null) {
                dialog = LoadingDialog.dialogShow(this@FCWebProjectCommendActivity.getInstance as Context)
            } else {
                dialog?.show()
            }
        }

        override fun onResult(platform: SHARE_MEDIA?) {
            Lg.e("友盟___onResult")
            dialog?.dismiss()
        }

        override fun onError(platform: SHARE_MEDIA, t: Throwable) {
            Lg.e("友盟___onError$platform:error:$t")
            dialog?.dismiss()
        }

        override fun onCancel(platform: SHARE_MEDIA) {
            Lg.e("友盟___onCancel")
            dialog?.dismiss()
        }
    }

    /**
     * Holds the JavaScript bridge. context is the activity that owns the WebView. storeId is the
     * store value captured when the bridge was registered, and the cart and checkout requests use
     * it.
     */
    class JsHolder(var context: FCWebProjectCommendActivity,var storeId:String?, val webview:WebView) {

        @JavascriptInterface
        fun callFengLeiAppWithParam(dataStr: String?) {
            if (dataStr == null || dataStr.isEmpty()) return
            Lg.e("jy  data$dataStr")

            val jsonObj = JSONObject(dataStr)
            val jsonObjData = jsonObj.get("type")
            var type: Any = 0
            if (jsonObjData != null) {
                type = jsonObjData
            }
            when (type) {
                1 -> {//-------------------type = 1 FC---回到主页带页面指示
                    ManagerStartAc.toMainAcv(context, 0)
                }
                2 -> {//-------------------type = 2 FC---商品详情页
                    // Takes the storeId field and falls back to store_id. The share image, title
                    // and description are left empty. If data is missing, shareStr stays "" and
                    // the identifiers passed on are null.
                    val data: HomeJsDealProductData? = Gson().fromJson(dataStr, HomeJsDealProductData::class.java)
                    val goodData = data?.data
                    var shareStr = ""
                    if (goodData != null){
                        val sku_no = goodData.skuNo
                        val sku_id = goodData.skuId
                        var store_id = goodData.storeId
                        if (store_id == null){
                            store_id = goodData.store_id
                        }
                        val activity_id = goodData.acticityId
                        val activity_type = goodData.acticityType
                        val shareDto = ShareDTO(sku_no, sku_id, store_id, "", "", "", activity_id, activity_type)

                        shareStr = Gson().toJson(shareDto)
                    }
                    val skuId = goodData?.skuId
                    // Uses the same storeId then store_id fallback, ending in an empty string when
                    // both are absent.
                    val storeId = goodData?.storeId ?: goodData?.store_id ?: ""
                    val activity_id = goodData?.acticityId
                    val activity_type = goodData?.acticityType
                    ManagerStartAc.toProductDetailBackStoreHome(context, shareStr, skuId, storeId, activity_id, activity_type, 7)

                }
                3 -> {//-------------------type = 3 FC---主页购物车
                    if (App.isLogin()) {
                        ManagerStartAc.toFYShoppingCartAc(context, storeId)
                    } else {
                        ManagerStartAc.toLoginAc(context)
                    }
                }
                4 -> {//-------------------type = 4 FC---主页我的
                    if (App.isLogin()) {
                        ManagerStartAc.toMainAcv(context, 4)
                    } else {
                        ManagerStartAc.toLoginAc(context)
                    }
                }
                5 -> {//-------------------type = 5 FC---立即结算
                    // Only the goods list is used. When data or goods is absent, payShoppingCart
                    // returns without sending a request.
                    val data = Gson().fromJson(dataStr, HomeJsDealData::class.java)
                    val goods = data?.data?.goods
                    payShoppingCart(goods)
                }
                6 -> {//-------------------type = 6 FC---ProductShareAc
                    val data: HomeJsDealProductData? = Gson().fromJson(dataStr, HomeJsDealProductData::class.java)
                    val goodData = data?.data
                    // Nothing happens when the product data is absent.
                    if (goodData != null){
                        val sku_no = goodData.skuNo
                        val sku_id = goodData.skuId
                        var store_id = goodData.storeId
                        if (store_id == null){
                            store_id = goodData.store_id
                        }
                        val activity_id = goodData.acticityId
                        val activity_type = goodData.acticityType
                        val shareDto = ShareDTO(sku_no, sku_id, store_id, "", "", "", activity_id, activity_type)

                        val shareStr = Gson().toJson(shareDto)
                        ManagerStartAc.toProductShareAc(context, shareStr)
                    }
                }
                7 -> {//-------------------type = 7 FC---ProductGeneralManagerAct
                    val data = Gson().fromJson(dataStr, HomeJsDealProductData::class.java)
                    // Unlike branches 2 and 6, data.data is read without a safe call. The storeId
                    // fallback is done again below for the navigation arguments.
                    val goodData = data.data
                    var shareStr = ""
                    if (goodData != null) {
                        val sku_no = goodData.skuNo
                        val sku_id = goodData.skuId
                        var store_id = goodData.storeId
                        if (store_id == null) {
                            store_id = goodData.store_id
                        }
                        val activity_id = goodData.acticityId
                        val activity_type = goodData.acticityType
                        val shareDto = ShareDTO(sku_no, sku_id, store_id, "", "", "", activity_id, activity_type)
                        shareStr = Gson().toJson(shareDto)
                    }
                    val skuId = goodData?.skuId
                    val skuNo = goodData?.skuNo
                    val activity_id = goodData?.acticityId
                    var storeId = goodData?.storeId
                    if (storeId == null) {
                        storeId = goodData?.store_id
                    }
                    ManagerStartAc.toProductGeneralManagerAct(context, skuId, skuNo, 0, activity_id, shareStr, storeId)

                }
                8 -> {//-------------------type = 8 FC---投产类商品列表页
                    val data: HomeJsDealProductData? = Gson().fromJson(dataStr, HomeJsDealProductData::class.java)
                    // sessionId and sessionTitle are passed through as they are and may be null.
                    ManagerStartAc.toSpecialActivitiesAc(context, data?.data?.sessionId, data?.data?.sessionTitle)
                }
                9 -> {//-------------------type = 9 FC---加入购物车
                    if (App.isLogin()) {
                        val data = Gson().fromJson(dataStr, HomeJsDealProductData::class.java)
                        // Only a logged-in user sends an add-to-cart request. Everyone else is
                        // sent to the login screen.
                        doAddShopCart(data?.data)
                    } else {
                        ManagerStartAc.toLoginAc(context)
                    }
                }
                10 -> {//-------------------type = 10 没有登录-----强制登录
                    // Expects data to be an object. sceneType 1 posts message 3, which pushes the
                    // login payload to the page. Any other scene, including a missing one, opens
                    // one of two login screens depending on the current login state.
                    try {
                        val entity = Gson().fromJson(dataStr, HomeJsDealProductData::class.java)
                        val data = entity?.data
                        var sceneType = data?.sceneType ?: 0
                        when (sceneType) {
                            1 -> {//甘草-登录
                                context.myHandler?.sendEmptyMessage(3)
                            }
                            else -> {
                                //FC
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
                            // Gson throws when data is a string, so this catch reads the alternate
                            // shape. A data of "10" posts message 3; any other value falls through
                            // to the same login routing as above.
                            val entity = Gson().fromJson(dataStr, HomeJsOldLoginData::class.java)//兼容 {"type": 10,"data": "10"} 的写法
                            val data = entity?.data
                            if (data != null) {
                                when (data) {
                                    "10" -> {//甘草-登录
                                        context.myHandler?.sendEmptyMessage(3)
                                        return
                                    }
                                }
                            }
                            LogUtil.e("jy  webview  isLogin")
                            if (App.isLogin()) {
                                ManagerStartAc.toLoginJustForWebAc(context)

                            } else {
                                ManagerStartAc.toLoginAc(context)
                            }
                        } catch (e: Exception) {
                            // Reached only when neither shape parses. It still applies the login
                            // routing, so the request is never silently ignored.
                            LogUtil.e("jy  webview  isLogin")
                            if (App.isLogin()) {
                                ManagerStartAc.toLoginJustForWebAc(context)

                            } else {
                                ManagerStartAc.toLoginAc(context)
                            }
                        }

                    }

                }
                11 -> {//-------------------type = 11 回到上个H5界面
                    // Closes this screen and returns to whatever screen lies beneath it.
                    context.finish()
                }
                12 -> {//-------------------type = 12 分享
                    // Parses the text again to read data.shareType. getJSONObject and getInt throw
                    // when either key is missing or of the wrong type. Values other than 0, 1, 3,
                    // 4 and 6 do nothing.
                    val jsonObj = JSONObject(dataStr)
                    val dataEnty = jsonObj.getJSONObject("data")
                    val shareType = dataEnty.getInt("shareType")
                    when (shareType) {
                        0 -> {
                            val entity = Gson().fromJson(dataStr, HomeJsDealProductData::class.java)
                            val data = entity?.data
                            CommonShareBottomDialogManager(context, data?.shareIcon, data?.shareTile, data?.shareDesc, data?.shareUrl, false).show()
                        }
                        1 -> {
                            val entity = Gson().fromJson(dataStr, HomeJsDealProductData::class.java)
                            val data = entity?.data
                            val productInfo = data?.productInfo
                            var sku_no = productInfo?.sku_no
                            var itemid = productInfo?.itemid
                            var store_id = productInfo?.store_id
                            var shareImageUrl = data?.shareIcon
                            var shareTitle = data?.shareTile
                            var shareDesc = data?.shareDesc
                            var activity_id = productInfo?.activity_id
                            var activity_type = productInfo?.activity_type

                            // Product identifiers come from data.productInfo and the text fields
                            // from data, and the result is serialized with App.GSON_SDF rather
                            // than a plain Gson.
                            val shareDto = ShareDTO(sku_no, itemid, store_id, shareImageUrl, shareTitle, shareDesc, activity_id, activity_type)

                            ManagerStartAc.toProductShareAc(context, App.GSON_SDF.toJson(shareDto))
                        }
                        3 -> {
                            val entity = Gson().fromJson(dataStr, HomeJsDealProductData::class.java)
                            val data = entity?.data
                            ManagerStartAc.toBuyLinitShare(context, data?.activeID)
                        }
                        4 -> {
                            val entity = Gson().fromJson(dataStr, HomeJsDealProductData::class.java)
                            val data = entity?.data
                            CommonShareBottomDialogManager(context, data?.shareIcon, data?.shareTile, data?.shareDesc, data?.shareUrl, false).show()
                        }
                        6 -> {
                            //打开微信分享
                            val entity = Gson().fromJson(dataStr, HomeJsShareWXData::class.java)
                            // The dialog must be built on the main thread, so the share info
                            // travels to MyHandler as message 7 with obj set. A missing shareInfo
                            // reaches MyHandler as null, and no dialog appears.
                            val dataShareInfo = entity?.data
                            val msg = context.myHandler?.obtainMessage()
                            msg?.what = 7
                            msg?.obj = dataShareInfo?.shareInfo
                            context.myHandler?.sendMessage(msg)
                        }
                    }

                }
                13 -> {//-------------------type = 13 登录----通用
                    val entity = Gson().fromJson(dataStr, HomeJsDealProductData::class.java)
                    val data = entity?.data
                    // Maps sceneType to a view message: 1 gives message 1, 2 gives message 4, 3
                    // gives message 5, and any other value, including null, gives message 2.
                    val sceneType = data?.sceneType
                    when (sceneType) {
                        1 -> {//FC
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
                }
                14 -> {//-------------------14 我的------店铺中心
                    val entity = Gson().fromJson(dataStr, HomeJsDealProductData::class.java)
                    val data = entity?.data
                    // Adds one to sceneType, so sceneType 2 passes 3 and a missing sceneType
                    // passes 1.
                    ManagerStartAc.toWalletDetailsFYAc(context, (data?.sceneType ?: 0) + 1)
                }
                15 -> {
                    val entity = Gson().fromJson(dataStr, HomeJsDealProductData::class.java)
                    val data = entity?.data
                    val sceneType = data?.sceneType
                    // sceneType 0 opens the order list and 1 opens the detail for orderNo. Any
                    // other value does nothing.
                    when(sceneType){
                        0 -> {
                            ManagerStartAc.toMyOrder(context)
                        }
                        1 -> {
                            ManagerStartAc.toOrderDetail(context,data?.orderNo,"orderList")
                        }
                    }
                }
                17 -> {//17.砍价next授权
                    // Only the first product in the list is used. An empty or missing list passes
                    // nulls for the bargain number and both SKU fields.
                    val data:BargainWebviewGoodsEntity? = App.GSON_SDF.fromJson(dataStr, BargainWebviewEntity::class.java).data

                    val goodsList = data?.productList
                    val data1:BargainMineSelfListEntity? = goodsList?.getOrNull(0)
                    ManagerStartAc.toBargainConfirm(context, data1?.bargainNo, data1?.skuId, data1?.skuNo)

                }
                18 -> {//18.砍价返回首页砍
                    context.startActivity(Intent(context,BargainHomeActivity::class.java))
                }
            }
        }


        /**
         * 加入购物车
         */
        private fun doAddShopCart(productData: HomeJsDealProductDataGoods?) {
            // Does nothing when the page sent no product. On a true result it shows a toast and
            // posts UpdateCartNumEvent so cart counters refresh. A false or null result shows the
            // failure toast.
            if(productData != null) {
                val api = ShopCartAddApi(object : HttpOnNextListener<Boolean>() {
                    override fun onNext(yes: Boolean?) {
                        if (yes!= null && yes) {
                            Ts.s("成功加入购物车")
                            RxBus.getInstance().post(UpdateCartNumEvent())
                        } else {
                            Ts.s("加入购物车失败")
                        }
                    }

                    override fun onCustomError(exception: ApiException) {
                        super.onCustomError(exception)
                        // An error whose code is "200" is treated as success: its message is shown
                        // and the cart count event is still posted. Any other code only shows the
                        // message.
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
                }, context)
                api.skuId = productData.sku_id ?:""
                api.skuNo = productData.sku_no ?:""
                // When the page omits count, the string "1" is converted instead.
                api.count = UIUtil.StringToInt(productData.count ?: "1")
                api.username = App.getUserName()

                api.checkCode = App.getCheckCode()
                // Activity fields are attached only when the activity type is exactly "1" and an
                // id is present. Any other activity is sent as a plain add.
                if (TextUtils.equals("1", productData.acticityType) && !TextUtils.isEmpty(productData.acticityId)) {
                    api.activityId = productData.acticityId
                    api.activityType = productData.acticityType
                }
                HttpManager.getInstance().doHttpDeal(api)
            }
        }

        /**
         * 购物车结算
         */
        private fun payShoppingCart(goods: List<HomeJsDealProductDataGoods>?) {
            // A null list returns without a request, but an empty list still sends a checkout with
            // no goods. Only a successful non-null result is handled; it opens order confirmation
            // with the result as JSON.
            if (goods == null) return
                val api = ShopCartPayNowApi(object : HttpOnNextListener<ShopCartPay>() {
                    override fun onNext(shopCartPay: ShopCartPay?) {
                        if (shopCartPay != null) {
                            val str = GsonUtil.toJson(shopCartPay)
                            ManagerStartAc.toSureOrder(context, str)
                        }
                    }
                }, context)
            val goodsList = ArrayList<BuyApiDTO>()
            for (it in goods) {
                // Activity id and type are attached only when both are non-empty. Otherwise the
                // item goes out with just SKU, store and quantity.
                if (TextUtils.isEmpty(it.acticityId) || TextUtils.isEmpty(it.acticityType)) {
                    goodsList.add(BuyApiDTO(it.sku_id, storeId, UIUtil.StringToInt(it.number)))
                } else {
                    goodsList.add(BuyApiDTO(it.sku_id, storeId, UIUtil.StringToInt(it.number), it.acticityId, it.acticityType))
                }
            }
            api.username = App.getUserName()
            // The bridge's storeId is used both for every item and for the request itself.
            api.storeId = storeId
            api.checkCode = App.getCheckCode()
            api.goodsList = goodsList
            HttpPHPGFManager.getInstance().doHttpDeal(api)
        }


    }

}
