package com.ixsavo.http.http;

import com.fl.activity.R;

/** PHP RPC calls signed in headers over the JSON text the caller passes to setDataStr (used by a service). */
public class HttpPHPBaseNewCopyManager extends BaseHttpManager {
    private static final HttpPHPBaseNewCopyManager INSTANCE = new HttpPHPBaseNewCopyManager();

    private HttpPHPBaseNewCopyManager() {
        super(R.string.php_base_url, HEAD_PHP);
    }

    public static HttpPHPBaseNewCopyManager getInstance() {
        return INSTANCE;
    }

    public HttpPHPBaseNewCopyManager setDataStr(String dataStr) {
        putDataStr(dataStr);
        return this;
    }
}
