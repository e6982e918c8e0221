/*
 * Shown after a crash. On attach it builds a report from the crash text passed in the intent plus
 * app and device details, then shows a dialog built only once. The dialog buttons set isDOWN and
 * post message 897 to handler, which logs it and, with isDOWN set, calls exit. exit shuts the app
 * down and schedules StartActivity through AlarmManager five seconds later. ac is set on attach
 * and used by both the report and exit, so neither may run before onAttachedToWindow.
 */
package com.ui;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.App;
import com.fl.activity.R;
import com.umeng.analytics.MobclickAgent;
import com.util.AppUtil;
import com.util.DateUtil;
import com.util.LogUtils;
import com.widget.Dialog.LollipopDialog;
import com.widget.Lg;

import java.util.HashMap;

/**
 * 程序崩溃后的异常提示，关闭后定时重启应用
 */
public class ExceptionUploadActivity extends RootActivity {
    /**
     * Intent extra key for the crash text; a missing extra is added to the report as the text
     * null.
     */
    public static final String EXCEPTION = "exception";

    private Activity ac;
    /**
     * Set by every dialog outcome; handler calls exit only while it is true, so a message handled
     * before the user answers is only logged.
     */
    private boolean isDOWN = false;

    private LollipopDialog exceptionUploadDialog;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        ac = this;
        // The null check keeps the report and dialog to a single build even if the window is
        // attached again, while show runs each time.
        if (exceptionUploadDialog == null) {
            uploadExceptionLog();
            exceptionUploadDialog = new LollipopDialog(this)
                    .setTitle(R.string.exception_upload_dialog_title)
                    .setText(R.string.exception_upload_dialog_text)
                    .setPositiveButtonText(R.string.upload_exception)
                    .setDialogListener(new LollipopDialog.LollipopDialogListener() {
                        @Override
                        public void onPositiveButtonClicked(LollipopDialog dialog) {
                            isDOWN = true;
                            handler.sendEmptyMessage(897);
                        }

                        @Override
                        public void onNegativeButtonClicked(LollipopDialog dialog) {
                            isDOWN = true;
                            handler.sendEmptyMessage(897);
                        }

                        @Override
                        public void onCanceled(LollipopDialog dialog) {
                            // Cancelling only sets the flag and posts nothing, so exit runs later
                            // only if another message reaches handler.
                            isDOWN = true;
                        }
                    });
        }
        exceptionUploadDialog.show();
    }

    /**
     * Built with the no-argument Handler constructor while the activity is being created, so it
     * handles messages on the main thread's looper.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 897:
                    Lg.e("上传成功了" + msg.obj);
                    break;
                case 898:
                    Lg.e("上传错误了" + msg.obj);
                    break;
            }
            // Every message is logged, but shutdown happens only once isDOWN is set: a 897 posted
            // by firstRequest before any button is pressed is logged and leaves the screen up.
            if (isDOWN) {
                exit();
            }
        }
    };

    private void firstRequest(String info) {
        HashMap<String, String> parms = new HashMap<String, String>();
        int appVersion = AppUtil.getAppVersionCode(ac);
        // Fields are added in a fixed order: appVersion, userid when logged in, time, imei, then
        // model, brand, sdk and release; with a version code of 12 the text gains
        // "\n\t-appVersion:12".
        info += "\n\t-appVersion:" + appVersion;
        if (App.Companion.isLogin()) {
            SharedPreferences sp = ac.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
            // Falls back to "0" when no telephone is stored.
            String Phone = sp.getString("telephone", "0");
            info += "-userid:" + Phone;
        }
        String newTime = DateUtil.getSysDateTime();
        info += "-time:" + newTime;

        String imei = AppUtil.getIMEI(ac);
        info += "-imei:" + imei;

        String mtype = android.os.Build.MODEL;
        String mtyb = android.os.Build.BRAND;
        String mysdk = android.os.Build.VERSION.SDK;
        String myRELEASE = android.os.Build.VERSION.RELEASE;
        String userphoneinfo = "-model:" + mtype + "-brand:" + mtyb + "-mysdk:"
                + mysdk + "-myRELEASE:" + myRELEASE;
        info += userphoneinfo;
        parms.put("info", info);
        // When LogUtils.isopeng() is false a 897 message is posted; otherwise the full report is
        // written to the log.
        if (!LogUtils.isopeng()) {
            handler.sendEmptyMessage(897);
        } else {
            Log.e("appErrowLog:", "errow=" + info);
        }
    }

    private void uploadExceptionLog() {
        SharedPreferences sp = getSharedPreferences("userInfo",
                Context.MODE_PRIVATE);
        sp.getString("userId", null);

        Intent in = this.getIntent();
        if (in != null) {
            String exception = in.getStringExtra(EXCEPTION);
            firstRequest("app错误了" + exception);

        }
        String mtype = android.os.Build.MODEL;
        int mysdk = android.os.Build.VERSION.SDK_INT;

    }

    @Override
    public void exit() {
        // Analytics is notified before the app's own exit(false) call.
        MobclickAgent.onKillProcess(ExceptionUploadActivity.this);
        App.Companion.getInstance().exit(false);
        Intent intent = new Intent(Intent.ACTION_MAIN);
        ComponentName cn = new ComponentName("com.fl.activity", "com.ui.StartActivity");
        intent.setComponent(cn);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses any matching pending intent and updates
        // its extras.
        PendingIntent restartIntent = PendingIntent.getActivity(ac, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager mgr = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);

        // RTC_WAKEUP with the current time plus 5000 ms fires five seconds later even if the
        // device is asleep, starting StartActivity in package com.fl.activity.
        mgr.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 5000,
                restartIntent);

    }

}
