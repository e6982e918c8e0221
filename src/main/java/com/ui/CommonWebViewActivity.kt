/*
 * Hosts a WebView that loads the url extra and lets the page report agreement confirmations back
 * to the app. checkIntent reads the extras (url, title, store flag, optional jump intent) before
 * initView and initData use them. Link taps whose host matches the starting url stay in the
 * WebView, and other hosts go to an external app. Page script calls
 * JsHolder.submitConfirmAgreement, which records the agreement with the server and then, by type,
 * closes the screen, checks store status, opens a service or opens recharge. The back key walks
 * WebView history before leaving the screen.
 */
package com.ui

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import com.App
import com.ManagerStartAc
import com.fl.activity.R
import com.model.shop.StoreStatusEntity
import com.ixsavo.api.fc.OpenFcApi
import com.ixsavo.api.mine.AgreementReadApi
import com.ixsavo.api.store.StoreStatusApi
import com.ixsavo.http.http.HttpManager
import com.ixsavo.http.http.HttpPHPGFManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.umeng.socialize.UMShareAPI
import com.util.UIUtil
import com.widget.Dialog.LoadingDialog
import com.widget.Lg
import kotlinx.android.synthetic.main.activity_web_view.*

class CommonWebViewActivity : BaseActivity() {

    // Starting address; its host is also the reference for deciding which link taps stay inside
    // the WebView.
    private var url: String? = null
    private var titl: String? = null
    // When set, the back path starts this intent once WebView history is used up, instead of only
    // finishing.
    private var jumpIntent: Intent? = null
    private var jumpIntentBack: Intent? = null
    // From is_store; decides whether agreement type 1 just closes the screen and whether back also
    // closes MyCloudShopActivityFYS.
    private var isStore: Boolean = false
    // Loading dialog shown right after the first load starts; any finished page dismisses it.
    private var dialog: Dialog? = null
    private var isTitleFromWeb = false
    private var isActive: Boolean = false

    // Reads every extra and always returns true; a missing intent leaves the nullable fields null
    // and the booleans false.
    override fun checkIntent(intent: Intent?): Boolean {
        jumpIntent = intent?.getParcelableExtra("jump_intent")
        jumpIntentBack = intent?.getParcelableExtra("jump_intent_back")
        url = intent?.getStringExtra("url")
        titl = intent?.getStringExtra("title_str")
        isStore = intent?.getBooleanExtra("is_store", false) ?: false
        isTitleFromWeb = intent?.getBooleanExtra("title_from_web", false) ?: false
        return true
    }

    override fun initView() {
        super.initView()
        setContentView(R.layout.activity_web_view)
        // Only a present but empty url finishes the screen, and a null url passes; finish() does
        // not return, so the title below is still set.
        if (url != null && url!!.isEmpty()) {
            finish()
        }
        setTitle(if (titl != null && titl!!.isNotEmpty()) titl else "示例应用")
    }

    @SuppressLint("JavascriptInterface")
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        UIUtil.setWebViewConfig(wv_activity_web_view)

        // 与js交互
        wv_activity_web_view.settings
        // The page reaches JsHolder's @JavascriptInterface methods through the global object named
        // android.
        wv_activity_web_view.addJavascriptInterface(JsHolder(this), "android")

        wv_activity_web_view.webViewClient = object : WebViewClient() {

            override fun onPageFinished(webView: WebView, s: String) {
                super.onPageFinished(webView, s)
                dialog?.dismiss()
            }

            override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
                Lg.e("url:$url")
                val target = Uri.parse(url)
                // Compares hosts, not full URLs: a link on the starting url's host loads here, and
                // any other host is handed to the system. Two null hosts count as equal, for
                // example an opaque link such as a tel: address while the starting url is null.
                if (TextUtils.equals(target.host, Uri.parse(this@CommonWebViewActivity.url ?: "").host)) {
                    webView.loadUrl(url)
                } else {
                    try {
                        // ACTION_VIEW lets whichever installed app claims the link open it; if
                        // none exists the link is only logged.
                        startActivity(Intent(Intent.ACTION_VIEW, target))
                    } catch (e: ActivityNotFoundException) {
                        Lg.e("no activity for url:$url")
                    }
                }
                // Returning true in both branches means the WebView never navigates on its own.
                return true
            }
        }
        wv_activity_web_view.loadUrl(url)
        dialog = LoadingDialog.dialogShow(this)
    }

    // Keeps the activity so script callbacks can read isStore, finish it or start screens from it.
    class JsHolder(val context: CommonWebViewActivity){
        @JavascriptInterface
        fun submitConfirmAgreement(type: Int) {
            // The follow-up for each type runs only after the agreement-read request succeeds; a
            // type other than 1, 2 or 3 gets no follow-up.
            val redApi1 = AgreementReadApi(object : HttpOnNextListener<String>() {
                override fun onNext(t: String?) {
                    when (type) {
                        1 -> {
                            if (context.isStore) {
                                context.finish()
                            } else {
                                // Type 1 outside store mode asks the server which store screen to
                                // open next.
                                context.getStorStatus()
                            }
                        }
                        2 -> {
                            val api = OpenFcApi(object : HttpOnNextListener<Boolean>() {
                                override fun onNext(t: Boolean?) {
                                    ManagerStartAc.toFCMyWareHouseAc(context)
                                    context.finish()
                                }

                                override fun onError(e: Throwable?) {
                                    super.onError(e)
                                }
                            }, context)
                            // Sends the shared check code and user name held in App with the
                            // request.
                            api.code = App.checkCode
                            api.username = App.userName
                            HttpManager.getInstance().doHttpDeal(api)
                        }
                        3 -> {
                            context.startActivity(Intent(context, PaymentRechargeActivity::class.java))
                            context.finish()
                        }
                    }
                }
            }, context)
            // The server receives the type as text, e.g. 2 becomes "2".
            redApi1.agreementType = type.toString()
            HttpPHPGFManager.getInstance().doHttpDeal(redApi1)
        }

        /**
         * 供js调用，目前不做处理
         */
        @JavascriptInterface
        fun goProductDetail(productData: String) {
        }


    }

    /**
     * get permission of store or cloud store
     */
    internal fun getStorStatus() {
        // is_allow_open_sotre "1" opens the cloud shop, "4" opens real-name auth with if_act; any
        // other value or a null entity opens nothing, and the screen finishes in every case.
        val api1 = StoreStatusApi(object : HttpOnNextListener<StoreStatusEntity>() {
            override fun onNext(storeStatusEntity: StoreStatusEntity?) {
                storeStatusEntity?.run {
                    if (TextUtils.equals(is_allow_open_sotre, "1")) {
                        ManagerStartAc.toMyCloudShopAc(this@CommonWebViewActivity, "")
                    } else if (TextUtils.equals(is_allow_open_sotre, "4"))
                        ManagerStartAc.toRealNameAuthAc(this@CommonWebViewActivity, if_act)

                }
                finish()
            }
        }, instance as RxAppCompatActivity)
        api1.userName = App.userName
        api1.checkCode = App.checkCode
        HttpManager.getInstance().doHttpDeal(api1)
    }

    // Back is consumed here and routed to onBackPressed so WebView history is handled first.
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                onBackPressed()
                return true
            }
            else -> return super.onKeyDown(keyCode, event)
        }
    }

    override fun onResume() {
        super.onResume()
        // Keeps the WebView's own pause state in step with the activity lifecycle.
        wv_activity_web_view.onResume()
    }

    override fun onPause() {
        super.onPause()
        wv_activity_web_view.onPause()
    }

    override fun onDestroy() {
        if (wv_activity_web_view != null) {
            // Detaches the WebView from its parent and clears its children, tag and history before
            // destroy().
            wv_activity_web_view.removeAllViews()
            (wv_activity_web_view.parent as ViewGroup).removeView(wv_activity_web_view)
            wv_activity_web_view.tag = null
            wv_activity_web_view.clearHistory()
            wv_activity_web_view.destroy()
        }
        super.onDestroy()
        // Releases the UMShareAPI instance for this activity after the base teardown.
        UMShareAPI.get(this).release()
    }


    override fun onBackPressed() {
        // With no history to go back to, the base back handling runs first, and the chain below
        // then still starts jumpIntent or finishes.
        if (wv_activity_web_view == null || !wv_activity_web_view.canGoBack()) super.onBackPressed()
        if (wv_activity_web_view != null && wv_activity_web_view.canGoBack()) {
            wv_activity_web_view.goBack()
        } else if (jumpIntent != null) {
            startActivity(jumpIntent)
        } else {
            if (isStore) {
                // In store mode the cloud shop screen is closed as well, so leaving here does not
                // land on it.
                App.finishActivity(MyCloudShopActivityFYS::class.java)
            }
            finish()
        }
    }

}
