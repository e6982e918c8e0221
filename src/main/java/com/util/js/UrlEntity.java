/*
 * A plain data holder with getters only, for a page title and url parsed from JSON.
 */
package com.util.js;

/**
 * 网页要打开的页面：标题和相对地址
 */
public class UrlEntity {

    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
