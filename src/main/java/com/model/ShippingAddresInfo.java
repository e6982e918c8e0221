/*
 * Serializable shipping address record with public fields, built empty, from fifteen explicit
 * values, or from an org.json JSONObject.
 */
package com.model;

import com.util.DateUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class ShippingAddresInfo implements Serializable {
	public int id;
	public String zip;
	public String sex;
	public String phone;
	public String addr;
	public String now_city;
	public String House_number;
	public String mobile;
	public String province;
	public String county;
	public int is_default;
	public int user_id;
	public String gps;
	public String city;
	public String accept_name;
	
	public ShippingAddresInfo(){
		
	}
	public ShippingAddresInfo(int id, String zip, String sex, String phone,
			String addr, String now_city, String house_number, String mobile,
			String province, String county, int is_default, int user_id,
			String gps, String city, String accept_name) {
		super();
		this.id = id;
		this.zip = zip;
		this.sex = sex;
		this.phone = phone;
		this.addr = addr;
		this.now_city = now_city;
		// The parameter is house_number in lower case, so the field House_number is assigned
		// without this.
		House_number = house_number;
		this.mobile = mobile;
		this.province = province;
		this.county = county;
		this.is_default = is_default;
		this.user_id = user_id;
		this.gps = gps;
		this.city = city;
		this.accept_name = accept_name;
		
	}
	
	/**
	 * Missing string keys become empty strings through the optString defaults, and missing id,
	 * is_default and user_id become 0 through optInt. The JSON key is house_number while the field
	 * is House_number.
	 */
	public ShippingAddresInfo(JSONObject obj) {

		id = obj.optInt("id");
		zip = obj.optString("zip", "");
		sex = obj.optString("sex", "");
		phone = obj.optString("phone", "");
		addr = obj.optString("addr", "");
		now_city = obj.optString("now_city", "");
		House_number = obj.optString("house_number", "");
		mobile = obj.optString("mobile", "");
		// phone and mobile fall back on each other
		if (DateUtil.isNoNull(phone)) {
			if (!DateUtil.isNoNull(mobile)) {
				mobile = phone;
			}
		} else {
			// Runs whenever DateUtil.isNoNull rejects phone, even if it also rejects mobile, so
			// both fields then hold the mobile value.
			phone = mobile;
		}
		province = obj.optString("province", "");
		county = obj.optString("county", "");
		is_default = obj.optInt("is_default");
		user_id = obj.optInt("user_id");
		gps = obj.optString("gps", "");
		city = obj.optString("city", "");
		accept_name = obj.optString("accept_name", "");

	}
	
}
