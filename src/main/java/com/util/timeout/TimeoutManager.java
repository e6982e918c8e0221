/*
 * Fixes an end time on the clock at construction and, on each call, reports the seconds left until
 * it.
 */
package com.util.timeout;

import java.io.Serializable;

/**
 * 一个倒计时：创建时记下结束时刻，之后随时可取剩余时间
 */
public class TimeoutManager implements Serializable {

    private final long endTime;

    public TimeoutManager(int hour, int minute, int second) {
        endTime = System.currentTimeMillis() + ((hour * 60L + minute) * 60L + second) * 1000L;
    }

    /** 剩余秒数，到时为0 */
    public long getLeftSeconds() {
        // Rounds up: 1500 ms left gives 2.
        long left = (endTime - System.currentTimeMillis() + 999) / 1000;
        return left < 0 ? 0 : left;
    }
}
