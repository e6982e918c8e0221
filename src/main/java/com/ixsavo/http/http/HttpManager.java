package com.ixsavo.http.http;

import com.fl.activity.R;

/** Legacy PHP calls (query, form or multipart parameters carrying their own auth). */
public class HttpManager extends BaseHttpManager {
    private static final HttpManager INSTANCE = new HttpManager();

    private HttpManager() {
        super(R.string.php_base_url, HEAD_NONE);
    }

    public static HttpManager getInstance() {
        return INSTANCE;
    }
}
