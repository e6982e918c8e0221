package com.ixsavo.http.entity;

import com.ixsavo.RemoteService;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

/**
 * One request: getObservable picks the RemoteService call, the flags tell the manager whether to
 * show a progress dialog, whether the user may cancel it, and whether a failure's text is shown
 * without the listener's help.
 */
public abstract class BaseApi<T> {
    private final HttpOnNextListener<? extends T> listener;
    private final RxAppCompatActivity rxAppCompatActivity;
    private boolean showProgress = true;
    private boolean cancel;
    private boolean autoErrorStr = true;

    public BaseApi(HttpOnNextListener<? extends T> listener, RxAppCompatActivity rxAppCompatActivity) {
        this.listener = listener;
        this.rxAppCompatActivity = rxAppCompatActivity;
    }

    public abstract Observable getObservable(RemoteService methods);

    public abstract T call(T t);

    public HttpOnNextListener<? extends T> getListener() {
        return listener;
    }

    public RxAppCompatActivity getRxAppCompatActivity() {
        return rxAppCompatActivity;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public boolean getShowProgress() {
        return showProgress;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public boolean isCancel() {
        return cancel;
    }

    public boolean getCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public boolean isAutoErrorStr() {
        return autoErrorStr;
    }

    public void setAutoErrorStr(boolean autoErrorStr) {
        this.autoErrorStr = autoErrorStr;
    }
}
