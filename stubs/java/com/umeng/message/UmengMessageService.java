// Stand-in for the Umeng push SDK's UmengMessageService: a service whose start intents (message
// JSON in the "body" extra) are handed one at a time to onMessage on a worker thread. No push
// channel exists here, so only an explicit start delivers a message.
package com.umeng.message;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class UmengMessageService extends IntentService {
    public UmengMessageService() {
        super("UmengMessageService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        onMessage(this, intent);
    }

    public abstract void onMessage(Context context, Intent intent);
}
