/*
 * Shows a web page in a full-screen AlertDialog and links that page with the app in both
 * directions. showView builds the WebView, registers a JsHolder as the page's "android" object and
 * creates a MyHandler. Page script calls callFengLeiAppWithParam with a JSON string whose numeric
 * type selects a navigation, share or close action. Actions that touch the dialog or the WebView
 * are posted to MyHandler as message codes 1 to 3 and run on the thread that created it. Code 3
 * makes setValue send login data back to the page through getMsgFromApp, and close tears the
 * WebView down whenever the dialog is cancelled or closed by code 1 or 2.
 */
package com.manager

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.os.Handler
import android.os.Message
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout

import com.App
import com.ManagerStartAc
import com.fl.activity.R
import com.google.gson.Gson
import com.listener.DialogCloseListener
import com.model.goods.ShareDTO
import com.model.home.HomeJsDealProductData
import com.model.home.HomeJsDealProductDataGoodsChild
import com.model.home.HomeJsOldLoginData
import com.model.threeEightFour.HomeWebRequestData
import com.model.threeEightFour.HomeWebRequestSonData
import com.ui.BaseActivity
import com.util.DataUtils
import com.util.DateUtil
import com.util.LogUtil
import com.util.UIUtil
import com.widget.Lg

import java.lang.ref.WeakReference

import org.json.JSONException
import org.json.JSONObject

/**
 * The url is loaded once and is also the origin reference for isInitialOrigin; the listener is
 * notified only when the handler closes the dialog with code 1 or 2.
 */
class CommonWebViewDialogManager(
        val activity: BaseActivity,
        val url: String?,
        val listener: DialogCloseListener
) {
    private var rootView: RelativeLayout? = null
    private var webview: WebView? = null
    /**
     * Assigned only in showView after the WebView is configured; MyHandler dismisses it through
     * this field.
     */
    var dialog: AlertDialog? = null
    /**
     * This is the same instance JsHolder receives as handler; type 10 reaches it through this
     * field instead.
     */
    private var myHandler: MyHandler? = null

    /**
     * Must run before any close or handler message, because webview, dialog and myHandler are all
     * set up here.
     */
    fun showView() {
        val inflate = LayoutInflater.from(activity).inflate(R.layout.activity_web_view, null)
        rootView = inflate.findViewById(R.id.ll_activity_web_view_rootView)
        webview = inflate.findViewById(R.id.webview)
        UIUtil.setWebViewConfig(webview)
        // Handler() binds to the looper of the thread running showView, which is also the thread
        // that inflates the views, so JS callbacks post here instead of touching the dialog from
        // the WebView's bridge thread.
        val myHandler: MyHandler = MyHandler(activity, this)
        this.myHandler = myHandler
        // The page sees this object as window.android and calls
        // android.callFengLeiAppWithParam(json).
        webview?.addJavascriptInterface(JsHolder(activity, dialog, webview, this, myHandler), "android")
        webview?.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                LogUtil.e("jy  webview  onPageStarted  url = $url")
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                LogUtil.e("jy  webview  onPageFinished  url = $url")
            }

            // Every navigation is loaded again in this same WebView, and returning true stops the
            // system from handing the link to another app.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                LogUtil.e("jy  webview  shouldOverrideUrlLoading url = $url  ")
                view.loadUrl(url)
                return true
            }

            // Only logs the error; the default WebViewClient behaviour reached through super
            // cancels the load.
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                LogUtil.e("jy  webview  onReceivedSslError error = $error  ")
                super.onReceivedSslError(view, handler, error)
            }
        }
        webview?.webChromeClient = object : WebChromeClient() {

        }
        webview?.loadUrl(url)
        // The cancel listener fires on back or outside touch but not on dismiss(), so the handler
        // paths call close() themselves.
        dialog = AlertDialog.Builder(activity, R.style.FullScreenDialog).setView(inflate).setOnCancelListener { close() }.create()
        dialog?.show()
        // The window size is changed after show(), once the dialog window exists, so the width is
        // the full screen width and the height fills the parent.
        val lp = dialog?.window?.attributes
        lp?.width = App.screenWidth;
        lp?.height = WindowManager.LayoutParams.FILL_PARENT
        dialog?.window?.attributes = lp
        // A fully transparent background lets the dialog's own style show around the page content.
        webview?.setBackgroundColor(Color.parseColor("#00000000"))
        webview?.clearCache(true)
    }

    /**
     * Every call sends type "10" no matter which argument is passed; the argument only controls
     * the fallback branch.
     */
    private fun setValue(type: Int = 10) {
        LogUtil.e("jy  webview  setValue")
        // Credentials are sent only while the current page has the same scheme, host and port as
        // the URL passed to the constructor.
        if (App.isLogin && isInitialOrigin(webview?.url)) {
            val username = App.userName
            val timestamp = DateUtil.getUTCTime()
            // The sign is the lowercase MD5 of checkCode + username + timestamp, so the page gets
            // both the parts and the digest.
            val sign: String = DataUtils.MD5(App.checkCode + username + timestamp)!!.toLowerCase()


            var homeWebRequestSonData: HomeWebRequestSonData = HomeWebRequestSonData()
            homeWebRequestSonData.username = username
            homeWebRequestSonData.checkcode = App.checkCode
            homeWebRequestSonData.sign = sign
            homeWebRequestSonData.timestamp = timestamp

            var homeWebRequestData: HomeWebRequestData = HomeWebRequestData()
            homeWebRequestData.type = "10"
            homeWebRequestData.data = homeWebRequestSonData

            var dataStr = Gson().toJson(homeWebRequestData, HomeWebRequestData::class.java)
            Lg.e(dataStr)

            // Runs the page's getMsgFromApp with the JSON wrapped in single quotes as one string
            // argument.
            webview?.loadUrl("javascript:getMsgFromApp(" + "'" + dataStr + "'" + ")")
        } else run {
            // With the default type of 10, a logged-out user or another origin gets the same
            // message with every field empty, so the page still receives a reply.
            if (type == 10) {
                var homeWebRequestSonData: HomeWebRequestSonData = HomeWebRequestSonData()
                homeWebRequestSonData.username = ""
                homeWebRequestSonData.checkcode = ""
                homeWebRequestSonData.sign = ""
                homeWebRequestSonData.timestamp = ""

                var homeWebRequestData: HomeWebRequestData = HomeWebRequestData()
                homeWebRequestData.type = "10"
                homeWebRequestData.data = homeWebRequestSonData

                var dataStr = Gson().toJson(homeWebRequestData, HomeWebRequestData::class.java)

                Lg.e(dataStr)

                webview?.loadUrl("javascript:getMsgFromApp(" + "'" + dataStr + "'" + ")")
            }

        }
    }

    private fun isInitialOrigin(pageUrl: String?): Boolean {
        if (url == null || pageUrl == null) return false
        val base = Uri.parse(url)
        val page = Uri.parse(pageUrl)
        return base.host != null &&
                base.scheme.equals(page.scheme, true) &&
                base.host.equals(page.host, true) &&
                base.port == page.port
    }

    /**
     * Its methods run on a thread owned by the WebView, not the main thread, which is why
     * close-type actions go through the handler.
     */
    class JsHolder(var context: BaseActivity, var dialog: AlertDialog?, val webview: WebView?, val manager: CommonWebViewDialogManager, var handler: MyHandler?) {

        @JavascriptInterface
        @Throws(JSONException::class)
        fun callFengLeiAppWithParam(dataStr: String?) {
            // Only an empty string is turned away here.
            if (dataStr?.isEmpty() != true) {
                Lg.e("jy  data$dataStr")
                // opt returns the parsed JSON value: {"type":8} gives Integer 8 and matches branch
                // 8, but {"type":"8"} gives a String and matches no branch.
                var type = JSONObject(dataStr).opt("type")
                if (type == null) type = 0
                // Types 2, 3, 5, 6, 7, 9 and 13 and any unknown or missing type do nothing.
                when (type) {
                    1 -> {
                        ManagerStartAc.toMainAcv(context, 0)
                    }
                    2 -> {
                    }
                    3 -> {
                    }
                    4 -> {
                        if (App.isLogin) {
                            // The message code 2 path closes this dialog and asks the listener to
                            // close all dialogs.
                            ManagerStartAc.toMainAcv(context, 4)
                            //通知别的dialog关闭
                            handler?.sendEmptyMessage(2)
                        } else {
                            ManagerStartAc.toLoginAc(context)
                        }
                    }
                    5 -> {
                    }
                    6 -> {
                    }
                    7 -> {
                    }
                    // Code 1 closes this dialog first, then the special activities screen opens
                    // with the session id and title from data.
                    8 -> {
                        handler?.sendEmptyMessage(1)
                        val entity = Gson().fromJson(dataStr, HomeJsDealProductData::class.java)
                        val sessionId = entity?.data?.sessionId
                        val sessionTitle = entity?.data?.sessionTitle
                        ManagerStartAc.toSpecialActivitiesAc(context, sessionId, sessionTitle)
                    }
                    9 -> {
                    }
                    // sceneType 1 queues code 3, which makes setValue answer the page with login
                    // data.
                    10 -> {
                        try {
                            val entity = Gson().fromJson(dataStr, HomeJsDealProductData::class.java)
                            when (entity?.data?.sceneType) {
                                1 -> {
                                    manager.myHandler?.sendEmptyMessage(3)
                                }
                                else -> {

                                }
                            }
                        } catch (e: Exception) {
                            // If data does not fit HomeJsDealProductData, Gson throws, and the
                            // older form with data as the string "10" is tried instead.
                            try {
                                val entity = Gson().fromJson(dataStr, HomeJsOldLoginData::class.java)
                                when (entity?.data) {
                                    "10" -> {
                                        manager.myHandler?.sendEmptyMessage(3)
                                    }
                                    else -> {
                                    }
                                }
                            } catch (e: Exception) {
                                LogUtil.e("jy  webview  isLogin")
                            }
                        }

                    }
                    11 -> {
                        // This finishes the host activity itself, not only the dialog.
                        context.finish()
                    }

                    // shareType 0 and 4 both open the bottom share dialog with icon, title,
                    // description and URL. Type 1 builds a product share, type 3 opens the
                    // limited-buy share, and any other value does nothing.
                    12 -> {
                        val entity = Gson().fromJson(dataStr, HomeJsDealProductData::class.java)
                        when (entity?.data?.shareType) {
                            0 -> {
                                val commonShareBottomDialogManager = CommonShareBottomDialogManager(context, entity.data!!.shareIcon, entity.data!!.shareTile, entity.data!!.shareDesc, entity.data!!.shareUrl, false)
                                commonShareBottomDialogManager.show()
                            }
                            1 -> {
                                val productInfo: HomeJsDealProductDataGoodsChild? = entity?.data?.productInfo
                                val shareDTO: ShareDTO = ShareDTO(productInfo?.sku_no, productInfo?.itemid, productInfo?.store_id, entity.data?.shareIcon, entity.data?.shareTile, entity.data?.shareDesc, productInfo?.activity_id, productInfo?.activity_type)
                                ManagerStartAc.toProductShareAc(context, App.GSON_SDF.toJson(shareDTO))
                            }
                            3 -> {
                                ManagerStartAc.toBuyLinitShare(context, entity.data!!.activeID)
                            }
                            4 -> {
                                val commonShareBottomDialogManager = CommonShareBottomDialogManager(context, entity.data!!.shareIcon, entity.data!!.shareTile, entity.data!!.shareDesc, entity.data!!.shareUrl, false)
                                commonShareBottomDialogManager.show()
                            }
                        }
                    }
                    13 -> {

                    }

                    14 -> {
                        val entity = Gson().fromJson(dataStr, HomeJsDealProductData::class.java)
                        // A missing sceneType counts as 0, so 0 opens wallet page 1 and 2 opens
                        // page 3.
                        ManagerStartAc.toWalletDetailsFYAc(context, (entity?.data?.sceneType ?: 0) + 1)
                    }

                    15 -> {
                        val entity = Gson().fromJson(dataStr, HomeJsDealProductData::class.java)
                        // sceneType 0 opens the order list, and 1 opens the detail for orderNo
                        // with "orderList" as the source.
                        when (entity?.data?.sceneType) {

                            0 -> {
                                ManagerStartAc.toMyOrder(context)
                            }
                            1 -> {
                                ManagerStartAc.toOrderDetail(context, entity.data!!.orderNo, "orderList")
                            }
                            else -> {

                            }
                        }

                    }

                    16 -> {
                        val entity = Gson().fromJson(dataStr, HomeJsDealProductData::class.java)
                        // Only sceneType 0 closes the dialog, by the same code 1 path used by type
                        // 8.
                        when (entity?.data?.sceneType) {
                            0 -> {
                                handler?.sendEmptyMessage(1)
                            }
                            else -> {
                            }
                        }
                    }
                    else -> {

                    }
                }
            }
        }
    }


    /**
     * Messages are handled on the thread that built the handler. The activity is held only weakly
     * so queued messages do not keep it alive.
     */
    class MyHandler(activity: BaseActivity, private val manager: CommonWebViewDialogManager?) : Handler() {
        private val mReference: WeakReference<out BaseActivity>

        init {
            mReference = WeakReference(activity)
        }

        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            val act = mReference.get()
            // Messages are dropped once the activity has been collected or is finishing.
            if (act != null && !act.isFinishing) {
                when (msg?.what) {
                    // close() runs before dismiss() because dismissing does not fire the cancel
                    // listener that would otherwise clean up the WebView.
                    1 -> {
                        manager?.close()
                        manager?.dialog?.dismiss()
                        manager?.listener?.closeDialog()
                    }

                    // This matches code 1 except that the listener is asked to close every dialog.
                    2 -> {
                        manager?.close()
                        manager?.dialog?.dismiss()
                        manager?.listener?.closeAllDialog()
                    }

                    // This is the main-thread step for JS type 10, because WebView.loadUrl must
                    // run on the UI thread.
                    3 -> {
                        manager?.setValue(10)
                    }
                }
            }
        }
    }


    /**
     * Reached from the cancel listener and from handler codes 1 and 2.
     */
    fun close() {
        //清除cookies,
        CookieSyncManager.createInstance(activity)
        // CookieManager is a single store for the whole app, so this also removes cookies that
        // other WebViews use.
        CookieManager.getInstance().removeAllCookie()
        // The WebView is detached from its parent before destroy(), which is meant to run only
        // after the view has left the view hierarchy.
        webview?.removeAllViews()
        (webview?.parent as? ViewGroup)?.removeView(webview)
        webview?.tag = null
        // 清除历史记录
        webview?.clearHistory()
        //清除表单的历史
        webview?.clearFormData()
        //清除cache
        webview?.clearCache(true)
        //销毁webview实例
        webview?.destroy()
    }

}
