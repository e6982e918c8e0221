// Stand-in for the Umeng push SDK's PushAgent. The push service can't be reached here, so nothing
// is registered: alias calls report failure through their callback and there is no registration id.
// A message reaches the app as the SDK hands it on: deliver starts the app's registered message
// service with the message JSON in "body".
package com.umeng.message;

import android.content.Context;
import android.content.Intent;

public class PushAgent {
    private static PushAgent instance;

    private Class<? extends UmengMessageService> messageService;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) instance = new PushAgent();
        return instance;
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callBack) {
        callBack.onMessage(false, "push service unavailable");
    }

    public void removeAlias(String alias, String type, UTrack.ICallBack callBack) {
        callBack.onMessage(false, "push service unavailable");
    }

    /** Empty: this device never registered with the push service. */
    public String getRegistrationId() {
        return "";
    }

    public void setPushIntentServiceClass(Class<? extends UmengMessageService> service) {
        messageService = service;
    }

    /** What the push channel does when a message for this app arrives. */
    public void deliver(Context context, String body) {
        if (messageService != null) context.startService(new Intent(context, messageService).putExtra("body", body));
    }
}
