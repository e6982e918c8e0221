/*
 * Holds one record of seven values, an int id, five strings and an int value_s. It can be built
 * from explicit arguments, from an org.json JSONObject, or empty and then filled in. Fields are
 * public, so the getters and setters are one of two equal ways to reach the same state.
 * Implementing Serializable lets instances pass through Java serialization with their field
 * values.
 */
package com.model.order;

import java.io.Serializable;

import org.json.JSONObject;

public class BaseInfo implements Serializable {

    public int id;
    public String path;
    public String url;
    public String title;
    public String type;
    public String values;
    public int value_s;

    /**
     * Leaves both ints at 0 and all five strings null until they are set.
     */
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
     * Reads each field from the key of the same name. optInt gives 0 and optString gives an empty
     * string when a key is absent, so a JSON-built instance never holds null strings, unlike one
     * from the no-arg constructor.
     */
    public BaseInfo(JSONObject obj){
        this.id = obj.optInt("id");
        this.path = obj.optString("path");
        this.url = obj.optString("url");
        this.title = obj.optString("title");
        this.type = obj.optString("type");
        this.values = obj.optString("values");
        this.value_s = obj.optInt("value_s");
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValues() {
        return values;
    }

    public void setValues(String values) {
        this.values = values;
    }

    public int getValue_s() {
        return value_s;
    }

    public void setValue_s(int value_s) {
        this.value_s = value_s;
    }

    @Override
    public String toString() {
        // Wraps string fields in single quotes and prints unset ones as the text null, for example
        // path='null' when path was never assigned.
        return "BaseInfo{" +
                "id=" + id +
                ", path='" + path + '\'' +
                ", url='" + url + '\'' +
                ", title='" + title + '\'' +
                ", type='" + type + '\'' +
                ", values='" + values + '\'' +
                ", value_s=" + value_s +
                '}';
    }
}
