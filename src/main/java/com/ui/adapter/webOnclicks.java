/*
 * Exposes methods that a page in a WebView can call from JavaScript, each marked
 * JavascriptInterface. Such calls arrive on a WebView background thread rather than the main
 * thread, so work is handed to the Handler passed in. doTest posts a runnable that shows a toast,
 * and the others that act send a Message whose what code tells the Handler's owner what to do.
 * getPostTime, getInvoiceMsg, getPayType, getFlbNum and the no-argument openDialog only log.
 */
package com.ui.adapter;

import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.widget.Lg;
import com.widget.Ts;

public class webOnclicks {

    private Handler mHandle;

    public webOnclicks(Handler mHandle) {
        this.mHandle = mHandle;
    }

    @JavascriptInterface
    public void doTest() {
        if (mHandle != null) {
            mHandle.post(new Runnable() {
                @Override
                public void run() {
                    Ts.s("hello");
                }
            });
        }
    }

    /**
     * 选着地址
     */
    @JavascriptInterface
    public void chooseAddress() {
        mHandle.sendEmptyMessage(BaseConfig.GOTOADDRESS);
    }
    @JavascriptInterface
    public void closeWebView(){
        mHandle.sendEmptyMessage(BaseConfig.CLOSWWEBVIEW);
    }

    /**
     * 打开WebView
     */
    @JavascriptInterface
    public void openWebView(String urlStr, String title) {
        if (mHandle != null) {
            Lg.e("openWebView_urlStr:" + urlStr);
            // obtainMessage takes a Message from the shared pool with this Handler already set as
            // its target.
            Message msg = mHandle.obtainMessage();
            msg.what = BaseConfig.OPENWEBVIEW;
            msg.obj = "" + urlStr.trim();
            mHandle.sendMessage(msg);
        }
    }

    @JavascriptInterface
    public void openDialog() {
        Lg.e("2openDialog:");
    }
    @JavascriptInterface
    public void openDialog(String typeStr) {
        Lg.e("3openDialog:" + typeStr);
        if (mHandle != null) {
            Message msg = mHandle.obtainMessage();
            msg.what = BaseConfig.OPENMETHIO;
            // When typeStr is null, obj stays null and the += turns it into the string "null".
            // Otherwise appending "" leaves the trimmed text unchanged, so the Handler always
            // receives a String.
            if(typeStr!= null)msg.obj = typeStr.trim();
            msg.obj+="";
            mHandle.sendMessage(msg);
        }
    }


    @JavascriptInterface
    public void getPostTime() {
        Lg.e("getPostTime");
    }
    @JavascriptInterface
    public void getInvoiceMsg() {
        Lg.e("getInvoiceMsg");
    }
    @JavascriptInterface
    public void getPayType() {
        Lg.e("getPayType");
    }
    @JavascriptInterface
    public void getFlbNum() {
        Lg.e("getFlbNum");
    }

    @JavascriptInterface
    public void toPay(String payData) {
        Lg.e("toPay:" + payData);
        if (mHandle != null) {
            Message msg = mHandle.obtainMessage();
            // The pay data goes out under the literal code 1560, and a null argument arrives as
            // the string "null". getOrderData uses code 1561 with no payload.
            msg.what = 1560;
            msg.obj = "" + payData;
            mHandle.sendMessage(msg);
        }
    }

    @JavascriptInterface
    public void getOrderData(){
        Lg.e("getOrderData");
        if(mHandle!= null)mHandle.sendEmptyMessage(1561);
    }



}
