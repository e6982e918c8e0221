/*
 * Shows a goods page in a WebView and shares it through the Umeng social SDK. checkIntent parses
 * the JSON extra into shareDTO and captures the user id, and initData then builds the page URL
 * from both. Each share button calls getData with a channel code, which asks the server for a
 * share URL and passes it to ShareUtil. umShareListener shows a loading dialog when a share starts
 * and dismisses it when the share ends. onPause also dismisses that shared dialog field, and
 * UMShareAPI receives activity results and is released in onDestroy.
 */
package com.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.App;
import com.fl.activity.R;
import com.google.gson.Gson;
import com.model.goods.ShareDTO;
import com.model.goods.ShareQRImgEntity;
import com.ixsavo.api.home.ShareQRimgApi;
import com.ixsavo.http.http.HttpManager;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.ui.adapter.MyWebChromeClient;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.util.ShareUtil;
import com.util.StrUtil;
import com.util.StringUtils;
import com.util.UserDataUtils;
import com.widget.Dialog.LoadingDialog;
import com.widget.Lg;
import com.widget.Ts;

public class ShopShareActivity extends BaseActivity {

    @BindView(R.id.web_content)
    WebView web_content;

    private String shareStr = "";
    private ShareDTO shareDTO;
    private String userId;
    private Dialog dialog;

    @Override
    protected boolean checkIntent(Intent intent) {
        // Returning false tells the base class the intent is unusable. Gson throws
        // JsonSyntaxException on malformed JSON instead of returning false.
        String shareStr = intent.getStringExtra("share_str");
        if (StringUtils.isNotEmpty(shareStr)) {
            Gson gson = new Gson();
            shareDTO = gson.fromJson(shareStr, ShareDTO.class);
            userId = App.Companion.getUserName();
        } else {
            Ts.s("数据错误");
            return false;
        }
        return true;
    }

    @Override
    protected void initView() {
        // The WebView is configured only after the layout is set; if the bound field is still
        // null, initWebViewConfig returns without doing anything.
        super.initView();
        setContentView(R.layout.activity_soft_wen);
        setTitle("商品分享");

        initWebViewConfig();
    }

    @Override
    protected void initData() {
        super.initData();
        // With a payload, the query carries the SKU number, SKU id, a store id and the user id, so
        // skuNo 101 and skuId 7 give "sno=101&itemid=7&store_id=…&user_id=…". Without a payload,
        // only user_id is sent.
        if (shareDTO != null) {
            // The store id comes from UserDataUtils.getUEvaule, with the payload's own store id
            // passed as the second argument.
            shareStr = "https://m.shop.example/app/goods?sno=" + shareDTO.getSkuNo() + "&itemid=" + shareDTO.getSkuId() + "&store_id=" + UserDataUtils.getUEvaule("store_id", shareDTO.getStoreId()) + "&user_id=" + userId;
        } else {
            shareStr = "https://m.shop.example/app/goods?&user_id=" + userId;
        }
        loadUrl(shareStr);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the Umeng SDK so that it can finish a share that it started in
        // another app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({
            R.id.tv_share_we_chat_cicle,
            R.id.tv_share_we_chat,
            R.id.tv_share_link,
            R.id.tv_share_qq,
            R.id.tv_qq_leve,
    })
    public void viewClick(View view) {
        // Maps each button to a channel code from 1 to 4, and getData sends that code both to the
        // server and to ShareUtil.
        switch (view.getId()) {
            case R.id.tv_share_we_chat_cicle:
                getData(1);
                break;
            case R.id.tv_share_we_chat:
                getData(2);
                break;
            case R.id.tv_share_qq:
                getData(3);
                break;
            case R.id.tv_qq_leve:
                getData(4);
                break;
        }
    }

    /**
     * Reads shareDTO without a null check, so it depends on checkIntent having produced a payload.
     * The response overwrites shareStr, which until then held the page URL built in initData.
     */
    public void getData(int type) {
        ShareQRimgApi shareQRimgApi = new ShareQRimgApi(new HttpOnNextListener<ShareQRImgEntity>() {
            @Override
            public void onNext(ShareQRImgEntity qrImgEntity) {
                if (qrImgEntity != null) {
                    shareStr = qrImgEntity.getUrl();
                    // The share runs only when StrUtil.isVoid returns true for the returned URL;
                    // any other result shows a toast instead.
                    if (StrUtil.isVoid(shareStr)) {
                        ShareUtil.doShareURL(type, ShopShareActivity.this, umShareListener, shareDTO.getImg(), shareDTO.getTitleStr(), shareDTO.getContentStr(), shareStr, false);
                    } else {
                        Ts.s("分享的连接不可用");
                    }
                }
            }
        }, this);
        shareQRimgApi.setSkuId(shareDTO.getSkuId());
        // Appending "" turns each value into a string, and a null value becomes the text "null".
        shareQRimgApi.setShareType(type + "");
        shareQRimgApi.setSoft(shareDTO.getSkuNo() + "");
        shareQRimgApi.setStoreId(shareDTO.getStoreId() + "");
        // Activity type "2" sends no activity fields. Any other type sends its fields only when
        // both the type and the id are non-empty.
        if (TextUtils.equals("2", shareDTO.getActivity_type())) {

        } else if (StringUtils.isNotEmpty(shareDTO.getActivity_type()) && StringUtils.isNotEmpty(shareDTO.getActivity_id())) {
            shareQRimgApi.setActivityId(shareDTO.getActivity_id() + "");
            shareQRimgApi.setActivityType(shareDTO.getActivity_type() + "");
        }
        HttpManager.getInstance().doHttpDeal(shareQRimgApi);
    }

    /**
     * onStart creates the loading dialog once and then reuses it. The result, error and cancel
     * callbacks each dismiss it if it exists.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            if (dialog == null) {
                dialog = LoadingDialog.dialogShow(getInstance);
            } else {
                dialog.show();
            }
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Lg.e("友盟___onResult");
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Lg.e("友盟___onError" + share_media + ":error:" + throwable.toString());
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Lg.e("友盟___onCancel");
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses the dialog while another app is in front during a share, so that it is not
        // left showing on return.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Turns on JavaScript, DOM storage and database storage and turns off zoom. Mixed content is
     * allowed only on API 21 and above, because setMixedContentMode exists only from that level.
     */
    public void initWebViewConfig() {
        if (web_content == null)
            return;

        web_content.requestFocus();
        MyWebChromeClient hxWebChromeClient = new MyWebChromeClient();
        web_content.setWebChromeClient(hxWebChromeClient);
        web_content.requestDisallowInterceptTouchEvent(true);
        WebSettings webSettings = web_content.getSettings();

        webSettings.setSupportZoom(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);

        webSettings.setPluginState(WebSettings.PluginState.ON);
        web_content.setWebViewClient(new MyWebViewClient());
        web_content.setWebChromeClient(hxWebChromeClient);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    /**
     * Sends navigation back through the activity's loadUrl instead of letting the WebView follow
     * links on its own.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Lg.i("override url: " + url);
            // Only http and https links are loaded again. Because the method always returns true,
            // a link such as "tel:123" is consumed and nothing happens.
            String lowerUrl = url == null ? "" : url.trim().toLowerCase();
            if (lowerUrl.startsWith("https://") || lowerUrl.startsWith("http://")) {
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
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            Lg.e("onReceivedError", "errorCode:" + errorCode
                    + "description:" + description);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            long mCurTime = System.currentTimeMillis();

        }
    }

    private void loadUrl(String url) {
        Lg.e("SeerkeyMainProEnterActivity%s", "loadUrl：" + url);
        // Null or blank input is ignored, so no page is loaded.
        if (url == null || url.trim().equals(""))
            return;
        // Anything that isn't a loadable scheme is treated as inline HTML
        if (url.toLowerCase().startsWith("https") || url.toLowerCase().startsWith("http")
                || url.toLowerCase().startsWith("javascript:")
                || url.toLowerCase().startsWith("android")) {
            if (web_content != null) {
                web_content.loadUrl(url);
            }
        } else {
            if (web_content != null) {
                // With a null base URL, content such as "<p>hi</p>" is rendered directly as a
                // page.
                web_content.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
            }
        }
    }

}
