/*
 * Shows a block of HTML in a web view whose creation may come before or after the HTML arrives.
 * initWebViewConfig stores the text and loads it at once if the view exists; otherwise
 * onCreateView loads it after setting up the web view. load is the single path to the page, and it
 * sizes images to the page width before showing the text. The view bindings are released in
 * onDestroyView.
 */
package com.ui.fragment;

import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fl.activity.R;
import com.ui.adapter.MyWebChromeClient;
import com.widget.ItemWebView;

/**
 * Lower page of the native goods detail: shows the goods' HTML description (or its after-sale
 * text) handed in through initWebViewConfig.
 */
public class GoodsInfoWebFragment extends Fragment {

    ItemWebView detailWebView;
    private Unbinder unbinder;
    /**
     * HTML handed in before the view exists; loaded once it is created.
     */
    private String detailHtml;

    public static GoodsInfoWebFragment newInstance() {
        return new GoodsInfoWebFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods_info_web, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Settings go in before any load, so the first page already runs script, uses DOM storage,
        // decodes as UTF-8 and lays out in one column.
        WebSettings settings = detailWebView.getSettings();
        settings.setSupportZoom(false);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        // Mixed content mode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        detailWebView.setHorizontalScrollBarEnabled(false);
        detailWebView.setWebChromeClient(new MyWebChromeClient());
        detailWebView.setWebViewClient(new WebViewClient());
        // Null means initWebViewConfig has not run yet; it loads the page itself once called.
        if (detailHtml != null) {
            load();
        }
        return view;
    }

    /**
     * Shows the given HTML; an empty string clears the page.
     */
    public void initWebViewConfig(String html) {
        // Null becomes an empty string so onCreateView's null check still sees that a page was
        // set; loading the empty text then blanks the view.
        detailHtml = html == null ? "" : html;
        if (detailWebView != null) {
            load();
        }
    }

    private void load() {
        String html = detailHtml;
        if (!TextUtils.isEmpty(html)) {
            // Images are capped at the page width.
            html = html.replace("<img", "<img style=\"display: ;max-width:100%;\"");
        }
        detailWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and reset keep a repeated onDestroyView from unbinding twice, which would
        // throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
