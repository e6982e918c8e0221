/*
 * Shows the time left on a TimeoutManager as hh:mm:ss and calls a listener when the remaining
 * seconds pass registered points. update draws the text, checks the points against the previous
 * reading and reposts itself every second through tick, but only while the view is attached and
 * time is left; attaching restarts the chain and detaching removes it.
 */
package com.util.timeout;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 倒计时文字 "时:分:秒"，到达设定的时间点时回调
 */
public class TimeViewComm extends AppCompatTextView {

    private TimeoutManager manager;
    private OnTimeoutListener listener;
    private final List<Long> points = new ArrayList<>();
    /**
     * -1 means there is no earlier reading, so the first update after startTime fires no point.
     */
    private long lastLeft = -1;
    private boolean canSee;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            update();
        }
    };

    public TimeViewComm(Context context) {
        super(context);
    }

    public TimeViewComm(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeViewComm(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 开始显示这个倒计时；null时显示00:00:00 */
    public void startTime(TimeoutManager manager) {
        this.manager = manager;
        // Forgetting the last reading keeps a new manager from firing points against the old one's
        // time, and removing tick keeps a single chain.
        lastLeft = -1;
        removeCallbacks(tick);
        update();
    }

    /** 剩余时间到达这一点时回调；0:0:0即到时 */
    public void addTimeoutPoint(int hour, int minute, int second) {
        // For 1, 30, 0 this stores (1*60+30)*60 = 5400 seconds.
        points.add((hour * 60L + minute) * 60L + second);
    }

    public void setOnTimeoutListener(OnTimeoutListener listener) {
        this.listener = listener;
    }

    /** 控件是否在窗口上 */
    public boolean isCanSee() {
        return canSee;
    }

    public boolean getCanSee() {
        return canSee;
    }

    private void update() {
        long left = manager == null ? 0 : manager.getLeftSeconds();
        // 3725 seconds left gives 01:02:05.
        String h = two(left / 3600);
        String m = two(left % 3600 / 60);
        String s = two(left % 60);
        setText(h + ":" + m + ":" + s);
        if (listener != null && lastLeft != -1) {
            // 只在倒计时走过某个点时回调一次，已到时的倒计时不会再回调
            for (long point : points) {
                // Fires on crossing only: lastLeft 61 then left 60 fires point 60, while a later
                // reading of 60 does not.
                if (lastLeft > point && left <= point) {
                    if (point == 0) {
                        listener.onTimeout();
                    } else {
                        listener.onTimePoint(h, m, s);
                    }
                }
            }
        }
        lastLeft = left;
        if (manager != null && left > 0 && canSee) {
            postDelayed(tick, 1000);
        }
    }

    private static String two(long value) {
        return String.format(Locale.US, "%02d", value);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        canSee = true;
        removeCallbacks(tick);
        update();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        canSee = false;
        removeCallbacks(tick);
    }
}
