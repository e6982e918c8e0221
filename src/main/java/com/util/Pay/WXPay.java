/*
 * Sends a WeChat payment request through the open SDK and passes the result broadcast to a
 * receiver the caller supplies. A constructor creates the SDK handle and registers an app id with
 * it. toPay then fills one shared PayReq with the order fields and hands it to the SDK, and shows
 * a toast if the SDK refuses it. A caller that wants the outcome registers a receiver before
 * paying and unregisters it afterwards.
 */
package com.util.Pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.widget.Lg;
import com.widget.Ts;

/**
 *
 * 微信支付类
 */
public class WXPay {

    // 商户ID
    public final static String MCH_ID = "YOUR_WECHAT_MCH_ID";
    // app的id
    public final static String APP_ID = "YOUR_WECHAT_APP_ID";

    private Context mContext;

    /**
     * Defaults to APP_ID. The two-argument constructor replaces it, and toPay copies it into every
     * request.
     */
    private String appId = APP_ID;

    private BroadcastReceiver broadcastReceiver;
    IWXAPI msgApi = null;

    /**
     * One request object is reused by every toPay call, so each call overwrites the fields set by
     * the previous one.
     */
    PayReq req = null;

    /**
     * 微信支付类构造
     * @param context
     */
    public WXPay(Context context) {
        this.mContext = context;
        req = new PayReq();
        msgApi = WXAPIFactory.createWXAPI(mContext, null);
        // 将该app注册到微信
        msgApi.registerApp(WXPay.APP_ID);
    }

    /**
     * 微信支付类构造
     * @param context
     * @param APPID 注册到微信的appId
     */
    public WXPay(Context context, String APPID) {
        this.mContext = context;
        req = new PayReq();
        msgApi = WXAPIFactory.createWXAPI(mContext, null);
        // 将该app注册到微信
        this.appId = APPID;
        msgApi.registerApp(APPID);
    }

    /**
     * 跳转到微信支付页面
     * @param prepayid
     * @param packageStr
     * @param noncestr
     * @param timestamp
     * @param sign
     */
    public void toPay(String prepayid, String packageStr, String noncestr, String timestamp, String sign) {
        req.appId = appId;
        req.partnerId = WXPay.MCH_ID;
        req.prepayId = prepayid;
        req.packageValue = packageStr;
        req.nonceStr = noncestr;
        req.timeStamp = timestamp;
        req.sign = sign;
        Lg.e(".app的req.sign打印%s"+req.sign.toString());
        // Registers again with the stored appId just before sending, so the request uses whichever
        // id the constructor chose.
        msgApi.registerApp(appId);
        // 标记本次请求的来源
        req.transaction = "Pay_AccountActivity" + getClass().getName();
        // The payment outcome is not returned here. A false result from sendReq only triggers the
        // error toast below.
        boolean isSendRq = msgApi.sendReq(req);// 调起微信支付
        Lg.e("isSendRq:" + isSendRq);
        if (!isSendRq) {
            Ts.s("微信支付参数错误,请联系服务人员");
        }
    }

    /**
     *
     * @return true 已安装 false 未安装
     */
    public boolean isInsWX() {
        // Returns true when WeChat reports that it is installed, or when its supported API level
        // reaches the SDK's Build.SDK_INT.
        if (msgApi.isWXAppInstalled() || msgApi.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.SDK_INT) {
            return true;
        } else
            return false;
    }

    /**
     * 注册广播
     * @param broadcastReceiver
     * @return
     */
    public WXPay onRegisterReceiver(BroadcastReceiver broadcastReceiver) {
        this.broadcastReceiver = broadcastReceiver;
        // The receiver hears only the action wei_xin_zhi_fu. Returning this lets the caller chain
        // straight into toPay.
        IntentFilter filter = new IntentFilter("wei_xin_zhi_fu");
        mContext.registerReceiver(broadcastReceiver, filter);
        return this;
    }

    /**
     * 取消广播
     */
    public void unRegisterReceiver() {
        // Needs an earlier onRegisterReceiver call. The field is set to null at the end, so a
        // second call without registering again fails on the null receiver.
        mContext.unregisterReceiver(broadcastReceiver);
        broadcastReceiver.clearAbortBroadcast();
        broadcastReceiver=null;
    }
}
