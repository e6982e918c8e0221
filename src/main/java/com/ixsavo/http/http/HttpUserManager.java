/*
 * User calls to the Java backend share this one manager, built at class load with java_base_url
 * and the HEAD_JAVA header mode.
 */
package com.ixsavo.http.http;

import com.fl.activity.R;

/** Java user services, signed in headers (JavaHeaderExtend). */
public class HttpUserManager extends BaseHttpManager {
    private static final HttpUserManager INSTANCE = new HttpUserManager();

    private HttpUserManager() {
        super(R.string.java_base_url, HEAD_JAVA);
    }

    /**
     * Always returns the same instance.
     */
    public static HttpUserManager getInstance() {
        return INSTANCE;
    }
}
