/*
 * The start of the program (not a test: surefire's default patterns skip it). It plays the host's part: starts the
 * backend stand-in, then the app's launcher activity (as the manifest names it) under Robolectric the way Android
 * starts it. The user grants the permissions the app asks for; each activity and service the app starts is started
 * in turn; each screen is printed: the activity's class and the texts of its visible TextViews.
 *   mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
package backend;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /** how long each screen is given to load (and to open the next one), in ms */
    private static final long SETTLE = Long.getLong("start.settle", 4000);
    private static final int MAX_SCREENS = 8;

    private String lastToast;
    private int serviceId;

    @Test
    public void start() throws Exception {
        Backend.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            PackageManager pm = app.getPackageManager();
            // the user says yes to every permission the app asks for
            String[] asked = pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (asked != null) shadowOf(app).grantPermissions(asked);
            Intent next = pm.getLaunchIntentForPackage(app.getPackageName());
            for (int n = 0; next != null && n < MAX_SCREENS; n++) {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                Activity screen = Robolectric.buildActivity(cls, next).setup().get();
                next = settle(app);
                print(screen);
            }
        } finally {
            Backend.stop();
        }
    }

    /** Runs the main looper (and its clock) along real time for SETTLE ms; answers the last activity started. */
    private Intent settle(Application app) throws Exception {
        ShadowApplication host = shadowOf(app);
        Intent next = null;
        for (long end = System.currentTimeMillis() + SETTLE; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (Intent s; (s = host.getNextStartedService()) != null; ) startService(s);
            for (Intent a; (a = host.getNextStartedActivity()) != null; ) next = a;
            Thread.sleep(50);
        }
        return next;
    }

    private void startService(Intent intent) {
        try {
            Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            if (IntentService.class.isAssignableFrom(cls))
                Robolectric.buildIntentService(cls.asSubclass(IntentService.class), intent).create().startCommand(0, ++serviceId);
            else
                Robolectric.buildService(cls, intent).create().startCommand(0, ++serviceId);
        } catch (Exception | LinkageError e) {
            System.out.println("   (service " + intent.getComponent() + " did not start: " + e + ")");
        }
    }

    private void print(Activity screen) {
        System.out.println("== " + screen.getClass().getName() + (screen.isFinishing() ? "  (finishing)" : ""));
        walk(screen.getWindow().getDecorView());
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) System.out.println("   toast: " + toast);
        lastToast = toast;
    }

    private static void walk(View v) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) System.out.println("   " + t.toString().trim().replaceAll("\\s*\n\\s*", " / "));
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) walk(((ViewGroup) v).getChildAt(i));
    }
}
