/*
 * User profile with public fields, filled either from four values or from a JSONObject.
 */
package com.model;

import org.json.JSONObject;

public class UserInfo {
	public String username;
	public String nick;
	// -1外星人(查不到) 0男 1女
	public int sex =-1;
	public String img;

	public UserInfo(String username, String nick, int sex, String img) {

		this.username = username;
		this.nick = nick;
		this.sex = sex;
		this.img = img;
	}

	public UserInfo(JSONObject o) {
		this.username = o.optString("username", "");
		
		this.nick = o.optString("nick", "");
		this.sex = o.optInt("sex", -1);
		// Unlike the other strings, a missing img becomes "0" rather than empty.
		this.img = o.optString("img", "0");

	}

}
