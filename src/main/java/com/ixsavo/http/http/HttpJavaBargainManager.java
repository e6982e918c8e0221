/*
 * One shared instance, reachable only through getInstance, that points BaseHttpManager at
 * java_base_url with the HEAD_JAVA header mode.
 */
package com.ixsavo.http.http;

import com.fl.activity.R;

/** Java services of bargain, signed in headers (JavaHeaderExtend). */
public class HttpJavaBargainManager extends BaseHttpManager {
    private static final HttpJavaBargainManager INSTANCE = new HttpJavaBargainManager();

    /**
     * Private, so code outside the class cannot create a second instance.
     */
    private HttpJavaBargainManager() {
        super(R.string.java_base_url, HEAD_JAVA);
    }

    public static HttpJavaBargainManager getInstance() {
        return INSTANCE;
    }
}
