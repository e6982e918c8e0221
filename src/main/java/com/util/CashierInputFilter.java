package com.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Limits a money field to digits and one decimal point, at most POINTER_LENGTH digits after the
 * point, and a value no greater than max.
 */
public  class CashierInputFilter implements InputFilter {
    Pattern mPattern;
    private static final String POINTER = ".";
    private static final String ZERO = "0";
    private static final int POINTER_LENGTH = 2;
  private double max;
  public CashierInputFilter(double max) {
    this.max = max;
    mPattern=Pattern.compile("([0-9]|\\.)*");
  }

  @Override
  public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
    String sourceText = source.toString();
    String destText = dest.toString();
    String resultText = destText.substring(0, dstart) + source.subSequence(start, end) + destText.substring(dend);

    //验证删除等按键
    if (TextUtils.isEmpty(sourceText)) {
      // An empty source is a deletion, and returning "" lets it go through.
      return "";
    }
    Matcher matcher=mPattern.matcher(source);
    //已经存在小数点的情况下，只能输入数字
      if (destText.contains(POINTER)) {
          if (!matcher.matches()) {
              return "";
          }
          // A second decimal point is refused once dest already has one.
          if (POINTER.equals(source.toString())) {
              return "";
          }
          // The text after the change may have at most two places past the point. With dest "1.23"
          // and input "4" at the end, three places result, so the input is refused.
          if (resultText.contains(POINTER) && resultText.length() - resultText.indexOf(POINTER) - 1 > POINTER_LENGTH) {
              CharSequence substring = dest.subSequence(dstart, dend);
              return substring;
          }
      } else {
          if (!matcher.matches()) {
              return "";
          }
          //首位不能输入小数点
          if (POINTER.equals(source.toString()) && TextUtils.isEmpty(destText)) {
              return "";
          }
          //0后面不能直接接其他数字
          if (!POINTER.equals(source.toString()) && ZERO.equals(destText)) {
              return "";
          }
      }
        // The value is checked on the text as it would be after the change. With max 100, dest
        // "99" and input "9" at the end give 999, which is refused.
        double sumText;
        try {
          sumText = Double.parseDouble(resultText);
        } catch (NumberFormatException e) {
          return dest.subSequence(dstart, dend);
        }
        if (sumText > max) {
          CharSequence substring = dest.subSequence(dstart, dend);
          return substring;
        }
        return null;
  }


}
