package com.ixsavo.http.http;

import com.fl.activity.R;

/** PHP RPC calls (POST / with the JSON body the Api builds and signs itself). */
public class HttpPHPGFManager extends BaseHttpManager {
    private static final HttpPHPGFManager INSTANCE = new HttpPHPGFManager();

    private HttpPHPGFManager() {
        super(R.string.php_base_url, HEAD_NONE);
    }

    public static HttpPHPGFManager getInstance() {
        return INSTANCE;
    }
}
