/*
 * Serializable message record with public fields. It can be built empty, from explicit values, or
 * from a JSONObject.
 */
package com.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 *  通知  (消息)
 */
public class BaseInfo implements Serializable {
    public int id;
    public String path;
    public String url;
    public String title;
    public String type;
    public String values;
    public int value_s;

    public BaseInfo() {
    }

    public BaseInfo(int id, String path, String url, String title, String type, String values, int value_s) {
        this.id = id;
        this.path = path;
        this.url = url;
        this.title = title;
        this.type = type;
        this.values = values;
        this.value_s = value_s;
    }

    /**
     * optInt and optString don't throw on missing keys. An absent id or value_s becomes 0 and an
     * absent string field becomes an empty string, so an empty JSON object yields id 0 and blank
     * text.
     */
    public BaseInfo(JSONObject object) {
        this.id = object.optInt("id");
        this.path = object.optString("path");
        this.url = object.optString("url");
        this.title = object.optString("title");
        this.type = object.optString("type");
        this.values = object.optString("values");
        this.value_s = object.optInt("value_s");

    }


}
