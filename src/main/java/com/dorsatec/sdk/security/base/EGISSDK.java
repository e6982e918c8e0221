/*
 * Wraps an inner EGISSDKReal object and forwards init, logout and destroy to it. `setSDKId` must
 * run first, because it is the only place that creates `sdkReal`; otherwise the forwarded calls
 * hit a null field. `init` stores the sdkId-to-appkey pair in the `EGISSessionManager` singleton,
 * which `getAppKeys` and `getDeviceId` read back. It then hands off to the inner object only when
 * the device-id controller is idle and a session is set.
 */
package com.dorsatec.sdk.security.base;

import android.content.Context;
import android.text.TextUtils;

import com.dorsatec.sdk.security.base.util.Log;

import java.io.File;
import java.util.Date;
import java.util.Map;

public class EGISSDK extends EGISSDKAbstract {

	private EGISSDKReal sdkReal;
	
	private EGISContext egisContext;
	
	protected Context context;

    public static final String SECURITY_SO_VERSION = "3.4";
    protected static final String baseVersion = "4.4";
	
	public EGISContext getEgisContext(){
		return egisContext;
	}

	private String sdkId;

	protected void setSDKId(String id) {
		sdkId = id;
		// Each call replaces the inner object with a new one, so a second call discards whatever
		// state the first one held.
		sdkReal = new EGISSDKReal(id);
	}

	public static String getBaseVersion() {
		return baseVersion;
	}

	@Override
	public void init(Context context, EGISContext egisContext, EGISActionCallback egisActionCallback) {
		Log.e("init start", new Date().toString());
		File localFileDir = context.getDir("dex", Context.MODE_PRIVATE);
        String  localFilePath = localFileDir.getParentFile().getAbsolutePath() + "/libs";
        this.egisContext=egisContext;
        //save appkey for later use
        EGISSessionManager.getInstance().addSdkId2UserAppkeyMapping(sdkId, egisContext.getAppKey());

        EGISSDKDeviceIdController sdkDeviceIdController = EGISSDKDeviceIdController.getInstance();
        // Failures are reported only through the callback: status 101 while the controller is
        // running, 102 when the session is null or empty. A null callback makes either failure
        // silent.
        if(!sdkDeviceIdController.isRunning) {
	        if(!TextUtils.isEmpty(egisContext.getSession())){
		        sdkReal.init(context, egisContext, egisActionCallback);
		    }
	        else if(egisActionCallback != null) {
	        	EGISMessage msg = new EGISMessage();
	        	msg.setStatus(102);
	        	msg.setMessage("invalid parameter, please set session");
			    egisActionCallback.actionFailed(msg);
	        }
        } else {
        	if(egisActionCallback != null) {
        		EGISMessage msg = new EGISMessage();
	        	msg.setStatus(101);
	        	msg.setMessage("sdk is initializing, please don't init repeatedly");
        		egisActionCallback.actionFailed(msg);
        	}
        }
	}

	@Override
	public void logout(EGISActionCallback egisActionCallback) {
		sdkReal.logout(egisActionCallback);
	}

	@Override
	public void destroy() {
		sdkReal.destroy();
	}

	protected void setContext(Context context) {
		this.context = context;

	}

	protected Map<String, String> getAppKeys() {
		return EGISSessionManager.getInstance().getAppKeys();
	}
	
	protected String getDeviceId(){
		return EGISSessionManager.getInstance().getDeviceId();
	}
}
