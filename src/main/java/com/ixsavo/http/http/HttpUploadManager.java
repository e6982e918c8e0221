/*
 * Singleton manager whose private constructor fixes the java_base_url setting and the HEAD_JAVA
 * header mode for every call made through it.
 */
package com.ixsavo.http.http;

import com.fl.activity.R;

/** Java attachment upload, signed in headers (JavaHeaderExtend). */
public class HttpUploadManager extends BaseHttpManager {
    /**
     * Built once, when the class loads.
     */
    private static final HttpUploadManager INSTANCE = new HttpUploadManager();

    private HttpUploadManager() {
        super(R.string.java_base_url, HEAD_JAVA);
    }

    public static HttpUploadManager getInstance() {
        return INSTANCE;
    }
}
