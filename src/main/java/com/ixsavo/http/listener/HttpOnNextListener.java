package com.ixsavo.http.listener;

import com.ixsavo.http.exception.ApiException;

/**
 * Callback of a request sent through a manager in com.ixsavo.http.http: onNext gets the
 * payload; a server error status or a mapped failure comes to onCustomError, any other failure
 * to onError; onCancel follows a cancelled progress dialog.
 */
public abstract class HttpOnNextListener<T> {

    public abstract void onNext(T t);

    public void onCompleted() {
    }

    public void onError(Throwable e) {
    }

    public void onCustomError(ApiException e) {
    }

    public void onCancel() {
    }
}
