/*
 * Formats prices and other text for TextViews. A price string has its thousands commas stripped,
 * is parsed to a double, and is then reformatted with DecimalFormat: two or four decimals, with or
 * without grouping, with or without a ¥ sign. Digits after the decimal point are drawn smaller
 * with a RelativeSizeSpan. Other helpers underline text, convert dp to px, test strings for
 * integers and trim trailing zeros.
 */
package com.util;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 工具类
 * 
 */
public class FyUtil {

    /**
     * Shrinks the text after the first newline to 60% size. Text with no newline returns "", not
     * the text itself, and so does empty input.
     */
    public static CharSequence str2Span(String tabTime) {
        if (!TextUtils.isEmpty(tabTime)) {
            SpannableString string = new SpannableString(tabTime);
            CharSequence str = string;
            int result = tabTime.indexOf("\n");
            if (result != -1) {
                RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.6f);
                string.setSpan(sizeSpan, result + 1, tabTime.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                return str;
            }

        }
        return "";
    }

    /**
     * 调整价格文字大小（带分号）
     * 
     * @param textView
     * @param price
     */
    public static void priceTextWithSemicolon(TextView textView, String price) {
        if (textView == null || TextUtils.isEmpty(price)) {
            return;
        }
        // "1234567.8" becomes "¥1,234,567.80"; the span starts after the point, so only "80" is
        // drawn at 75% size.
        String str = "¥"+qianweifenge(clearComma(price));

        SpannableString string = new SpannableString(str);
        int result = str.indexOf(".");
        // setText is called only inside this branch; when no point is found, the TextView keeps
        // its previous text.
        if (result != -1) {
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.75f);
            string.setSpan(sizeSpan, result + 1, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(string);
        }
    }

    /**
     * 负值文字带分号的加减小字体
     * @param textView
     * @param price
     */
    public static void priceTextWithMinusSemicolon(TextView textView, String price) {
        if (textView == null || TextUtils.isEmpty(price)) {
            return;
        }
        // The minus sign and ¥ are added as plain text; the amount itself is formatted exactly as
        // parsed.
        String str = "-¥"+qianweifenge(clearComma(price));
        SpannableString string = new SpannableString(str);
        int result = str.indexOf(".");
        if (result != -1) {
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.75f);
            string.setSpan(sizeSpan, result + 1, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(string);
        }
    }

    /**
     * 带人民币的千分位 无减小字体
     * */
    public static void priceTextQianfenge(TextView textView, String price) {
        if (textView == null || TextUtils.isEmpty(price)) {
            return;
        }
        String str = "¥"+qianweifenge(clearComma(price));
        textView.setText(str);
    }

    /**
     * 带人民币的价格，去除末尾多余的0
     * */
    public static void priceWithText(TextView textView, String price) {
        if (!TextUtils.isEmpty(price)) {
            // The string goes to StrUtil.cleanEndZero as given, without clearComma or
            // DecimalFormat.
            String str = "¥"+StrUtil.cleanEndZero(price);
            textView.setText(str);
        }
    }

    /**
     * 小数点四位的（带分号）
     * 
     * @param textView
     * @param price
     */
    public static void priceTextWithSemicolonFour(TextView textView, String price) {
        if (textView == null || TextUtils.isEmpty(price)) {
            return;
        }
        // Uses four fraction digits: "2.5" becomes "¥2.5000", with "5000" at 75% size.
        String str = "¥"+qianweifengeFour(clearComma(price));
        SpannableString string = new SpannableString(str);
        int result = str.indexOf(".");
        if (result != -1) {
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.75f);
            string.setSpan(sizeSpan, result + 1, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(string);
        }
    }

    /**
     * 调整价格文字大小
     * 
     * @param textView
     * @param price
     */
    public static void priceText(TextView textView, String price) {
        if (textView == null || TextUtils.isEmpty(price)) {
            return;
        }
        // Same layout as priceTextWithSemicolon but without a currency sign.
        String str = qianweifenge(clearComma(price));
        SpannableString string = new SpannableString(str);
        int result = str.indexOf(".");
        if (result != -1) {
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.75f);
            string.setSpan(sizeSpan, result + 1, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(string);
        }
    }

    /**
     * 销售价 专用
     * */
    public static void priceSaleText(TextView textView, String price) {
        if (textView == null || TextUtils.isEmpty(price)) {
            return;
        }
        String str = "¥"+qianweifenge(clearComma(price));
        textView.setText(str);
        // setFlags replaces every paint flag with strike-through plus anti-alias, so any other
        // flags already on the paint are cleared.
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * 价格文字千分位显示，文字全为一个大小，没有小数点，带￥符号
     * 
     * @param textView
     * @param price
     */
    public static void priceQianfenweiTextWithoutPoint(TextView textView, String price) {
        if (textView == null || TextUtils.isEmpty(price)) {
            return;
        }
        // #,##0 rounds to a whole number with DecimalFormat's default HALF_EVEN mode: "2.5" gives
        // "¥2" and "3.5" gives "¥4".
        String str = "¥"+qianweifengeNoPoint(clearComma(price));
        textView.setText(str);
    }

    public static void priceQianfenweiTextWithoutRMB(TextView textView, String price) {
        if (textView == null || TextUtils.isEmpty(price)) {
            return;
        }
        String str = qianweifengeNoPoint(clearComma(price));
        textView.setText(str);
    }

    /**
     * 千位格式化金额
     * 
     * @param price
     * @return
     */
    public static String qianweifenge(double price) {
        // 1234.5 gives "1,234.50". Grouping and decimal symbols follow the default locale.
        DecimalFormat df = new DecimalFormat("#,##0.00");
        String ss = df.format(price);
        return ss;
    }

    public static String qianweifengeNoPoint(double price) {
        DecimalFormat df = new DecimalFormat("#,##0");
        String ss = df.format(price);
        return ss;
    }

    public static String qianweifengeNoAndNoPoint(double price) {
        // ###0 drops the grouping as well as the fraction, so 12345.6 gives "12346".
        DecimalFormat df = new DecimalFormat("###0");
        String ss = df.format(price);
        return ss;
    }

    /**
     * 千位格式化小数点4位额金额
     * 
     * @param price
     * @return
     */
    public static String qianweifengeFour(double price) {
        DecimalFormat df = new DecimalFormat("#,##0.0000");
        String ss = df.format(price);
        return ss;
    }

    public static String fromat(double price) {
        // Always two decimals and no grouping: 3 gives "3.00".
        DecimalFormat df = new DecimalFormat("0.00");
        String ss = df.format(price);
        return ss;
    }

    /**
     * 调整价格文字大小去掉货币符号 （带分号）
     *
     * @param textView
     * @param price
     */
    public static void priceTextWithNoFlag(TextView textView, String price) {
        if (textView == null || TextUtils.isEmpty(price)) {
            return;
        }
        // The text is shown as given, with no reformatting, so the smaller fraction appears only
        // when the input already has a point.
        SpannableString string = new SpannableString(price);
        int result = price.indexOf(".");
        if (result != -1) {
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.75f);
            string.setSpan(sizeSpan, result + 1, price.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(string);
        }
    }


    /**
     * 去除金钱中的千位逗号
     *
     * @param value
     * @return
     */
    public static double clearComma(String value) {
        // A null or empty value gives 0. Otherwise all commas are removed and the result of
        // UIUtil.StringToDouble is returned.
        double d = 0;
        if (!TextUtils.isEmpty(value)) {
            if (value.contains(",")) {
                String s = value.replaceAll(",", "");
                d = UIUtil.StringToDouble(s);
            } else {
                d = UIUtil.StringToDouble(value);
            }
        }
        return d;
    }

    /**
     * 绘制下划线
     *
     * @param textView
     * @param string
     */
    public static void underLineText(TextView textView, String string) {
        if (textView == null || TextUtils.isEmpty(string)) {
            return;
        }
        SpannableString ss2 = new SpannableString(string);
        // The underline covers the whole string.
        ss2.setSpan(new UnderlineSpan(), 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ss2);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static boolean isNumber(String str){
        return isInteger(str);
    }

    /**
     * 验证String是否为整数数字
     */
    public static boolean isInteger(String str) {
        // Returns false only when UIUtil.StringToInt throws NumberFormatException; any other
        // exception is passed to the caller.
        try {
            UIUtil.StringToInt(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }


    /**
     * 去除数字后多余的0
     */
    public static String cutZero(double sum) {
        // 0.## keeps at most two decimals and rounds HALF_EVEN: 1.50 gives "1.5" and 2.0 gives
        // "2".
        DecimalFormat format = new DecimalFormat("0.##");
        return format.format(sum);
    }

    /**
     * 去除数字后多余的0，并按千分位格式化
     */
    public static String cutZeroAndQianFen(double sum) {
        DecimalFormat format = new DecimalFormat("0.##");
        String sumS = format.format(sum);
        // Formatting with 0.## first shows how many fraction digits remain; that count sets the
        // zeros in a grouping pattern. 12345.6 has one digit, so the pattern is #,##0.0 and the
        // result is "12,345.6". A whole value such as 12345.0 takes the first branch and gives
        // "12,345".
        String[] split = sumS.split("\\.");
        String datas = "";
        if (split.length==1){  //按整数格式化加千分位
            datas = qianweifengeNoPoint(UIUtil.StringToDouble(split[0]));

        }else if(split.length==2){ //带小数点
            int length = split[1].length();
            StringBuffer dian = new StringBuffer("#,##0.");
            for (int i=0;i<length;i++){
                dian.append("0");
            }
            DecimalFormat df = new DecimalFormat(dian.toString());
            datas = df.format(sum);
        }

        return datas;
    }

    /**
     * 获取当前时间并转换格式  yyyyMMddHHmmss
     */
    public static String getCurrentTime() {
        // Fourteen digits with no separators, in the default time zone.
        SimpleDateFormat dataFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date();
        String timeString = dataFormat.format(date);
        return timeString;
    }
}
