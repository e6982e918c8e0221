package com.ixsavo.http.http;

import com.fl.activity.R;

/** Java services of the warehouse module, signed in headers (JavaHeaderExtend). */
public class HttpJavaManager extends BaseHttpManager {
    private static final HttpJavaManager INSTANCE = new HttpJavaManager();

    private HttpJavaManager() {
        super(R.string.java_base_url, HEAD_JAVA);
    }

    public static HttpJavaManager getInstance() {
        return INSTANCE;
    }
}
