package com.ixsavo.http.http;

import com.fl.activity.R;

/** Java WeChat share service, signed in headers (JavaHeaderExtend). */
public class HttpJavaWXManager extends BaseHttpManager {
    private static final HttpJavaWXManager INSTANCE = new HttpJavaWXManager();

    private HttpJavaWXManager() {
        super(R.string.java_base_url, HEAD_JAVA);
    }

    public static HttpJavaWXManager getInstance() {
        return INSTANCE;
    }
}
