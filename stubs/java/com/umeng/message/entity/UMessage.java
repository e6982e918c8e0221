// Stand-in for the Umeng push SDK's message entity: the fields the app reads, taken from the
// message JSON ("body" object when present, else the top level).
package com.umeng.message.entity;

import org.json.JSONObject;

public class UMessage {
    public String title;
    public String text;
    public String ticker;
    public String custom;
    private final JSONObject raw;

    public UMessage(JSONObject raw) {
        this.raw = raw;
        JSONObject body = raw.optJSONObject("body");
        if (body == null) body = raw;
        title = body.optString("title", null);
        text = body.optString("text", null);
        ticker = body.optString("ticker", null);
        custom = body.optString("custom", null);
    }

    public JSONObject getRaw() {
        return raw;
    }
}
