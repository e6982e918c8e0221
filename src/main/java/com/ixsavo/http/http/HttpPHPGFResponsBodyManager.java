/*
 * Singleton manager on the php_base_url setting with the HEAD_NONE header mode, unlike the
 * HEAD_PHP managers on the same base URL.
 */
package com.ixsavo.http.http;

import com.fl.activity.R;

/** Legacy PHP calls made from the order screens. */
public class HttpPHPGFResponsBodyManager extends BaseHttpManager {
    private static final HttpPHPGFResponsBodyManager INSTANCE = new HttpPHPGFResponsBodyManager();

    private HttpPHPGFResponsBodyManager() {
        super(R.string.php_base_url, HEAD_NONE);
    }

    /**
     * Returns the one instance created at class load.
     */
    public static HttpPHPGFResponsBodyManager getInstance() {
        return INSTANCE;
    }
}
