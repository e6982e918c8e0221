package com.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.widget.Ts;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 实名认证：在支付宝里打开服务端给的认证地址
 */
public class RealNameAuthUtil {

    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    public static void doVerify(Activity activity, String url, String appId, Context context) {
        if (!hasAlipay(context)) {
            Ts.s("请先安装支付宝");
            return;
        }
        try {
            // The target url is URL-encoded so that its own ? and & characters stay inside the url
            // parameter instead of splitting the outer query.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "alipays://platformapi/startapp?appId=" + appId + "&url=" + URLEncoder.encode(url, "UTF-8")));
            activity.startActivity(intent);
        } catch (UnsupportedEncodingException e) {
            LogUtil.e("doVerify " + e.getMessage());
        }
    }

    private static boolean hasAlipay(Context context) {
        try {
            context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
