package com.ixsavo.http.http;

import com.fl.activity.R;

/** Java services that work without a login (home floors), signed in headers (JavaHeaderExtend). */
public class HttpJavaManagerWithoutLogin extends BaseHttpManager {
    private static final HttpJavaManagerWithoutLogin INSTANCE = new HttpJavaManagerWithoutLogin();

    private HttpJavaManagerWithoutLogin() {
        super(R.string.java_base_url, HEAD_JAVA);
    }

    public static HttpJavaManagerWithoutLogin getInstance() {
        return INSTANCE;
    }
}
