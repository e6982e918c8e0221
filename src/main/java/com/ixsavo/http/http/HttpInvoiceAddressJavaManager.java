/*
 * Singleton manager for the Java base URL with the HEAD_JAVA header mode, configured once in its
 * private constructor.
 */
package com.ixsavo.http.http;

import com.fl.activity.R;

/** Java invoice service, signed in headers (JavaHeaderExtend). */
public class HttpInvoiceAddressJavaManager extends BaseHttpManager {
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final HttpInvoiceAddressJavaManager INSTANCE = new HttpInvoiceAddressJavaManager();

    private HttpInvoiceAddressJavaManager() {
        super(R.string.java_base_url, HEAD_JAVA);
    }

    public static HttpInvoiceAddressJavaManager getInstance() {
        return INSTANCE;
    }
}
