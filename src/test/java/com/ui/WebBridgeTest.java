/*
 * Drives the JavaScript interface that CommonWebViewAlternateActivity registers under the name
 * "android", the way an H5 page would. Each call passes a JSON string with a numeric type to
 * callFengLeiAppWithParam. The tests then check the effect: a started activity, a toast, a cart
 * row in the backend store, or the page's close button. Each test gets a fresh Backend from
 * begin() and hands it back in end(), and bridge() must run before the page field is used.
 */
package com.ui;

import static com.JobTestSupport.begin;
import static com.JobTestSupport.end;
import static com.JobTestSupport.host;
import static com.JobTestSupport.loggedInAs;
import static com.JobTestSupport.openStarted;
import static com.JobTestSupport.startedIntent;
import static com.JobTestSupport.toastShows;
import static com.JobTestSupport.touch;
import static com.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.App;
import com.ManagerStartAc;
import com.fl.activity.R;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.Backend;

/** The H5 pages' bridge "android": what callFengLeiAppWithParam does for a type, as a page calls it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class WebBridgeTest {
    /**
     * Backend from begin(), replaced before each test; the tests read its store directly to see
     * what the bridge changed.
     */
    private Backend b;

    @Before
    public void setUp() throws Exception {
        b = begin();
    }

    @After
    public void tearDown() {
        end();
    }

    /**
     * Set by bridge(); it stays null until bridge() runs, so views are looked up only after that
     * call.
     */
    private CommonWebViewAlternateActivity page;

    private CommonWebViewAlternateActivity.JsHolder bridge() {
        // Starts the web page through the app's own launcher, so that openStarted can then bring
        // up the activity this call started.
        ManagerStartAc.toHomeWebview(host(), "http://127.0.0.1:18080/h5/floor", "", "", "1");
        page = openStarted(CommonWebViewAlternateActivity.class);
        WebView web = page.findViewById(R.id.wv_activity_web_view);
        // Robolectric's WebView shadow keeps each object added by addJavascriptInterface under its
        // name; if nothing was registered as "android" the cast yields null.
        return (CommonWebViewAlternateActivity.JsHolder) shadowOf(web).getJavascriptInterface("android");
    }

    /**
     * Sums the count of every cart row owned by 13800138000 for the SKU, so the test compares
     * totals instead of assuming one row per SKU; a SKU with no rows gives 0.
     */
    private int cartCount(String sku) {
        int n = 0;
        for (JsonElement c : b.store.list("carts"))
            if ("13800138000".equals(c.getAsJsonObject().get("owner").getAsString())
                    && sku.equals(c.getAsJsonObject().get("sku_id").getAsString())) n += c.getAsJsonObject().get("count").getAsInt();
        return n;
    }

    @Test
    public void aPageOpensGoodsAndPutsThemInTheCart() throws Exception {
        loggedInAs(b, "13800138000");
        CommonWebViewAlternateActivity.JsHolder js = bridge();
        // Type 2 takes camelCase keys (skuId), while type 9 below takes snake_case keys (sku_id)
        // and a count given as a string.
        js.callFengLeiAppWithParam("{\"type\":2,\"data\":{\"skuId\":\"101\",\"skuNo\":\"S101\",\"storeId\":\"1\"}}");
        Intent detail = startedIntent(GoodsDetailActivity.class);
        assertNotNull(detail);
        assertEquals("101", detail.getStringExtra("skuId"));

        // Taken before adding, so the check holds whatever rows already exist: with 3 before, 5
        // are expected after a count of "2".
        int before = cartCount("101");
        js.callFengLeiAppWithParam("{\"type\":9,\"data\":{\"sku_id\":\"101\",\"sku_no\":\"S101\",\"store_id\":\"1\",\"count\":\"2\"}}");
        assertTrue(toastShows("成功加入购物车"));
        assertEquals(before + 2, cartCount("101"));

        View close = page.findViewById(R.id.ivCommonWebClose); // shown as the page asks (type 13), a finger on it closes the page
        // The button starts hidden, so this proves that the type 13 call itself makes it visible.
        assertFalse(close.isShown());
        js.callFengLeiAppWithParam("{\"type\":13,\"data\":{\"sceneType\":1}}");
        assertTrue(waitFor(close::isShown));
        touch(close);
        assertTrue(page.isFinishing());
    }

    @Test
    public void theCartAsksForALoginFirst() throws Exception {
        CommonWebViewAlternateActivity.JsHolder js = bridge();
        // No loggedInAs here, so asking for the cart (type 3) must start the password login
        // screen.
        js.callFengLeiAppWithParam("{\"type\":3}");
        assertNotNull(startedIntent(LoginForPasswordActivity.class));
    }
}
