package com;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.Engine;
import com.fl.activity.R;
import com.ui.BaseActivity;
import com.ui.BundingSuperiorActivity;
import com.ui.LoginForPasswordActivity;
import com.ui.MainFMScreen;
import com.ui.StartActivity;
import com.ui.fragment.BaseFragment;
import com.util.ClickUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.AppStart;
import backend.Backend;

/**
 * Shared steps of the job tests: the backend stand-in, waiting for answers on the main looper,
 * the screens the app starts, typing and tapping, the session App keeps.
 */
public final class JobTestSupport {
    /** activities started so far in this test, in order */
    private static final List<Intent> started = new ArrayList<>();

    private JobTestSupport() {
    }

    /** a fresh stand-in and no login, no toast, no started screen left from an earlier test */
    public static Backend begin() throws Exception {
        Backend.stop();
        App.removeUserIndo();
        started.clear();
        ShadowToast.reset();
        clearTapGuards();
        idleConnectionsClosed();
        unansweredImageLoadsDropped();
        AppStart.bindLibraryServices(RuntimeEnvironment.getApplication());
        // a phone keeps its storage from one run of the app to the next, and the app fixed its folders on first use
        File storage = new File(Constants.BASE_PATH).getParentFile();
        storage.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        return Backend.start();
    }

    /** the stand-in restarts for each test, a server doesn't: a kept-alive connection to the last one must not be reused */
    private static void idleConnectionsClosed() throws Exception {
        client().connectionPool().evictAll();
    }

    /**
     * Glide lives on from test to test, and a picture still loading when the last test ended answered into its
     * dropped looper: a new load of the same picture joins that load and waits for ever, so it is forgotten.
     */
    private static void unansweredImageLoadsDropped() throws Exception {
        if (!Glide.isSetup()) return;
        Field engine = Glide.class.getDeclaredField("engine");
        engine.setAccessible(true);
        Field jobs = Engine.class.getDeclaredField("jobs");
        jobs.setAccessible(true);
        ((Map<?, ?>) jobs.get(engine.get(Glide.get(RuntimeEnvironment.getApplication())))).clear();
    }

    private static okhttp3.OkHttpClient client() throws Exception {
        Field client = Class.forName("com.ixsavo.httpUtil.RetrofitFactory").getDeclaredField("CLIENT");
        client.setAccessible(true);
        return (okhttp3.OkHttpClient) client.get(null);
    }

    /**
     * The login button's 2 s double-tap guard and ButterKnife's one-click-a-pass guard are static: an earlier tap
     * must not swallow the next one (the looper a test leaves is dropped with the guard's release in it).
     */
    private static void clearTapGuards() throws Exception {
        Field last = Class.forName("com.util.UIUtil").getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** calls still on their way land in this test's looper, which is dropped with it, not in the next test's start */
    public static void end() {
        try {
            okhttp3.Dispatcher calls = client().dispatcher();
            for (long t = System.currentTimeMillis(); calls.runningCallsCount() > 0 && System.currentTimeMillis() - t < 2000; ) Thread.sleep(10);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        Backend.stop();
        App.removeUserIndo();
    }

    /** starts behind the login, as the app's saved login does: the user's current check code */
    public static void loggedInAs(Backend b, String user) {
        App.Companion.setLogin(true);
        App.Companion.setUserNameValue(user);
        App.Companion.setCheckCodeValue(b.store.checkCode(user));
    }

    /** runs the main looper along real time (its clock too while frames are paused) until cond holds or 5 s pass; answers cond */
    public static boolean waitFor(BooleanSupplier cond) {
        for (int i = 0; i < 250; i++) {
            drain();
            collect();
            if (cond.getAsBoolean()) return true;
            if (ShadowChoreographer.isPaused()) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // answers come as the clock moves
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // the test runs on the main looper's thread, which a library's worker may interrupt: keep waiting
                System.err.println("waitFor: the test thread was interrupted, waiting on");
            }
        }
        return cond.getAsBoolean();
    }

    /**
     * Runs what is due on the main looper, up to a bound: an animation that restarts itself for ever (Mine's red
     * envelope) keeps a frame due at each step, so running the looper to its end would never return.
     */
    private static void drain() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int n = 0; n < 200 && !main.isIdle(); n++) main.runOneTask();
    }

    private static void collect() {
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
            started.add(i);
    }

    /**
     * As waitFor, with the clock moving on 50 ms a step: with frames paused (Mine's red envelope shakes for ever),
     * the answers to a screen's calls come only as the clock moves.
     */
    public static boolean waitMoving(BooleanSupplier cond) {
        return waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return cond.getAsBoolean();
        });
    }

    /** the last intent that started cls so far, not waiting, or null */
    public static Intent startedSoFar(Class<? extends Activity> cls) {
        collect();
        return find(cls);
    }

    /** the last intent that started cls (waiting up to 5 s for it), or null */
    public static Intent startedIntent(Class<? extends Activity> cls) {
        return startedIntent(cls, in -> true);
    }

    /** the last intent that started cls and matches (waiting up to 5 s for one), or null */
    public static Intent startedIntent(Class<? extends Activity> cls, Predicate<Intent> match) {
        waitFor(() -> find(cls, match) != null);
        return find(cls, match);
    }

    private static Intent find(Class<? extends Activity> cls) {
        return find(cls, in -> true);
    }

    private static Intent find(Class<? extends Activity> cls, Predicate<Intent> match) {
        for (int i = started.size() - 1; i >= 0; i--) {
            Intent in = started.get(i);
            if (in.getComponent() != null && cls.getName().equals(in.getComponent().getClassName()) && match.test(in)) return in;
        }
        return null;
    }

    /** opens the screen cls that the app started, with the app's own intent */
    public static <T extends Activity> T openStarted(Class<T> cls) {
        Intent in = startedIntent(cls);
        if (in == null) throw new AssertionError(cls.getSimpleName() + " was not started");
        return Robolectric.buildActivity(cls, in).setup().get();
    }

    /** a plain screen to call the app's own starters (ManagerStartAc) from */
    public static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        drain();
    }

    /** taps once more at once, past the double-tap guards (the screen's 800 ms, the login's 2 s, ButterKnife's) */
    public static void tapAgain(BaseActivity a, int id) throws Exception {
        a.clickUtil = new ClickUtil();
        clearTapGuards();
        tap(a, id);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** waits for the toast text and answers whether it came */
    public static boolean toastShows(String text) {
        return waitFor(() -> text.equals(toast()));
    }

    /** the visible view under root whose text is text, or null */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        return null;
    }

    /**
     * The first view under root that a user sees as an empty box, once root is laid out and its pictures came: shown
     * and taking room, a text with nothing in it (a field aside) or an image with no picture; null where there is none.
     */
    public static View emptyBox(View root) {
        waitFor(() -> root.getWidth() > 0 && !root.isLayoutRequested() && firstEmpty(root) == null); // pictures on their way come
        if (!root.isAttachedToWindow()) throw new AssertionError(root + " is no longer on the screen");
        return firstEmpty(root);
    }

    /** the row of the list that shows text as the screen lays it out, frames passing (up to 5 s), or null */
    public static View rowShowing(RecyclerView list, String text) {
        View[] row = new View[1];
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            for (int i = 0; i < list.getChildCount(); i++)
                if (withText(list.getChildAt(i), text) != null) return (row[0] = list.getChildAt(i)) != null;
            return false;
        });
        return row[0];
    }

    private static View firstEmpty(View v) {
        boolean room = v.isShown() && v.getWidth() > 0 && v.getHeight() > 0;
        if (room && v instanceof TextView && !(v instanceof EditText) && ((TextView) v).getText().length() == 0) return v;
        if (room && v instanceof ImageView && ((ImageView) v).getDrawable() == null && v.getBackground() == null) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View e = firstEmpty(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        return null;
    }

    /** the dialog shown last, once it shows text (waiting up to 5 s), or null */
    public static Dialog dialogWith(String text) {
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && withText(d.getWindow().getDecorView(), text) != null;
        });
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && withText(d.getWindow().getDecorView(), text) != null ? d : null;
    }

    /**
     * The main screen as the launcher opens it, the permissions it asks for granted; frames come only as the clock
     * moves (waitMoving): Mine's red envelope shakes for ever.
     */
    public static MainFMScreen launch() {
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Robolectric.buildActivity(StartActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        waitMoving(() -> startedSoFar(MainFMScreen.class) != null);
        App.appUpdateStr = null;
        MainFMScreen main = openStarted(MainFMScreen.class);
        // as at a phone's start: the update check 3 s in, and the offers it opens, have come before the first tap
        int[] quiet = {0};
        waitMoving(() -> App.appUpdateStr != null && (callsRunning() ? (quiet[0] = 0) : ++quiet[0]) >= 10);
        return main;
    }

    private static boolean callsRunning() {
        try {
            return client().dispatcher().runningCallsCount() + client().dispatcher().queuedCallsCount() > 0;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** taps the Home cell or entry that shows text, scrolling the feed down to it */
    public static void tapOnHome(MainFMScreen main, String text) {
        View root = main.getWindow().getDecorView();
        RecyclerView feed = main.findViewById(R.id.swipe_target);
        boolean shown = waitMoving(() -> {
            if (withText(root, text) != null) return true;
            feed.scrollBy(0, 60); // as a user scrolls
            return false;
        });
        if (!shown) throw new AssertionError(text + " not on Home");
        View v = withText(root, text);
        while (!v.isClickable()) v = (View) v.getParent();
        touch(v);
    }

    /**
     * A finger's tap on v where it stands on the screen, scrolled into sight first as a user would: it reaches the
     * clickable view under v's middle, not v's listener as such; a row of no height is never hit.
     */
    public static void touch(View v) {
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        // where a later answer moved the rows, the next frame puts them in place: the finger lands where they show
        waitFor(() -> {
            if (!v.getRootView().isLayoutRequested()) return true;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return false;
        });
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        drain();
    }

    /**
     * The main screen as the launcher opens it, on Mine, after a login through the login screen (and the inviter
     * bound where the app asks for one), back on Mine once the login screens closed. Mine's red envelope shakes for
     * ever from then on (even paused, its end restarts it): frames run only as the clock moves.
     */
    public static ActivityController<MainFMScreen> mineAfterLogin(String phone, String password, String inviter) throws Exception {
        ManagerStartAc.toMainAc(host());
        ActivityController<MainFMScreen> main = Robolectric.buildActivity(MainFMScreen.class, startedIntent(MainFMScreen.class)).setup();
        ((RadioButton) main.get().findViewById(R.id.mRbMine)).setChecked(true);
        ManagerStartAc.toLoginAc(main.get()); // as a login-gated action does
        main.pause().stop();
        LoginForPasswordActivity login = openStarted(LoginForPasswordActivity.class);
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pwd, password);
        tapAgain(login, R.id.btn_login);
        if (inviter != null) {
            BundingSuperiorActivity bind = openStarted(BundingSuperiorActivity.class);
            type(bind, R.id.et_invitation_code, inviter);
            tapAgain(bind, R.id.tv_sure);
            waitFor(bind::isFinishing);
        }
        waitFor(login::isFinishing);
        clearTapGuards(); // the user's next tap comes later than the login's
        ShadowChoreographer.setPaused(true);
        main.restart().start().resume();
        return main;
    }

    /** opens Mine on the main screen and taps its row or cell that shows text, once laid out */
    public static void tapOnMine(MainFMScreen main, String text) {
        ((RadioButton) main.findViewById(R.id.mRbMine)).setChecked(true);
        View[] row = new View[1];
        boolean shown = waitMoving(() -> {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag("home_mine");
            return f != null && f.getView() != null && (row[0] = withText(f.getView(), text)) != null && row[0].getHeight() > 0;
        });
        if (!shown) throw new AssertionError(text + " not on Mine");
        // past the rows' 800 ms double-tap guard, which reads the wall clock
        ((BaseFragment) main.getSupportFragmentManager().findFragmentByTag("home_mine")).clickUtil = new ClickUtil();
        View v = row[0];
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        drain();
    }

    /** taps Mine's row or cell that shows text once more, past the grid's 1 s double-tap guard (static, in UIUtil) */
    public static void tapOnMineAgain(MainFMScreen main, String text) throws Exception {
        clearTapGuards();
        tapOnMine(main, text);
    }
}
