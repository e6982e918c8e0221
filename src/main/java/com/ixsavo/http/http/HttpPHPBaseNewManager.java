package com.ixsavo.http.http;

import com.fl.activity.R;

/** PHP RPC calls signed in headers over the JSON text the caller passes to setDataStr. */
public class HttpPHPBaseNewManager extends BaseHttpManager {
    private static final HttpPHPBaseNewManager INSTANCE = new HttpPHPBaseNewManager();

    private HttpPHPBaseNewManager() {
        super(R.string.php_base_url, HEAD_PHP);
    }

    public static HttpPHPBaseNewManager getInstance() {
        return INSTANCE;
    }

    public HttpPHPBaseNewManager setDataStr(String dataStr) {
        putDataStr(dataStr);
        return this;
    }
}
