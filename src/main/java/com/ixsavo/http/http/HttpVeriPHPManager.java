package com.ixsavo.http.http;

import com.fl.activity.R;

/** PHP RPC pay-password calls signed in headers over the JSON text given to setDataStr. */
public class HttpVeriPHPManager extends BaseHttpManager {
    private static final HttpVeriPHPManager INSTANCE = new HttpVeriPHPManager();

    private HttpVeriPHPManager() {
        super(R.string.php_base_url, HEAD_PHP);
    }

    public static HttpVeriPHPManager getInstance() {
        return INSTANCE;
    }

    public HttpVeriPHPManager setDataStr(String dataStr) {
        putDataStr(dataStr);
        return this;
    }
}
