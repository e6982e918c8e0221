/*
 * Holds the page Activity and an OnAlipayListener. Both pay methods post a task to the main
 * Looper, and that task calls onCancel when a listener is set and the Activity isn't finishing.
 */
package com.util.Pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 支付宝支付。支付宝客户端在这里无法付款：每次支付都经onCancel告诉页面"未支付"，绝不回调onSuccess
 */
public class Alipay {

    /** 支付结果 */
    public interface OnAlipayListener {
        /** 支付成功 */
        void onSuccess();

        /** 未支付（取消或失败） */
        void onCancel();

        /** 结果确认中 */
        void onWait();
    }

    private final Activity activity;
    private OnAlipayListener mListener;

    public Alipay(Activity activity) {
        this.activity = activity;
    }

    public OnAlipayListener getListener() {
        return mListener;
    }

    public void setListener(OnAlipayListener listener) {
        this.mListener = listener;
    }

    /** 用服务端签好的订单串支付 */
    public void payForService(String orderInfo) {
        // Because the task is posted, the result arrives after payForService returns, even on the
        // main thread. The listener is read when the task runs, so one set right after the call is
        // still used.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null && !activity.isFinishing()) {
                    mListener.onCancel();
                }
            }
        });
    }

    /** 订单列表里的再次支付，同payForService */
    public void pay2(String orderInfo) {
        payForService(orderInfo);
    }
}
