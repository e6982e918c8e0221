package com.ui;

import static com.JobTestSupport.begin;
import static com.JobTestSupport.dialogWith;
import static com.JobTestSupport.emptyBox;
import static com.JobTestSupport.end;
import static com.JobTestSupport.loggedInAs;
import static com.JobTestSupport.openStarted;
import static com.JobTestSupport.startedSoFar;
import static com.JobTestSupport.toastShows;
import static com.JobTestSupport.touch;
import static com.JobTestSupport.waitMoving;
import static com.JobTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.App;
import com.fl.activity.R;
import com.manager.SetPayPasswordDialogManager;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** The start chain: the launcher, its permission request, the main screen and its five tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class StartTest {
    private static final String[] ASKED = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    private final Application app = RuntimeEnvironment.getApplication();
    private Backend b;

    @Before
    public void setUp() throws Exception {
        // frames only as the clock moves: Mine's red envelope shakes for ever, and an idle would never end
        ShadowChoreographer.setPaused(true);
        b = begin();
    }

    @After
    public void tearDown() {
        end();
    }

    private StartActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(StartActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
    }

    /** the main screen the launcher opens once its 2 s countdown ends (the countdown reads the app's clock) */
    private static MainFMScreen main() {
        waitMoving(() -> startedSoFar(MainFMScreen.class) != null);
        return openStarted(MainFMScreen.class);
    }

    /**
     * The shown dialog with text, waiting with the clock moving; not only the last one shown: a call that starts after
     * the update offer shows its loading dialog above it.
     */
    private static Dialog showing(String text) {
        waitMoving(() -> showingNow(text) != null);
        return showingNow(text);
    }

    private static Dialog showingNow(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && withText(d.getWindow().getDecorView(), text) != null) return d;
        return null;
    }

    @Test
    public void launcherLeadsToTheMainScreenWhoseFiveTabsShow() {
        shadowOf(app).grantPermissions(ASKED);
        launch();
        MainFMScreen main = main();
        int[] tabs = {R.id.mRbHome, R.id.mRbFm, R.id.mRbShare, R.id.mRbFx, R.id.mRbMine};
        String[] tags = {"home", "home_classify", "home_fli", "home_cart", "home_mine"};
        for (int i = 0; i < tabs.length; i++) {
            ((RadioButton) main.findViewById(tabs[i])).setChecked(true);
            String tag = tags[i];
            assertTrue(tag, waitMoving(() -> {
                Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
                return f != null && f.isVisible();
            }));
        }
        // Mine's rows fit the default screen, scrolled to as on a phone: "设置" is tapped where it shows
        View mine = main.getSupportFragmentManager().findFragmentByTag("home_mine").getView();
        assertTrue(waitMoving(() -> withText(mine, "设置") != null));
        View cell = (View) withText(mine, "设置").getParent(); // no dot asked for, no room for the image it doesn't set
        assertEquals(View.GONE, cell.findViewById(R.id.ivPoint).getVisibility());
        assertEquals(0, cell.findViewById(R.id.ivIcon).getHeight());
        assertEquals(Gravity.CENTER_HORIZONTAL, ((TextView) withText(mine, "设置")).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK); // under its icon
        touch(withText(mine, "设置"));
        assertTrue(waitMoving(() -> startedSoFar(SettingActivity.class) != null));
    }

    @Test
    public void refusedPermissionsOfferTheSettingsAndCancelEndsTheApp() {
        StartActivity s = launch();
        Fragment asker = s.getSupportFragmentManager().findFragmentByTag("RxPermissions");
        int denied = PackageManager.PERMISSION_DENIED;
        asker.onRequestPermissionsResult(42, ASKED, new int[]{denied, denied});
        Dialog d = dialogWith("去设置");
        assertNotNull(d);
        withText(d.getWindow().getDecorView(), "取消").performClick();
        assertTrue(toastShows("抱歉，没有开启权限，无法使用！"));
        assertTrue(s.isFinishing());
    }

    @Test
    public void permissionsGrantedOnTheSettingsPageLetTheStartGoOn() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<StartActivity> c = Robolectric.buildActivity(StartActivity.class, launcher).setup();
        Fragment asker = c.get().getSupportFragmentManager().findFragmentByTag("RxPermissions");
        int denied = PackageManager.PERMISSION_DENIED;
        asker.onRequestPermissionsResult(42, ASKED, new int[]{denied, denied});
        withText(dialogWith("去设置").getWindow().getDecorView(), "去设置").performClick();
        shadowOf(app).grantPermissions(ASKED); // granted there, then back to the app
        c.pause().stop().restart().start().resume();
        main();
    }

    @Test
    public void aLoggedInUserWithoutAnInviterIsSentToBindOne() {
        loggedInAs(b, "13800138001"); // no inviter: the user's data comes with "998"
        shadowOf(app).grantPermissions(ASKED);
        launch();
        main();
        assertTrue(waitMoving(() -> startedSoFar(BundingSuperiorActivity.class) != null));
        openStarted(BundingSuperiorActivity.class);
    }

    @Test
    public void anOwnerWhoseCloudShopHasEndedIsRemindedToRenewIt() {
        loggedInAs(b, "13800138003"); // 蜜语茶铺 ended on 2026-11-30
        shadowOf(app).grantPermissions(ASKED);
        launch();
        main();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotNull(showing("云店续期提醒"));
        // the welfare page shown with it has no close icon that does nothing (its page closes it)
        Dialog web = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.webview) != null) web = d;
        assertFalse(web.findViewById(R.id.ivCommonWebClose).isShown());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLoggedInFirstStartAsksForAPayPasswordThenOffersTheNewVersion() {
        loggedInAs(b, "13800138002"); // no pay password set
        shadowOf(app).grantPermissions(ASKED);
        launch();
        main();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the main screen checks 3 s after its first start
        assertNotNull(showing("版本更新")); // shown once every popup's answer has come
        View update = showing("版本更新").getWindow().getDecorView(); // its close and its button to see
        assertNotNull(withText(update, "立即更新"));
        assertNull(emptyBox(update));
        Dialog pwd = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof SetPayPasswordDialogManager && d.isShowing()) pwd = d;
        assertNotNull(pwd);
        assertNotNull(withText(pwd.getWindow().getDecorView(), "设置支付密码"));
        assertNull(emptyBox(pwd.getWindow().getDecorView()));
        TextView sure = pwd.findViewById(R.id.tvSure); // 去设置 grey until both fields hold 6 digits, then orange
        int grey = sure.getCurrentTextColor();
        ((TextView) pwd.findViewById(R.id.etPwdFirst)).setText("135246");
        ((TextView) pwd.findViewById(R.id.etPwdSecond)).setText("13524");
        assertEquals(grey, sure.getCurrentTextColor());
        ((TextView) pwd.findViewById(R.id.etPwdSecond)).setText("135246");
        assertTrue(grey != sure.getCurrentTextColor());
        touch(pwd.findViewById(R.id.tvNoRemind));
        Dialog asked = pwd;
        assertTrue(waitMoving(() -> !asked.isShowing()));
        assertEquals("2", b.store.user("13800138002").get("pay_pwd_notice").getAsString());
        // the start's records keep what the app sent
        assertTrue(waitMoving(() -> b.store.list("channel_log").size() == 1 && b.store.list("start_log").size() == 1));
        assertEquals("13800138002", b.store.list("channel_log").get(0).getAsJsonObject().get("username").getAsString());
        assertEquals("android", b.store.list("devices").get(0).getAsJsonObject().get("type").getAsString());
    }
}
