/*
 * Tests TimeCountService against the local Backend. The service adds the seconds elapsed since
 * App.timeCount to the user's TimeCountEntity, held in a Hawk map keyed by today's date string,
 * and reports full two-hour blocks. Each test sets App.timeCount a known number of seconds back,
 * calls onHandleIntent directly, and then reads the user's stored seconds. setUp closes any open
 * screens, logs in with Backend's check code, opens a Screen and clears Hawk, so no earlier count
 * can leak in.
 */
package com.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.App;
import com.model.fourZro.TimeCountEntity;
import com.orhanobut.hawk.Hawk;
import com.ui.BaseActivity;
import com.util.DateUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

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
 * The contribution timer (TimeCountService, started every 5 minutes by the main screen): time spent
 * in the app adds up per user and day, and each full two hours is reported to the backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class TimeCountServiceTest {

    /**
     * A bare activity that accepts any intent, so there is a screen on the stack while the service
     * runs.
     */
    public static class Screen extends BaseActivity {
        @Override
        protected boolean checkIntent(Intent intent) {
            return true;
        }
    }

    /**
     * Today's date formatted with DateUtil.DEFAULT_DATE_SDF, the Hawk key the tests expect the
     * service to write under.
     */
    private String today;

    @Before
    public void setUp() throws Exception {
        // a goods page an earlier test left open writes today's counts (0 s) from its 10 s timer unless it is closed
        ((App) RuntimeEnvironment.getApplication()).exit(false);
        Backend backend = Backend.start();
        App.Companion.setLoginValue(true);
        App.Companion.setUserNameValue("13800138000");
        App.Companion.setCheckCodeValue(backend.store.checkCode("13800138000"));
        Robolectric.buildActivity(Screen.class).create();
        today = DateUtil.DEFAULT_DATE_SDF.format(new Date());
        // Removes every Hawk entry, so counts another test stored can't add to this one.
        Hawk.deleteAll();
        Thread.sleep(1100); // the service skips a run that follows another tap-guarded call within 1 s
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    /**
     * Polls up to 500 times, 20 ms apart. A count of 7000 or more is ignored, so a seeded 7000
     * that has not yet been reduced by a report isn't taken as the result.
     */
    private long storedSeconds() throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Map<String, TimeCountEntity> map = Hawk.get(today);
            if (map != null && map.get("13800138000") != null && map.get("13800138000").getTimeCount() < 7000) {
                return map.get("13800138000").getTimeCount();
            }
            Thread.sleep(20);
        }
        throw new AssertionError("nothing stored for today");
    }

    @Test
    public void theFirstRunOfTheDayReportsAndKeepsTheTimeSinceTheLastRun() throws Exception {
        // Starts 100 seconds back with nothing stored. The stored count is expected to be between
        // 100 and 109, the slack covering the time the run itself takes.
        App.timeCount = System.currentTimeMillis() / 1000 - 100;
        Robolectric.buildService(TimeCountService.class).create().get().onHandleIntent(new Intent());
        long stored = storedSeconds();
        assertTrue("stored " + stored, stored >= 100 && stored < 110);
    }

    @Test
    public void twoHoursAreReportedAndOnlyTheRestCarriedOver() throws Exception {
        Map<String, TimeCountEntity> map = new HashMap<>();
        // Seeds 7000 s. Adding the 300 s since timeCount gives 7300, the report takes 7200 off,
        // and about 100 s remain, hence the same range as the first test.
        map.put("13800138000", new TimeCountEntity(7000, null));
        Hawk.put(today, map);
        App.timeCount = System.currentTimeMillis() / 1000 - 300;
        Robolectric.buildService(TimeCountService.class).create().get().onHandleIntent(new Intent());
        long stored = storedSeconds();
        assertTrue("stored " + stored, stored >= 100 && stored < 110);
        // The map still holds a single entry, the user's, so the report changes the count in
        // place.
        assertEquals(1, ((Map<?, ?>) Hawk.get(today)).size());
    }

    @Test
    public void twoHoursReachedWithNoScreenOpenAreKeptForTheNextRun() throws Exception {
        ((App) RuntimeEnvironment.getApplication()).exit(false); // the app is in the background
        Map<String, TimeCountEntity> map = new HashMap<>();
        map.put("13800138000", new TimeCountEntity(7000, null));
        Hawk.put(today, map);
        App.timeCount = System.currentTimeMillis() / 1000 - 300;
        // With no screen open the two hours are not taken off: 7000 plus 300 stays stored, about
        // 7300. The value is read once, directly, because storedSeconds' 7000 cut-off would reject
        // it.
        Robolectric.buildService(TimeCountService.class).create().get().onHandleIntent(new Intent());
        long stored = ((Map<String, TimeCountEntity>) Hawk.get(today)).get("13800138000").getTimeCount();
        assertTrue("stored " + stored, stored >= 7300 && stored < 7310);
    }
}
