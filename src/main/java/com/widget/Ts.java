/*
 * Shows centered toasts through one shared Toast whose view comes from a Toast.makeText toast, so
 * that view holds the text view that setText needs. getInstace builds the instance, and s(Context,
 * String) calls it first. Until then the other two s methods do nothing and return null. dissmis
 * hides the current toast, while detch also drops the instance so the next getInstace builds a new
 * one around the kept view.
 */
package com.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.util.StrUtil;

public class Ts {
    private static Toast ts;
    private static View view;

    /**
     * 多次显示 toast 场景下的单实例
     */
    public static void getInstace(Context context) {
        // The Context of the first call stays in the static Toast until detch.
        if (null == ts)
            ts = new Toast(context);
        if (view == null)
            view = Toast.makeText(context, "", Toast.LENGTH_SHORT).getView();
        ts.setView(view);
    }

    public static void dissmis() {
        if (ts != null)
            ts.cancel();
    }

    public static void detch() {
        if (ts != null)
            ts.cancel();
        ts = null;
    }


    public static Toast s(String text) {
        if (null != ts) {
            // Shows the toast only when StrUtil.isVoid returns true for text.
            if (StrUtil.isVoid(text))
                try {
                    ts.setText(text);
                    ts.setGravity(Gravity.CENTER, 0, 0);
                    ts.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
        return ts;
    }

    public static Toast s(int text) {
        if (null != ts) {
            try {
                ts.setText(text);
                //设置toast显示的位置--中间
                ts.setGravity(Gravity.CENTER, 0, 0);
                ts.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return ts;
    }

    public static Toast s(Context context, String text) {

        try {
            getInstace(context);
            ts.setText(text);
            ts.setGravity(Gravity.CENTER, 0, 0);
            ts.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ts;
    }
}
