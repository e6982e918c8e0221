/*
 * Static helpers for screens: lenient number parsing that returns 0 on bad input, dip conversion,
 * spans that color or resize part of a TextView's text, exact decimal math, WebView setup, JSON
 * and ID number checks, a click throttle, APK install, keyboard hiding, and tab and status bar
 * sizing. The span helpers build a SpannableString and set it on the view, and the WebView setups
 * build on one another. The click throttle keeps one timestamp for the whole process.
 */
package com.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.math.BigDecimal;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 界面与数值的常用方法
 */
public class UIUtil {

    /**
     * Must equal the authority of a FileProvider declared in the manifest, or getUriForFile fails.
     */
    private static final String FILE_PROVIDER = "com.fl.activity.fileProvider";
    /**
     * One timestamp shared by every caller of isFastClick, so a tap on one button also throttles
     * taps on any other.
     */
    private static long lastClickTime;

    /** 转为int，不是数字时返回0（小数取整数部分） */
    public static int StringToInt(String str) {
        if (str == null) {
            return 0;
        }
        String s = str.trim();
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            try {
                // Fallback for decimals and exponents: "12.9" gives 12, "-3.7" gives -3, "1e3"
                // gives 1000; a value beyond the int range is clamped by the cast to the int
                // limit.
                return (int) Double.parseDouble(s);
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    /** 转为double，不是数字时返回0（允许千分位逗号） */
    public static double StringToDouble(String str) {
        if (str == null) {
            return 0;
        }
        try {
            // Example: "1,234.5" becomes "1234.5" before parsing and returns 1234.5.
            return Double.parseDouble(str.trim().replace(",", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 转为long，不是数字时返回0 */
    public static long StringToLong(String str) {
        if (str == null) {
            return 0;
        }
        String s = str.trim();
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            try {
                // Same decimal fallback as StringToInt: "99.99" gives 99, and a value beyond the
                // long range is clamped to the long limit.
                return (long) Double.parseDouble(s);
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    public static int dipToPixels(Context context, float dip) {
        // The float result is truncated: 10 dip at density 2.75 is 27.5 px and returns 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

    public static int dipToPixels(Context context, int dip) {
        return dipToPixels(context, (float) dip);
    }

    public static boolean isListNotEmpty(List<?> list) {
        return list != null && !list.isEmpty();
    }

    /** 存储卡是否可用 */
    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 列表滚动时显示当前位置与总数，停下时隐藏
     */
    public static void showIndex(boolean show, TextView tvIndex, TextView tvTotal, int index, int total) {
        if (tvIndex == null || tvTotal == null) {
            return;
        }
        if (show) {
            tvIndex.setText(String.valueOf(index));
            tvTotal.setText(String.valueOf(total));
            tvIndex.setVisibility(View.VISIBLE);
            tvTotal.setVisibility(View.VISIBLE);
        } else {
            tvIndex.setVisibility(View.GONE);
            tvTotal.setVisibility(View.GONE);
        }
    }

    /**
     * 文字中的value用颜色标出：text含%s时把value填进去，否则value接在text后（text已含value时直接标出）
     */
    public static void colorTextView(TextView textView, String text, String value, int colorRes) {
        String base = text == null ? "" : text;
        String v = value == null ? "" : value;
        String all;
        int start;
        // Three cases: "Got %s pts" with "5" becomes "Got 5 pts" colored at 4..5, and only the
        // first %s is filled; text that already holds the value colors its first occurrence;
        // otherwise the value is appended and colored at the end.
        if (base.contains("%s")) {
            start = base.indexOf("%s");
            all = base.substring(0, start) + v + base.substring(start + 2);
        } else if (v.length() > 0 && base.contains(v)) {
            all = base;
            start = base.indexOf(v);
        } else {
            all = base + v;
            start = base.length();
        }
        SpannableString span = new SpannableString(all);
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(textView.getContext(), colorRes)),
                start, start + v.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
    }

    /** 金额如"¥1,234.56"：整数部分用size(px)显示 */
    public static void colorTextView(TextView textView, String money, int size) {
        String text = money == null ? "" : money;
        int start = text.startsWith("¥") ? 1 : 0;
        int end = text.indexOf('.');
        // A missing dot, or a dot before the start, makes the span run to the end: "¥1,234.56"
        // sizes "1,234" at 1..6, while "¥800" sizes "800".
        if (end < start) {
            end = text.length();
        }
        setSize(textView, text, start, end, size);
    }

    /** 没有小数的数字整体用size(px)显示 */
    public static void colorTextViewNoPoint(TextView textView, String text, int size) {
        String t = text == null ? "" : text;
        setSize(textView, t, 0, t.length(), size);
    }

    /** "2 张"：数字部分用size(px)显示 */
    public static void bankTextView(TextView textView, String text, int size) {
        String t = text == null ? "" : text;
        // Example: "12 cards" sizes "12" at 0..2; text with no space is sized as a whole.
        int end = t.indexOf(' ');
        setSize(textView, t, 0, end < 0 ? t.length() : end, size);
    }

    private static void setSize(TextView textView, String text, int start, int end, int size) {
        SpannableString span = new SpannableString(text);
        // An empty or reversed range gets no span, so the text is still set, at its normal size.
        if (end > start) {
            span.setSpan(new AbsoluteSizeSpan(size), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(span);
    }

    /** 给图标着色 */
    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        // mutate keeps the tint off other drawables that share the same loaded resource state.
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTintList(wrapped, colors);
        return wrapped;
    }

    /** 精确减法 */
    public static double sub(double v1, double v2) {
        // Going through Double.toString uses each double's shortest decimal form, so 0.3 minus 0.1
        // gives 0.2 instead of 0.19999999999999998.
        return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    /** 四舍五入保留scale位小数 */
    public static BigDecimal round(float value, int scale) {
        // Float.toString gives "2.675" for 2.675f, which rounds half up to 2.68 at scale 2; the
        // float's exact binary value is slightly lower and would round to 2.67.
        return new BigDecimal(Float.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP);
    }

    public static void setWebViewConfig(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDefaultTextEncodingName("utf-8");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets an https page load some http content such as images; the setting exists only
            // from Lollipop on.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /** 说明/协议类页面：不缓存 */
    public static void setWebViewConfigAu(WebView webView) {
        setWebViewConfig(webView);
        // Must come after setWebViewConfig, which sets LOAD_DEFAULT and would otherwise overwrite
        // this.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    /**
     * @return 1 json数组，2 json对象，0 不是json
     */
    public static int isJSON(String str) {
        if (str == null) {
            return 0;
        }
        String s = str.trim();
        try {
            // The first non-blank character picks the type and a full parse confirms it: "[1,2]"
            // gives 1, "{}" gives 2, and "[1," or plain text gives 0.
            if (s.startsWith("[")) {
                new JSONArray(s);
                return 1;
            }
            if (s.startsWith("{")) {
                new JSONObject(s);
                return 2;
            }
        } catch (JSONException e) {
            return 0;
        }
        return 0;
    }

    /** 距上次点击不足1秒 */
    public static boolean isFastClick() {
        return isFastClick(1000);
    }

    /** 距上次点击不足ms毫秒时返回true */
    public static boolean isFastClick(long ms) {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < ms;
        // The time moves on only for accepted clicks, so with a 1000 ms gap, taps at 0, 600 and
        // 1100 ms give false, true, false, because 1100 is measured from 0, not from 600. The
        // first call after start is never fast, since the field starts at 0.
        if (!fast) {
            lastClickTime = now;
        }
        return fast;
    }

    private static final int[] ID_WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /** 18位身份证号（含校验位） */
    public static boolean isRealIDCard(String id) {
        if (id == null) {
            return false;
        }
        String s = id.trim().toUpperCase();
        // The pattern fixes the shape: 17 digits then a digit or X, a year from 1800 to 2099, a
        // month from 01 to 12 and a day from 01 to 31, checked only as ranges; a lowercase x
        // passes through the toUpperCase above.
        if (!Pattern.matches("^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9X]$", s)) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // The regex guarantees that the first 17 characters are digits, so char minus '0' is
            // their value.
            sum += (s.charAt(i) - '0') * ID_WEIGHT[i];
        }
        // The weighted sum modulo 11 indexes the expected check character; for example, a sum of
        // 122 leaves 1 and requires '0'.
        return ID_CHECK[sum % 11] == s.charAt(17);
    }

    /** 安装下载好的安装包 */
    public static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, FILE_PROVIDER, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /** 收起view的键盘 */
    public static void hiddenInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** 收起页面上的键盘 */
    public static void hiddenInputForce(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, the decor view still supplies a window token for
            // hideSoftInputFromWindow.
            view = activity.getWindow().getDecorView();
        }
        hiddenInput(activity, view);
    }

    /** 页签下划线两侧留出leftDip/rightDip */
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        if (tabs.getChildCount() == 0) {
            return;
        }
        // Relies on the TabLayout's first child being the strip that holds one view per tab.
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        int left = dipToPixels(tabs.getContext(), leftDip);
        int right = dipToPixels(tabs.getContext(), rightDip);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View child = strip.getChildAt(i);
            // Each tab gets new params that replace its old ones, with equal weight and zero
            // width, so tabs share the width evenly and the margins shrink each tab view, which
            // the indicator follows.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /** 状态栏高度（px） */
    public static int getStatusHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such system dimen exists, which yields 0 here.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
