/*
 * Emits remaining seconds once a second: each interval tick n becomes count - n and take stops
 * after count+1 values, so countdown(2) gives 2, 1, 0 with the first at once.
 */
package com.util;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 倒计时：每秒发出剩余秒数 time, time-1, ... 0（在主线程）
 */
public class RxCountDownForJava {

    public static Observable<Integer> countdown(int time) {
        // Negative input is clamped to 0, producing a single immediate 0 before completion.
        final int count = time < 0 ? 0 : time;
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Long, Integer>() {
                    @Override
                    public Integer call(Long increaseTime) {
                        return count - increaseTime.intValue();
                    }
                })
                .take(count + 1);
    }
}
