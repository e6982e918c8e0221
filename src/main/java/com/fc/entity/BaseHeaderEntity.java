package com.fc.entity;

import com.fl.activity.BuildConfig;
import com.util.DateUtil;

/**
 * What the header extenders (com.fc.utils) sign: data is the request's JSON text, the rest
 * are the client's fixed values and the time of the request.
 */
public class BaseHeaderEntity<T> {
    /** the key the server shares with the client for header signs; set for a real server */
    private static final String API_KEY = "YOUR_API_KEY";

    private String token = "";
    private String timestamp = DateUtil.getUTCTime();
    private String source = "2";
    private String version = BuildConfig.VERSION_NAME;
    private T data;

    public String getToken() {
        return token;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSource() {
        return source;
    }

    public String getVersion() {
        return version;
    }

    public String getApiKey() {
        return API_KEY;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
