/*
 * Eagerly built singleton that configures BaseHttpManager with the java_base_url setting and
 * HEAD_JAVA, so every logistics call shares one configured manager.
 */
package com.ixsavo.http.http;

import com.fl.activity.R;

/** Java logistics service, signed in headers (JavaHeaderExtend). */
public class HttpJavaLogisticsInforMationManager extends BaseHttpManager {
    /**
     * Initialized when the class is first used, before any getInstance call can run.
     */
    private static final HttpJavaLogisticsInforMationManager INSTANCE = new HttpJavaLogisticsInforMationManager();

    private HttpJavaLogisticsInforMationManager() {
        super(R.string.java_base_url, HEAD_JAVA);
    }

    public static HttpJavaLogisticsInforMationManager getInstance() {
        return INSTANCE;
    }
}
