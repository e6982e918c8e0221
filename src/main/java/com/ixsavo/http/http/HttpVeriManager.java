package com.ixsavo.http.http;

import com.fl.activity.R;

/** Legacy PHP calls of the verification and account screens. */
public class HttpVeriManager extends BaseHttpManager {
    private static final HttpVeriManager INSTANCE = new HttpVeriManager();

    private HttpVeriManager() {
        super(R.string.php_base_url, HEAD_NONE);
    }

    public static HttpVeriManager getInstance() {
        return INSTANCE;
    }
}
