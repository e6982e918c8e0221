/*
 * Reads a member's username and num from a JSON object. The public sort field is not filled here
 * and is left for callers to set.
 */
package com.model;

import org.json.JSONObject;

/**
 * 蜂巢成员
 */
public class BeehiveModel {
    public int sort;
    private String username;
    private String num;

    public BeehiveModel(JSONObject obj) {
        // A null object leaves both strings null.
        if (obj == null) {
            return;
        }
        username = obj.optString("username");
        num = obj.optString("num");
    }

    public String getUsername() {
        return username;
    }

    public String getNum() {
        return num;
    }
}
