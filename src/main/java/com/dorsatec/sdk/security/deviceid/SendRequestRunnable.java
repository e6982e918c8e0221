/*
 * Sends `params` as a POST form request through a lazily built request queue and reports the
 * outcome to `handler`. On success it decrypts any `uuid` in the response, saves selected values
 * through InfoCollecter, and posts code 2015000. Failures, whether from the network or from
 * processing, become numeric error codes. Each result is a Message whose Bundle holds, under
 * `key`, a JSON string with `code`, `message` and `data`. Work starts only when `run` is called,
 * and results arrive later through the listener callbacks.
 */
package com.dorsatec.sdk.security.deviceid;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dorsatec.sdk.security.base.util.Log;
import com.dorsatec.sdk.security.base.util.RSAUtil;
import com.dorsatec.sdk.security.base.volley.RequestQueue;
import com.dorsatec.sdk.security.base.volley.Response;
import com.dorsatec.sdk.security.base.volley.VolleyError;
import com.dorsatec.sdk.security.base.volley.toolbox.FormRequestWithJSONResult;
import com.dorsatec.sdk.security.base.volley.toolbox.Volley;

import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此类用于发送POST请求
 * 
 */
public class SendRequestRunnable implements Runnable, Constants{
	// -----------------------------Fields-----------------------------
	private String url;
	private Map<String, String> params;

	private Handler handler;
	/**
	 * Bundle key under which every result JSON is stored; the receiver must read the same key. It
	 * is also written to the log.
	 */
	private String key;
	private String type;
	private boolean ssl;

	private URL keystoreUrl;
	private String keystorePassword;
	private URL truststoreUrl;
	private String truststorePassword;
	/**
	 * Used both to build the request queue and for every InfoCollecter read and write.
	 */
	private Context context =null;
	// -----------------------------Constructors-----------------------------
	public SendRequestRunnable(Context context,String url, Map<String, String> params, String type,
			Handler handler, String key) {
		this.handler = handler;
		this.url = url;
		this.params = params;
		this.key = key;
		this.type = type;
		this.context =context;
	}
	/**
	 * Created on the first `run` and reused if the same instance runs again.
	 */
	private RequestQueue mRequestQueue;
	// -----------------------------Methods-----------------------------
	@Override
	public void run() {

		// 1 = POST
		FormRequestWithJSONResult req = new FormRequestWithJSONResult(1, url, params, null,
				new Response.Listener<JSONObject>(){
			@Override
			public void onResponse(JSONObject response) {
				handleResult(response);
			}
		},
				new Response.ErrorListener(){
			@Override
			public void onErrorResponse(VolleyError error) {
				handleException(error);
			}
		}
		);

		if(mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue3(context);
		}
		req.setNeedAuth(true);
		mRequestQueue.add(req);
	}

	public void handleResult(JSONObject response){

		try {
			Log.d("Payegis.log", "Key:" + key + ",Response from caesar:" + response.toString());
			Log.e("response return", new Date().toString());
			// Becomes true when the stored app-type is null or empty. In that case `prefMap`
			// starts from `getKeyInfo`, and the uuid is written even when it is unchanged.
			boolean shouldSave = false;
			if (response.has("status")) {
				//获取原有存储的值，并且组装可以修改的prefMap
				Map<String, String> prefMap = new HashMap<String, String>();
				ArrayList<String> getKeyList = new ArrayList<String>();
				getKeyList.add("app-type");
				getKeyList.add(InfoCollecter.KEY_UUID);
				Map<String, String> storedValueMap = InfoCollecter.getStoredValue(context, getKeyList);

				String appType = storedValueMap.get("app-type");
				if(appType == null || "".equals(appType)) {
					shouldSave = true;
					prefMap = InfoCollecter.getKeyInfo(context);
				}

				// 如果包含uuid，则处理uuid
				if (response.has("uuid")) {
					String uuid = RSAUtil.decrypt(response.getString("uuid"));
					// The decrypted value is written back into `response`, so the `data` sent to
					// the handler carries the plain uuid rather than the encrypted one.
					response.put("uuid", uuid);
					Log.e("uuid", "\"" + uuid + "\"");

					//判断UUID是否需要存储
					String oldUUID = storedValueMap.get(InfoCollecter.KEY_UUID);
					// Example: stored uuid "abc", decrypted "abc", app-type present gives no uuid
					// entry. The save time is still added, so `prefMap` is not empty and gets
					// saved.
					if(oldUUID == null || !oldUUID.equals(uuid) || shouldSave){
						//不相同，则新插入一条值
						prefMap.put(InfoCollecter.KEY_UUID, uuid);
					}

					//存入现在的时间
					prefMap.put(InfoCollecter.KEY_TIME_SAVE_DID, System.currentTimeMillis() + "");
				}

				//将需要被修改的prefMap存储
				if (!prefMap.isEmpty()) {
					InfoCollecter.saveStoredValue(context, prefMap);
				}
			}
			// Success is sent whenever no exception occurs, even if `status` is absent and nothing
			// was stored.
			handler.sendMessage(buildMessage(key, 2015000, "Success", response.toString()));
		}catch (Exception e){
			// Any failure from decryption, JSON access or storage is sent as an error message in
			// place of the success message.
			handleException(e);
		}
	}

	/**
	 * A JSONException from `put` is only printed, and the Message is still returned with whatever
	 * fields were set.
	 */
	private Message buildMessage(String key, int code, String message, String data) {
		Message msg = new Message();
		Bundle bundle = new Bundle();
		JSONObject jo = new JSONObject();

		try {
			jo.put("code", code);
			jo.put("message", message);
			jo.put("data", data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		bundle.putString(key, jo.toString());
		msg.setData(bundle);
		return msg;
	}

	/**
	 * Codes: host-connect and unknown-host both give 20151000, socket timeout 20151005, connect
	 * timeout 20151006, JSONException 20151001, anything else 20151002. `data` is always "".
	 */
	private void handleException(Throwable response) {
		Log.d("Payegis.log", "Exception." + response.getCause() + response.getMessage());

		int errcode;
		String error = response.getMessage();
		if(response instanceof  HttpHostConnectException){
			errcode = 20151000;
		} else if(response instanceof UnknownHostException) {
			errcode = 20151000;
		} else if(response instanceof SocketTimeoutException) {
			errcode = 20151005;
		} else if (response instanceof ConnectTimeoutException) {
			errcode = 20151006;
		} else if (response instanceof JSONException) {
			errcode = 20151001;
		} else {
			errcode = 20151002;
		}

		// If `getMessage()` is null, `JSONObject.put` removes the key, so the JSON has no
		// `message` field.
		handler.sendMessage(buildMessage(key, errcode, error, ""));
	}	
	

	// -----------------------------Getters and Setters-----------------------------
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Map<String, String> getParams() {
		return params;
	}

	public void setParams(Map<String, String> params) {
		this.params = params;
	}

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean isSsl() {
		return ssl;
	}

	public void setSsl(boolean ssl) {
		this.ssl = ssl;
	}

	public URL getKeystoreUrl() {
		return keystoreUrl;
	}

	public void setKeystoreUrl(URL keystoreUrl) {
		this.keystoreUrl = keystoreUrl;
	}

	public String getKeystorePassword() {
		return keystorePassword;
	}

	public void setKeystorePassword(String keystorePassword) {
		this.keystorePassword = keystorePassword;
	}

	public URL getTruststoreUrl() {
		return truststoreUrl;
	}

	public void setTruststoreUrl(URL truststoreUrl) {
		this.truststoreUrl = truststoreUrl;
	}

	public String getTruststorePassword() {
		return truststorePassword;
	}

	public void setTruststorePassword(String truststorePassword) {
		this.truststorePassword = truststorePassword;
	}
}
