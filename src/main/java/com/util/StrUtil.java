/*
 * Static helpers for blank-checking strings and formatting money strings for display. Values are
 * cleared of thousands commas, parsed to double and rendered through DecimalFormat patterns, and
 * "0.00" (or "0") comes back when parsing throws. isVoid is the shared blank test the other
 * getters build on, and cleanEndZero chains getStringFour, subZeroAndDot and priceText. The class
 * also maps payment-type codes to labels, checks phone numbers and subtracts decimal strings.
 */
package com.util;

import android.text.TextUtils;
import android.widget.TextView;

import com.widget.Lg;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StrUtil {

    /**
     * 判断字符串内容是否不为空
     */
    public static boolean isVoid(String str) {
        // True only for real content: null, whitespace-only text and the literal words "null" or
        // "NULL" after trimming all give false, e.g. "  null " is false.
        return str != null && !str.trim().equals("") && !str.trim().equals("null") && !str.trim().equals("NULL");
    }

    /**
     * 字符串判断,为空返回空,有值返回str
     */
    public static String getString(String str) {
        if (!isVoid(str)) {
            return "";
        } else {
            return str;
        }

    }


    /**
     * 保留四位小数
     */

    public static String getStringFour(String str) {
        // Commas are removed before parsing; null or empty input becomes 0.0 before formatting.
        double St = clearComma(str);
        return FyUtil.qianweifengeFour(St);
    }

    /**
     * If getStringFour yields "12.5000", trailing zeros are stripped to "12.5"; a fraction that
     * short is re-padded through priceText to "12.50". "12.3456" has a four-digit fraction and is
     * returned as is.
     */
    public static String cleanEndZero(String str) {
        String strs;
        String priceStrs;
        str = getStringFour(str);
        if (isVoid(str)) {
            strs = subZeroAndDot(str);
            // Takes the digits after the last dot; with no dot the start index is the length, so
            // the fraction is empty and also counts as short.
            priceStrs = strs.substring(strs.lastIndexOf(".") == -1 ? strs.length() : strs.lastIndexOf(".") + 1, strs.length());
            if (priceStrs.length() <= 1) {
                strs = priceText(strs);
            }
        } else {
            // Reached when getStringFour returns blank text, so the result is never empty.
            strs = "0.00";
        }
        return strs;
    }

    public static String priceText(String price) {
        if (!TextUtils.isEmpty(price)) {
            // clearComma runs first because the plain parse in qianweifengeWithNoFlag would fail
            // on grouped text like "1,234.5"; cleared, it becomes "1,234.50".
            return qianweifengeWithNoFlag(String.valueOf(clearComma(price)));
        } else {
            return "0.00";

        }
    }

    public static void priceTextWithSemicolon(TextView textView, String price) {
        if (!TextUtils.isEmpty(price)) {
            textView.setText("¥" + cleanEndZero(price));
        } else {
            textView.setText("¥0.00");
        }
    }

    //如果有千分符就去掉,如果没有千分符便直接转成double
    public static double clearComma(String Doub) {
        double St = 0.0;
        // Null or empty input stays 0.0 without calling the parser.
        if (!TextUtils.isEmpty(Doub)) {
            if (Doub.contains(",")) {
                String regex = ",";
                Doub = Doub.replaceAll(regex, "");
                St = UIUtil.StringToDouble(Doub);
            } else {
                St = UIUtil.StringToDouble(Doub);
            }
        }
        return St;
    }

    /**
     * 去掉小数末尾多余的0和小数点
     */
    public static String subZeroAndDot(String s) {
        // Runs only when a dot follows at least one character, so "100" keeps its zeros. "12.500"
        // becomes "12.5" and "12.000" becomes "12." and then "12".
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }


    /**
     * 字符串判断,为空返回defaultStr,有值返回str
     */
    public static String getString(String str, String defaultStr) {

        if (!isVoid(str)) {
            str = defaultStr;
        }

        return str;
    }

    /**
     * 判断字符串是否为空为空为0
     */
    public static String getNullStrWhithZero(String str) {
        if (!isVoid(str)) {
            str = "0";
        }
        return str;
    }


    /**
     * 转换支付方式
     */
    public static String getPayTypeStr(int type) {
        // Codes 1 to 5 map to fixed payment labels; any other code yields an empty string.
        String resultStr = "";
        switch (type) {
            case 1:
                resultStr = "微信支付";
                break;
            case 2:
                resultStr = "货到付款";
                break;
            case 3:
                resultStr = "支付宝支付";
                break;
            case 4:
                resultStr = "零钱支付";
                break;
            case 5:
                resultStr = "蜜汁支付";
                break;
            default:
                break;
        }
        return resultStr;
    }

    public static String getMoneyByStr(String money) {
        String moneyStrs = "0.00";
        try {
            double Money = UIUtil.StringToDouble(money);
            // Shows at most two decimals and drops trailing zeros: 3.10 gives "3.1" and 3 gives
            // "3"; DecimalFormat rounds half-even by default.
            NumberFormat nf = new DecimalFormat("##.##");
            moneyStrs = nf.format(Money);
        } catch (Exception e) {
            Lg.e("getMoneyByDouble:" + e.toString());
        }
        return moneyStrs;
    }

    /**
     * 保留两位小数如果不够就加零
     */

    public static String getMoneyByStrAll(String money) {
        String moneyStrs = "0.00";
        try {
            double Money = UIUtil.StringToDouble(money);
            // Always prints two decimals, padding with zeros: 3.1 gives "3.10".
            NumberFormat nf = new DecimalFormat("##0.00");
            moneyStrs = nf.format(Money);
        } catch (Exception e) {
            Lg.e("getMoneyByDouble:" + e.toString());
        }
        return moneyStrs;
    }

    public static String getMoneyByStrAllDown(String money) {
        String moneyStrs = "0.00";
        try {
            double Money = Double.parseDouble(money);
            NumberFormat nf = new DecimalFormat("##0.00");
            // FLOOR rounds toward negative infinity: 3.199 gives "3.19" and -3.191 gives "-3.20".
            // Null or unparsable input is caught and leaves "0.00".
            nf.setRoundingMode(RoundingMode.FLOOR);
            moneyStrs = nf.format(Money);
        } catch (Exception e) {
            Lg.e("getMoneyByDouble:" + e.toString());
        }
        return moneyStrs;
    }

    /**
     * 保留两位小数并且添加货币格式
     */

    public static String getMoney(String money) {
        String moneyStrs = "0.00";
        try {
            double Money = Double.parseDouble(money);
            NumberFormat nf = new DecimalFormat("##0.00");
            moneyStrs = nf.format(Money);
        } catch (Exception e) {
            Lg.e("getMoneyByDouble:" + e.toString());
        }
        // The yuan sign is added even when parsing failed, giving "¥0.00".
        return "¥" + moneyStrs;
    }

    /**
     * qianweifenge
     */
    public static String qianweifengeWithNoFlag(String money) {
        String moneyStrs = "0.00";
        try {
            double Money = Double.parseDouble(money);
            // Adds thousands grouping: 1234567.891 gives "1,234,567.89". Input already containing
            // commas fails the parse and returns "0.00".
            NumberFormat nf = new DecimalFormat("#,##0.00");
            moneyStrs = nf.format(Money);
        } catch (Exception e) {
            Lg.e("getMoneyByDouble:" + e.toString());
        }
        return moneyStrs;
    }

    public static String qianweifenge(String money) {
        String moneyStrs = "0.00";
        try {
            double Money = Double.parseDouble(money);
            NumberFormat nf = new DecimalFormat("#,##0.00");
            moneyStrs = nf.format(Money);
        } catch (Exception e) {
            Lg.e("getMoneyByDouble:" + e.toString());
        }
        return "¥" + moneyStrs;
    }

    public static String getMoneyBy(String money) {
        String moneyStrs = "0";
        try {
            double Money = Double.parseDouble(money);
            // No decimal places with half-even rounding: 2.5 gives "2" and 3.5 gives "4"; failure
            // leaves "0".
            NumberFormat nf = new DecimalFormat("##");
            moneyStrs = nf.format(Money);
        } catch (Exception e) {
            Lg.e("getMoneyBy:" + e.toString());
        }
        return moneyStrs;
    }

    /**
     * 验证手机号
     */
    public static boolean isMobileNum(String num) {
        // Accepts an optional "86" prefix, then 1, a second digit from 3, 4, 5, 7 or 8, and nine
        // more digits, e.g. "13912345678" or "8613912345678".
        Pattern p = Pattern.compile("^(86){0,1}1[34578]\\d{9}$");
        Matcher m = p.matcher(num);
        return m.matches();
    }


    /**
     * 两数相减
     */
    public static double getDiffreence(String BalanceL, String BalanceR) {
        double diff = 0;
        try {
            BalanceL = BalanceL.replaceAll(",", "");
            BalanceR = BalanceR.replaceAll(",", "");
            // BigDecimal keeps the subtraction exact before converting back, so "0.3" minus "0.1"
            // gives 0.2 instead of a binary rounding residue; "1,000.50" minus "0.25" gives
            // 1000.25 after commas are stripped.
            diff = Double.parseDouble(new BigDecimal(BalanceL).subtract(new BigDecimal(BalanceR)).toString());
        } catch (Exception e) {
            e.printStackTrace();
            // Null or unparsable input from either side makes the difference 0.
            diff = Double.parseDouble(new BigDecimal("0").toString());
        }
        return diff;
    }
}
