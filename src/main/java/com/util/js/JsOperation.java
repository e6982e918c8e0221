/*
 * A bridge object that a WebView exposes to page scripts: each annotated method passes its JSON
 * string as the obj of a Handler message with a fixed what code, and the Handler's owner does the
 * work.
 */
package com.util.js;

import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

/**
 * 商品详情网页调用的方法（window.android.xxx），转给页面的Handler处理
 */
public class JsOperation {

    /** 加入购物车或立即购买，内容为商品json */
    public static final int MSG_CART_OR_BUY = 10000;
    /** 打开页面，内容为UrlEntity的json */
    public static final int MSG_OPEN_PAGE = 568;

    private final Handler handler;

    public JsOperation(Handler handler) {
        this.handler = handler;
    }

    @JavascriptInterface
    public void addCartOrBuy(String json) {
        send(MSG_CART_OR_BUY, json);
    }

    @JavascriptInterface
    public void openPage(String json) {
        send(MSG_OPEN_PAGE, json);
    }

    private void send(int what, String json) {
        // JavascriptInterface methods run on a WebView background thread, so sending through the
        // handler moves the work to the handler's thread.
        Message msg = handler.obtainMessage(what, json);
        handler.sendMessage(msg);
    }
}
