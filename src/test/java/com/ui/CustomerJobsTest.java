/*
 * Robolectric UI tests for the customer-management screens. Each test checks the views, the
 * Backend store's JSON lists and the local greenDAO tables after the screens have acted. Each test
 * starts from a fresh Backend with the owner logged in. It reaches the customer home through the
 * cloud-shop hub or through a ManagerStartAc jump, then taps, types and waits with JobTestSupport
 * helpers. A tap only records the next activity, so openStarted picks it up. Robolectric only
 * records the services a screen starts, so runStartedServices builds and runs them before the
 * tests rely on their work.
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
import static com.JobTestSupport.toastShows;
import static com.JobTestSupport.touch;
import static com.JobTestSupport.type;
import static com.JobTestSupport.waitFor;
import static com.JobTestSupport.waitMoving;
import static com.JobTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.App;
import com.ManagerStartAc;
import com.fl.activity.R;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.model.greendao.bean.CustomerListBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backend.Backend;

/** Customer management job: from the cloud shop's "客户管理" against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CustomerJobsTest {
    /**
     * Username passed to loggedInAs before every test, so every screen acts for this one account.
     */
    private static final String OWNER = "13800138000";
    /**
     * Backend created by begin() for the current test; customer() and group() search its store, so
     * their answers reflect only what this test changed.
     */
    private Backend b;

    @Before
    public void setUp() throws Exception {
        // begin() and the end() in tearDown are paired, so each test gets its own Backend and
        // leftover state is torn down even when an assertion fails.
        b = begin();
        loggedInAs(b, OWNER);
        // App holds this value statically, so it is reset before every test to keep a value set by
        // an earlier test from reaching this one.
        App.setCustomerDateTime("");
    }

    @After
    public void tearDown() {
        end();
    }

    /** the customer home as the cloud shop opens it, with the services it starts run */
    private static UserCustomerManageHomeActivity home() {
        // Starts the home from the host activity the way the cloud shop does; opened() then picks
        // up the recorded activity and waits for its data.
        ManagerStartAc.toClientManageAc(host());
        return opened();
    }

    /**
     * The steps run in a fixed order: wait for the all-customers figure, run the started services,
     * then wait for the group list. Each failed wait names the shown value, the local row count
     * and the latest toast, so a timeout shows which stage stalled.
     */
    private static UserCustomerManageHomeActivity opened() {
        UserCustomerManageHomeActivity h = openStarted(UserCustomerManageHomeActivity.class);
        // waitFor keeps running the main looper until the figure inside the itemAllCustomer cell
        // reads "3" or waitFor gives up.
        boolean counted = waitFor(() -> "3".equals(name(h, R.id.itemAllCustomer)));
        // The local customer count is part of the message so that a mismatch between the screen
        // and the database can be told apart from a request that never returned.
        assertTrue("all customers: " + name(h, R.id.itemAllCustomer) + ", stored: " + App.getDaoSession().getCustomerListBeanDao().count()
                + ", toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), counted);
        runStartedServices();
        boolean listed = waitFor(() -> laidOut(h, R.id.recyclerView).getAdapter().getItemCount() == 3); // "add" + the two groups
        assertTrue(groups(h), listed);
        return h;
    }

    /** runs the services the screens started (Robolectric only records them) */
    private static void runStartedServices() {
        // Drains every service intent Robolectric recorded, until getNextStartedService returns
        // null. Each one is loaded by the class name in its component, then built, created and
        // started once with flags 0 and start id 1.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            try {
                // The cast is unchecked because Class.forName returns Class<?>; a recorded
                // component that was not a Service would fail when built.
                @SuppressWarnings("unchecked")
                Class<? extends Service> cls = (Class<? extends Service>) Class.forName(i.getComponent().getClassName());
                Robolectric.buildService(cls, i).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                // A recorded service whose class cannot be loaded fails the test at once instead
                // of being skipped silently.
                throw new AssertionError(e);
            }
        }
        // The condition is never true, so this runs the main looper until waitFor's own limit and
        // lets work posted by the services finish; the result is ignored.
        waitFor(() -> false);
    }

    /** what the home lists against what is stored, for a failing wait */
    private static String groups(UserCustomerManageHomeActivity h) {
        // Used only as an assertion message: it sets the list's row count beside the stored group
        // count and the latest toast.
        return "rows: " + laidOut(h, R.id.recyclerView).getAdapter().getItemCount() + ", groups stored: " + App.getDaoSession().getCustomerGroupBeanDao().count()
                + ", toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /**
     * Looks up tvName inside the given item; an item without a TextView of that id throws instead
     * of returning a value.
     */
    private static String name(Activity a, int item) {
        return ((TextView) a.findViewById(item).findViewById(R.id.tvName)).getText().toString();
    }

    /**
     * Measures and lays out the list at exactly 1080 by 4000 px so that it binds child views under
     * Robolectric. Without this, the adapter count may be set while getChildCount is still 0 and
     * row() finds nothing. Each call lays out the list again, so it also picks up new adapter
     * data.
     */
    private static RecyclerView laidOut(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    /** the row of the list id that shows text */
    private static View row(Activity a, int id, String text) {
        // Only children that were laid out are scanned, so a row beyond the 4000 px height would
        // not be found; the first child containing the text wins.
        RecyclerView rv = laidOut(a, id);
        for (int i = 0; i < rv.getChildCount(); i++)
            if (withText(rv.getChildAt(i), text) != null) return rv.getChildAt(i);
        // No matching row fails the test, naming the text it looked for.
        throw new AssertionError("no row " + text);
    }

    /**
     * Linear search of the store's customers by user_id. A missing customer throws rather than
     * returning null, so a record the screens failed to keep is reported at once.
     */
    private JsonObject customer(String userId) {
        for (JsonElement e : b.store.list("customers"))
            if (userId.equals(e.getAsJsonObject().get("user_id").getAsString())) return e.getAsJsonObject();
        throw new AssertionError(userId);
    }

    /**
     * Unlike customer(), this returns null when no group has the label, which the rename, create
     * and delete waits rely on.
     */
    private JsonObject group(String name) {
        for (JsonElement e : b.store.list("customer_groups"))
            if (name.equals(e.getAsJsonObject().get("labelName").getAsString())) return e.getAsJsonObject();
        return null;
    }

    /**
     * Gson-serialises the local bean, so the test can pass it to a screen the way the app does and
     * check the stored fields as JSON text.
     */
    private static String localJson(String userId) {
        for (CustomerListBean c : App.getDaoSession().getCustomerListBeanDao().loadAll())
            if (userId.equals(c.getUser_id())) return new Gson().toJson(c);
        throw new AssertionError(userId);
    }

    /** the figure of the detail's item reads whole, on one line, under its caption */
    private static boolean whole(Activity a, int item, String caption) {
        // Waits for a width and a settled layout, then requires the figure to be shown, on one
        // line, beside its caption, with its text no wider than the inner width. For example,
        // width 300 px with 20 px padding on each side leaves 260 px for the measured text.
        TextView f = a.findViewById(item).findViewById(R.id.tvCustomerDetailNum);
        waitFor(() -> f.getWidth() > 0 && !f.getRootView().isLayoutRequested());
        return f.isShown() && f.getLineCount() == 1 && withText(a.findViewById(item), caption) != null
                && f.getPaint().measureText(f.getText().toString()) <= f.getWidth() - f.getTotalPaddingLeft() - f.getTotalPaddingRight();
    }

    // ---------------------------------------------------------------- 44. lists, detail, star

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void customersAreListedAndAStarIsStored() throws Exception {
        // Starts from the launcher so the real path through the hub is covered, unlike home(),
        // which jumps straight to the customer home.
        tapOnMine(launch(), "星辰云店"); // Mine → the open cloud shop → 客户管理
        MyCloudShopActivityFYS hub = openStarted(MyCloudShopActivityFYS.class);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) ; // the main screen's own
        // The services drained just above came from the main screen and are dropped, so the
        // runStartedServices call inside opened() runs only what the customer screens start.
        tap(hub, R.id.rl_customer_mg);
        UserCustomerManageHomeActivity h = opened();
        assertEquals("1", name(h, R.id.itemAllStore)); // 王五 owns a store
        assertEquals("全部经销商", ((TextView) h.findViewById(R.id.itemAllStore).findViewById(R.id.tvHint)).getText().toString());
        tap(h, R.id.itemAllCustomer);
        UserCustomerAllStoreListActivity list = openStarted(UserCustomerAllStoreListActivity.class);
        // The adapter is null-checked first because the list may have no adapter until its data
        // arrives; three rows are expected in the all-customers list.
        assertTrue(waitFor(() -> ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter() != null
                && ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 3));
        View wang = rowShowing(list.findViewById(R.id.recyclerView), "王五");
        assertTrue(waitFor(() -> PromotionJobsTest.served(wang.findViewById(R.id.ivClientHead)))); // the customer's picture, not the placeholder
        assertNull(emptyBox(wang)); // no picker's empty mark, no blank strip
        assertNull(withText(wang, "星级")); // no star yet
        // the letter index stands beside the rows; a finger held on it shows its letter in the bubble
        View side = list.findViewById(R.id.zsideBar);
        // at holds the index bar's window position and row holds the row's; the row's right edge
        // must not pass the bar's left edge, so the two do not overlap.
        int[] at = new int[2], row = new int[2];
        side.getLocationInWindow(at);
        wang.getLocationInWindow(row);
        assertTrue(row[0] + wang.getWidth() <= at[0]);
        long t = SystemClock.uptimeMillis();
        // The DOWN event goes to the root view at the centre of the bar, so normal hit testing
        // delivers it to the index. The bubble must then show exactly one character.
        side.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + side.getWidth() / 2f, at[1] + side.getHeight() / 2f, 0));
        TextView bubble = list.findViewById(R.id.contactDialog);
        assertTrue(bubble.isShown() && bubble.getText().length() == 1);
        // The UP event, 50 ms later at the same point, ends the gesture before the row is clicked,
        // so the index does not keep the touch.
        side.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0] + side.getWidth() / 2f, at[1] + side.getHeight() / 2f, 0));
        wang.findViewById(R.id.rlRootView).performClick();

        UserCustomerDetailActivity d = openStarted(UserCustomerDetailActivity.class);
        // getDetail() stays null until the detail request has answered, so every later read of the
        // detail waits on it.
        assertTrue(waitFor(() -> d.getDetail() != null));
        assertEquals("用户名：王五", ((TextView) d.findViewById(R.id.tvUserName)).getText().toString());
        assertTrue(whole(d, R.id.itemSale, "销售总额"));
        // Toggling the star is checked twice: first the store's is_star becomes 1, then the
        // screen's own copy of the user info reads "1", which shows the screen took the answer in.
        d.getCkStar().performClick();
        assertTrue(waitFor(() -> customer("1004").get("is_star").getAsInt() == 1));
        assertTrue(waitFor(() -> "1".equals(d.getDetail().getUserInfo().is_star())));
        touch(d.findViewById(R.id.tv_client_detail_send)); // the red packet's 换购码, in a dialog that says what it is for
        Dialog code = dialogWith("我知道了");
        assertNotNull(code);
        TextView no = code.findViewById(R.id.tv_message_change_code); // the code sent, beside its caption
        // The code must start with "C" and sit in the same parent as its caption; the width check
        // makes sure it was laid out before its text is read.
        assertTrue(waitFor(() -> no.getWidth() > 0) && no.getText().toString().startsWith("C") && withText((View) no.getParent(), "换购码") != null);
        assertNull(emptyBox(code.getWindow().getDecorView()));
        // The dialog is closed before the detail screen is used again, so the later touches reach
        // the detail.
        touch(withText(code.getWindow().getDecorView(), "我知道了"));
        // the remark rows read their captions, and a finger on the remark opens its editor
        assertNotNull(withText((View) d.findViewById(R.id.tvNick).getParent(), "备注名"));
        // Each caption is looked for in the parent of its field, so a caption placed elsewhere on
        // the screen would not count.
        assertNotNull(withText((View) d.findViewById(R.id.tvRemarks).getParent(), "备注"));
        for (int id : new int[]{R.id.tvNick, R.id.tvRemarks}) { // the remark or, where none, the hint to add one
            TextView remark = d.findViewById(id);
            assertTrue(remark.isShown() && remark.getHeight() > 0 && (remark.getText().length() > 0 || remark.getHint().length() > 0));
        }
        // Only the started intent is checked; the remark screen itself is not opened here.
        touch(d.findViewById(R.id.tvRemarks));
        assertNotNull(startedIntent(UserCustomerRemarkctivity.class));

        // 收益: what the store earned on 李四's paid order (199.00 sold at a cost of 130.00)
        row(list, R.id.recyclerView, "老李").findViewById(R.id.rlRootView).performClick();
        UserCustomerDetailActivity li = openStarted(UserCustomerDetailActivity.class);
        assertTrue(waitFor(() -> li.getDetail() != null));
        // The profit cell must read 199.00 − 130.00 = 69.00 for this customer's paid order.
        assertEquals("69.00", ((TextView) li.findViewById(R.id.itemProfit).findViewById(R.id.tvCustomerDetailNum)).getText().toString());
        assertTrue(whole(li, R.id.itemSale, "购买总额") && whole(li, R.id.itemProfit, "收益"));
        // 订单记录: 李四's one order (待发货) under 全部 and 待发货 alone, not the store's other orders; 赵六 bought none
        touch(li.findViewById(R.id.llOrderRecord));
        // tabOrders gives one count per tab, in tab order, each followed by a space; "1 0 1 0 0 0
        // " means one order under the first tab and one under the third.
        assertEquals("1 0 1 0 0 0 ", tabOrders(openStarted(TradeManageActivity.class), "不粘炒锅 32cm"));
        row(list, R.id.recyclerView, "小赵").findViewById(R.id.rlRootView).performClick();
        UserCustomerDetailActivity zhao = openStarted(UserCustomerDetailActivity.class);
        assertTrue(waitFor(() -> zhao.getDetail() != null));
        touch(zhao.findViewById(R.id.llOrderRecord));
        // goods is null here, which is only valid because no tab lists an order, so rowShowing is
        // never called.
        assertEquals("0 0 0 0 0 0 ", tabOrders(openStarted(TradeManageActivity.class), null));
    }

    /** the orders each tab of 交易管理 lists once its answer came, each tab opened by a finger on its name; a listed one shows goods */
    private static String tabOrders(TradeManageActivity t, String goods) {
        // For each of the six tabs, touches its label and waits for the pager to reach it. It then
        // takes that page's list and waits until it shows rows or the empty text, so a tab still
        // loading is not counted as empty. Each count is appended with a space after it.
        android.support.v4.view.ViewPager pager = t.findViewById(R.id.vp_ViewPager);
        String[] tabs = {"全部", "待付款", "待发货", "待收货", "交易成功", "交易关闭"};
        StringBuilder counts = new StringBuilder();
        for (int i = 0; i < tabs.length; i++) {
            touch(withText(t.findViewById(R.id.trade_Tab), tabs[i]));
            // Copied into a final local because the lambda cannot capture the changing loop
            // variable.
            int tab = i;
            assertTrue(tabs[i], waitMoving(() -> pager.getCurrentItem() == tab));
            View page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
            RecyclerView orders = page.findViewById(R.id.recyclerView);
            assertTrue(tabs[i], waitMoving(() -> orders.getAdapter().getItemCount() > 0 || withText(page, "暂无数据") != null));
            counts.append(orders.getAdapter().getItemCount()).append(' ');
            // Any tab that lists orders must show a row naming the goods.
            if (orders.getAdapter().getItemCount() > 0) assertNotNull(tabs[i], rowShowing(orders, goods));
        }
        return counts.toString();
    }

    // ---------------------------------------------------------------- 44. remark, the customer's groups, personal page

    @Test
    public void remarkAndGroupsOfACustomerAreStored() throws Exception {
        // home() loads the local customers first; localJson below needs customer 1004 stored.
        home();
        // Opens the detail with the local bean's JSON, as the app does.
        ManagerStartAc.toClientDetailActivity(host(), localJson("1004"));
        UserCustomerDetailActivity d = openStarted(UserCustomerDetailActivity.class);
        assertTrue(waitFor(() -> d.getDetail() != null));
        // Customer 1004 starts in the one group 老客户.
        assertEquals("老客户", ((TextView) d.findViewById(R.id.tvGroup)).getText().toString());

        tap(d, R.id.tvNick);
        UserCustomerRemarkctivity r = openStarted(UserCustomerRemarkctivity.class);
        assertEquals("王五", ((TextView) r.findViewById(R.id.tvRemarkName)).getText().toString());
        // The remark-name field is prefilled with the nick, then replaced; both edits are saved
        // together by the single save below.
        type(r, R.id.tvRemarkName, "小王");
        type(r, R.id.etRemark, "爱喝茶");
        r.getSaveBtn().performClick();
        // Waiting for the screen to finish gives the save request time to answer before the store
        // is read.
        assertTrue(waitFor(r::isFinishing));
        assertEquals("小王", customer("1004").get("remarks_name").getAsString());
        assertEquals("爱喝茶", customer("1004").get("remarks").getAsString());
        // The local bean must carry the new remark name too, not only the store.
        assertTrue(localJson("1004").contains("\"remarks_name\":\"小王\""));

        // the customer's groups: add "新客户" beside "老客户"
        tap(d, R.id.tvGroup);
        // Tapping the group on the detail opens the remark screen again, whose own group row leads
        // to the group picker.
        r = openStarted(UserCustomerRemarkctivity.class);
        tap(r, R.id.tvGroup);
        UserCustomerUserGroupActivity g = openStarted(UserCustomerUserGroupActivity.class);
        // Both stored groups are offered.
        assertTrue(waitFor(() -> laidOut(g, R.id.recyclerViewAll).getAdapter().getItemCount() == 2));
        // Checking 新客户 adds it to the checked list beside 老客户, so the checked list holds two.
        row(g, R.id.recyclerViewAll, "新客户").findViewById(R.id.textView1).performClick();
        assertEquals(2, laidOut(g, R.id.recyclerViewChecked).getAdapter().getItemCount());
        withText(g.getWindow().getDecorView(), "确定").performClick();
        assertTrue(waitFor(g::isFinishing));
        // labelUser is compared as JSON text, so contains finds the quoted id anywhere in the
        // array.
        assertTrue(group("新客户").get("labelUser").toString().contains("1004"));
        assertTrue(group("老客户").get("labelUser").toString().contains("1004"));

        // the personal page and its QR code saved
        tap(d, R.id.tvPersonalCenter);
        // The personal page waits for the user name before saving, so the save acts on loaded
        // data.
        UserCustomerPersonalHomeActivity p = openStarted(UserCustomerPersonalHomeActivity.class);
        assertTrue(waitFor(() -> "王五".equals(((TextView) p.findViewById(R.id.tvUserName)).getText().toString())));
        tap(p, R.id.tvSave);
        assertTrue(com.JobTestSupport.toast(), toastShows("保存成功"));
    }

    // ---------------------------------------------------------------- 44. groups: rename, create with members

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void groupsAreRenamedAndCreatedWithMembers() throws Exception {
        UserCustomerManageHomeActivity h = home();
        // Tapping a group row opens the group screen in edit mode.
        row(h, R.id.recyclerView, "老客户").findViewById(R.id.llRootView).performClick();
        UserCustomerGroupActivity edit = openStarted(UserCustomerGroupActivity.class);
        assertEquals("编辑分组", ((TextView) edit.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(4, laidOut(edit, R.id.recyclerView).getAdapter().getItemCount()); // two members, add, remove
        type(edit, R.id.etGroupName, "老朋友");
        // Waits beyond the screens' 400 ms debounce so the typed name is taken in before saving.
        pause(700);
        tap(edit, R.id.tvSave);
        assertTrue(waitFor(() -> group("老朋友") != null));
        // Renaming keeps the members in the same order.
        assertEquals("[\"1003\",\"1004\"]", group("老朋友").get("labelUser").toString());

        // Position 0 is the add row at the head of the home list; its tvAddTag opens the member
        // picker.
        laidOut(h, R.id.recyclerView).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvAddTag).performClick();
        UserCustomerSelectActivity sel = openStarted(UserCustomerSelectActivity.class);
        // At least three customers must load before rows are tapped.
        assertTrue(waitFor(() -> laidOut(sel, R.id.recyclerView).getAdapter().getItemCount() >= 3));
        row(sel, R.id.recyclerView, "王五").findViewById(R.id.rlRootView).performClick();
        row(sel, R.id.recyclerView, "小赵").findViewById(R.id.rlRootView).performClick();
        View zhao = rowShowing(sel.findViewById(R.id.recyclerView), "小赵"); // the picker's mark, no star box (the list's own)
        assertNull(withText(zhao, "星级"));
        assertNull(emptyBox(zhao));
        assertTrue(zhao.findViewById(R.id.ivSelect).isShown());
        RecyclerView strip = sel.findViewById(R.id.recyclerViewTitle); // the two chosen show whole, side by side
        // The strip must hold exactly the two chosen. The second must start at or after the
        // first's right edge and end inside the strip, and its picture must end inside its own
        // item.
        assertTrue(waitFor(() -> strip.getChildCount() == 2 && strip.getChildAt(1).getLeft() >= strip.getChildAt(0).getRight() && strip.getChildAt(1).getRight() <= strip.getWidth() && strip.getChildAt(1).findViewById(R.id.ivUserHead).getRight() <= strip.getChildAt(1).getWidth()));
        // The confirm label carries the number chosen.
        withText(sel.getWindow().getDecorView(), "确定（2）").performClick();
        UserCustomerGroupActivity add = openStarted(UserCustomerGroupActivity.class);
        // The same screen titles itself 保存分组 when creating and 编辑分组 when editing.
        assertEquals("保存分组", ((TextView) add.findViewById(R.id.tvTitle)).getText().toString());
        type(add, R.id.etGroupName, "茶友");
        pause(700);
        tap(add, R.id.tvSave);
        assertTrue(waitFor(() -> group("茶友") != null));
        assertEquals("[\"1004\",\"1005\"]", group("茶友").get("labelUser").toString());
        // the home counts each group's own members, the new group's id being part of no other
        boolean listed = waitFor(() -> laidOut(h, R.id.recyclerView).getAdapter().getItemCount() == 4);
        // The failure message also says whether the group screen closed, which separates a save
        // that never finished from a home that did not refresh.
        assertTrue(groups(h) + ", group screen closed: " + add.isFinishing(), listed);
        assertEquals("(2)", ((TextView) row(h, R.id.recyclerView, "老朋友").findViewById(R.id.tvGroupCount)).getText().toString());
        assertEquals("(2)", ((TextView) row(h, R.id.recyclerView, "茶友").findViewById(R.id.tvGroupCount)).getText().toString());
    }

    /**
     * Empties a group by removing its only member, saves, then deletes the group through its
     * confirmation dialog.
     */
    @Test
    public void aGroupLeftWithNoMembersIsDeleted() throws Exception {
        UserCustomerManageHomeActivity h = home();
        row(h, R.id.recyclerView, "新客户").findViewById(R.id.llRootView).performClick();
        UserCustomerGroupActivity edit = openStarted(UserCustomerGroupActivity.class);
        // With one member at position 0, the add and remove items follow at positions 1 and 2.
        laidOut(edit, R.id.recyclerView).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ivCustomerImg).performClick(); // remove
        laidOut(edit, R.id.recyclerView).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivImgDelete).performClick(); // 小赵
        tap(edit, R.id.tvSave);
        // Saving an empty group keeps the group with an empty labelUser array; deletion is a
        // separate step below.
        assertTrue(waitFor(() -> group("新客户").getAsJsonArray("labelUser").size() == 0));
        // The home's count falls to (0) once it reloads.
        assertTrue(waitFor(() -> "(0)".equals(((TextView) row(h, R.id.recyclerView, "新客户").findViewById(R.id.tvGroupCount)).getText().toString())));
        row(h, R.id.recyclerView, "新客户").findViewById(R.id.llRootView).performClick();
        UserCustomerGroupActivity empty = openStarted(UserCustomerGroupActivity.class);
        tap(empty, R.id.btnDelete);
        // The delete only happens once 删除 in the confirmation dialog is pressed.
        withText(dialogWith("分组中的客户不会被删除，是否删除分组？").getWindow().getDecorView(), "删除").performClick();
        assertTrue(waitFor(() -> group("新客户") == null));
        assertTrue(waitFor(empty::isFinishing)); // the local groups refreshed, the screen closed
    }

    /**
     * Opens the group screen with only an id and a name, as when no member list has been built
     * yet.
     */
    @Test
    public void aGroupWhoseMembersAreNotYetCountedOpensForEditing() {
        ManagerStartAc.toUserCustomerGroupActivity(host(), false, null, "{\"id\":\"1\",\"name\":\"老客户\"}"); // no customerList
        UserCustomerGroupActivity edit = openStarted(UserCustomerGroupActivity.class);
        assertEquals("老客户", ((TextView) edit.findViewById(R.id.etGroupName)).getText().toString());
        assertEquals(2, laidOut(edit, R.id.recyclerView).getAdapter().getItemCount()); // add, remove
    }

    /**
     * Opens the picker from a group with two members and delivers no result back.
     */
    @Test
    public void backingOutOfTheMemberPickerKeepsAddAndRemove() throws Exception {
        UserCustomerManageHomeActivity h = home();
        row(h, R.id.recyclerView, "老客户").findViewById(R.id.llRootView).performClick();
        UserCustomerGroupActivity edit = openStarted(UserCustomerGroupActivity.class);
        laidOut(edit, R.id.recyclerView).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ivCustomerImg).performClick(); // add
        Intent pick = startedIntent(UserCustomerSelectActivity.class);
        // The picker receives the group's current members as a JSON list in the
        // customer_group_list extra, two entries here.
        assertEquals(2, new Gson().fromJson(pick.getStringExtra("customer_group_list"), List.class).size());
        // the picker left without a choice: the group still shows two members, add, remove
        assertEquals(4, laidOut(edit, R.id.recyclerView).getAdapter().getItemCount());
    }

    /**
     * Checks the picker's last-use line for one customer, caption included.
     */
    @Test
    public void theMemberPickerShowsWhenEachCustomerWasLastUsed() throws Exception {
        UserCustomerManageHomeActivity h = home();
        laidOut(h, R.id.recyclerView).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvAddTag).performClick();
        UserCustomerSelectActivity sel = openStarted(UserCustomerSelectActivity.class);
        assertTrue(waitFor(() -> laidOut(sel, R.id.recyclerView).getAdapter().getItemCount() >= 3));
        // The text is the stored last-use time after its caption.
        assertEquals("最近使用时间：2026-12-01 10:00:00", ((TextView) row(sel, R.id.recyclerView, "小赵").findViewById(R.id.tvTime)).getText().toString());
    }

    // ---------------------------------------------------------------- 44. input checks

    /** runs the main looper for ms (the screens' 400 ms debounce) */
    private static void pause(long ms) {
        // The deadline uses the wall clock; waitFor runs the main looper until it has passed.
        long end = System.currentTimeMillis() + ms;
        waitFor(() -> System.currentTimeMillis() >= end);
    }

    /**
     * Input checks for group names, remark names, the group size limit and search, each shown as a
     * toast.
     */
    @Test
    public void groupNameRemarkMemberLimitAndSearchAreChecked() throws Exception {
        // Minimal customer JSON: just a user id and a nick.
        String wang = "{\"user_id\":\"1004\",\"nick\":\"王五\"}";
        // No home() call comes first, so no groups are stored locally yet.
        ManagerStartAc.toClientDetailActivity(host(), wang);
        UserCustomerDetailActivity d = openStarted(UserCustomerDetailActivity.class);

        // no local groups yet: the screen asks for a new group's name
        ManagerStartAc.toClientDetailGroupActivity(d, wang);
        UserCustomerUserGroupActivity g = openStarted(UserCustomerUserGroupActivity.class);
        // Types a valid name and lets the debounce take it before clearing the field. The empty
        // value is therefore what the confirm sees.
        type(g, R.id.etGroupName, "ab");
        pause(700);
        type(g, R.id.etGroupName, "");
        withText(g.getWindow().getDecorView(), "确定").performClick();
        assertTrue(toastShows("请输入组名"));
        // A name with punctuation is rejected by its own toast.
        type(g, R.id.etGroupName, "a!b");
        pause(700);
        withText(g.getWindow().getDecorView(), "确定").performClick();
        assertTrue(toastShows("名称中不能包含标点符号和特殊字符"));

        // a prefilled nick over 5 characters is not complained about, but it can't be saved
        ManagerStartAc.toClientRemarkActivity(d, wang, "{\"userInfo\":{\"nick\":\"王五六七八九\",\"remarks_name\":\"\"}}");
        // The remark screen gets detail JSON whose nick is six characters long and whose remark
        // name is empty.
        UserCustomerRemarkctivity r = openStarted(UserCustomerRemarkctivity.class);
        pause(700);
        // The save button has no click listener, so tapping it does nothing.
        assertFalse(r.getSaveBtn().hasOnClickListeners());
        // No over-length toast appears just from opening the screen.
        assertNotEquals("请输入不超过5个字备注名", toast());

        // a group already holding 200 members takes no more; a search that finds nobody
        UserCustomerManageHomeActivity h = home();
        // Builds 200 members with ids 9000 to 9199, none of them real customers, to stand for a
        // group already full.
        List<CustomerListBean> full = new ArrayList<>();
        for (int i = 0; i < 200; i++) {
            CustomerListBean c = new CustomerListBean();
            c.setUser_id(String.valueOf(9000 + i));
            full.add(c);
        }
        // Opens the picker as if editing that full group.
        ManagerStartAc.toCustomerSelectEditActivity(h, new Gson().toJson(full));
        UserCustomerSelectActivity sel = openStarted(UserCustomerSelectActivity.class);
        assertTrue(waitFor(() -> laidOut(sel, R.id.recyclerView).getAdapter().getItemCount() >= 3));
        row(sel, R.id.recyclerView, "王五").findViewById(R.id.rlRootView).performClick();
        // Choosing one more customer is refused with the limit toast.
        assertTrue(toastShows("本组已达成员上限"));
        type(sel, R.id.etSearch, "无此人");
        // Searching for a name no customer has gives the no-result toast.
        assertTrue(toastShows("暂无搜索结果"));
    }
}
