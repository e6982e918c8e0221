// Stand-in for the Umeng push SDK's PushAgent. The push service can't be reached here, so nothing
// is registered: alias calls report failure through their callback and there is no registration id.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent instance;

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
}
