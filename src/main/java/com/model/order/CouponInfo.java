/*
 * Holds one coupon's string attributes plus an isselect flag, built from arguments or from an
 * org.json JSONObject. No constructor touches isselect, so it starts false and changes only by
 * direct assignment.
 */
package com.model.order;

import org.json.JSONObject;

public class CouponInfo {

    public String id;
    public String name;
    public String description;
    public String value;
    public String label;
    public String start_time;
    public String end_time;
    public String status;
    /**
     * Left out of toString and of both data constructors.
     */
    public boolean isselect;

    public CouponInfo() {
    }

    public CouponInfo(String id, String name, String description, String value, String label, String start_time, String end_time, String status) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.value = value;
        this.label = label;
        this.start_time = start_time;
        this.end_time = end_time;
        this.status = status;
    }

    /**
     * Missing keys become empty strings through optString, so no string field here is left null.
     */
    public CouponInfo(JSONObject obj) {
        this.id = obj.optString("id");
        this.name = obj.optString("name");
        this.description = obj.optString("description");
        this.value = obj.optString("value");
        this.label = obj.optString("label");
        this.start_time = obj.optString("start_time");
        this.end_time = obj.optString("end_time");
        this.status = obj.optString("status");
    }

    @Override
    public String toString() {
        // Joins name=value pairs with no separator, so id 5 and name A give id=5name=A followed by
        // the rest.
        String tos = "id=" + id;
        tos += "name=" + name;
        tos += "description=" + description;
        tos += "value=" + value;
        tos += "label=" + label;
        tos += "start_time=" + start_time;
        tos += "end_time=" + end_time;
        tos += "status=" + status;
        return tos;
    }
}
