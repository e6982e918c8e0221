/*
 * Ignores repeat clicks per view id: check returns true when the same id comes again less than 800
 * ms after the previous call. Every call, ignored or not, overwrites the stored id and time, so
 * taps 500 ms apart keep being ignored. A null view or id counts as NO_ID.
 */
package com.util;

import android.view.View;

/**
 * 防止重复点击：同一控件在间隔内的第二次点击返回true
 */
public class ClickUtil {

    private static final long INTERVAL = 800;

    private int lastId = View.NO_ID;
    private long lastTime;

    /**
     * @return true表示这次点击应忽略
     */
    public boolean check(Integer id) {
        int viewId = id == null ? View.NO_ID : id;
        long now = System.currentTimeMillis();
        boolean repeat = viewId == lastId && now - lastTime < INTERVAL;
        lastId = viewId;
        lastTime = now;
        return repeat;
    }

    public boolean check(View view) {
        return check(view == null ? View.NO_ID : view.getId());
    }
}
