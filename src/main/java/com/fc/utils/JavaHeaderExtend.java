package com.fc.utils;

import com.fc.entity.BaseHeaderEntity;
import com.util.DataUtils;
import com.util.StrUtil;
import com.util.UIUtil;
import com.util.UserDataUtils;
import com.widget.Lg;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The two fields hold state for a single request, so one instance should sign one request at a
 * time.
 */
public class JavaHeaderExtend<T> {
	private BaseHeaderEntity<T> entity;
	private T dataobj;

	public void addHead(Request.Builder requestBuilder, BaseHeaderEntity<T> entity) {
		this.entity = entity;
		dataobj = entity.getData();
		requestBuilder.addHeader("token", entity.getToken());
		requestBuilder.addHeader("timestamp", entity.getTimestamp());
		requestBuilder.addHeader("source", entity.getSource());
		// getSign reads the entity and dataobj fields assigned just above, so those two
		// assignments must stay before this call.
		requestBuilder.addHeader("sign", getSign());
		requestBuilder.addHeader("version", entity.getVersion());
		requestBuilder.addHeader("usertoken",getUserToKen());
		String dataStr = "";
		try {
			// A null data object throws on toString inside this try; the exception is logged and
			// the data header is sent as an empty string.
			int type = UIUtil.isJSON(dataobj.toString());
			if (type == 1) {
				dataStr = dataobj.toString();
			} else if (type == 2) {
				dataStr = getResult(dataobj.toString());
			} else {

				dataStr = dataobj.toString();
			}
		} catch (Exception e) {
			Lg.e("error:" + e.toString());
		}
		requestBuilder.addHeader("data", encodeHeadInfo(dataStr));
	}

	/**
	 * Whatever UserDataUtils.initrequest_check puts into the map is sent as the text of one JSON
	 * object.
	 */
	private  String getUserToKen(){
		HashMap<String, String> map = new HashMap<>();
		UserDataUtils.initrequest_check(map);
		return new JSONObject(map).toString();
	}

	private static String encodeHeadInfo(String headInfo) {
		StringBuffer stringBuffer = new StringBuffer();
		int length = headInfo.length();
		for (int i = 0; i < length; i++) {
			char c = headInfo.charAt(i);
			if (c > 31 && c < 127) {
				stringBuffer.append(c);
			} else {
				stringBuffer.append(String.format("\\u%04x", (int) c));
			}
		}
		return stringBuffer.toString();
	}

	/**
	 * Adds a key=value& pair for each field only when StrUtil.isVoid returns true for it, and adds
	 * the data pair the same way.
	 */
	public String getSign() {
		String str = "";
		if (StrUtil.isVoid(entity.getToken())) {
			str += "token=" + entity.getToken() + "&";
		}
		if (StrUtil.isVoid(entity.getTimestamp())) {
			str += "timestamp=" + entity.getTimestamp() + "&";
		}
		if (StrUtil.isVoid(entity.getSource())) {
			str += "source=" + entity.getSource() + "&";
		}
		if (StrUtil.isVoid(entity.getVersion())) {
			str += "version=" + entity.getVersion() + "&";
		}
		String dataStr = "";
		try {
			int type = UIUtil.isJSON(dataobj.toString());
			if (type == 1) {
				dataStr = dataobj.toString();
			} else if (type == 2) {
				dataStr = getResult(dataobj.toString());
			} else {

				dataStr = dataobj.toString();
			}
		} catch (Exception e) {
			Lg.e("error:" + e.toString());
		}
		if (StrUtil.isVoid(dataStr)) {
			str += "data=" + encodeHeadInfo(dataStr) ;
		}
		// split drops the empty piece left by the trailing '&'. The case-insensitive sort then
		// fixes the signed order, e.g. token=t&source=a&data=x becomes data=x&source=a&token=t.
		String[] datas = str.split("&");
		List<String> list = Arrays.asList(datas);
		Collections.sort(list, String.CASE_INSENSITIVE_ORDER);
		str = "";
		for (String itemStr : list) {
			str += itemStr + "&";
		}
		str = str.substring(0, str.length() - 1);
		// The api key is appended directly after the last pair with no separator, and the whole
		// text is lowercased before hashing.
		return DataUtils.MD5((str + entity.getApiKey()).toLowerCase()).toLowerCase();
	}

	/**
	 * If the text is not a JSON object, the JSONException is caught and the input comes back
	 * unchanged and unescaped.
	 */
	public String getResult(String str) {
		String resultStr;
		try {
			JSONObject jsonObj = new JSONObject(str);
			JSONObject resultJson = new JSONObject();
			resultStr = sortJsonKeys(jsonObj, resultJson);
			resultStr = encodeHeadInfo(resultStr);

		} catch (JSONException e) {
			e.printStackTrace();
			resultStr = str;
		}
		return resultStr;
	}

	/**
	 * Copies jsonObject into order, inserting keys in case-insensitive sorted order and recursing
	 * into nested objects, then returns order's text.
	 */
	private String sortJsonKeys(JSONObject jsonObject, JSONObject order) throws JSONException {
		Iterator keys = jsonObject.keys();
		List<String> list = new ArrayList<>();
		while (keys.hasNext()) {
			String key = keys.next().toString();
			list.add(key);
		}
		Collections.sort(list, String.CASE_INSENSITIVE_ORDER);
		for (String jsonKey : list) {
			// optString turns each value into a string, so scalars are stored as strings, e.g.
			// {"b":2,"A":{"d":" x "}} yields A with d:"x" and b:"2".
			String jsonStr = jsonObject.optString(jsonKey).trim();
			if (StrUtil.isVoid(jsonStr)) {
				int jsonType = UIUtil.isJSON(jsonStr);
				if (jsonType == 1) {
					// Arrays are kept whole: their elements are neither sorted nor recursed into.
					// A string field whose text parses as an array is turned into a real array.
					JSONArray jaChild = jsonObject.optJSONArray(jsonKey);
					if (jaChild == null) {
						String oString = jsonObject.optString(jsonKey);
						jaChild = new JSONArray(oString);
					}
					order.put(jsonKey, jaChild);
				} else if (jsonType == 2) {
					// 如果还是一个对象则 继续递归查找
					JSONObject json = new JSONObject();
					JSONObject jsonObject2 = jsonObject.optJSONObject(jsonKey);
					if (jsonObject2 == null) {
						String oString = jsonObject.optString(jsonKey);
						jsonObject2 = new JSONObject(oString);
					}
					sortJsonKeys(jsonObject2, json);
					order.put(jsonKey, json);
				} else {
					order.put(jsonKey, jsonStr.trim());
				}
			} else {
				order.put(jsonKey, jsonStr);
			}
		}
		return order.toString().trim();
	}

}
