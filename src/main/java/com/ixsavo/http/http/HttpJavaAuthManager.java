package com.ixsavo.http.http;

import com.fl.activity.R;

/** Java services of real-name and enterprise authentication, signed in headers (JavaHeaderExtend). */
public class HttpJavaAuthManager extends BaseHttpManager {
    private static final HttpJavaAuthManager INSTANCE = new HttpJavaAuthManager();

    private HttpJavaAuthManager() {
        super(R.string.java_base_url, HEAD_JAVA);
    }

    public static HttpJavaAuthManager getInstance() {
        return INSTANCE;
    }
}
