package com.ixsavo.http.http;

import com.fl.activity.R;

/** PHP RPC calls whose error statuses the listener handles itself. */
public class HttpErrorManager extends BaseHttpManager {
    private static final HttpErrorManager INSTANCE = new HttpErrorManager();

    private HttpErrorManager() {
        super(R.string.php_base_url, HEAD_NONE);
    }

    public static HttpErrorManager getInstance() {
        return INSTANCE;
    }
}
