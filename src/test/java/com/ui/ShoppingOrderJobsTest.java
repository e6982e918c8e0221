/*
 * Robolectric UI tests that drive the shop's cart, checkout, payment, order list, refund,
 * after-sales, address and invoice-template screens the way a user would, then check both what the
 * screens show and what the in-process Backend's store recorded. Each test gets a fresh Backend
 * from begin() and is logged in as OWNER; end() tears it down, so tests share no store state.
 * Screens are reached either by ManagerStartAc and openStarted, or from the launcher via launch()
 * and tapOnMine. Taps go through press() (a touch where the view shows) or click() (performClick
 * plus a looper idle), and both first clear the app's static fast-click guard. Store checks read
 * JSON lists through find(), field() and count().
 */
package com.ui;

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
import static com.JobTestSupport.tap;
import static com.JobTestSupport.tapOnMine;
import static com.JobTestSupport.toast;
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

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.App;
import com.ManagerStartAc;
import com.fl.activity.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.util.UserDataUtils;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Shopping order jobs: cart, confirm and pay, my orders, refund and after-sales, addresses, invoice templates. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ShoppingOrderJobsTest {
    /**
     * The account every test logs in as, except the one that switches buyers; count() also tallies
     * only entries owned by this account.
     */
    private static final String OWNER = "13800138000";
    /**
     * Order numbers of the store's orders in each state (unpaid, awaiting shipment, shipped,
     * completed, closed), used to look orders up by order_no and to check the order numbers
     * screens pass on.
     */
    private static final String UNPAID = "D20261201001", UNSENT = "D20261201002", SENT = "D20261201003",
            DONE = "D20261201004", CLOSED = "D20261201005";
    /**
     * Set afresh in setUp(); every store read in the helpers and tests goes through it.
     */
    private Backend b;

    @Before
    public void setUp() throws Exception {
        // begin() must run first: it yields the Backend that loggedInAs() and every later store
        // read use.
        b = begin();
        loggedInAs(b, OWNER);
    }

    @After
    public void tearDown() {
        // Runs after each test, even a failing one, so the next test's begin() starts clean.
        end();
    }

    // ---------------------------------------------------------------- helpers

    /** the row view at pos, laid out tall enough that every row exists */
    private static View row(RecyclerView rv, int pos) {
        // Waits until the adapter exists and holds more than pos items; without this,
        // findViewHolderForAdapterPosition below would return null for a row not yet bound.
        assertTrue(waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > pos));
        // Measures and lays out at 1080 by 20000 pixels, exact, so the RecyclerView binds every
        // row rather than only those a phone-sized window would show; only then does any position
        // have a view holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        // Throws a NullPointerException if pos still has no holder, e.g. when the list has more
        // rows than 20000 pixels can hold.
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static int rows(RecyclerView rv) {
        // Reads 0 while no adapter is set, so waitFor(() -> rows(rv) == n) can poll a list that
        // has not loaded yet.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    private static String text(View root, int id) {
        // The id must name a TextView (or subclass); any other view type fails with a
        // ClassCastException, and a missing id with a NullPointerException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** the view id in the same row as v */
    private static void expectToast(String t) {
        // Polls until the latest toast equals t; if it never does, the assertion compares t with
        // whatever toast is shown at that moment, so the failure message names the toast that
        // actually came.
        assertEquals(t, waitFor(() -> t.equals(toast())) ? t : toast());
    }

    private static View popup() {
        // Robolectric's shadow application keeps the most recently shown PopupWindow; the
        // assertion fails if the screen under test opened none.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(p);
        return p.getContentView();
    }

    /** the screens' shared 1.5 s fast-click guard (UIUtil) is static: clear it before each tap */
    private static void clickGuardOff() throws Exception {
        // Class.forName and getDeclaredField throw if the class or field is absent, which fails
        // the test through the declared Exception.
        Field last = Class.forName("com.util.UIUtil").getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // The field is static, so setLong takes null for the instance; zero makes the next tap
        // look far older than the 1.5 s window.
        last.setLong(null, 0L);
    }

    /** a finger's tap where v shows, past the screens' fast-click guard */
    private static void press(View v) throws Exception {
        // Clears the guard before the touch, so two presses in a row are both delivered.
        clickGuardOff();
        // A touch event at the view's screen position, so whatever is drawn on top there receives
        // it; this checks that the control is really reachable, unlike performClick.
        touch(v);
        frame();
    }

    private static void click(View v) throws Exception {
        clickGuardOff();
        // performClick bypasses position and overlap, for controls whose placement the test does
        // not check.
        v.performClick();
        // Drains the main looper so handlers the click posted (network callbacks, dialog shows)
        // run before the test looks.
        shadowOf(Looper.getMainLooper()).idle();
        frame();
    }

    /**
     * With frames paused (launch()), a screen's views attach, and the re-enable a Butterknife tap posts on its view
     * runs, only as the clock moves.
     */
    private static void frame() {
        // Only moves the clock when frames are paused; 20 ms is enough for one frame, and when
        // frames are not paused the call does nothing.
        if (ShadowChoreographer.isPaused()) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private JsonObject find(String list, String key, String value) {
        // Linear scan returning the first element whose key equals value, or null; an element
        // lacking key fails with a NullPointerException.
        for (JsonElement e : b.store.list(list))
            if (value.equals(e.getAsJsonObject().get(key).getAsString())) return e.getAsJsonObject();
        return null;
    }

    private String field(String list, String key, String value, String field) {
        JsonObject o = find(list, key, value);
        // Null both when no element matches and when the match has no such field, so callers can
        // test an absent field with equals().
        return o == null || !o.has(field) ? null : o.get(field).getAsString();
    }

    private int count(String list) {
        int n = 0;
        // Counts only entries whose owner is OWNER, so entries of other accounts in the same list
        // do not change the total.
        for (JsonElement e : b.store.list(list))
            if (OWNER.equals(e.getAsJsonObject().get("owner").getAsString())) n++;
        return n;
    }

    /** adds goods to the cart as goods detail's "add to cart" does */
    private void addToCart(String user, String sku, int n) throws Exception {
        // The check code comes from the store for the given user, so the request is accepted as
        // that user's; the sku and quantity go as query parameters.
        String url = "http://127.0.0.1:" + Backend.PHP_PORT + "/vae/joinShopCart?username=" + user
                + "&check_code=" + b.store.checkCode(user) + "&sku_id=" + sku + "&number=" + n;
        // The response is closed without reading its status, so a refused request shows up only in
        // later assertions on the cart.
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().close();
    }

    // ---------------------------------------------------------------- 12. cart

    private static ShoppingCartActivity cart() {
        // The screen is started with the argument "1" from the host activity; openStarted then
        // builds the activity that intent named.
        ManagerStartAc.toFYShoppingCartAc(host(), "1");
        return openStarted(ShoppingCartActivity.class);
    }

    /** the cart as Home's cart icon opens it, from the launcher */
    private static ShoppingCartActivity cartFromHome() {
        // Starts from the launcher screen, with frames paused as frame() describes, so waitMoving
        // is used to let layout happen.
        MainFMScreen main = launch();
        View home = main.getSupportFragmentManager().findFragmentByTag("home").getView();
        View icon = home.findViewById(R.id.img_shopping);
        assertTrue(waitMoving(() -> icon.getHeight() > 0));
        // Home's bar lies on the ad floor's own search bar (one 搜索商品 to see), the cart count on the cart
        View[] onBanner = new View[1];
        assertTrue(waitMoving(() -> home.findViewById(R.id.tv_shopping_cart_num).isShown()
                && (onBanner[0] = home.findViewById(R.id.swipe_target).findViewById(R.id.ll_search)) != null && onBanner[0].isShown()));
        // Both search bars must cover the same screen rectangle, so the user sees a single one.
        assertEquals(at(onBanner[0]), at(home.findViewById(R.id.ll_search)));
        // The cart count badge must lie inside the icon's visible rectangle.
        assertTrue(at(icon).contains(at(home.findViewById(R.id.tv_shopping_cart_num))));
        // A real touch on the icon, so the test fails if something else covers it.
        touch(icon);
        return openStarted(ShoppingCartActivity.class);
    }

    /** where v stands on the screen */
    private static android.graphics.Rect at(View v) {
        // getGlobalVisibleRect clips to what is visible, so a partly hidden view yields a smaller
        // rectangle; other helpers compare its height with getHeight() to prove a view is fully in
        // sight.
        android.graphics.Rect r = new android.graphics.Rect();
        v.getGlobalVisibleRect(r);
        return r;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void cartChangesQuantityDeletesAndChecksOut() throws Exception {
        ShoppingCartActivity s = cartFromHome();
        ExpandableListView list = s.findViewById(R.id.fy_shopping_cart_expandableListView);
        ExpandableListAdapter a = list.getExpandableListAdapter();
        // The cart as the store holds it: one shop group with two goods lines.
        assertTrue(waitFor(() -> a.getGroupCount() == 1 && a.getChildrenCount(0) == 2));
        assertEquals("购物车(3)", s.titleView.getText().toString());

        // Child views are fetched from the adapter rather than from the list; the add button on
        // the first line raises sku 103 from 2 to 3 in the store.
        click(a.getChildView(0, 0, false, null, list).findViewById(R.id.sc_goods_add));
        assertTrue(waitFor(() -> "3".equals(field("carts", "sku_id", "103", "count"))));

        // The second line's delete button opens a popup whose confirm button must be clicked
        // before the line goes.
        click(a.getChildView(0, 1, true, null, list).findViewById(R.id.sc_goods_delete));
        click(popup().findViewById(R.id.tv_pop_delete));
        // Both the store and the adapter must drop the line, leaving one child in the group.
        assertTrue(waitFor(() -> find("carts", "sku_id", "107") == null && a.getChildrenCount(0) == 1));

        // Selecting everything reveals the total; then 去结算 starts the confirm screen.
        press(withText(s.getWindow().getDecorView(), "全选")); // the bottom bar, tapped where it shows
        assertNotNull(withText(s.getWindow().getDecorView(), "合计："));
        press(withText(s.getWindow().getDecorView(), "去结算"));
        assertNotNull(startedIntent(SureOrderActivity.class));
    }

    @Test
    public void cartChecksSelectionAndPurchaseLimit() throws Exception {
        // Fills sku 104 to its limit of 5 before the cart opens, so the cart loads with three
        // lines.
        addToCart(OWNER, "104", 5); // restricted to 5 per account
        ShoppingCartActivity s = cart();
        ExpandableListView list = s.findViewById(R.id.fy_shopping_cart_expandableListView);
        ExpandableListAdapter a = list.getExpandableListAdapter();
        assertTrue(waitFor(() -> a.getGroupCount() == 1 && a.getChildrenCount(0) == 3));

        // With nothing selected, checking out is refused with a toast.
        tap(s, R.id.fy_ll_go_order);
        assertEquals("请至少选择一件商品", toast());
        // The third line is sku 104; one more would exceed the limit of 5, so the store count
        // stays 5.
        click(a.getChildView(0, 2, true, null, list).findViewById(R.id.sc_goods_add));
        assertEquals("商品[苏打水]每个账号限购5件", toast());
        assertEquals("5", field("carts", "sku_id", "104", "count"));

        // The first line's quantity opens a dialog fragment found by its tag.
        click(a.getChildView(0, 0, false, null, list).findViewById(R.id.sc_goods_count)); // the quantity dialog
        assertTrue(waitFor(() -> s.getFragmentManager().findFragmentByTag("CartCountEditDialogFragment") != null));
        Dialog edit = ((android.app.DialogFragment) s.getFragmentManager().findFragmentByTag("CartCountEditDialogFragment")).getDialog();
        ((TextView) edit.findViewById(R.id.et_number)).setText("600");
        assertEquals("一次最多可购买80件", toast()); // its running flash-sale session's stock left (200 - 120)
        assertEquals("80", text(edit.getWindow().getDecorView(), R.id.et_number));
        assertNull(emptyBox(edit.getWindow().getDecorView())); // no blank box, no button left unbound
        assertNull(withText(edit.getWindow().getDecorView(), "确定"));
        // The dialog's submit button reads 提交, not 确定; pressing it stores the clamped 80 for sku
        // 103.
        press(withText(edit.getWindow().getDecorView(), "提交"));
        assertTrue(waitFor(() -> "80".equals(field("carts", "sku_id", "103", "count"))));
    }

    // ---------------------------------------------------------------- 13. confirm and pay

    /** the whole cart checked out, as the cart's 去结算 opens the confirm screen */
    private static SureOrderActivity checkout(ShoppingCartActivity c) throws Exception {
        // Waits for the one shop group before ticking the all-check box, so the selection covers
        // every line.
        ExpandableListAdapter a = ((ExpandableListView) c.findViewById(R.id.fy_shopping_cart_expandableListView)).getExpandableListAdapter();
        assertTrue(waitFor(() -> a.getGroupCount() == 1));
        click(c.findViewById(R.id.fy_all_check));
        // Going to order with all lines ticked starts SureOrderActivity, which openStarted then
        // builds.
        click(c.findViewById(R.id.fy_ll_go_order));
        return openStarted(SureOrderActivity.class);
    }

    @Test
    public void confirmedOrderIsStoredAndAlipayEndsUnpaid() throws Exception {
        // Three of sku 106 at 199.00 each; with the rest of the cart this pushes the total past
        // the 520.00 small-change balance, so small-change payment is refused below.
        addToCart(OWNER, "106", 3); // 597.00 more: past the 520.00 small change
        SureOrderActivity s = checkout(cartFromHome());
        // The default delivery address is shown in the first row of the confirm list.
        assertEquals("张三", text(row(s.findViewById(R.id.recyclerView_parent), 0), R.id.tv_address_name));

        // The new order is appended, so it is found at index before once the list has grown by
        // one.
        int before = b.store.list("orders").size();
        assertNull(withText(s.getWindow().getDecorView(), "支付宝支付")); // the pay sheet's, not the screen's
        click(s.findViewById(R.id.btn_sure_order_commit)); // 提交
        assertTrue(waitFor(() -> b.store.list("orders").size() == before + 1));
        JsonObject made = b.store.list("orders").get(before).getAsJsonObject();
        assertEquals("2", made.get("status").getAsString());
        assertEquals(3, made.getAsJsonArray("goods").size());
        // Worked: the cart's lines total 89.70 (the coupon test's 158.70 less its 69.00 box) plus
        // 3 × 199.00 = 597.00 gives 686.70.
        assertEquals("686.70", made.get("real_amount").getAsString()); // the cart's 103 at the price of its running flash sale
        assertEquals("122", b.store.list("promotions").get(0).getAsJsonObject().getAsJsonArray("goods").get(1).getAsJsonObject()
                .get("salesNumber").getAsString()); // its 2 count against that session's stock (120 sold before)
        // count() covers OWNER's cart lines only; all of them were bought, so none remain.
        assertEquals(0, count("carts")); // bought lines leave the cart

        // Submitting opens the pay sheet as a dialog; dialogWith finds it by one of its texts.
        Dialog sheet = dialogWith("支付宝支付");
        assertNotNull(sheet);
        press(withText(sheet.getWindow().getDecorView(), "零钱支付"));
        assertEquals("余额不足", toast());
        press(withText(sheet.getWindow().getDecorView(), "支付宝支付"));
        expectToast("支付宝支付查询中...");
        // Pay status stays "0" after the Alipay query, since no payment was made.
        assertEquals("0", field("orders", "order_no", made.get("order_no").getAsString(), "pay_status"));
        OrderDetailActivity d = openStarted(OrderDetailActivity.class); // the new order's detail counts down its 30 minutes to pay
        // The regex accepts 29 or 30 minutes, since a minute boundary may pass between creating
        // the order and reading the countdown.
        assertTrue(waitFor(() -> text(d.getWindow().getDecorView(), R.id.tv_free_time).matches("剩0天0小时(29|30)分钟自动关闭")));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aCouponChosenAtCheckoutComesOffTheTotalAndTheOrder() throws Exception {
        // One box at 69.00 lifts the order over CP100's 50.00 floor, making the coupon usable.
        addToCart(OWNER, "101", 1); // one 坚果礼盒 750g (69.00) reaches CP100's floor (10 off from 50.00)
        SureOrderActivity s = checkout(cartFromHome());
        View store = rowShowing(s.findViewById(R.id.recyclerView_parent), "1张可用");
        // Total before any coupon: 158.70.
        assertEquals("¥158.70", text(s.getWindow().getDecorView(), R.id.tv_sure_order_all_sum));
        press(store.findViewById(R.id.ll_coupon));
        SelectCouponActivity c = openStarted(SelectCouponActivity.class);
        // FragmentPagerAdapter tags its fragments as "android:switcher:" plus the pager id and
        // position; position 0 is the usable-coupons page.
        assertTrue(waitMoving(() -> c.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":0") != null));
        View usable = c.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":0").getView();
        RecyclerView coupons = usable.findViewById(R.id.swipe_target); // CP100 alone, not yet chosen
        assertTrue(waitMoving(() -> coupons.getChildCount() == 1 && coupons.getChildAt(0).getHeight() > 0));
        press(coupons.getChildAt(0).findViewById(R.id.ivSelectCoupon));
        assertTrue(waitFor(() -> "共选中优惠券1张，共可抵扣".equals(text(usable, R.id.tvSelectCouponNum)) && "¥10.00".equals(text(usable, R.id.tvSelectCouponAcc))));
        press(usable.findViewById(R.id.tvSureCoupon));
        // Robolectric does not carry a finished activity's result back by itself, so the picker's
        // result intent is handed to the confirm screen with the request code it started the
        // picker with.
        shadowOf(s).receiveResult(startedIntent(SelectCouponActivity.class), 4546, shadowOf(c).getResultIntent());
        // Worked: 158.70 - 10.00 = 148.70.
        assertEquals("¥148.70", text(s.getWindow().getDecorView(), R.id.tv_sure_order_all_sum));

        int before = b.store.list("orders").size();
        click(s.findViewById(R.id.btn_sure_order_commit));
        assertTrue(waitFor(() -> b.store.list("orders").size() == before + 1));
        JsonObject made = b.store.list("orders").get(before).getAsJsonObject();
        assertEquals("10.00", made.get("coupons_money").getAsString());
        assertEquals("148.70", made.get("real_amount").getAsString());
        // The coupon's status in the user_coupons list changes once the order is made.
        assertEquals("2", field("user_coupons", "couponsCode", "CP100", "status")); // used
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void orderTakesTheInvoiceTemplateChosenAtCheckout() throws Exception {
        SureOrderActivity s = checkout(cart());
        RecyclerView rv = s.findViewById(R.id.recyclerView_parent);
        // Row 1 of the confirm list holds the invoice entry.
        click(row(rv, 1).findViewById(R.id.ll_ticket));
        InvoiceSelectActivity pick = openStarted(InvoiceSelectActivity.class);
        RecyclerView templates = pick.findViewById(R.id.rv_invoice_detail);
        // The account holds two templates.
        assertTrue(waitFor(() -> rows(templates) == 2));
        assertFalse(pick.findViewById(R.id.et_company_address).isShown() || pick.findViewById(R.id.cb_protocol_add_invoice).isShown()); // 普通
        TextView use = pick.findViewById(R.id.tv_select_invoice);
        // Person plus electronic invoice hides the VAT choice and leaves nothing to fill, so the
        // use button is enabled at once.
        press(pick.findViewById(R.id.rb_type_person));
        press(pick.findViewById(R.id.rb_type_dianzi)); // 个人 + 电子发票: no type to pick, nothing to fill
        assertTrue(!pick.findViewById(R.id.rb_type_zeng).isShown() && use.isEnabled() && "使用此抬头".equals(use.getText().toString()));
        press(pick.findViewById(R.id.rb_type_pager));
        press(pick.findViewById(R.id.rb_type_company));
        press(pick.findViewById(R.id.rb_type_zeng)); // the VAT fields and the agreement, each field beside its caption
        assertTrue(pick.findViewById(R.id.et_company_bank_acc).isShown() && pick.findViewById(R.id.cb_protocol_add_invoice).isShown());
        // Fills every VAT field but the bank account with "1", so the next check can show that one
        // empty field keeps the button disabled.
        for (int f : new int[]{R.id.et_company_name, R.id.et_company_num, R.id.et_company_address, R.id.et_company_phone, R.id.et_company_bank})
            type(pick, f, "1");
        press(pick.findViewById(R.id.cb_protocol_add_invoice));
        assertFalse(use.isEnabled()); // the bank account still missing
        type(pick, R.id.et_company_bank_acc, "1");
        assertTrue(use.isEnabled());
        assertEquals("请输入纳税人识别号", ((TextView) pick.findViewById(R.id.et_company_num)).getHint().toString());
        // Neither form area may hold an unbound or blank box.
        for (int form : new int[]{R.id.ll_add_select_invoice, R.id.ll_no_click}) assertNull(emptyBox(pick.findViewById(form)));
        press(pick.findViewById(R.id.rb_type_normal));
        View first = rowShowing(templates, "杭州蜂小铺商贸有限公司"), second = rowShowing(templates, "张三"); // both rows in sight
        // A view's visible height equals its own height only when it is fully on screen.
        assertTrue(at(first).height() == first.getHeight() && at(second).height() == second.getHeight());
        press(first);
        // Choosing a template finishes the picker with a result, delivered by hand on the next
        // line.
        assertTrue(pick.isFinishing());
        shadowOf(s).receiveResult(startedIntent(InvoiceSelectActivity.class), 564, shadowOf(pick).getResultIntent());

        int before = b.store.list("orders").size();
        click(s.findViewById(R.id.btn_sure_order_commit));
        assertTrue(waitFor(() -> b.store.list("orders").size() == before + 1));
        // Template id 1 is the company template, as the invoice-template test's final lookup after
        // deleting it shows.
        assertEquals("1", b.store.list("orders").get(before).getAsJsonObject().get("invoice_id").getAsString());
    }

    @Test
    public void confirmChecksAddressAndInvoiceTitle() throws Exception {
        // Another account, so the confirm screen has no address to show.
        String buyer = "13800138002"; // has no delivery address
        loggedInAs(b, buyer);
        addToCart(buyer, "103", 1);
        SureOrderActivity s = checkout(cart());
        click(s.findViewById(R.id.btn_sure_order_commit));
        assertEquals("请添加收货地址", toast());

        // The receipt form opened directly, with empty arguments; submitting checks the title
        // first, then the taxpayer number.
        ManagerStartAc.toReceiptAc(s, false, "", "", "");
        ReceiptActivity r = openStarted(ReceiptActivity.class);
        click(r.findViewById(R.id.btn_sure));
        assertEquals("请输入发票抬头", toast());
        type(r, R.id.et_company_head, "宁波小铺有限公司");
        click(r.findViewById(R.id.btn_sure));
        assertEquals("请输入纳税人识别号", toast());

        // This overload, whose last argument is false, opens the invoice picker for goods that
        // cannot take an electronic invoice.
        ManagerStartAc.toReceiptAc(s, false, "1", "1", false); // goods that take no e-invoice
        InvoiceSelectActivity i = openStarted(InvoiceSelectActivity.class);
        click(i.findViewById(R.id.rbTypeDianziUnuse));
        assertEquals("本单存在不支持开电子发票商品", toast());
    }

    @Test
    public void payResultScreensShowTheOrderAndLeadToIt() throws Exception {
        // The order list is given as a mutable ArrayList holding the one order number.
        ManagerStartAc.toPaySuccess(host(), "张三", OWNER, "浙江省杭州市西湖区文三路 100 号", "89.00",
                new ArrayList<>(Arrays.asList(UNSENT)), "", "");
        PaySuccessActivity s = openStarted(PaySuccessActivity.class);
        assertEquals("张三", text(s.getWindow().getDecorView(), R.id.tv_sure_order_address_name));
        assertEquals("浙江省杭州市西湖区文三路 100 号", text(s.getWindow().getDecorView(), R.id.tv_sure_order_address));
        tap(s, R.id.tv_to_orderList);
        // The link passes the order number under the extra "orderDetail".
        assertEquals(UNSENT, startedIntent(OrderDetailActivity.class).getStringExtra("orderDetail"));

        ManagerStartAc.toPayFail(host(), UNPAID, "sureOrder"); // where a failed WeChat answer leads
        PayFailedActivity f = openStarted(PayFailedActivity.class);
        assertEquals("订单号：" + UNPAID, text(f.getWindow().getDecorView(), R.id.tv_pay_failed_order_no));
        tap(f, R.id.tv_to_orderList);
        assertEquals(UNPAID, startedIntent(OrderDetailActivity.class).getStringExtra("orderDetail"));
    }

    // ---------------------------------------------------------------- 14. my orders

    private static RecyclerView orderList(OrderListActivity s, int tab) {
        // Waits for the pager fragment at the given tab; tabs used here are 0 for all orders, 1
        // unpaid, 2 awaiting shipment and 3 shipped.
        assertTrue(waitFor(() -> s.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + tab) != null));
        return s.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + tab)
                .getView().findViewById(R.id.rv_order_list);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void orderListDeletesConfirmsReceiptAndTracks() throws Exception {
        MainFMScreen main = launch();
        tapOnMine(main, "全部订单");
        OrderListActivity s = openStarted(OrderListActivity.class);
        RecyclerView rv = orderList(s, 0);
        // All five orders of OWNER appear on the all-orders tab.
        assertTrue(waitFor(() -> rows(rv) == 5));
        // rowShowing finds the row on screen; the checks below prove its total is fully visible
        // and captioned.
        View closed = rowShowing(rv, "交易关闭"), sum = closed.findViewById(R.id.tv_order_list_sum); // the first order's total in the window
        assertTrue(at(sum).height() == sum.getHeight() && sum.getHeight() > 0 && withText(closed, "实付款：") != null);
        assertNull(withText(s.getWindow().getDecorView(), "支付宝支付")); // the pay sheet's rows are the sheet's
        assertEquals("交易关闭", text(row(rv, 0), R.id.tv_order_status));
        assertEquals("待付款", text(row(rv, 4), R.id.tv_order_status));

        click(row(rv, 0).findViewById(R.id.tv_order_list_cancel)); // 删除订单
        // Deleting marks is_delete in the store and removes the row, so 5 rows become 4 and every
        // later index shifts up by one.
        assertTrue(waitFor(() -> "1".equals(field("orders", "order_no", CLOSED, "is_delete")) && rows(rv) == 4));

        // With the closed order gone, row 1 is the shipped order, whose left button offers
        // tracking.
        View sent = row(rv, 1);
        assertEquals("订单跟踪", text(sent, R.id.tv_order_list_cancel));
        click(sent.findViewById(R.id.tv_order_list_cancel));
        LogisticsFyActivity l = openStarted(LogisticsFyActivity.class);
        // The logistics screen's views exist only after the server answers, so the lookup itself
        // is inside the wait.
        assertTrue(waitFor(() -> { // its content comes once the answer is in
            TextView no = l.findViewById(R.id.tv_logistics_num);
            return no != null && "SF100200300".equals(no.getText().toString());
        }));
        assertEquals("顺丰速运", text(l.getWindow().getDecorView(), R.id.tv_logistics_name));

        // Confirming receipt shows a dialog with the shop's rule first; only its 我知道了 button
        // changes the order.
        click(row(rv, 1).findViewById(R.id.tv_order_list_pay)); // 确认收货: the store's rule first, 我知道了 confirms
        Dialog rule = dialogWith("我知道了");
        assertFalse(((TextView) rule.findViewById(R.id.message)).getText().toString().trim().isEmpty());
        click(withText(rule.getWindow().getDecorView(), "我知道了"));
        assertTrue(waitFor(() -> "6".equals(field("orders", "order_no", SENT, "status"))));
        // The row is re-fetched on each poll because the list reloads and may show its loading
        // view in the meantime.
        assertTrue(waitFor(() -> { // the list reloads: a row may be its loading view meanwhile
            TextView status = row(rv, 1).findViewById(R.id.tv_order_status);
            return status != null && "交易成功".equals(status.getText().toString());
        }));

        // The unpaid order, index 4 before the delete and 3 after.
        View unpaidRow = row(rv, 3); // pay again: WeChat is not on this device
        assertEquals("支付", text(unpaidRow, R.id.tv_order_list_pay));
        click(unpaidRow.findViewById(R.id.tv_order_list_pay));
        Dialog sheet = dialogWith("微信支付");
        assertNotNull(sheet);
        press(withText(sheet.getWindow().getDecorView(), "微信支付"));
        expectToast("请先安装微信客户端");
        // A failed WeChat start leaves the order in the unpaid order's status.
        assertEquals("2", field("orders", "order_no", UNPAID, "status"));

        tapOnMine(main, "待付款");
        OrderListActivity unpaid = openStarted(OrderListActivity.class);
        RecyclerView rv1 = orderList(unpaid, 1);
        // The unpaid tab lists only the one unpaid order.
        assertTrue(waitFor(() -> rows(rv1) == 1));
        assertEquals("待付款", text(row(rv1, 0), R.id.tv_order_status));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTapIgnoredWhilePayingLeavesTheOrderBeingPaid() throws Exception {
        tapOnMine(launch(), "全部订单");
        RecyclerView rv = orderList(openStarted(OrderListActivity.class), 0);
        assertTrue(waitFor(() -> rows(rv) == 5));
        // click() clears the fast-click guard, then pays the unpaid order in row 4.
        click(row(rv, 4).findViewById(R.id.tv_order_list_pay)); // 支付 on the unpaid order
        // performClick without clearing the guard lands inside its 1.5 s window, so the closed
        // order's button must be ignored.
        row(rv, 0).findViewById(R.id.tv_order_list_cancel).performClick(); // another row's tap right after: ignored
        Dialog sheet = dialogWith("微信支付");
        assertNotNull(sheet);
        press(withText(sheet.getWindow().getDecorView(), "微信支付"));
        // The WeChat toast shows the pay sheet belongs to the unpaid order.
        expectToast("请先安装微信客户端"); // the unpaid order goes to pay, not the closed one
    }

    @Test
    public void orderDetailCancelsAndPaysAgainUnpaid() throws Exception {
        ManagerStartAc.toOrderDetail(host(), UNPAID, "orderList");
        OrderDetailActivity s = openStarted(OrderDetailActivity.class);
        assertTrue(waitFor(() -> "支付".equals(text(s.getWindow().getDecorView(), R.id.tv_order_detail_pay))));
        assertEquals(UNPAID, text(s.getWindow().getDecorView(), R.id.tv_order_number));
        // Matches 29 or 30 minutes, as a just-made order would.
        assertTrue(text(s.getWindow().getDecorView(), R.id.tv_free_time).matches("剩0天0小时(29|30)分钟自动关闭")); // due as a new order is
        tap(s, R.id.tv_copy_order_num);
        assertEquals("已经复制到剪贴板", toast());

        click(s.findViewById(R.id.tv_order_detail_pay));
        Dialog sheet = dialogWith("支付宝支付");
        assertNotNull(sheet);
        press(withText(sheet.getWindow().getDecorView(), "支付宝支付"));
        expectToast("支付宝支付查询中...");
        // An Alipay query alone does not move the order out of its unpaid status.
        assertEquals("2", field("orders", "order_no", UNPAID, "status"));

        click(s.findViewById(R.id.tv_order_detail_cancel)); // 取消: the reason picker
        // The reason picker's finish button sends the cancellation.
        click(s.findViewById(R.id.tv_finish));
        assertTrue(waitFor(() -> "7".equals(field("orders", "order_no", UNPAID, "status"))));
        // Once cancelled, the detail's left button turns into delete.
        assertTrue(waitFor(() -> "删除订单".equals(text(s.getWindow().getDecorView(), R.id.tv_order_detail_cancel))));
    }

    // ---------------------------------------------------------------- 15. refund and after-sales

    private static OrderDetailActivity detailShows(String button) {
        OrderDetailActivity s = openStarted(OrderDetailActivity.class);
        // The detail's bottom button text depends on the order's state, so waiting on it also
        // proves which order was opened.
        assertTrue(waitFor(() -> button.equals(text(s.getWindow().getDecorView(), R.id.tv_order_detail_button))));
        return s;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void refundIsRequestedAndItsDetailShown() throws Exception {
        MainFMScreen main = launch();
        tapOnMine(main, "待发货");
        RecyclerView unsent = orderList(openStarted(OrderListActivity.class), 2);
        assertTrue(waitFor(() -> rows(unsent) == 1));
        // Clicking the whole row, not a button, opens the detail.
        click(row(unsent, 0)); // the order's row opens its detail
        OrderDetailActivity d = detailShows("申请退款");
        assertTrue(waitFor(() -> { // its goods row: the price beside the name
            TextView name = d.findViewById(R.id.tv_child_name);
            // Checks the goods name and that the price stands at its right on the same lines.
            return name != null && "蜂蜜柚子茶 1kg".equals(name.getText().toString()) && beside(name, d.findViewById(R.id.tv_child_price));
        }));
        press(d.findViewById(R.id.tv_order_detail_button)); // where it stands on the phone's screen
        ApplyRefundActivity s = openStarted(ApplyRefundActivity.class);
        assertTrue(waitFor(() -> PromotionJobsTest.served(s.findViewById(R.id.recyclerView)))); // the goods' picture, not the error placeholder
        assertNull(emptyBox(s.getWindow().getDecorView()));
        assertCaption(s, "商品总额", R.id.tv_all_amount);
        assertCaption(s, "实付款", R.id.tv_real_amount);
        assertCaption(s, "退款金额", R.id.tv_back_money);
        assertCaption(s, "退回蜂雷币", R.id.tv_back_feelee);
        // Submitting without a reason is refused.
        press(withText(s.getWindow().getDecorView(), "提交申请"));
        assertEquals("请选择退款原因", toast());

        press(s.findViewById(R.id.tv_slt_refund_reason));
        // The reason popup's third row is 缺货.
        click(row(popup().findViewById(R.id.recyclerView_custom), 2).findViewById(R.id.ck_select_reason));
        assertEquals("缺货", text(s.getWindow().getDecorView(), R.id.tv_slt_refund_reason));
        assertCaption(s, "退款原因", R.id.tv_slt_refund_reason);
        type(s, R.id.et_refund_instruction, "等不及了");
        press(s.findViewById(R.id.tv_commit_refund));
        // The store marks the order as under service once the refund is sent.
        assertTrue(waitFor(() -> "1".equals(field("orders", "order_no", UNSENT, "is_order_service"))));

        RefundDetailActivity r = openStarted(RefundDetailActivity.class);
        assertTrue(waitFor(() -> "缺货".equals(text(r.getWindow().getDecorView(), R.id.tv_refund_reason))));
        assertEquals("等不及了", text(r.getWindow().getDecorView(), R.id.tv_refund_conclusion));
        // The order was paid from small change, so the refund goes back there.
        assertEquals("已退回至零钱余额", text(r.getWindow().getDecorView(), R.id.tv_pay_type)); // paid with small change
        assertCaption(r, "退款金额", R.id.tv_refund_money);
        assertCaption(r, "退回优惠券", R.id.tv_coupon_num);
        assertCaption(r, "退款原因", R.id.tv_refund_reason);
    }

    /** b stands at a's right, on a's lines, both laid out */
    private static boolean beside(View a, View b) {
        // Screen positions in pixels, x then y.
        int[] pa = new int[2], pb = new int[2];
        a.getLocationOnScreen(pa);
        b.getLocationOnScreen(pb);
        // Both views must be laid out; b's left edge must be at or past a's right edge, and b's
        // top above a's bottom, so they share at least one line.
        return a.getHeight() > 0 && b.getHeight() > 0 && pb[0] >= pa[0] + a.getWidth() && pb[1] < pa[1] + a.getHeight();
    }

    /** the value id stands beside its caption */
    private static void assertCaption(android.app.Activity a, String caption, int id) {
        // Finds the caption by its text anywhere on the screen; the message names the caption if
        // it is missing.
        View c = withText(a.getWindow().getDecorView(), caption);
        assertNotNull(caption, c);
        // Caption and value must share the same parent, which stands for being side by side in one
        // row.
        assertTrue(caption, c.getParent() == a.findViewById(id).getParent());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void afterSalesChecksTypeAndContactThenShowsTheRequest() throws Exception {
        tapOnMine(launch(), "待收货");
        RecyclerView sent = orderList(openStarted(OrderListActivity.class), 3);
        assertTrue(waitFor(() -> rows(sent) == 1));
        click(row(sent, 0));
        OrderDetailActivity d = detailShows("申请售后");
        // The logistics row passes the express number under the extra "expressNo".
        click(d.findViewById(R.id.ll_order_logistics));
        assertEquals("SF100200300", startedIntent(LogisticsFyActivity.class).getStringExtra("expressNo"));
        press(d.findViewById(R.id.tv_order_detail_button));
        CSApplyActivity s = openStarted(CSApplyActivity.class);
        assertNull(emptyBox(s.getWindow().getDecorView()));
        assertCaption(s, "售后说明", R.id.ed_apply_explain);
        assertCaption(s, "手机号", R.id.ed_phone);
        assertCaption(s, "QQ", R.id.ed_qq);
        assertCaption(s, "微信", R.id.ed_wx);
        // Submitting before picking a type is refused.
        press(s.findViewById(R.id.btn_submit));
        assertEquals("请选择售后类型", toast());

        assertCaption(s, "售后类型", R.id.txt_select_type);
        press(s.findViewById(R.id.txt_select_type));
        RecyclerView types = popup().findViewById(R.id.recyclerView_custom);
        assertEquals(3, rows(types)); // 退货退款 is offered while the goods are on their way
        // The type popup's second row is 换货, as the request detail shows below.
        click(row(types, 1).findViewById(R.id.ck_select_reason));
        // A number of this form fails the app's phone check.
        type(s, R.id.ed_phone, "16600000000");
        press(s.findViewById(R.id.btn_submit));
        assertEquals("手机号码格式错误", toast());
        // With the phone cleared and no QQ or WeChat given, the contact rule applies.
        type(s, R.id.ed_phone, "");
        press(s.findViewById(R.id.btn_submit));
        assertEquals("联系方式，至少填一项", toast());

        type(s, R.id.ed_phone, "13900139000");
        type(s, R.id.ed_apply_explain, "尺码不合适");
        press(s.findViewById(R.id.btn_submit));
        ServiceDetailActivity r = openStarted(ServiceDetailActivity.class);
        // Read right after the detail screen opens; the request has already reached the store by
        // then.
        assertEquals("1", field("orders", "order_no", SENT, "order_after_sales_status"));
        assertTrue(waitFor(() -> "换货".equals(text(r.getWindow().getDecorView(), R.id.tv_after_sales_type))));
        assertEquals("13900139000", text(r.getWindow().getDecorView(), R.id.tv_mobile));
        assertCaption(r, "售后类型", R.id.tv_after_sales_type);
        assertCaption(r, "手机号", R.id.tv_mobile);
    }

    // ---------------------------------------------------------------- 16. addresses

    private static AddressManagementActivity addresses() {
        // Opens the address list from the host and checks it with the overload below.
        ManagerStartAc.toAddressManagementAc(host());
        return addresses(openStarted(AddressManagementActivity.class));
    }

    private static AddressManagementActivity addresses(AddressManagementActivity s) {
        // The title must be the screen's own, not the app's name.
        assertEquals("收货地址", s.titleView.getText().toString()); // its own title, not the app's name
        RecyclerView rv = s.findViewById(R.id.rcy_addresslist);
        // The account holds two addresses.
        assertTrue(waitFor(() -> rows(rv) == 2));
        return s;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void addressIsAddedWithTheAreaPicker() throws Exception {
        tapOnMine(launch(), "地址管理");
        AddressManagementActivity list = addresses(openStarted(AddressManagementActivity.class));
        // The default row's label must have been laid out with a width inside its row.
        assertTrue(rowShowing(list.findViewById(R.id.rcy_addresslist), "默认地址").findViewById(R.id.tv_set_default).getWidth() > 0); // within its row
        press(list.findViewById(R.id.ll_add));
        AddAddressActivity s = openStarted(AddAddressActivity.class);
        assertNull(emptyBox(s.getWindow().getDecorView()));
        assertCaption(s, "收货人", R.id.etName);
        assertCaption(s, "手机号码", R.id.etTelephoe);
        assertCaption(s, "所在地区", R.id.tvArea);
        assertCaption(s, "门牌号", R.id.etHouseNumber);
        assertFalse(s.findViewById(R.id.et_tag_custom).isShown());
        // The save button's top must lie below the custom-tag button's bottom.
        assertTrue(at(s.findViewById(R.id.btnSubmit)).top > at(s.findViewById(R.id.btnTagCustom)).bottom); // 保存 under the form
        type(s, R.id.etName, "王五");
        type(s, R.id.etTelephoe, "13900139001");
        assertTrue(waitFor(() -> UserDataUtils.getAddressInfo("addressInfo") != null)); // the area list from the stand-in
        // The area picker is a popup with three panes: province, city, district.
        press(s.findViewById(R.id.tvArea));
        ViewGroup panes = popup().findViewById(R.id.recyclerBoxLl);
        // Each tap fills the next pane, so the three must go in order.
        click(row((RecyclerView) panes.getChildAt(0), 0).findViewById(R.id.llContainer)); // 浙江省
        click(row((RecyclerView) panes.getChildAt(1), 1).findViewById(R.id.llContainer)); // 宁波市
        ImageView mark = row((RecyclerView) panes.getChildAt(1), 1).findViewById(R.id.pickerCheckbox);
        assertTrue(mark.isShown() && mark.getDrawable() != null); // the chosen city shows its mark
        click(row((RecyclerView) panes.getChildAt(2), 0).findViewById(R.id.llContainer));
        // The field joins the three chosen names.
        assertEquals("浙江省宁波市海曙区", text(s.getWindow().getDecorView(), R.id.tvArea));
        type(s, R.id.etDetailAddress, "中山路 1 号");
        press(s.findViewById(R.id.btnTagCustom));
        assertCaption(s, "自定义标签", R.id.et_tag_custom);
        // With the custom tag chosen, an empty tag is refused.
        press(s.findViewById(R.id.btnSubmit));
        assertEquals("请输入自定义标签", toast());
        type(s, R.id.et_tag_custom, "老家");
        press(s.findViewById(R.id.btnSubmit));
        expectToast("添加成功");
        // Two addresses plus the new one.
        assertEquals(3, count("addresses"));
        assertEquals("330200", field("addresses", "accept_name", "王五", "city"));
        assertEquals("中山路 1 号", field("addresses", "accept_name", "王五", "addr"));
        assertEquals("老家", field("addresses", "accept_name", "王五", "tag_name"));
        assertEquals("0", field("addresses", "accept_name", "王五", "tag"));
    }

    @Test
    public void addressIsEditedMadeDefaultAndDeleted() throws Exception {
        AddressManagementActivity s = addresses();
        RecyclerView rv = s.findViewById(R.id.rcy_addresslist);
        // Row 1 is the address that is not yet default.
        assertEquals("张三(公司)", text(row(rv, 1), R.id.txt_use_name));
        assertEquals("设为默认", text(row(rv, 1), R.id.tv_set_default));

        click(row(rv, 1).findViewById(R.id.img_editer));
        AddAddressActivity edit = openStarted(AddAddressActivity.class);
        assertTrue(waitFor(() -> "张三(公司)".equals(text(edit.getWindow().getDecorView(), R.id.etName))));
        // Only the name changes; the store then shows it for id 2.
        type(edit, R.id.etName, "李四");
        tap(edit, R.id.btnSubmit);
        expectToast("修改成功");
        assertTrue(waitFor(edit::isFinishing));
        assertEquals("李四", field("addresses", "id", "2", "accept_name"));

        // Making row 1 default clears the flag on id 1, so one default remains.
        click(row(rv, 1).findViewById(R.id.ll_address_default));
        assertTrue(waitFor(() -> "默认地址".equals(text(row(rv, 1), R.id.tv_set_default))));
        assertEquals("1", field("addresses", "id", "2", "is_default"));
        assertEquals("0", field("addresses", "id", "1", "is_default"));

        // Deleting row 0 asks first; only the dialog's 删除 removes it.
        click(row(rv, 0).findViewById(R.id.img_delete));
        Dialog ask = dialogWith("确认删除该地址吗？");
        click(withText(ask.getWindow().getDecorView(), "删除"));
        assertTrue(waitFor(() -> count("addresses") == 1 && rows(rv) == 1));

        click(row(rv, 0).findViewById(R.id.img_editer)); // the last one, by its form's 删除
        AddAddressActivity form = openStarted(AddAddressActivity.class);
        assertTrue(waitFor(() -> !text(form.getWindow().getDecorView(), R.id.etName).isEmpty()));
        // The form's own delete, confirmed in the same dialog, removes the last address.
        press(withText(form.getWindow().getDecorView(), "删除"));
        click(withText(dialogWith("确认删除该地址吗？").getWindow().getDecorView(), "删除"));
        expectToast("删除成功");
        assertTrue(waitFor(form::isFinishing));
        assertEquals(0, count("addresses"));
    }

    @Test
    public void theDefaultAddressStaysDefaultWhenEdited() throws Exception {
        AddressManagementActivity s = addresses();
        RecyclerView rv = s.findViewById(R.id.rcy_addresslist);
        assertEquals("默认地址", text(row(rv, 0), R.id.tv_set_default));
        click(row(rv, 0).findViewById(R.id.img_editer));
        AddAddressActivity edit = openStarted(AddAddressActivity.class);
        assertTrue(waitFor(() -> !text(edit.getWindow().getDecorView(), R.id.etName).isEmpty()));
        type(edit, R.id.etHouseNumber, "2 单元");
        tap(edit, R.id.btnSubmit);
        expectToast("修改成功");
        assertTrue(waitFor(edit::isFinishing));
        // Editing another field must keep the default flag set.
        assertEquals("2 单元", field("addresses", "id", "1", "house_number"));
        assertEquals("1", field("addresses", "id", "1", "is_default"));
    }

    @Test
    public void addressFormChecksItsFields() throws Exception {
        // With the backend stopped, the area request fails, so no province can be chosen.
        Backend.stop(); // the area list can't be had
        ManagerStartAc.toAddAddressAc(host(), false, "");
        AddAddressActivity s = openStarted(AddAddressActivity.class);
        tap(s, R.id.tvArea);
        assertTrue(waitFor(() -> ShadowToast.showedToast("获取城市列表失败,请重新获取"))); // once the refused request has come back
        // The form checks the name first, then the phone's format, then the province.
        tap(s, R.id.btnSubmit);
        assertEquals("请输入姓名", toast());
        type(s, R.id.etName, "王五");
        type(s, R.id.etTelephoe, "12900139001");
        tap(s, R.id.btnSubmit);
        assertEquals("请输入正确的手机号", toast());
        type(s, R.id.etTelephoe, "13900139001");
        tap(s, R.id.btnSubmit);
        assertEquals("请选择省地址", toast());

        // Six characters typed; the field keeps the first five and shows a toast.
        type(s, R.id.et_tag_custom, "我的第二个家");
        assertEquals("最多只能输入5个字哦～", toast());
        assertEquals("我的第二个", text(s.getWindow().getDecorView(), R.id.et_tag_custom));
        // Nothing was saved, so the account still has two addresses.
        assertEquals(2, count("addresses"));
    }

    // ---------------------------------------------------------------- 17. invoice templates

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void invoiceTemplateIsAddedMadeDefaultEditedAndDeleted() throws Exception {
        tapOnMine(launch(), "个人信息");
        // The invoice-template list is reached through personal info.
        click(openStarted(PersionDataActivity.class).findViewById(R.id.rl_invoice_template)); // 发票模版
        InvoiceTemplateActivity s = openStarted(InvoiceTemplateActivity.class);
        RecyclerView rv = s.findViewById(R.id.rcy_invoice_list);
        assertTrue(waitFor(() -> rows(rv) == 2));
        assertEquals("默认发票模版", text(row(rv, 0), R.id.tv_set_default));
        // Row 0 is the default special VAT template; tapping it opens a read-only detail.
        click(row(rv, 0)); // a reviewed special VAT template opens its detail
        InvoiceDetailActivity detail = openStarted(InvoiceDetailActivity.class);
        assertTrue(waitFor(() -> "1202020000000000001".equals(text(detail.getWindow().getDecorView(), R.id.tv_invoice_company_bank_acc))));
        // The bank account caption and its value share a parent.
        assertEquals(withText(detail.getWindow().getDecorView(), "银行账号").getParent(), detail.findViewById(R.id.tv_invoice_company_bank_acc).getParent());
        assertNotNull(((ImageView) row(rv, 1).findViewById(R.id.img_edit)).getDrawable()); // edit and delete show a picture
        assertNotNull(((ImageView) row(rv, 1).findViewById(R.id.img_delete)).getDrawable());

        tap(s, R.id.ll_add_invoice);
        AddInvoiceActivity add = openStarted(AddInvoiceActivity.class);
        assertFalse(add.findViewById(R.id.et_company_address).isShown() || add.findViewById(R.id.cb_protocol_add_invoice).isShown()); // 普通
        type(add, R.id.et_company_name, "宁波小铺有限公司");
        // With the company name only, submitting stays disabled until the taxpayer number is
        // filled.
        assertFalse(add.findViewById(R.id.tv_submit).isEnabled()); // the taxpayer number is still missing
        type(add, R.id.et_company_num, "91330200MA2BBBBB2Y");
        assertTrue(add.findViewById(R.id.tv_submit).isEnabled());
        tap(add, R.id.tv_submit);
        assertTrue(waitFor(add::isFinishing));
        assertEquals("91330200MA2BBBBB2Y", field("invoices", "company_name", "宁波小铺有限公司", "taxpayer_no"));
        // The list reloads with the new template as row 2.
        assertTrue(waitFor(() -> rows(rv) == 3));

        // Making row 2 default also changes the flag on template id 1, the former default.
        click(row(rv, 2).findViewById(R.id.ll_invoice_default));
        assertTrue(waitFor(() -> "默认发票模版".equals(text(row(rv, 2), R.id.tv_set_default))));
        assertEquals("1", field("invoices", "company_name", "宁波小铺有限公司", "is_default"));
        assertEquals("2", field("invoices", "id", "1", "is_default"));

        // A press on the edit word in the personal template's row, so the word itself must take
        // the touch.
        press(withText(rowShowing(rv, "张三"), "编辑")); // a finger on the word
        AddInvoiceActivity edit = openStarted(AddInvoiceActivity.class);
        assertTrue(waitFor(() -> "张三".equals(text(edit.getWindow().getDecorView(), R.id.et_company_name))));
        type(edit, R.id.et_company_name, "张三工作室");
        type(edit, R.id.et_company_num, "92330100MA2CCCCC3Z");
        tap(edit, R.id.tv_submit);
        assertTrue(waitFor(edit::isFinishing));
        assertEquals("张三工作室", field("invoices", "id", "2", "company_name"));
        // The list reloads and row 1 shows the new name.
        assertTrue(waitFor(() -> "张三工作室".equals(text(row(rv, 1), R.id.tv_company_name))));

        // A press on the delete word must open the confirm dialog, not the detail.
        press(withText(rowShowing(rv, "杭州蜂小铺商贸有限公司"), "删除")); // asks, doesn't open the detail
        Dialog ask = dialogWith("确认删除该发票模版吗？");
        click(withText(ask.getWindow().getDecorView(), "删除"));
        // Three templates less the deleted one leaves two, both in the store and in the list.
        assertTrue(waitFor(() -> count("invoices") == 2 && rows(rv) == 2));
        assertEquals(null, find("invoices", "id", "1"));
    }
}
