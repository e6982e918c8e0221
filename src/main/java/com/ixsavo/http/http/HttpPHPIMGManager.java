package com.ixsavo.http.http;

import com.fl.activity.R;

/** PHP image uploads signed in headers over the JSON text given to setDataStr. */
public class HttpPHPIMGManager extends BaseHttpManager {
    private static final HttpPHPIMGManager INSTANCE = new HttpPHPIMGManager();

    private HttpPHPIMGManager() {
        super(R.string.php_base_url, HEAD_PHP);
    }

    public static HttpPHPIMGManager getInstance() {
        return INSTANCE;
    }

    public HttpPHPIMGManager setDataStr(String dataStr) {
        putDataStr(dataStr);
        return this;
    }
}
