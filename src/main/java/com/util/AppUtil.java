/*
 * Reads the app's version name and code from the package manager and the device id from the
 * telephony service, and opens the dialer. Each reader turns a failure into a default, an empty
 * string or 0, instead of throwing.
 */
package com.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.App;

/**
 * 应用与设备信息
 */
public class AppUtil {

    private static PackageInfo packageInfo(Context context) {
        try {
            // Asking for the app's own package normally succeeds; the catch only maps the checked
            // exception to null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** 版本名，如"4.2.0" */
    public static String getAppVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * Returns the same result as getAppVersionName.
     */
    public static String getVersionName(Context context) {
        return getAppVersionName(context);
    }

    /** 版本号 */
    public static int getAppVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // 0 stands for a version that could not be read.
        return info == null ? 0 : info.versionCode;
    }

    /** 设备号，没有权限或取不到时为空串 */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing telephony service and a missing id both end as an empty string.
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (SecurityException e) {
            return "";
        }
    }

    /** 打开拨号界面 */
    public static void call(String phone) {
        // ACTION_DIAL only puts the number into the dialer and needs no call permission.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Needed because the activity is started from the application context, which has no task
        // of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getInstance().startActivity(intent);
    }
}
