/*
 * Callback contract with three outcomes: success with the result, a stream error, or a server
 * failure carrying a status code and message.
 */
package com.ixsavo.httpUtil;

public interface ResponseCallBack<T> {
    void onSuccess(T result);

    void onError(Throwable e);

    void onFail(String code, String errors);
}
