/*
 * Hosts a WebView that shows either a web address or raw HTML text. The content can come from the
 * TAGURL argument set by newInstance or from setUrlNotify, and onCreateView loads both once the
 * WebView is bound. For each string, loadUrl sends values with an http, https, javascript: or
 * android prefix to WebView.loadUrl and renders anything else as HTML. MyWebViewClient catches
 * link taps inside the page and reloads only http and https addresses through loadUrl.
 */
package com.ui.fragment;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fl.activity.R;
import com.ui.adapter.MyWebChromeClient;
import com.widget.Lg;

public class SoftWenWebviewFragment extends Fragment {

    /**
     * Kept across view recreation, so the layout is inflated only once per fragment instance and
     * rebound each time.
     */
    View mView;

    @BindView(R.id.web_content)
    WebView web_content;
    private Unbinder unbind;
    /**
     * Argument key shared by newInstance and onCreateView.
     */
    public static String TAGURL="urlStr";
    /**
     * Holds pending content from setUrlNotify; empty by default, which loadUrl ignores.
     */
    private String urlStr ="";

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mView==null){
            mView = inflater.inflate(R.layout.fragment_webview_soft, null);
        }
        unbind = ButterKnife.bind(this, mView);

        web_content = (WebView) mView.findViewById(R.id.web_content);
        // Settings must be in place before the first load below.
        initWebViewConfig();
        Bundle bundle = getArguments();
        if(bundle!=null){
            String uStr = bundle.getString(TAGURL);
            if(uStr!=null){
                // A null url given to newInstance arrives here as null and is skipped.
                loadUrl(""+uStr);
            }
        }
        // Issued after the argument URL, so when both are set, the setUrlNotify value is requested
        // last.
        loadUrl(urlStr);
        return mView;

    }
    public static SoftWenWebviewFragment newInstance(String url) {
        SoftWenWebviewFragment fragment = new SoftWenWebviewFragment();
        Bundle args = new Bundle();
        args.putString(TAGURL, url);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Loads right away when the WebView exists. Before the view is created it stores the
     * value, which is loaded once the view is created.
     */
    public SoftWenWebviewFragment setUrlNotify(String urlStr){
        this.urlStr=urlStr;
        loadUrl(this.urlStr);
        return this;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind is null only if onCreateView never ran.
        if(unbind!=null)unbind.unbind();
    }

    public void initWebViewConfig() {
        // Does nothing before the WebView is bound.
        if (web_content!=null) {
            web_content.requestFocus();
            web_content.setWebChromeClient(new MyWebChromeClient());
            // Asks parent views not to take touch events so the page handles its own gestures.
            web_content.requestDisallowInterceptTouchEvent(true);
            WebSettings settings = web_content.getSettings();
            settings.setSupportZoom(false);
            settings.setJavaScriptEnabled(true); //允许JavaScript执行
            settings.setDomStorageEnabled(true); //开启DOM存储
            settings.setDatabaseEnabled(true); //开启数据库形式存储
            settings.setPluginState(WebSettings.PluginState.ON);

            web_content.setWebViewClient(new MyWebViewClient());
            // This replaces the MyWebChromeClient set above, so the plain WebChromeClient is the
            // one in use.
            web_content.setWebChromeClient(new WebChromeClient());
            // setMixedContentMode exists only from API 21; compatibility mode lets a secure page
            // load some insecure subresources.
            if (Build.VERSION.SDK_INT >= 21) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        }
    }
    public void loadUrl(String url) {
        Lg.e("SeerkeyMainProEnterActivity%s", "loadUrl："+url);
        // Null, empty or whitespace-only strings are ignored. The "http" test also covers "https",
        // so any string starting with http navigates, while text such as "<p>Hi</p>" is rendered
        // as UTF-8 HTML with no base URL.
        if (url != null && !url.trim().equals("")) {
            if(url.toLowerCase().startsWith("https") || url.toLowerCase().startsWith("http") || url.toLowerCase().startsWith("javascript:") || url.toLowerCase().startsWith("android")){
                // Before the view exists, web_content is null and the call is dropped; a value
                // stored by setUrlNotify is replayed in onCreateView.
                if(web_content!=null) {
                    web_content.loadUrl(url);
                }
            }else{
                if(web_content!=null) {
                    web_content.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
                }
            }
        }
    }
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Lg.i("override url: " + url);
            // The scheme test uses a trimmed, lower-case copy, but the original url is passed on,
            // and other schemes such as tel: are not opened. Returning true stops the WebView from
            // navigating on its own, so every link tap goes through here.
            String lowerUrl = url == null ? "" : url.trim().toLowerCase();
            if (lowerUrl.startsWith("http://") || lowerUrl.startsWith("https://")) {
                loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Lg.i("currentUrl: " + url);
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            // The failure is only logged; the page stays as the WebView left it.
            Lg.e("onReceivedError", "errorCode:" + errorCode+"description:"+description);
            // 网页加载失败
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            long endTime = System.currentTimeMillis(); // 结束时间
            // 网页加载完成
        }
    }
}
