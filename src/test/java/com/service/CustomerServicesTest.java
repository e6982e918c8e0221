/*
 * Runs the customer cache services by calling onHandleIntent on services Robolectric builds,
 * against the local Backend and the app's greenDAO session. Setup logs in with the check code
 * Backend issued, clears the stored customer sync time, and creates a Screen so an activity is on
 * the stack. Results arrive asynchronously, so most checks poll with await before reading the
 * database or the recorded broadcasts. The one test that closes every screen expects the download
 * to store nothing.
 */
package com.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.App;
import com.model.greendao.bean.CustomerGroupBean;
import com.ui.BaseActivity;

import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.Backend;

/**
 * The customer cache services, as the customer screens and the logout start them: they fetch from
 * the backend stand-in into greenDAO, announce the new group tags, and the logout wipe empties it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CustomerServicesTest {

    /** the screen on top of the stack the services take as their request holder */
    public static class Screen extends BaseActivity {
        /**
         * Accepting any intent lets the bare activity be created without the extras other screens
         * check for.
         */
        @Override
        protected boolean checkIntent(Intent intent) {
            return true;
        }
    }

    @Before
    public void setUp() {
        Backend backend = Backend.start();
        App.Companion.setLoginValue(true);
        App.Companion.setUserNameValue("13800138000");
        // The check code is taken from Backend's store rather than fixed, so requests carry the
        // code Backend holds for this user.
        App.Companion.setCheckCodeValue(backend.store.checkCode("13800138000"));
        // The sync time starts empty. The download test treats it turning non-empty as the sign
        // the sync finished, and the logout wipe expects it back to empty.
        App.setCustomerDateTime("");
        Robolectric.buildActivity(Screen.class).create();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    /**
     * Idles the main looper and sleeps 20 ms per round, for up to 500 rounds (about 10 s). It then
     * checks once more, so a timeout fails with a message instead of letting the test read
     * half-written data.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("the service did not finish", done.call());
    }

    private static List<Intent> broadcasts() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
    }

    @Test
    public void groupTagsAreCachedAndAnnounced() throws Exception {
        // The service is expected to store two groups and to broadcast a JSON text naming both
        // tags.
        Robolectric.buildService(CustomerGroupTagService.class).create().get().onHandleIntent(new Intent());
        await(() -> {
            for (Intent i : broadcasts()) if ("action_update_customer_tag".equals(i.getAction())) return true;
            return false;
        });
        List<CustomerGroupBean> groups = App.getDaoSession().getCustomerGroupBeanDao().loadAll();
        assertEquals(2, groups.size());
        String json = null;
        // The loop keeps the last matching broadcast, so if the tags were announced more than
        // once, the newest extra is the one checked.
        for (Intent i : broadcasts()) if ("action_update_customer_tag".equals(i.getAction())) json = i.getStringExtra("customer_group_tag");
        assertNotNull(json);
        assertTrue(json, json.contains("老客户") && json.contains("新客户"));
    }

    @Test
    public void customersAreDownloadedThenWipedAtLogout() throws Exception {
        Intent page1 = new Intent().putExtra("page", 1);
        Robolectric.buildService(CustomerAllDownService.class, page1).create().get().onHandleIntent(page1);
        // Page 1 is expected to yield three customers, and the stored sync time turning non-empty
        // marks the run as done.
        await(() -> App.getDaoSession().getCustomerListBeanDao().count() == 3 && !App.getCustomerDateTime().isEmpty());

        // a remark changed on another device: the next sync keeps only its download, so it holds the whole list
        String remark = "{\"method\":\"CustomerLabel.addCustomerRemarks\",\"username\":\"13800138000\",\"check_code\":\""
                + App.getCheckCode() + "\",\"undlineId\":\"1004\",\"remarks_name\":\"小王\"}";
        // Posts straight to Backend's JSON endpoint, as another device would, so the remark
        // changes outside the app's cache.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1:" + Backend.PHP_PORT + "/")
                .post(RequestBody.create(MediaType.parse("application/json"), remark)).build()).execute()) {
            assertTrue(r.isSuccessful());
        }
        Robolectric.buildService(CustomerAllDownService.class, page1).create().get().onHandleIntent(page1);
        // The count still being 3 after the second sync shows that the new download replaced the
        // rows rather than adding to them.
        await(() -> App.getDaoSession().getCustomerListBeanDao().loadAll().stream().anyMatch(c -> "小王".equals(c.getRemarks_name())));
        assertEquals(3, App.getDaoSession().getCustomerListBeanDao().count());

        // The wipe is asserted without await, so it is expected to finish within the call: both
        // tables emptied and the sync time reset.
        Robolectric.buildService(CustomerDBDeleteService.class).create().get().onHandleIntent(new Intent());
        assertEquals(0, App.getDaoSession().getCustomerListBeanDao().count());
        assertEquals(0, App.getDaoSession().getCustomerGroupBeanDao().count());
        assertEquals("", App.getCustomerDateTime());
    }

    @Test
    public void aDownloadWithNoScreenOpenIsSkipped() throws Exception {
        ((App) RuntimeEnvironment.getApplication()).exit(false); // the user left the app while the pages came in
        Intent page2 = new Intent().putExtra("page", 2);
        Robolectric.buildService(CustomerAllDownService.class, page2).create().get().onHandleIntent(page2);
        assertEquals(0, App.getDaoSession().getCustomerListBeanDao().count());
    }
}
