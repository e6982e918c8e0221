/*
 * A process-wide event bus: post pushes any object into one shared subject, and each stream from
 * toObserverable sees only the events posted after it subscribed, shaped by the caller's
 * transformer.
 */
package com.util;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 事件总线
 */
public class RxBus {

    private static volatile RxBus instance;

    /**
     * The serialized wrapper lets post be called from several threads at once without breaking the
     * subject's one-at-a-time onNext rule.
     */
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getInstance() {
        // The volatile field and the second null check inside the lock ensure that concurrent
        // first calls create exactly one instance.
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    /** 发送事件 */
    public void post(Object event) {
        bus.onNext(event);
    }

    /**
     * 订阅事件，transformer一般为页面的bindUntilEvent/bindToLifecycle
     */
    public <T> Observable<T> toObserverable(Observable.Transformer<? super Object, ? extends T> transformer) {
        return bus.asObservable().compose(transformer);
    }
}
