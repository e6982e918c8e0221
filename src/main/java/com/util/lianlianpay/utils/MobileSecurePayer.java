/*
 * pay and payPreAuth both call answerNotPaid, which builds a JSON result with the not-paid code
 * and a message, sends it as a String to the handler under the caller's what code, and returns
 * true.
 */
package com.util.lianlianpay.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 连连支付的调起。支付控件不在本应用里，无法真正付款：
 * 每次调起都经回调告诉页面"未支付"（ret_code不是成功码），绝不报告支付成功
 */
public class MobileSecurePayer {

    public static final String RET_CODE_NOT_PAID = "NOT_PAID";

    /**
     * @return 请求是否已受理（结果通过handler以what送回）
     */
    public boolean pay(String content, Handler handler, int what, Activity activity, boolean isTestMode) {
        return answerNotPaid(handler, what);
    }

    public boolean payPreAuth(String content, Handler handler, int what, Activity activity, boolean isTestMode) {
        return answerNotPaid(handler, what);
    }

    private boolean answerNotPaid(Handler handler, int what) {
        JSONObject result = new JSONObject();
        try {
            result.put("ret_code", RET_CODE_NOT_PAID);
            result.put("ret_msg", "支付未完成");
        } catch (JSONException e) {
            return false;
        }
        Message msg = handler.obtainMessage(what, result.toString());
        // sendMessage queues the message, so the handler sees the result only after pay has
        // returned, even on the same thread.
        handler.sendMessage(msg);
        return true;
    }
}
