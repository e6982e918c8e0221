/*
 * Helpers for the payment flow: builds the sorted string that gets signed, parses result text into
 * a JSONObject without throwing, and shows a one-button alert.
 */
package com.util.lianlianpay.utils;

import android.app.AlertDialog;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.TreeMap;

/**
 * 连连支付的参数排序、结果解析和提示框
 */
public class BaseHelper {

    /**
     * 订单参数按名称排序拼成 k1=v1&k2=v2（不含sign和空值），用于签名
     */
    public static String sortParam(PayOrder order) {
        JsonObject json = new Gson().toJsonTree(order).getAsJsonObject();
        // TreeMap orders keys by String.compareTo, so the output order does not depend on the
        // field order in PayOrder.
        TreeMap<String, String> sorted = new TreeMap<>();
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            if ("sign".equals(entry.getKey()) || entry.getValue().isJsonNull()) {
                continue;
            }
            String value = entry.getValue().getAsString();
            // Empty strings are skipped like nulls, so {b:"2", a:"1", c:"", sign:"x"} gives
            // "a=1&b=2"; values are appended without URL encoding.
            if (value.length() > 0) {
                sorted.put(entry.getKey(), value);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }

    /** 解析支付结果，不是json时返回空对象 */
    public static JSONObject string2JSON(String str) {
        // Null or malformed input yields an empty object, so callers' opt lookups return defaults
        // instead of failing.
        if (str == null) {
            return new JSONObject();
        }
        try {
            return new JSONObject(str);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public static void showDialog(Context context, String title, String message, int icon) {
        // The positive button has a null listener, which still dismisses the dialog when tapped.
        new AlertDialog.Builder(context)
                .setIcon(icon)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", null)
                .show();
    }
}
