package com.ixsavo.http.http;

import com.fl.activity.R;

/** PHP SMS-code calls signed in headers over the JSON text given to setDataStr. */
public class HttpPHPMsgManager extends BaseHttpManager {
    private static final HttpPHPMsgManager INSTANCE = new HttpPHPMsgManager();

    private HttpPHPMsgManager() {
        super(R.string.php_base_url, HEAD_PHP);
    }

    public static HttpPHPMsgManager getInstance() {
        return INSTANCE;
    }

    public HttpPHPMsgManager setDataStr(String dataStr) {
        putDataStr(dataStr);
        return this;
    }
}
