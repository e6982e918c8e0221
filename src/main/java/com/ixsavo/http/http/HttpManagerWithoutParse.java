package com.ixsavo.http.http;

import com.fl.activity.R;

/** Legacy PHP calls whose raw ResponseBody goes to the listener unparsed. */
public class HttpManagerWithoutParse extends BaseHttpManager {
    private static final HttpManagerWithoutParse INSTANCE = new HttpManagerWithoutParse();

    private HttpManagerWithoutParse() {
        super(R.string.php_base_url, HEAD_NONE);
    }

    public static HttpManagerWithoutParse getInstance() {
        return INSTANCE;
    }
}
