package com.ixsavo.http.http;

import com.fl.activity.R;

/** Java services of red packets, coupons and activities, signed in headers (JavaHeaderExtend). */
public class HttpRedEnvelopeJavaManager extends BaseHttpManager {
    private static final HttpRedEnvelopeJavaManager INSTANCE = new HttpRedEnvelopeJavaManager();

    private HttpRedEnvelopeJavaManager() {
        super(R.string.java_base_url, HEAD_JAVA);
    }

    public static HttpRedEnvelopeJavaManager getInstance() {
        return INSTANCE;
    }
}
