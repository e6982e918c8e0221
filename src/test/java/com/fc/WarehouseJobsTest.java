/*
 * Drives the warehouse screens end to end under Robolectric, against the Backend that begin()
 * starts for each test and end() stops. Most tests enter through warehouse(), which logs OWNER in,
 * launches the app and opens the warehouse home from Mine; they then move on to stock lists,
 * restock, inventory tracking, purchase orders, delivery records and messages. Helpers give lists
 * a fixed size so their rows exist, find rows by the text they show, and read results straight
 * from b.store, so assertions check both the screen and what the backend recorded. Where a payment
 * has to succeed, the test calls b.store.markPaid on the unpaid order instead of paying through a
 * screen.
 */
package com.fc;

import static com.JobTestSupport.begin;
import static com.JobTestSupport.dialogWith;
import static com.JobTestSupport.emptyBox;
import static com.JobTestSupport.end;
import static com.JobTestSupport.host;
import static com.JobTestSupport.launch;
import static com.JobTestSupport.loggedInAs;
import static com.JobTestSupport.openStarted;
import static com.JobTestSupport.rowShowing;
import static com.JobTestSupport.startedIntent;
import static com.JobTestSupport.startedSoFar;
import static com.JobTestSupport.tap;
import static com.JobTestSupport.tapAgain;
import static com.JobTestSupport.tapOnMine;
import static com.JobTestSupport.text;
import static com.JobTestSupport.toast;
import static com.JobTestSupport.toastShows;
import static com.JobTestSupport.touch;
import static com.JobTestSupport.type;
import static com.JobTestSupport.waitFor;
import static com.JobTestSupport.waitMoving;
import static com.JobTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.webkit.WebView;
import android.widget.TextView;

import com.App;
import com.ManagerStartAc;
import com.fc.ui.FCClassifyCategoryActivity;
import com.fc.ui.FCCommendGoodsListActivity;
import com.fc.ui.FCDeliveryRecordActivity;
import com.fc.ui.FCInventoryTrackActivity;
import com.fc.ui.FCMyShoppingDetailActivity;
import com.fc.ui.FCMyWareHouseActivity;
import com.fc.ui.FCShoppingListActivity;
import com.fc.ui.FCStockDetailActivity;
import com.fc.ui.FCStockListActivity;
import com.fc.ui.WholeSaleDetailSkipActivity;
import com.fc.ui.FCCommendProjectListActivity;
import com.fc.ui.FCMyWareDataActivity;
import com.fc.ui.FCWareHouseActivity;
import com.fc.ui.FCWebProjectCommendActivity;
import com.fl.activity.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.liaoinstan.springview.widget.SpringView;
import com.ui.CommonWebViewActivity;
import com.ui.MainFMScreen;
import com.ui.fragment.HomeMYFragment;
import com.util.ClickUtil;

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

/** Warehouse jobs (com.fc): from Mine → "我的蜂仓" against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class WarehouseJobsTest {
    /**
     * OWNER's record has an open warehouse with 4 of 50 slots used, which warehouse() relies on.
     * NO_WAREHOUSE starts without one, so its tap on the Mine row is expected to offer the opening
     * dialog.
     */
    private static final String OWNER = "13800138000", NO_WAREHOUSE = "13800138002";
    /**
     * A test that restarts the backend replaces b with the result of Backend.start(), so later
     * b.store reads go to the running backend.
     */
    private Backend b;

    @Before
    public void setUp() throws Exception {
        // begin() clears the login, toasts, recorded intents and tap guards left by an earlier
        // test, then starts a fresh backend, so each test sees the seeded data.
        b = begin();
    }

    @After
    public void tearDown() {
        // end() waits up to 2 s for calls still running on the HTTP client, then stops the backend
        // and clears the login, so a late answer does not reach the next test.
        end();
    }

    /** Mine as the main screen opens it, then a tap on "我的蜂仓" once the user's details have come */
    private static ActivityController<MainFMScreen> tapMyWarehouse() {
        // Starts MainFMScreen through the app's own starter from a plain host activity, then
        // builds the screen from the intent that starter fired.
        ManagerStartAc.toMainAc(host());
        ActivityController<MainFMScreen> c = Robolectric.buildActivity(MainFMScreen.class, startedIntent(MainFMScreen.class)).setup();
        MainFMScreen main = c.get();
        ((android.widget.RadioButton) main.findViewById(R.id.mRbMine)).setChecked(true);
        // The warehouse row is tapped only after txt_name is filled in, which marks the user's
        // details as loaded.
        java.util.function.BooleanSupplier named = () -> main.findViewById(R.id.txt_name) != null && text(main, R.id.txt_name).length() > 0;
        // Allows up to three rounds of waitFor, each running the main looper for about 5 s, before
        // the test fails.
        assertTrue(waitFor(named) || waitFor(named) || waitFor(named));
        // performClick calls the row's listener directly, without a touch position.
        main.findViewById(R.id.rl_mycloud_warehouse).performClick();
        return c;
    }

    /** the warehouse home, from Mine's "我的蜂仓" row once the user's open warehouse has come */
    private FCWareHouseActivity warehouse() {
        // Sets App's login fields, with the backend's current check code, before the app starts,
        // as a saved login would.
        loggedInAs(b, OWNER);
        // launch() pauses frames and waits until the startup update check and the calls it starts
        // have settled, so Mine's later calls are not mixed with them.
        MainFMScreen main = launch();
        ((android.widget.RadioButton) main.findViewById(R.id.mRbMine)).setChecked(true);
        // The open-shop label goes away once Mine has the user's warehouse. waitMoving moves the
        // clock on because launch() paused frames.
        assertTrue(waitMoving(() -> main.findViewById(R.id.txt_warehouse_openshop) != null
                && main.findViewById(R.id.txt_warehouse_openshop).getVisibility() == View.GONE)); // list_status 4
        // tapOnMine resets the fragment's 800 ms click guard and clicks the nearest clickable
        // ancestor of the text.
        tapOnMine(main, "我的蜂仓");
        FCWareHouseActivity w = openStarted(FCWareHouseActivity.class);
        // 4/50 is OWNER's used and total slots; the inventory screen shows the same figure as
        // 仓位：4/50.
        assertTrue(waitFor(() -> text(w, R.id.tv_shop_space).contains("4/50")));
        return w;
    }

    private static View view(Object root) {
        // Lets the helpers take an Activity, a dialog's decor view or a fragment's view alike; an
        // activity is searched from its window's decor view.
        return root instanceof Activity ? ((Activity) root).getWindow().getDecorView() : (View) root;
    }

    private static RecyclerView laidOut(Object root, int id) {
        RecyclerView rv = view(root).findViewById(id);
        // Measuring at exactly 1080 by 4000 px and laying out at that size makes the RecyclerView
        // bind rows even where its window has not laid it out. 1080 px is 360 dp at xxhdpi's
        // factor of 3.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    /** the figure shows, with size, in a row that reads caption */
    private static boolean captioned(Object root, int id, String caption) {
        View f = view(root).findViewById(id);
        // The caption is searched only under the figure's own parent. A figure counts as captioned
        // only when both sit in one container and the figure is shown with a height above zero.
        return f.isShown() && f.getHeight() > 0 && withText((View) f.getParent(), caption) != null;
    }

    private static int rows(Object root, int id) {
        RecyclerView rv = view(root).findViewById(id);
        // Counts adapter items, not laid-out children, so rows beyond the screen count too. A list
        // or adapter not yet created counts as 0.
        return rv == null || rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** the row of the list id under root that shows text */
    private static View row(Object root, int id, String text) {
        // Unlike rows(), this needs real views, so the list is laid out first; only rows bound
        // within 1080 by 4000 px can be found.
        RecyclerView rv = laidOut(root, id);
        for (int i = 0; i < rv.getChildCount(); i++)
            if (withText(rv.getChildAt(i), text) != null) return rv.getChildAt(i);
        // Fails at once, without waiting, when no bound row shows the text.
        throw new AssertionError("no row " + text);
    }

    private String warehouseStatus(String user) {
        // Reads list_status under bee_ware_hourse in the backend's record of the user. The tests
        // expect 2 after an unpaid purchase, 3 once it is paid and 4 once the agreement is
        // confirmed.
        return b.store.user(user).getAsJsonObject("bee_ware_hourse").get("list_status").getAsString();
    }

    // ---------------------------------------------------------------- 45. open the warehouse service

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void openingTheWarehouseStopsAtTheUnpaidPurchaseAndOnceConfirmedOpensIt() throws Exception {
        loggedInAs(b, NO_WAREHOUSE);
        // userByName is private, so it is reached by reflection; each of the two invoke calls
        // fetches the same live record before one field is set.
        java.lang.reflect.Method live = b.store.getClass().getDeclaredMethod("userByName", String.class);
        live.setAccessible(true); // the stand-in's own record (user() hands a copy): small change and a pay password
        ((JsonObject) live.invoke(b.store, NO_WAREHOUSE)).addProperty("balance", "1000.00");
        ((JsonObject) live.invoke(b.store, NO_WAREHOUSE)).addProperty("pay_password", "135790");
        // The row's tap is expected to open the opening dialog, which dialogWith then waits for.
        ActivityController<MainFMScreen> mine = tapMyWarehouse();
        Dialog d = dialogWith("开通蜂仓，货品统一仓储发货");
        // Switching to the serial-number form and confirming with nothing typed must end in a
        // toast.
        d.findViewById(R.id.tv_serial_number).performClick();
        d.findViewById(R.id.btn_serial_number_ensure).performClick();
        assertTrue(toastShows("请输入序列号"));

        d.findViewById(R.id.btn_serial_number_back).performClick();
        // Back on the first form, confirming creates the purchase; the wait ends when the backend
        // lists an unpaid order for the user.
        d.findViewById(R.id.btn_open_service_first_ensure).performClick();
        assertTrue(waitFor(() -> !b.store.unpaid(NO_WAREHOUSE).isEmpty()));

        // 零钱 asks the pay password for the ¥980: a wrong one shows the error pane; the right one closes it and asks
        // the payment, which the stand-in takes for the service only through WeChat/Alipay (unpaid here)
        Dialog sheet = dialogWith("零钱支付");
        assertNotNull(sheet);
        // touch sends a real down and up at the row's centre, so the sheet's own touch handling
        // picks 零钱支付.
        touch(withText(sheet.getWindow().getDecorView(), "零钱支付"));
        HomeMYFragment home = (HomeMYFragment) mine.get().getSupportFragmentManager().findFragmentByTag("home_mine");
        // The pay-password dialog is held by the Mine fragment, so the test reads it from
        // HomeMYFragment rather than from ShadowDialog.
        assertTrue("pay password dialog", waitFor(() -> home.getPayPwdDialog() != null && home.getPayPwdDialog().isShowing()));
        Dialog pwd = home.getPayPwdDialog();
        // The price shows the ¥980 service fee with two decimals.
        assertEquals("¥980.00", ((TextView) pwd.findViewById(R.id.tv_pop_price)).getText().toString());
        ((TextView) pwd.findViewById(R.id.etInputPwd)).setText("000000");
        // No button is tapped: entering all six wrong digits alone must lead to the error pane.
        assertTrue("error pane", waitFor(() -> pwd.findViewById(R.id.llInputError).isShown()));
        // The retry button is touched, as a user would, before the right password goes in.
        touch(withText(pwd.getWindow().getDecorView(), "重试"));
        ((TextView) pwd.findViewById(R.id.etInputPwd)).setText("135790");
        // The wait covers the backend's check of the right password.
        assertTrue("password dialog closes", waitFor(() -> !pwd.isShowing()));
        assertEquals("2", warehouseStatus(NO_WAREHOUSE)); // unpaid: not open
        // The seeded balance of 1000.00 is untouched, so the accepted password spent nothing.
        assertEquals("1000.00", b.store.user(NO_WAREHOUSE).get("balance").getAsString());

        // marked paid (test code only): the service waits for its agreement (status 3)
        assertTrue(b.store.markPaid(b.store.unpaid(NO_WAREHOUSE).get(0)));
        // markPaid must report success for the first unpaid order. The status then moves from 2 to
        // 3 at once, with no screen involved.
        assertEquals("3", warehouseStatus(NO_WAREHOUSE));

        // back on Mine, "确认开通" opens the agreement page; confirmed through the JS bridge, the warehouse opens
        ShadowChoreographer.setPaused(true); // frames only as the clock moves: Mine's red envelope shakes for ever
        // Pausing and resuming Mine is expected to make it read the user again, so its label can
        // turn to 确认开通 for status 3.
        mine.pause().resume();
        assertTrue(waitMoving(() -> "确认开通".equals(text(mine.get(), R.id.txt_warehouse_openshop))));
        // past the row's 800 ms double-tap guard, which reads the wall clock, not Robolectric's
        home.clickUtil = new ClickUtil();
        mine.get().findViewById(R.id.rl_mycloud_warehouse).performClick();
        // The row now opens the agreement in CommonWebViewActivity. Its WebView is needed to reach
        // the JavaScript interface registered under the name android.
        WebView web = openStarted(CommonWebViewActivity.class).findViewById(R.id.wv_activity_web_view);
        ((CommonWebViewActivity.JsHolder) shadowOf(web).getJavascriptInterface("android")).submitConfirmAgreement(2);
        // Confirming through the bridge must start the warehouse home and leave the backend status
        // at 4.
        assertTrue(waitMoving(() -> startedSoFar(FCWareHouseActivity.class) != null));
        assertEquals("4", warehouseStatus(NO_WAREHOUSE));
    }

    // ---------------------------------------------------------------- 46. home, data, recommended projects

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theWarehouseShowsItsDataAndRecommendedProjects() throws Exception {
        FCWareHouseActivity w = warehouse();
        // Total inventory and validity are read from the home header; the end time must contain
        // the backend's warehouse_end_time for OWNER.
        assertEquals("65", text(w, R.id.txt_total_inventory));
        assertTrue(text(w, R.id.txt_validity_time).contains(b.store.user(OWNER).get("warehouse_end_time").getAsString()));
        assertEquals(3, rows(w, R.id.recyclerView)); // the head and two projects
        View assets = w.findViewById(R.id.txt_total_assets); // the assets figure beside its caption
        // The assets figure carries a currency sign, a thousands separator and two decimals.
        assertEquals("¥3,281.00", ((TextView) assets).getText().toString());
        assertEquals(assets.getParent(), withText(view(w), "蜂仓资产").getParent());

        // 数据统计 is reached by a touch at its position, so only a view a finger could hit opens the
        // data screen.
        touch(withText(view(w), "数据统计"));
        FCMyWareDataActivity data = openStarted(FCMyWareDataActivity.class);
        assertTrue(waitFor(() -> data.findViewById(R.id.llErrorView).getVisibility() == View.VISIBLE)); // nothing came in or went out today
        tap(data, R.id.iv_screen); // the whole time: stocked 3 times, shipped twice
        // The filter opens a popup. Its RecyclerView is laid out by hand so that child 0, the
        // first choice, exists to be clicked.
        laidOut(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.rv_pickview).getChildAt(0).performClick();
        // The counts need a new answer after the pick, so the test waits for the first one before
        // reading the second.
        assertTrue(waitFor(() -> "3".equals(text(data, R.id.tv_stock_num))));
        assertEquals("2", text(data, R.id.tv_shipment_num));

        // The 家居项目 row's container opens the project page, carrying the project's id in the
        // project_id extra.
        row(w, R.id.recyclerView, "家居项目").findViewById(R.id.rlContainer).performClick();
        assertEquals("2", startedIntent(FCWebProjectCommendActivity.class).getStringExtra("project_id"));

        // Adapter position 0 is the head row, whose tvAll opens the full list of recommended
        // projects.
        laidOut(w, R.id.recyclerView).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvAll).performClick();
        FCCommendProjectListActivity projects = openStarted(FCCommendProjectListActivity.class);
        // Both projects must load into the full list.
        assertTrue(waitFor(() -> rows(projects, R.id.swipe_target) == 2));
        // A project's goods button opens its goods list, where each row shows a retail price.
        row(projects, R.id.swipe_target, "年货项目").findViewById(R.id.tvGoodsList).performClick();
        FCCommendGoodsListActivity goods = openStarted(FCCommendGoodsListActivity.class);
        assertTrue(waitFor(() -> rows(goods, R.id.swipe_target) == 2));
        assertEquals("零售售价：￥89.00", ((TextView) row(goods, R.id.swipe_target, "坚果礼盒 750g").findViewById(R.id.tvPrice)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aProjectPageSharesToWeChatAsItAsks() throws Exception {
        FCWareHouseActivity w = warehouse();
        row(w, R.id.recyclerView, "家居项目").findViewById(R.id.rlContainer).performClick();
        // The page's script calls the interface registered as android, so the test takes that
        // object from the WebView and calls it with the same JSON.
        WebView web = openStarted(FCWebProjectCommendActivity.class).findViewById(R.id.wv_activity_web_view);
        ((FCWebProjectCommendActivity.JsHolder) shadowOf(web).getJavascriptInterface("android")).callFengLeiAppWithParam(
                "{\"type\":12,\"data\":{\"shareType\":6,\"shareInfo\":{\"storeName\":\"家居项目\",\"shareDesc\":\"居家好物\"}}}");
        // The share dialog is found by the shareDesc it shows and is then checked for the
        // storeName.
        Dialog share = dialogWith("居家好物"); // the WeChat share card, with its 微信好友 and 朋友圈
        assertNotNull(share);
        assertNotNull(withText(share.getWindow().getDecorView(), "家居项目"));
    }

    // ---------------------------------------------------------------- 47. restock

    /** runs the main looper's delayed work up to ms ahead (the quantity field's 500 ms rule pick) */
    private static void later(long ms) {
        // idleFor moves Robolectric's clock by ms and runs the main-looper tasks that fall due,
        // with no real waiting; later(600) gets past the field's 500 ms delay with room to spare.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    private static View sheetRow(String title) {
        // Fails when no showing dialog displays title within waitFor's time; the view is then
        // looked up in the latest dialog.
        assertNotNull(dialogWith(title));
        return withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), title);
    }

    private JsonObject stockOrderOf(String sku, String status) {
        for (JsonElement e : b.store.list("stock_orders")) {
            JsonObject o = e.getAsJsonObject();
            // Matching on the serialised JSON finds the SKU code at any depth of the order. The
            // first order in the store's order with that status wins, and null means none.
            if (o.toString().contains("\"skuCode\":\"" + sku + "\"") && status.equals(o.get("orderStatus").getAsString())) return o;
        }
        return null;
    }

    private int stockOf(String sku) {
        for (JsonElement e : b.store.list("inventory")) {
            JsonObject i = e.getAsJsonObject();
            if (sku.equals(i.get("skuNo").getAsString())) return i.get("stock").getAsInt();
        }
        // -1 marks a SKU with no inventory record, distinct from a record holding 0.
        return -1;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void restockStopsAtTheUnpaidWeChatPaymentAndStocksOncePaid() throws Exception {
        FCWareHouseActivity w = warehouse();
        // ll_purchase opens the purchase categories. This part checks layout only; the restock
        // itself starts from My inventory below.
        tap(w, R.id.ll_purchase);
        FCClassifyCategoryActivity cat = openStarted(FCClassifyCategoryActivity.class);
        // More than one menu entry shows that the categories have loaded.
        assertTrue(waitFor(() -> ((ListView) cat.findViewById(R.id.lvMenu)).getAdapter().getCount() > 1));
        // a finger on the pane's first sub-category opens its stock list: the screen sizes its category drawer to 64% of
        // the width, the goods keep it all
        assertTrue(waitFor(() -> cat.findViewById(R.id.rvGroup) != null && ((RecyclerView) cat.findViewById(R.id.rvGroup)).getChildCount() > 0));
        // touch rather than performClick, so the sub-category row must be where a finger can reach
        // it.
        touch(((RecyclerView) cat.findViewById(R.id.rvGroup)).getChildAt(0));
        FCStockListActivity list = openStarted(FCStockListActivity.class);
        // The drawer is the DrawerLayout's first child, and the goods list sits in contentFrame.
        View drawer = ((android.view.ViewGroup) list.findViewById(R.id.drawerLayout)).getChildAt(0), goods = list.findViewById(R.id.contentFrame).findViewById(R.id.recyclerView);
        // With a screen width of 1080 px, the drawer must be (int) (1080 × 0.64) = (int) 691.2 =
        // 691 px.
        assertTrue(waitMoving(() -> drawer.getLayoutParams().width == (int) (App.Companion.getScreenWidth() * 0.64) && goods.getWidth() == view(list).getWidth()));
        // My inventory → restock the nuts
        tap(w, R.id.ll_shop_space);
        FCMyWareHouseActivity inv = openStarted(FCMyWareHouseActivity.class);
        assertTrue(waitFor(() -> rows(inv, R.id.swipe_target) == 3));
        // txt_purchase in the nuts row opens the stock detail for restocking.
        row(inv, R.id.swipe_target, "坚果礼盒 750g").findViewById(R.id.txt_purchase).performClick();
        FCStockDetailActivity d = openStarted(FCStockDetailActivity.class);
        assertTrue(waitFor(() -> "坚果礼盒 750g".equals(text(d, R.id.tvChildName))));
        // each figure beside its caption; the chosen price tier shows its mark
        assertTrue(captioned(d, R.id.tvChildUnitProfit, "零售利润") && captioned(d, R.id.tvSpaceNum, "当前库存")
                && captioned(d, R.id.tvStockUnitPrice, "进货单价") && captioned(d, R.id.tvPlatformSales, "平台总销量"));
        // emptyBox waits for layout and pictures, then expects no shown text or image in the
        // content to be empty.
        assertNull(emptyBox(d.findViewById(android.R.id.content)));
        type(d, R.id.etStock, "");
        // tapAgain resets ClickUtil and the static guards, so each of the three taps in a row
        // reaches the pay button.
        tapAgain(d, R.id.tvPay);
        assertTrue(toastShows("采购数不能为空"));
        type(d, R.id.etStock, "5");
        // The field applies its rule 500 ms after typing, so the clock moves on 600 ms before the
        // tap.
        later(600);
        tapAgain(d, R.id.tvPay);
        // 5 is below the minimum of 10 that the toast states.
        assertTrue(toastShows("采购数必须大于等于10"));
        type(d, R.id.etStock, "10");
        later(600);
        tapAgain(d, R.id.tvPay);
        // The wait ends when the confirm sheet with tvSurePay shows. With 50 held at ¥60.00 and 10
        // bought at ¥60.00, the average is (3000 + 600) / 60 = 3600 / 60 = ¥60.00.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvSurePay) != null
                && ShadowDialog.getLatestDialog().isShowing()));
        // the average unit cost once the 10 are stocked beside the 50 held
        assertEquals("(¥60.00x50+¥60.00x10)/60=¥60.00", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvAfterBalance)).getText().toString());
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Both figures in the sheet must sit beside their captions.
        assertTrue(waitFor(() -> captioned(sheet, R.id.tvAfterBalance, "进货后库存单价") && captioned(sheet, R.id.tvStockSpaceNum, "本次进货数")));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSurePay).performClick();
        // Confirm pay opens the payment sheet, and its WeChat row is found by its text.
        View wechat = sheetRow("微信支付");
        while (!(wechat.getParent() instanceof RecyclerView)) wechat = (View) wechat.getParent();
        // The text's ancestors are climbed up to the RecyclerView's item view, whose ll_select is
        // the choice control.
        wechat.findViewById(R.id.ll_select).performClick();
        assertTrue(toastShows("请先安装微信客户端"));
        // Choosing WeChat has already created an unpaid restock order with status 0 for S101, for
        // 10 pieces.
        JsonObject ord = stockOrderOf("S101", "0");
        assertNotNull(ord);
        assertEquals("10", ord.get("totalCount").getAsString());
        assertEquals(50, stockOf("S101")); // unpaid: nothing stocked

        // Marking the first unpaid order paid adds the 10 pieces: 50 + 10 = 60.
        assertTrue(b.store.markPaid(b.store.unpaid(OWNER).get(0)));
        assertEquals(60, stockOf("S101"));
    }

    @Test
    public void confirmPayTakesATapAgainAfterTheOrderRequestFailed() throws Exception {
        FCWareHouseActivity w = warehouse();
        tap(w, R.id.ll_shop_space);
        FCMyWareHouseActivity inv = openStarted(FCMyWareHouseActivity.class);
        assertTrue(waitFor(() -> rows(inv, R.id.swipe_target) == 3));
        row(inv, R.id.swipe_target, "坚果礼盒 750g").findViewById(R.id.txt_purchase).performClick();
        FCStockDetailActivity d = openStarted(FCStockDetailActivity.class);
        assertTrue(waitFor(() -> "坚果礼盒 750g".equals(text(d, R.id.tvChildName))));
        type(d, R.id.etStock, "10");
        later(600);
        tapAgain(d, R.id.tvPay);
        // The order confirmation sheet is open before the backend goes away.
        sheetRow("确认进货信息");
        Backend.stop(); // the connection drops as confirm pay is tapped
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSurePay).performClick();
        // The failed request must end in the network toast and not in the payment sheet.
        assertTrue(toastShows("小蜜发现您的网络断开了，请稍候重试"));
        b = Backend.start(); // back again, the user confirms once more
        // tapAgain clears the guards so the pay button reacts again, and the confirm sheet
        // reopens.
        tapAgain(d, R.id.tvPay);
        sheetRow("确认进货信息");
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSurePay).performClick();
        assertNotNull(sheetRow("微信支付"));
        // The retry leaves an unpaid S101 order in the restarted backend.
        assertNotNull(stockOrderOf("S101", "0"));
    }

    // ---------------------------------------------------------------- 48. inventory, slots, tracking

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void inventoryShowsSlotsTracksAndFreesAnEmptySlot() throws Exception {
        FCWareHouseActivity w = warehouse();
        tap(w, R.id.ll_shop_space);
        FCMyWareHouseActivity inv = openStarted(FCMyWareHouseActivity.class);
        // The slot count heads the inventory list: 4 used of 50.
        assertTrue(waitFor(() -> "仓位：4/50".equals(text(inv, R.id.tv_fy_message_num))));
        assertTrue(waitFor(() -> rows(inv, R.id.swipe_target) == 3));
        // rowShowing lets frames pass until the nuts row is laid out, so its views have real sizes
        // for the checks below.
        View nuts = rowShowing(inv.findViewById(R.id.swipe_target), "坚果礼盒 750g");
        // The row holds 50 pieces and shows a retail price of ¥89.00.
        assertEquals("50", ((TextView) nuts.findViewById(R.id.txt_inventory_value)).getText().toString());
        assertEquals("零售售价：¥89.00", ((TextView) nuts.findViewById(R.id.txt_retail_price)).getText().toString());
        // each figure over its caption, no empty box in the row
        int[] figures = {R.id.txt_inventory_value, R.id.txt_ware_avg_value, R.id.txt_ware_assets_value, R.id.txt_marketing_volume_value};
        String[] captions = {"库存数量", "库存均价", "仓位资产", "营销盈利"};
        // The caption doubles as the assertion message, naming the figure that is misplaced.
        for (int i = 0; i < figures.length; i++)
            assertEquals(captions[i], nuts.findViewById(figures[i]).getParent(), withText(nuts, captions[i]).getParent());
        assertNull(emptyBox(nuts));
        assertTrue(waitFor(() -> com.ui.PromotionJobsTest.served(nuts.findViewById(R.id.img_logo)))); // the goods' picture

        // parity shipment switched off, as the dialog asks
        CheckBox parity = nuts.findViewById(R.id.switch_evaluation_treasury);
        assertEquals("平价出货", parity.getText().toString());
        // The click opens a confirmation, and touching 是 sends the change.
        parity.performClick();
        Dialog ask = dialogWith("是");
        assertNotNull(ask);
        touch(withText(ask.getWindow().getDecorView(), "是"));
        // The match is on the serialised inventory list, so it depends on the record's field order
        // and exact values: S101 with stock 50, avgPrice 60.00 and isParShipment 2 for off.
        assertTrue(waitFor(() -> b.store.list("inventory").toString().contains("\"skuNo\":\"S101\",\"stock\":50,\"avgPrice\":\"60.00\",\"isParShipment\":\"2\"")));

        // the tea: 10 stocked, 2 shipped for an order paid and not yet done
        row(inv, R.id.swipe_target, "蜂蜜柚子茶 1kg").findViewById(R.id.txt_inventory_tracking).performClick();
        FCInventoryTrackActivity track = openStarted(FCInventoryTrackActivity.class);
        // Any fragment whose list holds the two records satisfies the first wait, whichever tab it
        // is.
        assertTrue(waitFor(() -> {
            for (android.support.v4.app.Fragment f : track.getSupportFragmentManager().getFragments())
                if (f.getView() != null && rows(f.getView(), R.id.recycleview) == 2) return true;
            return false;
        }));
        assertTrue(waitFor(() -> "入账中：2".equals(text(track, R.id.tv_incoming))));
        assertEquals("待付款：0", text(track, R.id.tv_will_pay));
        // by tab, once each has its answer (its footer off): the shipment under 已付款, nothing under 待付款
        View toPay = track.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":1").getView();
        View paid = track.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":2").getView();
        // A disabled footer marks that tab's load as answered, so a count of 0 is final rather
        // than not yet loaded.
        assertTrue(waitFor(() -> !((SpringView) toPay.findViewById(R.id.springView)).isEnableFooter() && !((SpringView) paid.findViewById(R.id.springView)).isEnableFooter()));
        assertEquals(0, rows(toPay, R.id.recycleview));
        assertEquals(1, rows(paid, R.id.recycleview));
        assertNotNull(withText(laidOut(paid, R.id.recycleview).getChildAt(0), "库存变动：")); // the count's caption
        // With the list laid out at 1080 px, the record's item must fill that width.
        assertEquals(1080, laidOut(paid, R.id.recycleview).getChildAt(0).getWidth()); // a record takes its list's width
        assertTrue(paid.findViewById(R.id.recycleview).isShown());
        // the nuts: stocked only, their unpaid store order shipped nothing, so nothing to pay as under its tab
        row(inv, R.id.swipe_target, "坚果礼盒 750g").findViewById(R.id.txt_inventory_tracking).performClick();
        // A second tracking screen opens for the nuts, with the tea's screen left below it.
        FCInventoryTrackActivity nutsTrack = openStarted(FCInventoryTrackActivity.class);
        assertTrue(waitFor(() -> "进货总数：50".equals(text(nutsTrack, R.id.txt_total_purchase))));
        assertEquals("待付款：0", text(nutsTrack, R.id.tv_will_pay));

        // the empty slot of the shampoo is freed for another product
        View zero = withText(inv.findViewById(R.id.st_tab), "零库存");
        while (!zero.isClickable()) zero = (View) zero.getParent();
        zero.performClick();
        // The filtered list is expected to hold just the shampoo.
        assertTrue(waitFor(() -> rows(inv, R.id.swipe_target) == 1));
        // 换品 must start the category screen, where a replacement is chosen.
        withText(row(inv, R.id.swipe_target, "氨基酸洗发水 500ml"), "换品").performClick();
        assertNotNull(startedIntent(FCClassifyCategoryActivity.class));
        // No inventory record carries S105 at the end.
        assertEquals(-1, stockOf("S105"));
    }

    @Test
    public void inventoryTrackingKeepsEachTabsRecordsWhenThePhoneTurns() throws Exception {
        FCWareHouseActivity w = warehouse();
        tap(w, R.id.ll_shop_space);
        FCMyWareHouseActivity inv = openStarted(FCMyWareHouseActivity.class);
        assertTrue(waitFor(() -> rows(inv, R.id.swipe_target) == 3));
        row(inv, R.id.swipe_target, "蜂蜜柚子茶 1kg").findViewById(R.id.txt_inventory_tracking).performClick();
        // the tea's one shipment, paid and not yet done, under 已付款
        java.util.function.Predicate<FCInventoryTrackActivity> paidShowsIt = a -> {
            android.support.v4.app.Fragment paid = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":2");
            return paid != null && paid.getView() != null && rows(paid.getView(), R.id.recycleview) == 1;
        };
        Intent in = startedIntent(FCInventoryTrackActivity.class);
        // The screen is built by hand from the same intent, so its controller can save its state
        // and destroy it.
        ActivityController<FCInventoryTrackActivity> first = Robolectric.buildActivity(FCInventoryTrackActivity.class, in).setup();
        assertTrue(waitFor(() -> paidShowsIt.test(first.get())));
        android.os.Bundle saved = new android.os.Bundle(); // the phone turns: the screen goes, its state kept, and comes again
        // pause, stop, saveInstanceState and destroy follow the order of a configuration change;
        // the bundle holds the screen's and its fragments' state.
        first.pause().stop().saveInstanceState(saved).destroy();
        // The recreated screen, set up from the saved bundle, must show the shipment under the
        // third tab again.
        FCInventoryTrackActivity track = Robolectric.buildActivity(FCInventoryTrackActivity.class, in).setup(saved).get();
        assertTrue(waitFor(() -> paidShowsIt.test(track)));
    }

    /** the ids of the stand-in's messages of one type, in its order */
    private String messageIdsOfType(String type) {
        String ids = "";
        for (JsonElement e : b.store.list("messages"))
            if (type.equals(e.getAsJsonObject().get("type").getAsString())) ids += e.getAsJsonObject().get("id").getAsString();
        return ids;
    }

    @Test
    public void choosingEveryWarehouseMessageOfTheFirstPageDeletesThoseAlone() throws Exception {
        // 20 more: two pages of 20
        for (int id = 21; id <= 40; id++)
            com.ui.PromotionJobsTest.live(b, "messages").add(com.google.gson.JsonParser.parseString("{id: '" + id + "', owner: '" + OWNER
                    + "', kind: 'user', type: '4', biz_type: '1', title: '入库通知', content: '您的蜂仓有新的入库，数量：', content_have_number: '5', order_no: '', is_read: '1', create_time: '2026-12-18 12:00:00'}"));
        // The login is set before launch so Mine opens for OWNER; the messages were added to the
        // live list before the app asks for them.
        loggedInAs(b, OWNER);
        tapOnMine(launch(), "我的消息");
        com.ui.MyMessageActivity s = openStarted(com.ui.MyMessageActivity.class);
        // The 蜂仓消息 row is touched at its rl1 child, as a finger would.
        touch(rowShowing(s.findViewById(R.id.lv_pro), "蜂仓消息").findViewById(R.id.rl1));
        com.fl.activity.warehouse.ui.FCWarehouseMessageActivity fc = openStarted(com.fl.activity.warehouse.ui.FCWarehouseMessageActivity.class);
        // The first page holds 20 rows, and the rest stay unloaded.
        assertTrue(waitFor(() -> rows(fc, R.id.swipe_target) == 20));
        // 选择 → 全部 → 删除 with the second page not loaded: the 20 shown go, the oldest stays
        touch(fc.findViewById(R.id.img_to_delete));
        // After img_to_delete turns choosing on, txt_chart_all chooses every loaded row and
        // img_delet sends the deletion.
        touch(fc.findViewById(R.id.txt_chart_all));
        touch(fc.findViewById(R.id.img_delet));
        assertTrue(toastShows("删除成功"));
        // The remaining type-4 ids, concatenated, must read 6, so nothing from the unloaded page
        // was deleted.
        assertEquals("6", messageIdsOfType("4"));
    }

    @Test
    public void choosingEveryOrderMessageOfTheFirstPageDeletesThoseAlone() throws Exception {
        // 10 more: two pages of 10
        for (int id = 21; id <= 30; id++)
            com.ui.PromotionJobsTest.live(b, "messages").add(com.google.gson.JsonParser.parseString("{id: '" + id + "', owner: '" + OWNER
                    + "', kind: 'user', type: '3', title: '订单已发货', content: '您的订单已发货，', order_no: 'D202612180" + id + "', is_read: '1', create_time: '2026-12-18 12:00:00'}"));
        // As in the warehouse-message test, the login is set and the ten messages are in the live
        // list before the app starts.
        loggedInAs(b, OWNER);
        tapOnMine(launch(), "我的消息");
        com.ui.MyMessageActivity s = openStarted(com.ui.MyMessageActivity.class);
        // The 订单消息 row opens MyMessageDetailsActivity, whose first page holds 10 rows.
        touch(rowShowing(s.findViewById(R.id.lv_pro), "订单消息").findViewById(R.id.rl1));
        com.ui.MyMessageDetailsActivity details = openStarted(com.ui.MyMessageDetailsActivity.class);
        assertTrue(waitFor(() -> rows(details, R.id.lv_pro) == 10));
        // 全部 → 删除 with the second page not loaded: the 10 shown go, the seeded two stay
        touch(details.findViewById(R.id.img_to_delete));
        // tv_all_select chooses the loaded rows, and tvDelete sends the deletion.
        touch(details.findViewById(R.id.tv_all_select));
        touch(details.findViewById(R.id.tvDelete));
        assertTrue(toastShows("删除成功"));
        // Concatenated, the remaining type-3 ids must read 34, with none of the ten added ones
        // among them.
        assertEquals("34", messageIdsOfType("3"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void parityShipmentSwitchedOffThenOnAgainIsSavedAsTheSwitchShows() throws Exception {
        FCWareHouseActivity w = warehouse();
        tap(w, R.id.ll_shop_space);
        FCMyWareHouseActivity inv = openStarted(FCMyWareHouseActivity.class);
        // the list's own refresh has answered (its footer off on the last page): no later answer redraws the switch
        assertTrue(waitFor(() -> inv.findViewById(R.id.springView) != null && !((SpringView) inv.findViewById(R.id.springView)).isEnableFooter()));
        assertTrue(waitFor(() -> rows(inv, R.id.swipe_target) == 3));
        // The switch is taken once from the laid-out nuts row, and the same view is used for both
        // changes.
        CheckBox parity = rowShowing(inv.findViewById(R.id.swipe_target), "坚果礼盒 750g").findViewById(R.id.switch_evaluation_treasury);
        for (String saved : new String[]{"2", "1"}) { // off, then on again before the list reloads
            parity.performClick();
            // dialogWith waits for each confirmation, and touching 是 sends the change.
            touch(withText(dialogWith("是").getWindow().getDecorView(), "是"));
            // The saved value doubles as the assertion message, showing which round failed.
            assertTrue(saved, waitFor(() -> b.store.list("inventory").toString().contains("\"skuNo\":\"S101\",\"stock\":50,\"avgPrice\":\"60.00\",\"isParShipment\":\"" + saved + "\"")));
        }
        // After off and then on, the switch must read checked, in line with the saved 1.
        assertTrue(parity.isChecked());
    }

    // ---------------------------------------------------------------- 49. purchase orders, delivery records, wholesale detail

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void purchaseOrdersAndDeliveryRecordsOpenTheirOrders() throws Exception {
        FCWareHouseActivity w = warehouse();
        tap(w, R.id.ll_purchase_orders);
        FCShoppingListActivity orders = openStarted(FCShoppingListActivity.class);
        // Three purchase orders must load before a row is picked.
        assertTrue(waitFor(() -> rows(orders, R.id.rvShoppingList) == 3));
        // Position 2, the third order, opens its detail: order FC20261101001 for 50 of the nuts.
        laidOut(orders, R.id.rvShoppingList).findViewHolderForAdapterPosition(2).itemView.performClick();
        FCMyShoppingDetailActivity detail = openStarted(FCMyShoppingDetailActivity.class);
        assertTrue(waitFor(() -> "FC20261101001".equals(text(detail, R.id.tvOrderNo))));
        assertEquals("坚果礼盒 750g", text(detail, R.id.tvProductName));
        assertEquals("x50", text(detail, R.id.tvProductNum));
        assertTrue(captioned(detail, R.id.tvSalesNum, "采购总数") && captioned(detail, R.id.tvStockSum, "订单总额"));
        // The order list's row itself also shows the 订单总额 caption.
        assertNotNull(withText(laidOut(orders, R.id.rvShoppingList).getChildAt(0), "订单总额"));

        // The warehouse home is still alive, so its delivery-record entry is tapped next.
        tap(w, R.id.ll_delivery_record);
        FCDeliveryRecordActivity records = openStarted(FCDeliveryRecordActivity.class);
        // Five delivery records must load, each with a 结余库存 caption.
        assertTrue(waitFor(() -> rows(records, R.id.rv_delivery_record) == 5));
        assertNotNull(withText(laidOut(records, R.id.rv_delivery_record).getChildAt(0), "结余库存"));
        // The first record opens the wholesale order detail, passing orderNo D20261201002.
        laidOut(records, R.id.rv_delivery_record).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("D20261201002", startedIntent(WholeSaleDetailSkipActivity.class).getStringExtra("orderNo"));
        WholeSaleDetailSkipActivity sold = openStarted(WholeSaleDetailSkipActivity.class);
        assertTrue(waitFor(() -> "待发货".equals(text(sold, R.id.tvOrderStatus))));
        assertTrue(captioned(sold, R.id.tvTotalSum, "订单总额") && captioned(sold, R.id.tvSalesNum, "数量"));
        assertFalse(sold.findViewById(R.id.llSkip).isShown()); // its goods came from stock: no 代发商品 block counting them again
        // rowShowing waits for the goods line to be laid out, so the caption and empty-box checks
        // see real sizes.
        View line = rowShowing(sold.findViewById(R.id.rvProductList), "单价"); // its goods line, the prices captioned
        assertTrue(line != null && captioned(line, R.id.tvStockUnitPrice, "单价") && captioned(line, R.id.tvSpaceUnitPrice, "进货价")
                && captioned(line, R.id.tvFCUnitProfit, "利润"));
        assertNull(emptyBox(line));
        assertFalse(sold.findViewById(R.id.btn_delete_order).isShown()); // no delete on an open order
    }

    @Test
    public void aClosedWholesaleOrderIsDeleted() throws Exception {
        loggedInAs(b, OWNER);
        ManagerStartAc.toWholeSaleDetailSkipAc(host(), "D20261201005"); // as the store messages open an order
        WholeSaleDetailSkipActivity closed = openStarted(WholeSaleDetailSkipActivity.class);
        // The delete block must become visible once the closed order's detail has loaded.
        assertTrue(waitFor(() -> closed.findViewById(R.id.llDelete).getVisibility() == View.VISIBLE));
        assertEquals("删除订单", text(closed, R.id.btn_delete_order));
        touch(closed.findViewById(R.id.btn_delete_order));
        assertTrue(toastShows("订单删除成功"));
        // Each listed order with that number must have store_delete set to 1.
        for (JsonElement e : b.store.list("orders"))
            if ("D20261201005".equals(e.getAsJsonObject().get("order_no").getAsString()))
                assertEquals("1", e.getAsJsonObject().get("store_delete").getAsString());
        // After the deletion the detail screen finishes.
        assertTrue(waitFor(closed::isFinishing));
    }
}
