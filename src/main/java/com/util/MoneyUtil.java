/*
 * Writes a decimal amount in Chinese capital numerals. toChinese splits the amount into yuan, jiao
 * and fen. integerPart handles the yuan in four-digit groups, starting from the lowest, and
 * sectionText spells one group. Null, non-numeric or negative input gives "".
 */
package com.util;

import java.math.BigDecimal;

/**
 * 金额转中文大写
 */
public class MoneyUtil {

    private static final String[] DIGITS = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};
    private static final String[] UNITS = {"", "拾", "佰", "仟"};
    private static final String[] SECTIONS = {"", "万", "亿", "万亿"};

    /**
     * 如 "1005.5" → "壹仟零伍元伍角"，"100" → "壹佰元整"；不是金额时返回空串
     */
    public static String toChinese(String money) {
        BigDecimal value;
        try {
            // Rounds half up to two places, so "1.005" becomes 1.01. A null money throws
            // NullPointerException, which is caught here along with parse errors.
            value = new BigDecimal(money.trim()).setScale(2, BigDecimal.ROUND_HALF_UP);
        } catch (RuntimeException e) {
            return "";
        }
        if (value.signum() < 0) {
            return "";
        }
        long cents = value.movePointRight(2).longValue();
        long yuan = cents / 100;
        // For 1005.50: 100550 cents, giving yuan 1005, jiao 5 and fen 0.
        int jiao = (int) (cents / 10 % 10);
        int fen = (int) (cents % 10);

        StringBuilder sb = new StringBuilder();
        if (yuan > 0) {
            sb.append(integerPart(yuan)).append("元");
        }
        if (jiao == 0 && fen == 0) {
            if (yuan == 0) {
                sb.append("零元");
            }
            sb.append("整");
            return sb.toString();
        }
        if (jiao > 0) {
            sb.append(DIGITS[jiao]).append("角");
        } else if (yuan > 0) {
            // A zero jiao between yuan and fen is spoken: "1.05" gives 壹元零伍分.
            sb.append("零");
        }
        if (fen > 0) {
            sb.append(DIGITS[fen]).append("分");
        }
        return sb.toString();
    }

    private static String integerPart(long number) {
        StringBuilder result = new StringBuilder();
        int section = 0;
        boolean needZero = false;
        while (number > 0) {
            int part = (int) (number % 10000);
            if (part != 0) {
                String text = sectionText(part) + SECTIONS[section];
                if (needZero) {
                    text = text + "零";
                }
                result.insert(0, text);
                // A group under 1000 needs a 零 before it once a higher group is placed in front,
                // and so does an all-zero group between non-zero ones. For 100000005: the lowest
                // group gives 伍, the next is empty, and the top gives 壹亿 plus 零, making 壹亿零伍.
                needZero = part < 1000;
            } else if (result.length() > 0) {
                needZero = true;
            }
            number /= 10000;
            section++;
        }
        String s = result.toString();
        if (s.endsWith("零")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    private static String sectionText(int part) {
        StringBuilder sb = new StringBuilder();
        boolean zero = false;
        for (int i = 3; i >= 0; i--) {
            int d = part / (int) Math.pow(10, i) % 10;
            if (d == 0) {
                if (sb.length() > 0) {
                    // Zeros mark a gap only after a non-zero digit, so leading zeros are silent
                    // and trailing ones are dropped: 1005 gives 壹仟零伍, and 1500 gives 壹仟伍佰.
                    zero = true;
                }
            } else {
                if (zero) {
                    sb.append("零");
                    zero = false;
                }
                sb.append(DIGITS[d]).append(UNITS[i]);
            }
        }
        return sb.toString();
    }
}
