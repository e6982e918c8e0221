// Stand-in for the Umeng share SDK's UMShareAPI. The share and login services can't be reached
// here: third-party login reports an error through the caller's UMAuthListener, and isInstall
// answers from the package manager whether the platform's app is on the device. Only QQ, where a
// device has QQ's login screen, is asked as the SDK asks it: that screen is started for a result,
// and what it answers (its extras, which also stand for the profile, as QQ's servers can't be
// reached) comes back through onActivityResult; nothing answers unless that screen does. (WeChat
// answers the app's own wxapi.WXEntryActivity, which hands nothing on to this SDK.)
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    /** action codes passed to UMAuthListener */
    static final int ACTION_AUTHORIZE = 0;
    static final int ACTION_DELETE = 1;
    static final int ACTION_GET_PROFILE = 2;

    /** QQ's login screen and the request code it is started with */
    static final String QQ_LOGIN = "com.tencent.open.agent.AgentActivity";
    static final int REQUEST_LOGIN = 11101;

    private static UMShareAPI instance;
    private UMAuthListener asked;
    private final Map<SHARE_MEDIA, Map<String, String>> answered = new HashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        String pkg = packageOf(platform);
        if (pkg == null) return false;
        try {
            activity.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    static String packageOf(SHARE_MEDIA platform) {
        if (platform == null) return null;
        switch (platform) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
                return "com.tencent.mm";
            case QQ:
            case QZONE:
                return "com.tencent.mobileqq";
            case SINA:
                return "com.sina.weibo";
            default:
                return null;
        }
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answered.remove(platform);
        Intent login = new Intent().setClassName("com.tencent.mobileqq", QQ_LOGIN);
        if (platform != SHARE_MEDIA.QQ || activity.getPackageManager().resolveActivity(login, 0) == null) {
            failAuth(platform, ACTION_AUTHORIZE, listener);
            return;
        }
        asked = listener;
        listener.onStart(platform);
        activity.startActivityForResult(login, REQUEST_LOGIN);
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> profile = answered.get(platform);
        if (profile == null) {
            failAuth(platform, ACTION_GET_PROFILE, listener);
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, ACTION_GET_PROFILE, profile);
            }
        });
    }

    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        answered.remove(platform);
        if (listener == null) return;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ACTION_DELETE, Collections.<String, String>emptyMap());
            }
        });
    }

    private static void failAuth(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        if (listener == null) return;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onError(platform, action, new IllegalStateException("login service unavailable"));
            }
        });
    }

    /** The answer of QQ's login screen: its extras on RESULT_OK, else a cancel. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        final UMAuthListener listener = asked;
        if (requestCode != REQUEST_LOGIN || listener == null) return;
        asked = null;
        final Map<String, String> answer = new HashMap<>();
        if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null)
            for (String k : data.getExtras().keySet()) answer.put(k, data.getStringExtra(k));
        if (!answer.isEmpty()) answered.put(SHARE_MEDIA.QQ, answer);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (answer.isEmpty()) listener.onCancel(SHARE_MEDIA.QQ, ACTION_AUTHORIZE);
                else listener.onComplete(SHARE_MEDIA.QQ, ACTION_AUTHORIZE, answer);
            }
        });
    }

    public void release() {
    }
}
