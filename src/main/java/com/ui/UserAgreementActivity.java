/*
 * Shows a fixed agreement page in a WebView that is built in code rather than from the layout.
 * onCreate sets the layout, creates the WebView inside the ll_all container, configures it and
 * then loads the page, and that order matters because the configuration and the load both need the
 * WebView to exist. MyWebViewClient keeps every link navigation inside this same view. onDestroy
 * destroys the WebView and empties the container.
 */
package com.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.fl.activity.R;
import com.ui.adapter.MyWebChromeClient;
import com.widget.Lg;

/**
 * 用户协议
 */
public class UserAgreementActivity extends BaseActivity {
    @BindView(R.id.ll_all)
    LinearLayout ll_all;
    /**
     * Created in loadView, not inflated from the layout, so it is null until loadView runs and is
     * set back to null in onDestroy.
     */
    WebView     webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_agreement_web);
        setTitle("用户协议");

        // loadView must run first: initWebViewConfig returns without configuring anything while
        // webView is null, and loadUrl below would then throw a NullPointerException.
        loadView();
        initWebViewConfig();
        String URL="https://m.shop.example/app/protocol";

        webView.loadUrl(URL);
        Lg.e("URL====="+URL);

    }

    /**
     * Accepts any incoming intent; nothing in this class reads extras.
     */
    @Override
    protected boolean checkIntent(Intent intent) {
        return true;
    }

    public void loadView() {
        webView = new WebView(getInstance);
        // MATCH_PARENT in both directions makes the WebView fill the whole ll_all container.
        LinearLayout.LayoutParams lp1 = new
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        ll_all.addView(webView, lp1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The WebView is destroyed before its reference is dropped, so any later null check sees
        // that it is gone.
        if (webView != null) {
            webView.removeAllViews();
            webView.freeMemory();
            webView.destroy();
            webView = null;
        }
        // Removing the children detaches the destroyed WebView from the container.
        if (ll_all != null) {
            ll_all.removeAllViews();
            ll_all = null;
        }
    }

    /**
     * 设置web配置
     */
    public void initWebViewConfig() {
        if (webView == null) return;
        webView.requestFocus();

        webView.setWebChromeClient(new MyWebChromeClient());
        WebSettings webSettings = webView.getSettings();

        webSettings.setSupportZoom(false);
        /**javaScript是否支持*/
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // LOAD_NO_CACHE makes each load go to the network instead of the cache, so the latest
        // agreement text is always fetched.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setPluginState(WebSettings.PluginState.ON);

        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new MyWebChromeClient());

        // setMixedContentMode exists only from Lollipop (API 21). MIXED_CONTENT_NEVER_ALLOW blocks
        // http sub-resources on an https page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Lg.i("override url: " + url);
            if (view != null) view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Lg.i("currentUrl: " + url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Lg.e("onReceivedError", "errorCode:" + errorCode + "description:" + description);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            System.currentTimeMillis();
        }

    }

}
