/*
 * Drives a push message end to end under Robolectric. The push agent's delivery starts
 * MyPushIntentService, which starts MyNotificationService, which posts a notification. The
 * notification's content intent is then fed to NotificationBroadcast, and the test checks which
 * activity that starts. Robolectric only records service starts, so each recorded start is taken
 * from the application's shadow and replayed with buildService, in the order the real chain makes
 * them. JobTestSupport's begin and end bracket every test.
 */
package com.melvirex;

import static com.JobTestSupport.begin;
import static com.JobTestSupport.end;
import static com.JobTestSupport.startedIntent;
import static com.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.App;
import com.ui.BuyLimitActivity;
import com.ui.GoodsDetailActivity;
import com.ui.MainFMScreen;
import com.umeng.message.PushAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A push message: received by the registered service, posted as a notification, a click routed by ad_link_type. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class PushJobTest {
    /**
     * The application's shadow records the started services and activities, and its
     * NotificationManager holds the posted notifications.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        begin();
    }

    @After
    public void tearDown() {
        end();
    }

    /**
     * Builds the push JSON with the title used for both title and ticker. custom carries the inner
     * JSON as a single quoted string, with JSONObject.quote escaping its inner quotes, not as a
     * nested object.
     */
    private static String message(String title, String custom) {
        return "{\"body\":{\"title\":\"" + title + "\",\"ticker\":\"" + title + "\",\"custom\":" + org.json.JSONObject.quote(custom) + "}}";
    }

    /** the service start Android would make, as it makes it (an IntentService works on its own thread) */
    private Intent runNextService(Class<?> expected) {
        // Waits first, because the start can come from the IntentService's own thread. The peek
        // leaves the start queued, and getNextStartedService then removes it, so the next call
        // sees the following start.
        assertNotNull(expected.getSimpleName() + " was not started", waitForService());
        Intent i = shadowOf(app).getNextStartedService();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    private Intent waitForService() {
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        return shadowOf(app).peekNextStartedService();
    }

    /** a click on the notification the message posts */
    private void clickNotification(String body) {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clearing earlier notifications lets get(0) below pick the one this message posts, even
        // on a second call within the same test.
        nm.cancelAll();
        PushAgent.getInstance(app).deliver(app, body);
        Intent push = runNextService(MyPushIntentService.class);
        Robolectric.buildService(MyPushIntentService.class, push).create().startCommand(0, 1);
        Intent notify = runNextService(MyNotificationService.class);
        Robolectric.buildService(MyNotificationService.class, notify).create().startCommand(0, 2);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("星云", shadowOf(n).getContentTitle().toString());
        // The saved intent inside the notification's PendingIntent is what a tap would deliver.
        // Handing it to a new NotificationBroadcast reproduces the click.
        new NotificationBroadcast().onReceive(app, shadowOf(n.contentIntent).getSavedIntent());
    }

    @Test
    public void aPushedGoodsMessageOpensTheGoodsDetailOverTheMainScreen() {
        // With ad_link_type 1 the click opens goods detail, with itemid passed as skuId. The
        // detail intent carries a jump_intent back to MainFMScreen. Building the activity from
        // that intent checks that it can start with those extras.
        clickNotification(message("坚果礼盒上新", "{\"ad_link_type\":\"1\",\"sno\":\"S101\",\"itemid\":\"101\"}"));
        Intent detail = startedIntent(GoodsDetailActivity.class);
        assertNotNull(detail);
        assertEquals("101", detail.getStringExtra("skuId"));
        Intent back = detail.getParcelableExtra("jump_intent");
        assertEquals(MainFMScreen.class.getName(), back.getComponent().getClassName());
        assertNotNull(Robolectric.buildActivity(GoodsDetailActivity.class, detail).setup().get());
    }

    @Test
    public void aClickRoutesByPlateAndFallsBackToTheMainScreen() {
        clickNotification(message("限时抢购", "{\"ad_link_type\":\"2\",\"plate_type\":\"001\"}"));
        assertNotNull(startedIntent(BuyLimitActivity.class));
        // Clearing the recorded activity starts keeps the first click's BuyLimitActivity from
        // answering the second lookup. Plate 001 routes to BuyLimitActivity, while 009 ends at
        // MainFMScreen.
        shadowOf(app).clearNextStartedActivities();
        clickNotification(message("活动", "{\"ad_link_type\":\"2\",\"plate_type\":\"009\"}"));
        assertNotNull(startedIntent(MainFMScreen.class));
    }
}
