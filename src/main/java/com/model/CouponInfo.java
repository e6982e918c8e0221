/*
 * Holds one coupon's fields as strings and renders them all into one concatenated string. The
 * fields are filled either from explicit arguments or from a JSON object.
 */
package com.model;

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
	 * No constructor sets this field and toString leaves it out, so it keeps its Java default
	 * until a caller assigns it.
	 */
	public boolean isselect;//默认没选中
	
	public CouponInfo(String id , String name , String description , String value , String label , String start_time , String end_time , String status)
	{
		this.id = id;
		this.name = name;
		this.description = description;
		this.value = value;
		this.label = label;
		this.start_time = start_time;
		this.end_time = end_time;
		this.status = status;
	}
	
	public CouponInfo(){}
	
	/**
	 * optString gives an empty string for any absent key, so no string field is left null. A null
	 * obj throws NullPointerException at the first optString call.
	 */
	public CouponInfo(JSONObject obj)
	{
		id = obj.optString("id");
		name = obj.optString("name");
		description = obj.optString("description");
		value = obj.optString("value");
		label = obj.optString("label");
		start_time = obj.optString("start_time");
		end_time = obj.optString("end_time");
		status = obj.optString("status");
	}
	
	/**
	 * Pairs are joined with no separator, so id "7" and name "A" start the result as
	 * "id=7nameAdescription=".
	 */
	public String toString()
	{ 
		String tos = "id=" + id;
		tos += "name" + name;
		tos += "description=" + description;
		tos += "value=" + value;
		tos += "label=" + label;
		tos += "start_time=" + start_time;
		tos += "end_time=" + end_time;
		tos += "status=" + status;
		
		return tos;
	}
}
