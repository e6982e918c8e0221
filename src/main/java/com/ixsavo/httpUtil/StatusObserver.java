package com.ixsavo.httpUtil;

import com.ixsavo.HttpResult;

/**
 * BObserver's reaction to the statuses "999" (the offline dialog and logout) and "998" (bind an
 * inviter), for the managers of com.ixsavo.http.http: they hand it the HttpResult and deliver the
 * outcome to their own listener.
 */
public class StatusObserver extends BObserver<HttpResult> {

    @Override
    public void onSuccess(HttpResult result) {
    }

    @Override
    public void onFail(Throwable e) {
    }
}
