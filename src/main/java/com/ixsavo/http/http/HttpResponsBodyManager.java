package com.ixsavo.http.http;

import com.fl.activity.R;

/** Legacy PHP calls whose raw ResponseBody goes to the listener. */
public class HttpResponsBodyManager extends BaseHttpManager {
    private static final HttpResponsBodyManager INSTANCE = new HttpResponsBodyManager();

    private HttpResponsBodyManager() {
        super(R.string.php_base_url, HEAD_NONE);
    }

    public static HttpResponsBodyManager getInstance() {
        return INSTANCE;
    }
}
