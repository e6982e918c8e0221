/*
 * Holds the single manager instance that sends through java_base_url with the HEAD_JAVA header
 * mode.
 */
package com.ixsavo.http.http;

import com.fl.activity.R;

/** Java contribution-log service, signed in headers (JavaHeaderExtend). */
public class HttpJavaFliManager extends BaseHttpManager {
    private static final HttpJavaFliManager INSTANCE = new HttpJavaFliManager();

    private HttpJavaFliManager() {
        super(R.string.java_base_url, HEAD_JAVA);
    }

    /**
     * Returns the same eagerly built instance on each call.
     */
    public static HttpJavaFliManager getInstance() {
        return INSTANCE;
    }
}
