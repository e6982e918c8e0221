/*
 * Renders an HTML fragment in a WebView and reports the view's measured height to a HeightCall
 * once the page finishes loading. initWebView sets up the WebView, exposes the Mobile object to
 * page scripts as "mobile" and installs GoodsDetailWebViewClient. initWebViewConfig then loads the
 * HTML. When loading finishes, the client calls Mobile.onGetWebContentHeight, which posts a
 * measure pass to the UI thread and hands the height to call. Only the constructor that takes a
 * HeightCall sets call, so views built from XML still measure but report to nobody.
 */
package com.widget.view;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ui.adapter.MyWebChromeClient;
import com.util.LogUtil;

public class GoodsInfoWebView extends WebView {
    /**
     * Always this; kept so the inner Mobile class can post to and measure the outer view.
     */
    private GoodsInfoWebView detailWebView;
    private Mobile mobile = new Mobile();
    private WebSettings webSettings;
    private HeightCall call;

    public GoodsInfoWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView(context);

    }

    public GoodsInfoWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebView(context);

    }
    public GoodsInfoWebView(Context context,  HeightCall call) {
        super(context );
        this.call=call;
        initWebView(context);

    }

    private void initWebView(final  Context context) {
        detailWebView = this;
        requestFocus();
        setWebChromeClient(new MyWebChromeClient());
        //设置webview
        webSettings = getSettings();
        webSettings.setSupportZoom(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // Page JavaScript can call the annotated Mobile method as mobile.onGetWebContentHeight(),
        // in addition to the call from onPageFinished.
        addJavascriptInterface(mobile, "mobile");

        webSettings.setDefaultTextEncodingName("utf-8");
        // Cached copies are used whenever present, even if expired, and the network is used only
        // on a cache miss.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        setHorizontalScrollBarEnabled(false);//不出现横向滚动条
        setVerticalScrollBarEnabled(true);//纵向滚动条
        webSettings.setPluginState(WebSettings.PluginState.ON);
        setWebViewClient(new GoodsDetailWebViewClient());
        setWebChromeClient(new WebChromeClient());
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    public void initWebViewConfig(String detailHtml) {
        if (!TextUtils.isEmpty(detailHtml)) {
            // Prefixes an inline style to every img tag so that images scale down to the page
            // width instead of widening it; for example, <img src="a.png"> becomes <img
            // style="display: ;max-width:100%;" src="a.png">. On null or empty input nothing is
            // loaded and the previous content stays.
            detailHtml=detailHtml.replace("<img", "<img style=\"display: ;max-width:100%;\"");
        // With a null base URL, relative links and image paths in the HTML have nothing to resolve
        // against.
        loadDataWithBaseURL(null, detailHtml, "text/html", "utf-8", null);
    }
}

    public interface HeightCall{
        void heightCall(int height,GoodsInfoWebView detailWebView);
    }
    private class Mobile {
        @JavascriptInterface
        public void onGetWebContentHeight() {
            //获得内容的高
            detailWebView.post(new Runnable() {
                @Override
                public void run() {
                    // Zero is an UNSPECIFIED MeasureSpec, so the view reports the full height it
                    // wants rather than a height clipped to its parent.
                    detailWebView.measure(0, 0);
                    int measuredHeight = detailWebView.getMeasuredHeight();

                    if (call!=null)
                        call.heightCall( measuredHeight,detailWebView);
                    LogUtil.e("jy   measuredHeight=" + measuredHeight);
                }
            });
        }

    }

    private class GoodsDetailWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Turns off network image blocking so images can load once the page has finished.
            webSettings.setBlockNetworkImage(false);
            mobile.onGetWebContentHeight();
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);
        }
    }
}
