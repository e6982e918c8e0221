/*
 * Drives request objects through HttpManager, HttpPHPBaseNewManager, HttpJavaManager and
 * FLRetrofitUtil's service against the Backend, which setUp starts before each test and tearDown
 * stops after it. Each call answers on the listener it was built with. Seen and Got record which
 * callback fired. The waiting loops idle the main looper between short sleeps so answers posted
 * there get delivered. The test of the two signed families sets a logged-in session on
 * App.Companion first and clears it in a finally block.
 */
package com.ixsavo.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.App;
import com.fl.activity.R;
import com.ixsavo.HttpResult;
import com.fc.remote.api.FCGetIsStockApi;
import com.ixsavo.api.customer.UserCustomerGroupApi;
import com.ixsavo.api.login.LoginForPasswordApi;
import com.ixsavo.http.exception.ApiException;
import com.ixsavo.http.http.HttpJavaManager;
import com.ixsavo.http.http.HttpManager;
import com.ixsavo.http.http.HttpPHPBaseNewManager;
import com.model.greendao.bean.CustomerGroupBean;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.util.FLRetrofitUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.Backend;

/**
 * A screen's request through a manager reaches the backend stand-in on 127.0.0.1 and its answer
 * comes back to the screen's listener: the payload on success, the server's status and text for
 * an error status, a network code when nothing answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class HttpManagerTest {

    /** the calling screen */
    public static class Screen extends RxAppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so it is already in place when AppCompat
            // builds the window decor, since AppCompatActivity rejects a theme that is not an
            // AppCompat one.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }
    }

    /** what reached the listener */
    static class Seen extends HttpOnNextListener<String> {
        /**
         * Each field keeps the last value its callback received; done() treats any non-null field
         * as an answer, so an onNext with a null payload would leave login waiting out its whole
         * loop and failing.
         */
        String next;
        ApiException custom;
        Throwable error;

        @Override
        public void onNext(String s) {
            next = s;
        }

        @Override
        public void onCustomError(ApiException e) {
            custom = e;
        }

        @Override
        public void onError(Throwable e) {
            error = e;
        }

        boolean done() {
            return next != null || custom != null || error != null;
        }
    }

    /**
     * Rebuilt for every test by setUp, after the Backend is running; every api object here takes
     * it as its owning screen.
     */
    private Screen screen;

    @Before
    public void setUp() {
        // Started before the screen and every request so the first call already finds a server
        // listening.
        Backend.start();
        screen = Robolectric.buildActivity(Screen.class).setup().get();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    /** the listener of one call and whether anything reached it */
    static class Got<T> extends HttpOnNextListener<T> {
        /**
         * Got ends waiting with a done flag rather than a non-null check, so a null payload or an
         * onError with no recorded throwable still counts as an answer.
         */
        T next;
        ApiException custom;
        boolean done;

        @Override
        public void onNext(T t) {
            next = t;
            done = true;
        }

        @Override
        public void onCustomError(ApiException e) {
            custom = e;
            done = true;
        }

        @Override
        public void onError(Throwable e) {
            done = true;
        }
    }

    private static void await(Got<?> got) throws InterruptedException {
        // At most 500 rounds of 20 ms, about 10 seconds. Each round runs the callbacks queued on
        // the main looper, then sleeps so the network thread can make progress.
        for (int i = 0; i < 500 && !got.done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no answer reached the listener", got.done);
    }

    private Seen login(String username, String password) throws InterruptedException {
        Seen seen = new Seen();
        LoginForPasswordApi api = new LoginForPasswordApi(seen, screen);
        api.setUsername(username);
        api.setPassword(password);
        HttpManager.getInstance().doHttpDeal(api);
        for (int i = 0; i < 500 && !seen.done(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more idle after the loop runs anything the delivery left queued on the main looper,
        // so a callback queued behind the first is recorded before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no answer reached the listener", seen.done());
        return seen;
    }

    @Test
    public void successGivesThePayload() throws Exception {
        Seen seen = login("13800138000", "abc123456");
        assertNull(seen.custom);
        assertNull(seen.error);
        assertNotNull(seen.next);
        assertTrue(seen.next.length() > 0);
    }

    @Test
    public void errorStatusGivesTheServerText() throws Exception {
        // A wrong password makes the server answer with an error status, which reaches
        // onCustomError carrying the server's status "1" and its message text, while onNext stays
        // unset.
        Seen seen = login("13800138000", "wrong-password");
        assertNull(seen.next);
        assertNotNull(seen.custom);
        assertEquals("1", seen.custom.getCode());
        assertEquals("账号或密码错误", seen.custom.getMsg());
    }

    @Test
    public void noServerGivesANetworkError() throws Exception {
        // With the Backend stopped nothing accepts the connection, so the failure arrives as a
        // custom error with code "1002", not through onError.
        Backend.stop();
        Seen seen = login("13800138000", "abc123456");
        assertNull(seen.next);
        assertNotNull(seen.custom);
        assertEquals("1002", seen.custom.getCode());
    }

    /** the full address RealNameAuthSecondActivity names goes to the configured host */
    @Test
    public void aNamedHostComesToThisMachine() {
        Map<String, String> params = new HashMap<>();
        params.put("username", "13800138000");
        params.put("userId", "1001");
        // toBlocking().first() waits on the calling thread, so this test needs no looper idling. A
        // full URL given to the service replaces its base URL, and the asserts pass only if the
        // request to that address reaches the Backend.
        HttpResult<String> r = FLRetrofitUtil.getRxApiService()
                .findAuthentication("http://203.0.113.10:9020/api/user/authentication/findAuthentication", params)
                .toBlocking().first();
        assertEquals("0", r.getStatus());
        assertEquals("认证成功", r.getResult());
    }

    /** the RPC family signed over setDataStr's JSON, and the Java family signed over its body */
    @Test
    public void rpcAndJavaCallsCarryTheirHeaders() throws Exception {
        // The login flag, user name and check code form the session both families sign with. The
        // finally block clears it through removeUserIndo so later tests start logged out.
        App.Companion.setLogin(true);
        App.Companion.setUserNameValue("13800138000");
        App.Companion.setCheckCodeValue("seed-1001");
        try {
            Got<List<CustomerGroupBean>> groups = new Got<>();
            HttpPHPBaseNewManager.getInstance()
                    .setDataStr("{\"method\":\"CustomerLabel.allUserLabel\",\"note\":\"老客户\"}")
                    .doHttpDeal(new UserCustomerGroupApi(groups, screen));
            await(groups);
            assertNull(groups.custom);
            assertTrue(groups.next.size() > 0);

            Got<Boolean> stock = new Got<>();
            FCGetIsStockApi api = new FCGetIsStockApi(stock, screen);
            api.setBuyerId("13800138000");
            api.setProductCode("商品");
            api.setSkuCode("s");
            HttpJavaManager.getInstance().doHttpDeal(api);
            await(stock);
            assertNull(stock.custom);
            assertNotNull(stock.next);

            // a session the server no longer knows: the forced-offline status reaches the screen
            App.Companion.setCheckCodeValue("stale");
            Got<List<CustomerGroupBean>> offline = new Got<>();
            HttpPHPBaseNewManager.getInstance().setDataStr("{}").doHttpDeal(new UserCustomerGroupApi(offline, screen));
            await(offline);
            assertEquals("999", offline.custom.getCode());
        } finally {
            App.removeUserIndo();
        }
    }
}
