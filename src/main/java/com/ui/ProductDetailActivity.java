/*
 * Shows a product page from the shop's mobile site in a WebView and turns the page's JavaScript
 * requests into native add-to-cart and checkout calls. initView reads the SKU, store and user
 * extras, builds the page URL from them and loads it. That URL is kept in urlString, and
 * MyWebViewClient lets requests containing it through while other URLs must pass ADFilterTool's
 * whitelist. JsOperation is given handlerEvent, whose two message kinds either open another site
 * page in the same WebView or, for a logged-in user, add the item to the cart or start checkout.
 * Back navigation walks the WebView history before the activity is left.
 */
package com.ui;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.App;
import com.ManagerStartAc;
import com.fl.activity.R;
import com.model.ProductDetailEntity;
import com.model.shop.ShopCartPay;
import com.ixsavo.HttpResult;
import com.ixsavo.httpUtil.BObserver;
import com.ixsavo.httpUtil.RequestService;
import com.ixsavo.httpUtil.ResponseCallBack;
import com.ixsavo.httpUtil.ResponseObserver;
import com.ixsavo.httpUtil.RetrofitFactory;
import com.ui.adapter.MyWebChromeClient;
import com.util.ADFilterTool;
import com.util.FLRetrofitUtil;
import com.util.GsonUtil;
import com.util.StrUtil;
import com.util.UserDataUtils;
import com.util.js.JsOperation;
import com.util.js.UrlEntity;
import com.widget.Dialog.LoadingDialog;
import com.widget.Lg;
import com.widget.Ts;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProductDetailActivity extends BaseActivity {

    /**
     * Intent extras read by getIntentData. A missing extra is null and appears as the text null in
     * the page URL, e.g. no storeId gives store_id=null.
     */
    private String skuNo, skuId, userId, storeId;
    /**
     * Set to the clock time each time a page starts loading in MyWebViewClient.
     */
    private long startTime;
    @Bind(R.id.web_content)
    WebView mWebView;
    /**
     * Page URL built in initWebViewParams. shouldInterceptRequest and the request form of
     * shouldOverrideUrlLoading let any URL containing it through without the whitelist check.
     */
    String urlString = "";

    /**
     * Every intent is accepted; missing extras are not rejected here but end up as null in the
     * URL.
     */
    @Override
    protected boolean checkIntent(Intent intent) {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.activity_webac);
        setTitle("商品详情");
        setBGColor("#fff6f6f6");
        setBottomLine(View.GONE);
        // Must run before initWebViewParams, which builds the page URL from the fields this fills.
        getIntentData();
        initWebViewParams();
    }

    /**
     * Turns on JavaScript, DOM storage and database, turns off zoom and the HTTP cache, then loads
     * the page URL and installs the view and chrome clients.
     */
    private void initWebViewParams() {

        if (mWebView != null) {
            mWebView.requestFocus();
            mWebView.setWebChromeClient(new MyWebChromeClient());
            WebSettings webSettings = mWebView.getSettings();
            webSettings.setSupportZoom(false);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);

            webSettings.setDatabaseEnabled(true);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            mWebView.getSettings().setDefaultTextEncodingName("utf-8"); //设置显示编码

            webSettings.setPluginState(WebSettings.PluginState.ON);
            // Example: skuNo A1, skuId 7, storeId 3 and userId 9 give
            // goods?sno=A1&itemid=7&store_id=3&user_id=9 under the site root; the values are
            // joined in as they are.
            urlString = "http://m.shop.example/app/goods?sno="+skuNo+"&itemid="+skuId+"&store_id="+storeId+"&user_id="+userId;
            mWebView.loadUrl(urlString);
            Lg.e("URL=====" + urlString);

            mWebView.setWebViewClient(new MyWebViewClient());
            mWebView.setWebChromeClient(new MyWebChromeClient());

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On API 21 and up, an https page may also load http resources.
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            
        }
        //注意addJavascriptInterface最后的 "android" 参数,js中会用到
        mWebView.addJavascriptInterface(new JsOperation(handlerEvent), "android");

    }

    public void loadUrl(String url) {
        if (url == null || url.trim().equals(""))
            return;
        Lg.e("SeerkeyMainProEnterActivity%s", "loadUrl：" + url);
        if (url.toLowerCase().startsWith("https") || url.toLowerCase().startsWith("http") || url.toLowerCase().startsWith("javascript:") || url.toLowerCase().startsWith("android")) {
            if (mWebView != null) {
                mWebView.loadUrl(url);
            }
        } else {
            // 非网页链接交给系统中可处理的应用打开
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No installed app handles the scheme, so the user gets a toast instead of a
                // crash.
                Ts.s("找不到可用的软件");
            } catch (Error e) {
                Lg.e("erro:" + e.toString());
            }
        }
    }

    /**
     * Returns false after stepping back one page in the WebView history and true when there is no
     * history. The title is reset because MSG_OPEN_PAGE may have replaced it.
     */
    @Override
    public boolean onBack() {
        if (mWebView.canGoBack()) {
            titleView.setText("商品详情");
            mWebView.goBack();
            return false;
        }
        return true;
    }

    /**
     * Same history walk for the back key; the activity closes only once there is no history left.
     */
    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            titleView.setText("商品详情");
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }

    }
    /**
     * Tears the WebView down in order (detach child views, free memory, destroy), then nulls the
     * field so the null checks in loadUrl and initWebViewParams skip it. ButterKnife.unbind then
     * clears the binding through the ViewBinder.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.freeMemory();
            mWebView.destroy();
            mWebView = null;
        }

        ButterKnife.unbind(this);
    }


    /**
     * Assigned during construction on the main thread, so it already exists when initWebViewParams
     * passes it to JsOperation, and handleMessage runs on the main thread.
     */
    private Handler handlerEvent = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case JsOperation.MSG_CART_OR_BUY: // 加入购物车或立即购买
                    {
                        // msg.obj carries JSON text from the page; empty or null text makes the
                        // message do nothing.
                        String jsonStr = (String) msg.obj;
                        if (!TextUtils.isEmpty(jsonStr)) {
                            // A guest is sent to the login screen, and the cart or buy request is
                            // dropped rather than kept for later.
                            if (App.isLogin()) {
                                Lg.e("jsonStr==============" + jsonStr);
                                ProductDetailEntity productDetailEntity = GsonUtil.GsonToBean(jsonStr, ProductDetailEntity.class);
                                // Only the types cart and buy lead to a request; any other type
                                // value is ignored.
                                if (productDetailEntity.getType().equals("cart")) {
                                    doAddShopCart(productDetailEntity);
                                } else if (productDetailEntity.getType().equals("buy")) {
                                    payShoppingCart(productDetailEntity);
                                }
                            } else {
                                ManagerStartAc.toLoginAc(ProductDetailActivity.this);
                            }
                        }
                    }
                    break;
                case JsOperation.MSG_OPEN_PAGE: // 打开页面
                    {
                        String jsonStr = (String) msg.obj;
                        if (!TextUtils.isEmpty(jsonStr)) {
                            Lg.e("jsonStr==============" + jsonStr);
                            UrlEntity urlEntity = GsonUtil.GsonToBean(jsonStr, UrlEntity.class);
                            if (urlEntity != null) {
                                titleView.setText(urlEntity.getTitle());
                                String url = "http://m.shop.example/"+urlEntity.getUrl();
                                mWebView.loadUrl(url);

                            }
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Sends navigation through loadUrl, filters sub-resource loads with the ADFilterTool
     * whitelist, and logs page events.
     */
    private class MyWebViewClient extends WebViewClient {

        /**
         * String callback: every URL is passed to loadUrl and true is returned, so the WebView
         * never navigates by itself. loadUrl either loads the URL in the WebView or hands it to
         * another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Lg.i("override url: " + url);
            loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            startTime = System.currentTimeMillis();
            Lg.i("currentUrl: " + url);
        }


        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {


            super.onReceivedError(view, errorCode, description, failingUrl);
            Lg.e("onReceivedError", "errorCode:" + errorCode + "description:" + description);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            long endTime = System.currentTimeMillis();
            String currentTitle = view.getTitle();
            Lg.e("title", "--" + currentTitle);
        }

        /**
         * Runs for every resource request. URLs containing urlString pass. Other URLs pass only if
         * ADFilterTool.hasAdWhite accepts the lower-cased URL; otherwise an empty response with
         * null MIME type, encoding and data is returned, so the resource loads as nothing. In both
         * passing branches super receives the lower-cased copy.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            WebResourceResponse res = null;
            if (view != null && url != null) {
                String loadUrl = url.toLowerCase();
                if (!url.contains(urlString)) {
                    if (ADFilterTool.hasAdWhite(view.getContext(), loadUrl)) {
                        res = super.shouldInterceptRequest(view, loadUrl);
                    } else {
                        // 不在白名单中的请求返回空响应
                        Lg.e("被拦截的url："+loadUrl);
                        res = new WebResourceResponse(null, null, null);
                    }
                } else {
                    res = super.shouldInterceptRequest(view, loadUrl);
                }
            } else {
                res = super.shouldInterceptRequest(view, url);
            }
            return res;
        }

        /**
         * Request callback: a URL that neither contains urlString nor passes the whitelist returns
         * true, which cancels that navigation. Everything else goes to the default implementation,
         * which forwards to the String overload above and so to loadUrl.
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            boolean res = false;

            // The WebView calls this form only on API 21 and up; older devices use the String
            // form.
            if (Build.VERSION.SDK_INT >= 21) {
                if (view != null && request != null) {
                    String loadUrl = request.getUrl().toString();
                    if (loadUrl != null) {
                        loadUrl = loadUrl.toLowerCase();
                        if (!loadUrl.contains(urlString)) {
                            if (ADFilterTool.hasAdWhite(view.getContext(), loadUrl)) {
                                res = super.shouldOverrideUrlLoading(view, request);
                            } else {
                                Lg.e("被拦截的url："+loadUrl);
                                res = true;
                            }
                        } else {
                            res = super.shouldOverrideUrlLoading(view, request);
                        }
                    } else {
                        res = super.shouldOverrideUrlLoading(view, request);
                    }
                } else {
                    res = super.shouldOverrideUrlLoading(view, request);
                }
            } else {
                res = super.shouldOverrideUrlLoading(view, request);
            }
            return res;
        }

    }

    /**
     * The keys skuNo, skuId, storeId and userId must match what the starting screen puts in the
     * intent.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        skuNo = intent.getStringExtra("skuNo");
        skuId = intent.getStringExtra("skuId");
        storeId = intent.getStringExtra("storeId");
        userId = intent.getStringExtra("userId");

    }

    /**
     * Buy-now path: sends a one-item goods list to the pay endpoint and, on success, opens the
     * order confirmation screen with the returned ShopCartPay as JSON. All three callbacks dismiss
     * the loading dialog, but onError and onFail show nothing else.
     */
    private void payShoppingCart(ProductDetailEntity productDetailEntity) {
        final Dialog dialog = LoadingDialog.dialogShow(this);
        final HashMap<String, String> params = new HashMap<>();
        // UserDataUtils adds its fields to params before goods is put in.
        UserDataUtils.initrequest_check(this, params);
        JSONArray jsonarry = new JSONArray();


        // Example: count 2, sku_id 100 and store_id 5 give
        // goods=[{"number":"2","sku_id":"100","store_id":"5"}]. If a put throws, the object is
        // never added and goods is sent as [].
        try {
            // 创建JSONObject对象
            JSONObject jsonObject = new JSONObject();
            // 向JSONObject对象中添加商品信息
            jsonObject.put("number", productDetailEntity.getCount());
            jsonObject.put("sku_id", productDetailEntity.getSku_id());
            jsonObject.put("store_id", productDetailEntity.getStore_id());
            // 向JSONArray对象中添加JSONObject对象
            jsonarry.put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String jsonGoods = jsonarry.toString();
        params.put("goods", jsonGoods);
        // The request runs on the io scheduler and its callbacks on the main thread, where the
        // dialog is dismissed and the next screen is started.
        RetrofitFactory.create().create(RequestService.class)
                .pay(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver(new ResponseCallBack<HttpResult<ShopCartPay>>() {

                    @Override
                    public void onSuccess(HttpResult<ShopCartPay> result) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        ShopCartPay object = result.getResult();
                        String jsonObj = GsonUtil.toJson(object);
                        ManagerStartAc.toSureOrder(ProductDetailActivity.this, jsonObj);

                    }

                    @Override
                    public void onError(Throwable t) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onFail(String code, String message) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }));
    }

    /**
     * Add-to-cart path: posts sku_id, sku_no and count with the common fields and reports the
     * outcome in a toast. store_id is sent only when StrUtil.isVoid returns true for it.
     */
    public void doAddShopCart(ProductDetailEntity productDetailEntity) {
        Map<String, String> parms = new HashMap<>();
        UserDataUtils.initrequest_check(this, parms);
        if (StrUtil.isVoid(productDetailEntity.getStore_id())) {
            parms.put("store_id", productDetailEntity.getStore_id());
        }
        parms.put("sku_id", productDetailEntity.getSku_id());
        parms.put("sku_no", productDetailEntity.getSku_no());
        parms.put("count", productDetailEntity.getCount());
        FLRetrofitUtil.getRxApiService().addShopCart(parms)

                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new BObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(@NonNull ResponseBody t) {
                        try {
                            // The body can be read only once. The text is parsed only when
                            // StrUtil.isVoid returns true for it, and success needs status to be
                            // the string 0. A missing status defaults to -1 and so counts as
                            // failure. A read or parse exception is only printed, with no toast.
                            String resultStr = t.string();
                            Lg.e("doAddShopCart_onSuccess:" + resultStr);
                            if (StrUtil.isVoid(resultStr)) {
                                JSONObject jsonObject = new JSONObject(resultStr);
                                String status = jsonObject.optString("status", "-1");
                                if (status != null && status.equals("0")) {
                                    Ts.s("成功加入购物车");
                                } else {
                                    Ts.s("加入购物车失败");
                                }
                            } else {
                                Ts.s("加入购物车失败");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    // A network or HTTP failure gives the same failure toast as a bad status.
                    @Override
                    public void onFail(@NonNull Throwable e) {
                        Lg.e("doAddShopCart_onFail:" + e.toString());
                        Ts.s("加入购物车失败");
                    }
                });


    }
}
