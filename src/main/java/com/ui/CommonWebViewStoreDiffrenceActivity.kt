/*
 * Shows a WebView for the url extra, optionally with a help icon in the title bar that opens
 * another store web page. Every link tap loads inside the same WebView, whatever its host.
 * checkIntent reads the extras before initView builds the title and icon, and initData configures
 * the WebView and starts the load with a loading dialog. Back steps through WebView history, then
 * either runs the base back handling and starts jump_intent or finishes.
 */
package com.ui

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import com.ManagerStartAc
import com.fl.activity.R
import com.umeng.socialize.UMShareAPI
import com.util.DensityUtil
import com.util.UIUtil
import com.widget.Dialog.LoadingDialog
import com.widget.Lg
import kotlinx.android.synthetic.main.activity_web_view.*

class CommonWebViewStoreDiffrenceActivity : BaseActivity() {

    // Starting address; a present but empty value finishes the screen in initView, while null
    // passes.
    private var url: String? = null
    private var titl: String? = null
    // Started after the base back handling once WebView history is used up.
    private var jumpIntent: Intent? = null
    private var jumpIntentBack: Intent? = null
    private var dialog: Dialog? = null
    // From is_show_right_menu; only true adds the help icon.
    private var isShowRightMenu: Boolean = false

    override fun checkIntent(intent: Intent?): Boolean {
        jumpIntent = intent?.getParcelableExtra("jump_intent")
        jumpIntentBack = intent?.getParcelableExtra("jump_intent_back")
        url = intent?.getStringExtra("url")
        titl = intent?.getStringExtra("title_str")
        isShowRightMenu = intent?.getBooleanExtra("is_show_right_menu", false) ?: false
        return true
    }

    override fun initView() {
        super.initView()
        setContentView(R.layout.activity_web_view)
        if (url != null && url!!.isEmpty()) {
            finish()
        }
        setTitle(if (titl != null && titl!!.isNotEmpty()) titl else "示例应用")

        if (isShowRightMenu)initRightView()
    }

    private fun initRightView() {
        // Built in code: a wrap-width, full-height icon aligned to the right edge of rightView.
        val imageView =  ImageView(instance)
        imageView.setImageResource(R.mipmap.question_mark_nav)
        val lp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        // 19 dp is converted to pixels for the current screen density, so the gap keeps the same
        // physical size.
        lp.rightMargin = DensityUtil.dip2px(instance, 19f)
        rightView.addView(imageView, lp)

        imageView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Opens the help page through ManagerStartAc with a fixed title and a false flag.
                ManagerStartAc.toStoreWebview(instance, "https://m.shop.example/help/interpretation?isInApp=1", "名词解释", false)
            }

        })
    }

    @SuppressLint("JavascriptInterface")
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        UIUtil.setWebViewConfig(wv_activity_web_view)

        wv_activity_web_view.settings
        // JsHolder declares no methods, so the android object the page sees has nothing to call.
        wv_activity_web_view.addJavascriptInterface(JsHolder(this), "android")

        wv_activity_web_view.webViewClient = object : WebViewClient() {

            override fun onPageFinished(webView: WebView, s: String) {
                super.onPageFinished(webView, s)
                dialog?.dismiss()
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
                Lg.e("url:$url")
                // Every link loads here regardless of host; returning true stops the WebView's
                // default handling.
                webView.loadUrl(url)
                return true
            }
        }
        wv_activity_web_view.loadUrl(url)
        // Shown after the load starts; dismissed when any page finishes and again in onDestroy.
        dialog = LoadingDialog.dialogShow(this)
    }

    class JsHolder(val context: CommonWebViewStoreDiffrenceActivity){

    }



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
        wv_activity_web_view.onResume()
    }

    override fun onPause() {
        super.onPause()
        wv_activity_web_view.onPause()
    }

    override fun onDestroy() {
        // Dismisses the loading dialog in case the screen closes before any page finished.
        dialog?.dismiss()
        if (wv_activity_web_view != null) {
            wv_activity_web_view.removeAllViews()
            (wv_activity_web_view.parent as ViewGroup).removeView(wv_activity_web_view)
            wv_activity_web_view.tag = null
            wv_activity_web_view.clearHistory()
            wv_activity_web_view.destroy()
        }
        super.onDestroy()
        UMShareAPI.get(this).release()
    }


    override fun onBackPressed() {
        // History comes first; with jumpIntent the base back handling runs before starting it,
        // otherwise the screen just finishes.
        if (wv_activity_web_view != null && wv_activity_web_view.canGoBack()) {
            wv_activity_web_view.goBack()
        } else if (jumpIntent != null) {
            super.onBackPressed()
            startActivity(jumpIntent)
        } else {
            finish()
        }
    }

}
