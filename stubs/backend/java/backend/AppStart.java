/*
 * The start of the program (not a test: surefire's default patterns skip it). It plays the host's part: starts the
 * backend stand-in, then the app's launcher activity (as the manifest names it) under Robolectric the way Android
 * starts it. The user grants the permissions the app asks for; each activity and service the app starts is started
 * in turn; each screen is printed: the activity's class, the texts of its visible TextViews, the dialogs it shows
 * and its last toast. An exception the app leaves uncaught ends the run, as it ends the app on a device.
 *   mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
package backend;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.IntentService;
import android.app.Service;
import android.content.ComponentName;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /** how long each screen is given to load (and to open the next one), in ms */
    private static final long SETTLE = Long.getLong("start.settle", 4000);
    private static final int MAX_SCREENS = 8;
    /** the services the libraries bind (FileDownloader's) */
    private static final String[] LIBRARY_SERVICES = {
            "com.liulishuo.filedownloader.services.FileDownloadService$SeparateProcessService",
            "com.liulishuo.filedownloader.services.FileDownloadService$SharedMainProcessService"};

    private String lastToast;
    private final java.util.Set<Dialog> shownDialogs = new java.util.HashSet<>();
    private int serviceId;
    private final java.util.Map<Class<?>, Service> services = new java.util.HashMap<>();

    @Test
    public void start() throws Exception {
        Backend.start();
        // frames come as the clock moves on, not whenever the looper runs: an animation that restarts itself for ever
        // (Mine's red envelope) would otherwise keep a frame due at each step
        ShadowChoreographer.setPaused(true);
        try {
            Application app = RuntimeEnvironment.getApplication();
            PackageManager pm = app.getPackageManager();
            // the user says yes to every permission the app asks for
            String[] asked = pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (asked != null) shadowOf(app).grantPermissions(asked);
            bindLibraryServices(app);
            Intent next = pm.getLaunchIntentForPackage(app.getPackageName());
            for (int n = 0; next != null && n < MAX_SCREENS; n++) {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                Activity screen = null;
                try {
                    screen = Robolectric.buildActivity(cls, next).setup().get();
                    next = settle(app);
                } catch (RuntimeException crash) {
                    System.out.println("== " + cls.getName() + ": the app stopped");
                    crash.printStackTrace(System.out);
                    next = null;
                }
                if (screen != null) print(screen);
            }
        } finally {
            Backend.stop();
        }
    }

    /**
     * Android creates a service the manifest declares and hands its binder to whoever binds it; Robolectric would
     * connect it with no binder. One the manifest doesn't declare is never connected (bindService answers false).
     */
    public static void bindLibraryServices(Application app) throws Exception {
        for (String name : LIBRARY_SERVICES) {
            ComponentName c = new ComponentName(app, name);
            try {
                app.getPackageManager().getServiceInfo(c, 0);
            } catch (PackageManager.NameNotFoundException undeclared) {
                shadowOf(app).declareComponentUnbindable(c);
                continue;
            }
            Intent bind = new Intent().setComponent(c);
            Service service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), bind).create().get();
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, c, service.onBind(bind));
        }
    }

    /** Runs the main looper (and its clock) along real time for SETTLE ms; answers the last activity started. */
    private Intent settle(Application app) throws Exception {
        ShadowApplication host = shadowOf(app);
        Intent next = null;
        for (long end = System.currentTimeMillis() + SETTLE; System.currentTimeMillis() < end; ) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(50));
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent s; (s = host.getNextStartedService()) != null; ) startService(app, s);
            for (Intent a; (a = host.getNextStartedActivity()) != null; ) next = a;
            Thread.sleep(50);
        }
        return next;
    }

    /**
     * Starts a service as Android does: only one the manifest declares; created once while it runs (an IntentService
     * ends itself after its work), then handed the command. Exceptions it throws end the run, as they end the app.
     */
    private void startService(Application app, Intent intent) throws Exception {
        try {
            app.getPackageManager().getServiceInfo(intent.getComponent(), 0);
        } catch (PackageManager.NameNotFoundException undeclared) {
            return;
        }
        Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
        Service service = IntentService.class.isAssignableFrom(cls) ? null : services.get(cls);
        if (service == null) {
            service = Robolectric.buildService(cls, intent).create().get();
            if (!(service instanceof IntentService)) services.put(cls, service);
        }
        service.onStartCommand(intent, 0, ++serviceId);
    }

    private void print(Activity screen) {
        System.out.println("== " + screen.getClass().getName() + (screen.isFinishing() ? "  (finishing)" : ""));
        walk(screen.getWindow().getDecorView());
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && shownDialogs.add(d)) {
                System.out.println("   dialog:");
                walk(d.getWindow().getDecorView());
            }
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
