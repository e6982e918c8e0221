package com.ixsavo.http.http;

import com.fl.activity.R;

/** The logout call; its own answer never opens the offline dialog again. */
public class HttpLoginoutManager extends BaseHttpManager {
    private static final HttpLoginoutManager INSTANCE = new HttpLoginoutManager();

    private HttpLoginoutManager() {
        super(R.string.php_base_url, HEAD_NONE);
    }

    public static HttpLoginoutManager getInstance() {
        return INSTANCE;
    }

    @Override
    boolean handlesOffline() {
        return false;
    }
}
