/*
 * Drives the app's promotion features through the screens that open them, in Robolectric, and
 * checks both what the screens show and the rows the Backend's store holds afterwards: flash-sale
 * sessions and their share page, new goods, bee-share goods, bargains, coupons, red packets and
 * exchange codes. Each test logs a user in, reaches a screen from Home, Mine or a ManagerStartAc
 * starter, then waits with the JobTestSupport helpers while responses arrive and lists fill. The
 * private helpers read screen fields by reflection, lay out RecyclerViews by hand so their rows
 * get bound, and find popups, dialogs and the clipboard. Some tests change the store's live rows
 * through live() before or between screen steps, so the app meets a state the seed data lacks.
 */
package com.ui;

import static com.JobTestSupport.begin;
import static com.JobTestSupport.dialogWith;
import static com.JobTestSupport.emptyBox;
import static com.JobTestSupport.end;
import static com.JobTestSupport.host;
import static com.JobTestSupport.launch;
import static com.JobTestSupport.loggedInAs;
import static com.JobTestSupport.mineAfterLogin;
import static com.JobTestSupport.openStarted;
import static com.JobTestSupport.rowShowing;
import static com.JobTestSupport.startedIntent;
import static com.JobTestSupport.startedSoFar;
import static com.JobTestSupport.tap;
import static com.JobTestSupport.tapOnHome;
import static com.JobTestSupport.tapOnMine;
import static com.JobTestSupport.text;
import static com.JobTestSupport.touch;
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
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.App;
import com.ManagerStartAc;
import com.fl.activity.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.model.threeSixFour.BuyLimitShareData;
import com.ui.fragment.BargainGoodsListFragment;
import com.ui.fragment.BargainMineSelfListFragment;
import com.ui.fragment.BuyLimitFragment;
import com.ui.fragment.MyCounponListFragment;
import com.ui.fragment.RedPacketReceiveFragment;
import com.ui.fragment.RedPacketSendFragment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.Store;

/** Promotion jobs: each job from the screen the app opens it with, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class PromotionJobsTest {
    /**
     * User ids passed to loggedInAs and the store lookups. OWNER is the user in most tests and
     * NEIGHBOUR starts a bargain. NO_ADDRESS is the user whose submits must end in the add-address
     * toast; the same digits appear as the fourth store's owner in the ranking test.
     */
    private static final String OWNER = "13800138000", NEIGHBOUR = "13800138001", NO_ADDRESS = "13800138002";
    /**
     * User-info JSON handed to the red-packet starters in place of the one the mine screen would
     * pass on; only real_status and nick are set.
     */
    private static final String OWNER_INFO = "{\"real_status\":\"2\",\"nick\":\"蜂小铺掌柜\"}";
    /**
     * Set anew by setUp for every test; tests read b.store rows and pass b to loggedInAs and live.
     */
    private Backend b;

    @Before
    public void setUp() throws Exception {
        // Every test relies on b being set before its first step, so begin runs before each one.
        b = begin();
    }

    @After
    public void tearDown() {
        // JUnit runs this after each test, passed or failed, so one test's state does not carry
        // into the next.
        end();
    }

    // ---------------------------------------------------------------- helpers

    /** a private field of a screen or fragment (the lists the adapters show) */
    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField sees only a class's own fields, so the loop climbs from the runtime
        // class through its superclasses; a field declared in a base screen class is still found,
        // and the nearest declaration wins when a name repeats.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass())
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // up the hierarchy
            }
        // Reached only when no class in the chain declares the name.
        throw new NoSuchFieldException(name);
    }

    /**
     * Reads a Boolean field; a null or non-Boolean value throws, and that is rethrown as
     * AssertionError so a polling lambda fails the test instead of swallowing the error.
     */
    private static boolean flag(Object o, String name) {
        try {
            return (Boolean) field(o, name);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A null list counts as 0, so a wait such as size(x, "list") == 2 keeps polling until the
     * screen assigns its list rather than failing early; a field that is not a Collection fails as
     * an AssertionError.
     */
    private static int size(Object o, String name) {
        try {
            Object v = field(o, name);
            return v == null ? 0 : ((Collection<?>) v).size();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** whether an image under v shows a picture Glide got from the stand-in (not its placeholder) */
    public static boolean served(View v) {
        // For an ImageView: with a cross-fade TransitionDrawable, layer 1 is the incoming picture,
        // and getCurrent unwraps state-based drawables, so only a loaded GlideBitmapDrawable
        // counts, never a placeholder.
        if (v instanceof android.widget.ImageView) {
            android.graphics.drawable.Drawable d = ((android.widget.ImageView) v).getDrawable();
            if (d instanceof android.graphics.drawable.TransitionDrawable) d = ((android.graphics.drawable.TransitionDrawable) d).getDrawable(1);
            return d != null && d.getCurrent() instanceof com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
        }
        // Depth-first over the children, true at the first image that passes; any other kind of
        // view gives false.
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) if (served(((android.view.ViewGroup) v).getChildAt(i))) return true;
        return false;
    }

    /** the live collection of the stand-in's store (for a state a test sets up) */
    public static JsonArray live(Backend b, String name) throws Exception {
        // Calls Store's private arr by reflection and returns what it gives; tests use this where
        // they remove, add or edit rows, and b.store.list where they only read.
        Method m = Store.class.getDeclaredMethod("arr", String.class);
        m.setAccessible(true);
        return (JsonArray) m.invoke(b.store, name);
    }

    /**
     * Returns the first row of list whose key field equals value as a string, or null when none
     * does; value.equals keeps a row lacking no null risk on the value side, but each row must
     * have key.
     */
    private JsonObject row(String list, String key, String value) {
        for (JsonElement e : b.store.list(list))
            if (value.equals(e.getAsJsonObject().get(key).getAsString())) return e.getAsJsonObject();
        return null;
    }

    /** the screen a Home entry (快捷入口) opens, from the launcher */
    private static <T extends Activity> T fromHome(String entry, Class<T> screen) {
        // Each call launches the main screen anew, taps the named Home entry, then waits for the
        // screen it starts.
        tapOnHome(launch(), entry);
        return opened(screen);
    }

    /** the last intent that started cls, the clock moving (frames are paused while the main screen is up) */
    private static Intent started(Class<? extends Activity> cls) {
        // Polls with the clock advancing until an intent for cls has been recorded, then asks
        // again, since the lambda's result is not kept.
        waitMoving(() -> startedSoFar(cls) != null);
        return startedSoFar(cls);
    }

    private static <T extends Activity> T opened(Class<T> cls) {
        // Waiting for the start intent first keeps openStarted from running before the app has
        // started the screen.
        started(cls);
        return openStarted(cls);
    }

    /**
     * The unchecked cast holds because find returns only an instance of cls; the wait ends once
     * the pager has added that page.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(Activity a, Class<T> cls) {
        waitMoving(() -> find(a, cls) != null); // a pager adds its pages as it lays out
        return (T) find(a, cls);
    }

    private static Fragment find(Activity a, Class<?> cls) {
        // First fragment of the class in the support fragment manager, or null while none is added
        // yet; the activity must be a FragmentActivity or the cast throws.
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments())
            if (cls.isInstance(f)) return f;
        return null;
    }

    private static RecyclerView laidOut(RecyclerView rv) {
        // Measures exactly 1080 by 6000 pixels and lays out, so the RecyclerView binds every row
        // that fits that tall box without a window pass. Returning rv lets a polling lambda call
        // laidOut(rv).findViewById(...) and re-lay it out on each poll as data arrives.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        return rv;
    }

    private static View popup() {
        // The newest popup window the app's shadow recorded, or null when none was shown or it has
        // been dismissed.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p == null || !p.isShowing() ? null : p.getContentView();
    }

    private static String clip() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Text of the primary clip's first item, or null when the clipboard holds nothing; a clip
        // item with no text turns into the string "null".
        return cm.hasPrimaryClip() ? String.valueOf(cm.getPrimaryClip().getItemAt(0).getText()) : null;
    }

    /** picks the row of the pay picker that shows text */
    private static void tapPayRow(String text) {
        // Finds the showing dialog that contains the text, asserts it is there, then touches the
        // view with that text as a finger would.
        android.app.Dialog pay = dialogWith(text);
        assertNotNull(pay);
        touch(withText(pay.getWindow().getDecorView(), text)); // a finger on the row
    }

    private static void install(String pkg) {
        // Registers a minimal PackageInfo with the shadow package manager so the app's check for
        // that package finds it. Tests call it part way through to see the not-installed toast
        // first and the installed path after.
        PackageInfo p = new PackageInfo();
        p.packageName = pkg;
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
    }

    // ---------------------------------------------------------------- 18. flash sale and its share

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void flashSaleListsSessionsAndGoodsAndSharesASession() throws Exception {
        loggedInAs(b, OWNER);
        BuyLimitActivity s = fromHome("限时抢购", BuyLimitActivity.class);
        android.support.design.widget.TabLayout tabs = s.findViewById(R.id.tabLayout);
        // The session strip has one tab per session in the store; two are seeded.
        assertTrue(waitMoving(() -> tabs.getTabCount() == 2));
        // whatever the hour the stand-in starts at, its first session runs and its second is still to come today, by the clock
        JsonArray sessions = b.store.list("promotions");
        String run = sessions.get(0).getAsJsonObject().get("startTime").getAsString(), ends = sessions.get(0).getAsJsonObject().get("endTime").getAsString(),
                next = sessions.get(1).getAsJsonObject().get("startTime").getAsString();
        // Checks the seeded hours against the wall clock: now lies in [start, end) of session 0
        // and before session 1's start, which is what makes the tab texts below read as running
        // and as coming.
        java.time.LocalTime now = java.time.LocalTime.now();
        assertTrue(!now.isBefore(java.time.LocalTime.parse(run)) && now.isBefore(java.time.LocalTime.parse(ends)) && now.isBefore(java.time.LocalTime.parse(next)));
        // Each tab's text is the start time, a line break, then the state label.
        assertTrue(withText(tabs, run + "\n抢购中") != null && withText(tabs, next + "\n即将开始") != null);
        assertTrue(waitMoving(() -> ((TextView) withText(tabs, run + "\n抢购中")).getLineCount() == 2)); // the time over the state, both read
        String title = sessions.get(0).getAsJsonObject().get("title").getAsString(); // its hour's: "13点场" from 13:00
        BuyLimitFragment first = fragment(s, BuyLimitFragment.class);
        // The first page lists the running session's two goods.
        assertTrue(waitMoving(() -> size(first, "list") == 2));

        // a goods of the running session on the phone's screen: the price, the sold bar and 抢购, under its name its subtitle, no empty row
        View card = rowShowing(first.getView().findViewById(R.id.swipe_target), "抢购");
        // The card is the row showing the buy label; its small title view holds the subtitle.
        assertEquals("每日坚果 混合装", ((TextView) card.findViewById(R.id.tv_buy_limit_title_small)).getText().toString());
        assertNull(emptyBox(card));
        assertTrue(card.findViewById(R.id.spv).isShown() && card.findViewById(R.id.spv).getHeight() > 0);
        // its detail shows the session's price, running
        touch(card.findViewById(R.id.banner_product));
        GoodsDetailActivity g = opened(GoodsDetailActivity.class);
        RecyclerView detail = g.findViewById(R.id.swipe_target);
        // The detail list has no window size here, so each poll lays it out before looking for the
        // price view; 69 is the session price, not the ¥89.00 sale price.
        assertTrue(waitMoving(() -> laidOut(detail).findViewById(R.id.tvActingPrice) != null));
        assertEquals("69", ((TextView) detail.findViewById(R.id.tvActingPrice)).getText().toString());
        // Buy-once opens a quantity dialog; typing one more than the session's stock left brings
        // the limit toast.
        tap(g, R.id.tvBuyOnce);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_number)).setText("65");
        assertEquals("一次最多可购买64件", toast()); // the session's stock left (100 - 36)

        // The fully qualified calls are the same methods the static imports bring in.
        org.junit.Assert.assertNull(com.JobTestSupport.emptyBox(s.findViewById(R.id.ivShare))); // the title bar's share button, with its picture
        com.JobTestSupport.touch(s.findViewById(R.id.ivShare));
        BuyLimitShareActivity share = opened(BuyLimitShareActivity.class);
        // The share page shows session 0's title, so the share button picked the running session.
        assertEquals(title, text(share, R.id.tvShareTitle));
        tap(share, R.id.tv_share_copy_url);
        assertEquals("复制成功", toast());
        // The copied link carries the session path.
        assertTrue(clip().contains("flash/1"));
        // With no messaging client installed, its entry in the share selector gives the install
        // toast.
        tap(share, R.id.tv_share_url);
        android.app.Dialog selector = ShadowDialog.getLatestDialog();
        assertTrue(selector.isShowing());
        selector.findViewById(R.id.ll_wx_share).performClick();
        assertEquals("请先安装微信", toast());

        // the share picture, once both pictures are in: saved, then shared with its text
        assertTrue(waitMoving(() -> flag(share, "loadImageFinish") && flag(share, "loadCodeFinish")));
        View page = share.getWindow().getDecorView(); // drawn, so the picture can be captured
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1080, 1920);
        // Saving captures the laid-out page, hence the measure and layout just above.
        tap(share, R.id.tv_download_image_text);
        assertEquals("保存成功", toast());
        // Once the package is installed, sharing the picture copies the session title to the
        // clipboard and says so.
        install("com.tencent.mm");
        tap(share, R.id.tv_share_image_text);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_wx_share).performClick();
        assertEquals("文案已复制到剪贴板", toast());
        assertEquals(title, clip());
    }

    @Test
    public void aFlashSaleSessionKeepsItsGoodsWhenTheScreenIsMadeAnew() throws Exception {
        loggedInAs(b, OWNER);
        tapOnHome(launch(), "限时抢购");
        // Builds the screen from the recorded start intent instead of openStarted so the test
        // keeps the controller and can drive its lifecycle.
        ActivityController<BuyLimitActivity> c = org.robolectric.Robolectric.buildActivity(BuyLimitActivity.class, started(BuyLimitActivity.class)).setup();
        assertTrue(waitMoving(() -> size(fragment(c.get(), BuyLimitFragment.class), "list") == 2));
        android.os.Bundle state = new android.os.Bundle(); // the phone turned: the screen made anew from its saved state, its session's page asks for its goods again
        // Pause, stop, save and destroy run in the order a configuration change uses; state
        // receives the fragments' saved state.
        c.pause().stop().saveInstanceState(state).destroy();
        // A second activity from the same intent is restored from state; its page must fetch the
        // two goods again, not come back empty.
        BuyLimitFragment page = fragment(org.robolectric.Robolectric.buildActivity(BuyLimitActivity.class, started(BuyLimitActivity.class)).setup(state).get(), BuyLimitFragment.class);
        assertTrue(waitMoving(() -> size(page, "list") == 2));
    }

    @Test
    public void flashSaleShareChecks() throws Exception {
        loggedInAs(b, OWNER);
        // Index 1 goes before index 0 so the shift after the first removal cannot skip a row; both
        // sessions are gone.
        live(b, "promotions").remove(1);
        live(b, "promotions").remove(0);
        BuyLimitActivity s = fromHome("限时抢购", BuyLimitActivity.class);
        // The condition never holds and its result is ignored; the call is there only for the
        // waiting it does before the tap.
        waitFor(() -> false);
        tap(s, R.id.ivShare);
        assertEquals("目前暂无可分享场次", toast());

        // Opens the share screen directly with share data whose fields are null, so there is no
        // link and no picture to work with.
        ManagerStartAc.toBuyLinitShare(host(), new BuyLimitShareData(null, true, null));
        BuyLimitShareActivity share = opened(BuyLimitShareActivity.class);
        tap(share, R.id.tv_share_copy_url);
        // Copying with no link gives this toast.
        assertEquals("分享的连接不可用", toast());
        tap(share, R.id.tv_download_image_text);
        // Saving before any picture has loaded gives the not-ready toast.
        assertEquals("素材图片还在赶来的路上，请稍后重试", toast());
    }

    // ---------------------------------------------------------------- 19. new goods, zero-yuan buy

    @Test
    public void newGoodsFromHomeAndTheZeroHotAndVipListsOfTheirTypes() throws Exception {
        NewGoodsListActivity news = fromHome("新品", NewGoodsListActivity.class);
        // The new-goods list fills with ten goods from Home.
        assertTrue(waitMoving(() -> size(news, "datas") == 10));
        assertEquals("新品发布", news.getTitle().toString());

        String[] want = {"107,108", "107,103,101,105,104,108,102,106,109,110", "102,106"}; // '0'元购, 热门推荐 (best sold first), vip专享
        // Types 0 to 2 pick the three lists; want[type] is the expected sku order joined by
        // commas.
        for (int type = 0; type < 3; type++) {
            ManagerStartAc.toMyFMListAc(host(), type, "1", false); // no built screen offers these
            NewGoodsListActivity list = opened(NewGoodsListActivity.class);
            String w = want[type];
            // w is passed as the failure message and copied to a local because the lambda needs an
            // effectively final value.
            assertTrue(w, waitMoving(() -> w.equals(skus(list))));
        }
    }

    /**
     * Joins the list's sku ids in display order; the separator is added only after the first id,
     * so ids 107 then 108 give "107,108".
     */
    private static String skus(NewGoodsListActivity list) {
        try {
            StringBuilder sb = new StringBuilder();
            for (Object g : (Collection<?>) field(list, "datas")) sb.append(sb.length() > 0 ? "," : "").append(((com.model.goods.NewGoodsListEntity) g).getSku_id());
            return sb.toString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    // ---------------------------------------------------------------- 20. bee-share goods

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void beeShareListsHotGoodsAndKeepsTheStore() throws Exception {
        loggedInAs(b, OWNER);
        tapOnHome(launch(), "蜂享");
        // Cleared after launch and before the bee-share screen opens, so the "1" checked at the
        // end can only have been set by that screen.
        App.Companion.setStoreId("");
        HomeFXActivity s = opened(HomeFXActivity.class);
        // Ten hot goods fill the list.
        assertTrue(waitMoving(() -> size(s, "hotGoodsList") == 10));
        assertTrue(waitMoving(() -> { // the first goods on the phone's screen, not scrolled to
            View v = withText(s.getWindow().getDecorView(), "坚果礼盒 750g");
            return v != null && v.getGlobalVisibleRect(new android.graphics.Rect());
        }));
        // From the title text the loop climbs parent by parent until it reaches the card that
        // holds the subtitle view.
        View card = withText(s.getWindow().getDecorView(), "坚果礼盒 750g");
        while (card.findViewById(R.id.txt_shopp_title_small) == null) card = (View) card.getParent();
        assertEquals("每日坚果 混合装", ((TextView) card.findViewById(R.id.txt_shopp_title_small)).getText().toString()); // its own subtitle
        assertEquals("¥69.00", ((TextView) card.findViewById(R.id.txt_money)).getText().toString()); // its running flash sale's price
        assertEquals("¥89.00", ((TextView) card.findViewById(R.id.txt_money_sale)).getText().toString());
        View pictures = card.findViewById(R.id.img_shopp), ads = s.findViewById(R.id.img_banner);
        // Both the card's pictures and the ad banner must show loaded pictures, not placeholders.
        assertTrue(waitMoving(() -> served(pictures) && served(ads))); // the card's pictures and the ad banner's
        assertTrue(waitMoving(() -> "1".equals(App.Companion.getStoreId())));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void beeShareRanksTheFourthOwnerBelowTheTopThree() throws Exception {
        // deepCopy keeps the new row from sharing its JsonObject with row 2; id and owner are then
        // overwritten so it is a distinct store.
        JsonObject fourth = live(b, "stores").get(2).getAsJsonObject().deepCopy(); // 李四 opens a store: four owners ranked
        fourth.addProperty("id", "4");
        fourth.addProperty("owner", "13800138002");
        live(b, "stores").add(fourth);
        loggedInAs(b, OWNER);
        HomeFXActivity s = fromHome("蜂享", HomeFXActivity.class);
        assertTrue(waitMoving(() -> size(s, "hotGoodsList") == 10));
        ((RecyclerView) s.findViewById(R.id.recycler_view)).scrollToPosition(2); // below the ad and the top three
        assertTrue(waitMoving(() -> withText(s.getWindow().getDecorView(), "李四") != null));
    }

    // ---------------------------------------------------------------- 21. bargain

    @Test
    public void bargainListsGoodsAndStartsABargain() throws Exception {
        loggedInAs(b, NEIGHBOUR);
        BargainHomeActivity s = fromHome("砍价", BargainHomeActivity.class);
        BargainGoodsListFragment goods = fragment(s, BargainGoodsListFragment.class);
        assertTrue(waitMoving(() -> size(goods, "goodslist") == 2));
        // The flipper holds three children.
        assertEquals(3, ((android.widget.ViewFlipper) s.findViewById(R.id.viewFlipper)).getChildCount());

        RecyclerView list = goods.requireView().findViewById(R.id.swipe_target);
        // Lays the list out on each poll until the row with the success count is bound.
        assertTrue(waitMoving(() -> withText(laidOut(list), "5人已砍价成功") != null));
        View sold = withText(list, "5人已砍价成功");
        // findContainingItemView climbs to the row's item view, so the button clicked belongs to
        // the same goods as the text.
        View item = list.findContainingItemView(sold);
        item.findViewById(R.id.tvSumit).performClick();
        // Starting a bargain opens its web page.
        Intent detail = started(CommonWebViewAlternateActivity.class);
        assertNotNull(detail);
        JsonObject mine = null;
        // The loop keeps the last row of NEIGHBOUR; the one that exists was just created by the
        // click.
        for (JsonElement e : b.store.list("user_bargains"))
            if (NEIGHBOUR.equals(e.getAsJsonObject().get("userId").getAsString())) mine = e.getAsJsonObject();
        assertNotNull(mine);
        assertEquals("S106", mine.get("skuNo").getAsString());
        // The page's url carries the new row's bargainNo, tying the page to that bargain.
        assertTrue(detail.getStringExtra("url").contains("id=" + mine.get("bargainNo").getAsString()));

        tap(s, R.id.tvBargainSelf); // 我的砍价: the bargain just started ends a day later
        RecyclerView cut = fragment(s, BargainMineSelfListFragment.class).requireView().findViewById(R.id.swipe_target);
        assertTrue(waitMoving(() -> laidOut(cut).findViewById(R.id.tvTimeViewComm) != null));
        String left = ((TextView) cut.findViewById(R.id.tvTimeViewComm)).getText().toString();
        // A bargain made seconds ago has almost a day left: 30 seconds after starting it reads
        // 23:59:30, so any start within ten minutes gives 23:5.
        assertTrue(left, left.startsWith("23:5"));
    }

    @Test
    public void myBargainsAndTheBargainOrderEndUnpaid() throws Exception {
        loggedInAs(b, OWNER);
        BargainHomeActivity s = fromHome("砍价", BargainHomeActivity.class);
        tap(s, R.id.tvBargainSelf);
        BargainMineSelfListFragment mine = fragment(s, BargainMineSelfListFragment.class);
        // More than two rows, as the list mixes bargain rows, a caption and hot goods.
        assertTrue(waitMoving(() -> size(mine, "list") > 2));
        int cut = 0, hot = 0;
        // View type 1 rows are the user's bargains and type 3 the hot goods; other types are not
        // counted.
        for (Object o : (Collection<?>) field(mine, "list")) {
            com.model.bargain.BargainMineItem item = (com.model.bargain.BargainMineItem) o;
            if (item.getViewType() == 1) cut++;
            if (item.getViewType() == 3) hot++;
        }
        assertEquals(2, cut); // B901 going, B902 ordered
        assertEquals(10, hot);
        RecyclerView mineList = mine.requireView().findViewById(R.id.swipe_target);
        assertTrue(waitMoving(() -> withText(laidOut(mineList), "热卖商品") != null)); // the caption over the hot goods
        View nuts = withText(mineList, "坚果礼盒 750g"); // a hot goods card: its subtitle, its running flash sale's price
        while (nuts.findViewById(R.id.tvGoodsGridDes) == null) nuts = (View) nuts.getParent();
        assertEquals("每日坚果 混合装", ((TextView) nuts.findViewById(R.id.tvGoodsGridDes)).getText().toString());
        assertEquals("¥69.00", ((TextView) nuts.findViewById(R.id.tvGoodsGridPrice)).getText().toString());
        // The first countdown in the laid-out list belongs to the first bargain row.
        String left = ((TextView) mineList.findViewById(R.id.tvTimeViewComm)).getText().toString(); // B901, started today, still counts down
        assertFalse(left, left.startsWith("00:00:00"));

        // Opens B901's confirm page with the ids its row carries.
        ManagerStartAc.toBargainConfirm(host(), "B901", "106", "S106");
        BargainConfirmOrderActivity c = opened(BargainConfirmOrderActivity.class);
        assertTrue(waitMoving(() -> text(c, R.id.tvChildName).equals("不粘炒锅 32cm")));
        assertEquals("-¥0.00", text(c, R.id.tvCutPrice)); // nobody cut B901
        View cutCaption = withText(c.getWindow().getDecorView(), "砍价优惠"), pay = withText(c.getWindow().getDecorView(), "实付款：");
        assertTrue(cutCaption != null && cutCaption.getParent() == c.findViewById(R.id.tvCutPrice).getParent()); // the figures beside their captions
        assertTrue(pay != null && pay.getParent() == c.findViewById(R.id.tvPrice).getParent());
        tap(c, R.id.btnSubmit);
        // Submitting moves B901 to status 2 and gives it an orderNo; the linked order is created
        // with pay_status 0.
        assertTrue(waitMoving(() -> "2".equals(row("user_bargains", "bargainNo", "B901").get("status").getAsString())));
        String orderNo = row("user_bargains", "bargainNo", "B901").get("orderNo").getAsString();
        assertEquals("0", row("orders", "order_no", orderNo).get("pay_status").getAsString());
        // Some showing dialog must contain the balance text, which marks the pay picker; the order
        // is left unpaid.
        assertTrue(waitMoving(() -> ShadowDialog.getShownDialogs().stream() // the pay picker with the balance: the order stays unpaid
                .anyMatch(d -> d.isShowing() && withText(d.getWindow().getDecorView(), "¥520.00") != null)));
    }

    @Test
    public void bargainChecks() throws Exception {
        loggedInAs(b, NEIGHBOUR);
        BargainHomeActivity s = fromHome("砍价", BargainHomeActivity.class);
        BargainGoodsListFragment goods = fragment(s, BargainGoodsListFragment.class);
        assertTrue(waitMoving(() -> size(goods, "goodslist") == 2));
        RecyclerView list = goods.requireView().findViewById(R.id.swipe_target);
        assertTrue(waitMoving(() -> withText(laidOut(list), "5人已砍价成功") != null));
        View item = list.findContainingItemView(withText(list, "5人已砍价成功"));
        for (JsonElement e : live(b, "bargain_goods")) e.getAsJsonObject().addProperty("num", "0"); // cut out meanwhile
        // The click comes after every bargain goods row was set to none left, so the list still
        // offers the goods while the start is refused with the sold-out toast.
        item.findViewById(R.id.tvSumit).performClick();
        assertTrue(waitMoving(() -> "该商品已被砍光".equals(toast())));

        // Switches to the user without an address before opening B900's confirm page.
        loggedInAs(b, NO_ADDRESS);
        ManagerStartAc.toBargainConfirm(host(), "B900", "106", "S106");
        BargainConfirmOrderActivity c = opened(BargainConfirmOrderActivity.class);
        assertTrue(waitMoving(() -> text(c, R.id.tvChildName).equals("不粘炒锅 32cm")));
        assertEquals("-¥40.00", text(c, R.id.tvCutPrice)); // B900's cut
        tap(c, R.id.btnSubmit);
        // Submitting without an address stops at the add-address toast.
        assertEquals("请添加地址", toast());
    }

    // ---------------------------------------------------------------- 22. coupons

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void myCouponsListAndAreMarkedRead() throws Exception {
        loggedInAs(b, OWNER);
        // Coupons open from an entry on the Mine tab.
        tapOnMine(launch(), "优惠券");
        MyCouponActivity s = openStarted(MyCouponActivity.class);
        MyCounponListFragment waiting = fragment(s, MyCounponListFragment.class);
        assertTrue(waitFor(() -> size(waiting, "couponList") == 2));
        // The row showing the amount 10; it must have no empty box.
        View coupon = rowShowing(waiting.getView().findViewById(R.id.swipe_target), "10");
        assertNull(emptyBox(coupon));
        assertTrue(waitMoving(() -> served(coupon))); // the store's and the goods' pictures
        // The unit label sits in the same parent as the price.
        assertTrue(withText(coupon, "元").getParent() == coupon.findViewById(R.id.tvCouponPrice).getParent());
        View page = s.getWindow().getDecorView();
        // Touching the used tab moves the pager to page 1, which has no coupons and shows its
        // empty note.
        touch(withText(page, "已使用")); // the tab with none shows its note
        android.support.v4.view.ViewPager pager = s.findViewById(R.id.viewPager);
        assertTrue(waitMoving(() -> pager.getCurrentItem() == 1 && withText(pager.getChildAt(1), "暂无优惠券") != null));
        // Opening the list marks coupon 1 read in the store.
        assertTrue(waitFor(() -> "1".equals(row("user_coupons", "id", "1").get("isRead").getAsString())));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sendingACouponIssuesItAndSharesIt() throws Exception {
        loggedInAs(b, OWNER);
        tapOnHome(launch(), "坚果礼盒 750g"); // goods the owner has coupons of, on Home's 热销推荐
        GoodsDetailActivity d = openStarted(GoodsDetailActivity.class);
        // The detail sets this flag once it knows the owner can send coupons of this goods; the
        // menu entry depends on it.
        assertTrue(waitFor(() -> flag(d, "isShowCouponSend")));
        touch(d.ivTileMore); // the title menu, as its window lays it out: each entry's words on one line
        RecyclerView menu = popup().findViewById(R.id.goods_detail_menu_rv);
        // Line counts mean something only after layout, so the wait needs all six rows and no
        // pending layout request.
        assertTrue(waitFor(() -> menu.getChildCount() == 6 && !menu.getRootView().isLayoutRequested()));
        for (int i = 0; i < menu.getChildCount(); i++)
            assertEquals(1, ((TextView) menu.getChildAt(i).findViewById(R.id.tvTitle)).getLineCount());
        View send = withText(menu, "优惠券发放");
        while (send.getId() != R.id.llMenuContainer) send = (View) send.getParent();
        touch(send);
        SendCouponActivity s = openStarted(SendCouponActivity.class);
        assertTrue(waitFor(() -> size(s, "couponList") == 2));
        RecyclerView list = s.findViewById(R.id.rlCouponSend);
        View first = rowShowing(list, "仅发放后30天内有效 每次发放每人限领3张");
        assertNull(emptyBox(first));
        // The coupon row fills the list's width.
        assertEquals(list.getWidth(), first.getWidth());
        assertTrue(withText(first, "元代金券").getParent() == first.findViewById(R.id.tv_coupon_acc).getParent());
        assertTrue(withText(first, "发放数量").getParent() == first.findViewById(R.id.etCouponNum).getParent());
        android.widget.EditText count = first.findViewById(R.id.etCouponNum); // the coupons the store may send
        // The count field starts at the number the store may send.
        assertEquals("50", count.getText().toString());
        // Deleting the character at index 1 of "50" leaves "5".
        count.getText().delete(1, 2); // one character deleted
        assertEquals("5", count.getText().toString());
        // Sending opens a share popup; its copy entry copies a link with the new coupon's code.
        touch(withText(first, "发券"));
        assertNotNull(popup());
        popup().findViewById(R.id.ll_share_copy_url).performClick();
        assertTrue(toastShows("复制成功"));
        JsonArray sent = b.store.list("sent_coupons");
        // One send so far gives one row in sent_coupons.
        assertEquals(1, sent.size());
        assertTrue(clip().contains(sent.get(0).getAsJsonObject().get("couponsCode").getAsString()));
        // The sent coupon's status then changes to 1.
        assertTrue(waitFor(() -> "1".equals(b.store.list("sent_coupons").get(0).getAsJsonObject().get("status").getAsString())));

        // Reset so toastShows sees only toasts shown after this point.
        ShadowToast.reset();
        // The second row's send; with no client installed its share entry gives the install toast.
        list.getChildAt(1).findViewById(R.id.tv_send_coupon).performClick();
        popup().findViewById(R.id.ll_share_wx_a).performClick();
        assertTrue(toastShows("请先安装微信"));
        install("com.tencent.mm");
        ShadowToast.reset();
        // After the install the same share fails with the share-failed toast.
        list.getChildAt(1).findViewById(R.id.tv_send_coupon).performClick();
        popup().findViewById(R.id.ll_share_wx_a).performClick();
        assertTrue(toastShows("分享失败")); // the share stand-in can't reach the service
        // Each send tap issued a row even when its share did not go through: 1 from the copy, plus
        // 2 from the two share attempts, makes 3.
        assertEquals(3, b.store.list("sent_coupons").size());
    }

    // ---------------------------------------------------------------- 23. red packets

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sendingALuckyRedPacketPaysFromTheBalance() throws Exception {
        // Logs in through the Mine tab with a password and returns the main screen's controller.
        ActivityController<MainFMScreen> main = mineAfterLogin(OWNER, "abc123456", null);
        View mine = main.get().getSupportFragmentManager().findFragmentByTag("home_mine").getView();
        assertTrue(waitFor(() -> "蜂小铺掌柜".equals(((TextView) mine.findViewById(R.id.txt_name)).getText().toString())));
        // Row 1 of the laid-out mine list is the red-packet entry.
        laidOut(mine.findViewById(R.id.recyclerView)).getChildAt(1).performClick(); // 我的红包
        RedPacketHomeActivity home = openStarted(RedPacketHomeActivity.class);
        // The home shows the received total and the new-person fund.
        assertTrue(waitFor(() -> text(home, R.id.tvReceiptMoney).contains("17")));
        assertTrue(waitFor(() -> text(home, R.id.tvNewMoney).contains("80")));
        tap(home, R.id.tvMoneyOuting);
        OutingRedPacketActivity s = openStarted(OutingRedPacketActivity.class);
        type(s, R.id.etRedPacketNum, "2");
        type(s, R.id.etAllPrice, "10");
        // The next button is selected only when the count and total pass every amount rule.
        assertTrue(s.findViewById(R.id.tvNext).isSelected());
        tap(s, R.id.tvNext);
        // The seed has three packets; creating this one appends a fourth at index 3.
        assertTrue(waitFor(() -> b.store.list("red_packets").size() == 4));
        JsonObject p = b.store.list("red_packets").get(3).getAsJsonObject();
        assertEquals("10.00", p.get("redEnvelopesTotal").getAsString());
        assertEquals("2", p.get("redCount").getAsString());
        // The packet stays unsent until the pay password is entered.
        assertEquals("0", p.get("sendStatus").getAsString());
        tapPayRow("¥520.00"); // 零钱支付 with the balance
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.manager.CheckPayPasswordDialogManager));
        View pwd = ShadowDialog.getLatestDialog().getWindow().getDecorView(); // only the password pane: no code, no retry
        assertTrue(pwd.findViewById(R.id.etInputPwd).isShown());
        assertNull(withText(pwd, "确定"));
        assertNull(emptyBox(pwd));
        ((TextView) pwd.findViewById(R.id.etInputPwd)).setText("135790");
        Intent details = startedIntent(RedEnvelopeDetailsActivity.class);
        assertNotNull(details);
        assertEquals(p.get("redEnvelopesNo").getAsString(), details.getStringExtra("red_envelopes_no"));
        assertEquals("1", row("red_packets", "redEnvelopesNo", p.get("redEnvelopesNo").getAsString()).get("sendStatus").getAsString());
        // The balance drops by the packet total: 520.00 - 10.00 = 510.00.
        assertEquals("510.00", b.store.user(OWNER).get("balance").getAsString());
        RedEnvelopeDetailsActivity d = openStarted(RedEnvelopeDetailsActivity.class); // the paid packet's details: a finger shares it
        assertTrue(waitMoving(() -> withText(d.getWindow().getDecorView(), "分享红包") != null));
        touch(withText(d.getWindow().getDecorView(), "分享红包"));
        // Sharing from the details shows the code window.
        assertTrue(waitMoving(() -> d.getWxcodeManager() != null && d.getWxcodeManager().isShowing()));
        assertNotNull(((android.widget.ImageView) d.getWxcodeManager().findViewById(R.id.ivClose)).getDrawable()); // its close to see
    }

    @Test
    public void redPacketAmountRules() throws Exception {
        loggedInAs(b, OWNER);
        // Opens the send screen directly with OWNER_INFO and an empty second argument.
        ManagerStartAc.toOutingRedPacketAc(host(), OWNER_INFO, "");
        OutingRedPacketActivity s = openStarted(OutingRedPacketActivity.class);
        type(s, R.id.etRedPacketNum, "2");
        // With 2 packets: 20001 exceeds the 20000 total; a 0.01 total split in two is 0.005 each,
        // below 0.01; 101 packets exceed 100; 401 split in two is 200.5, above 200 each.
        type(s, R.id.etAllPrice, "20001");
        assertEquals("总金额不可超过20000元", text(s, R.id.tvErrorMsg));
        type(s, R.id.etAllPrice, "0.01");
        assertEquals("单个红包金额不可低于0.01", text(s, R.id.tvErrorMsg));
        type(s, R.id.etAllPrice, "10");
        type(s, R.id.etRedPacketNum, "101");
        assertEquals("红包个数不可超过100个", text(s, R.id.tvErrorMsg));
        type(s, R.id.etRedPacketNum, "2");
        type(s, R.id.etAllPrice, "401");
        assertEquals("单个金额不可超过200元", text(s, R.id.tvErrorMsg));
        // After an error the next button is not selected.
        assertFalse(s.findViewById(R.id.tvNext).isSelected());

        // normal mode: the total becomes the amount of each packet, not below 0.01
        type(s, R.id.etRedPacketNum, "10");
        type(s, R.id.etAllPrice, "0.05");
        tap(s, R.id.tvNormal);
        assertEquals("0.01", text(s, R.id.etUnitPrice));
        assertTrue(s.findViewById(R.id.etUnitPrice).isShown() && !s.findViewById(R.id.etAllPrice).isShown()); // the single amount's row replaces the total's
        // With no count given, the single amount shown after the switch is 200.00, the same
        // per-packet cap the 401 case hit.
        type(s, R.id.etRedPacketNum, "");
        tap(s, R.id.tvLucky);
        type(s, R.id.etAllPrice, "300");
        tap(s, R.id.tvNormal);
        assertEquals("200.00", text(s, R.id.etUnitPrice));

        // WeChat pay needs the WeChat client: the packet stays unpaid
        tap(s, R.id.tvLucky);
        type(s, R.id.etRedPacketNum, "2");
        type(s, R.id.etAllPrice, "10");
        // A valid 2-packet, 10-yuan packet is created before the pay picker appears.
        tap(s, R.id.tvNext);
        tapPayRow("微信支付");
        assertTrue(toastShows("请先安装微信客户端"));
        // The picker's other row gives the install-client toast, and the new packet at index 3
        // keeps sendStatus 0.
        assertEquals("0", b.store.list("red_packets").get(3).getAsJsonObject().get("sendStatus").getAsString());
    }

    /** opens the screen the app started, its first frame drawn before the stand-in answers, as on a phone */
    private <T extends Activity> T drawnFirst(Class<T> cls) {
        // Holding the store's lock keeps the Backend from answering while the screen draws; the
        // lock is released when the method returns.
        synchronized (b.store) { // the stand-in answers once this lets go
            T a = openStarted(cls);
            View root = a.getWindow().getDecorView();
            assertTrue(waitFor(() -> {
                // Advances the main looper 20 ms per poll until the root has a height and no
                // pending layout, that is, a first frame drawn before any data.
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
                return root.getHeight() > 0 && !root.isLayoutRequested();
            }));
            return a;
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void redPacketRecordsAndDetails() throws Exception {
        loggedInAs(b, OWNER);
        // The summary figures the list screen receives with its start, with tab index 0.
        String main = "{\"receiveCount\":\"2\",\"receiveAmount\":\"17.00\",\"sendCount\":\"2\",\"sendAmount\":\"70.00\"}";
        ManagerStartAc.toRedPacketGeneralList(host(), OWNER_INFO, main, 0);
        RedPacketGeneralListActivity s = openStarted(RedPacketGeneralListActivity.class);
        RedPacketReceiveFragment got = fragment(s, RedPacketReceiveFragment.class);
        assertTrue(waitFor(() -> size(got, "recordList") == 2));
        TextView total = (TextView) withText(got.getView(), "总金额(元)"); // the figures' captions
        // Child 3 of the caption's parent holds the received total.
        assertEquals("17.00", ((TextView) ((android.view.ViewGroup) total.getParent()).getChildAt(3)).getText().toString());
        assertNull(emptyBox(got.getView()));
        ((android.support.design.widget.TabLayout) s.findViewById(R.id.tablayout)).getTabAt(1).select(); // 发出的红包
        RedPacketSendFragment sent = fragment(s, RedPacketSendFragment.class);
        assertTrue(waitFor(() -> size(sent, "recordList") == 2));

        ManagerStartAc.toRedEnvelopeDetailsAc(host(), "R101");
        // Opened so the first frame is drawn before the packet's details arrive; the name and
        // status must still appear once they do.
        RedEnvelopeDetailsActivity d = drawnFirst(RedEnvelopeDetailsActivity.class);
        assertTrue(waitFor(() -> ((TextView) withText(d.getWindow().getDecorView(), "蜂小铺掌柜的红包")) != null));
        assertNotNull(withText(d.getWindow().getDecorView(), "未发送")); // paid, not yet sent out
        assertNull(emptyBox(d.getWindow().getDecorView()));
        touch(withText(d.getWindow().getDecorView(), "分享红包"));
        // Sharing marks R101 sent in the store and opens the share card with its message.
        assertTrue(waitFor(() -> "1".equals(row("red_packets", "redEnvelopesNo", "R101").get("isSend").getAsString())));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.manager.RedPackWXShareDialogManager));
        android.app.Dialog qr = ShadowDialog.getLatestDialog();
        assertEquals("新年快乐", ((TextView) qr.findViewById(R.id.tvRedPackContent)).getText().toString());
        View card = qr.getWindow().getDecorView(); // drawn, so the card can be captured
        card.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        card.layout(0, 0, 1080, 1920);
        qr.findViewById(R.id.ll_wx_share).performClick();
        // The card's share entry, with no client installed, gives the install toast.
        assertEquals("请先安装微信", toast());

        ManagerStartAc.toRedEnvelopeDetailsReciveAc(host(), "R102");
        RedEnvelopeDetailsReciveActivity r = openStarted(RedEnvelopeDetailsReciveActivity.class);
        // The received packet's details show its amount and sender.
        assertTrue(waitFor(() -> text(r, R.id.tvMoney).equals("11.00")));
        assertEquals("老王的红包", text(r, R.id.tvRendUserName));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void newPersonPacketsAreListedAndSentFromTheirFund() throws Exception {
        loggedInAs(b, OWNER);
        ManagerStartAc.toRedPacketRecordNewPersonAc(host());
        RedPacketRecordNewPersonActivity list = openStarted(RedPacketRecordNewPersonActivity.class);
        RecyclerView rows = list.findViewById(R.id.rvPacketNewPerson);
        // Two new-person funds are listed.
        assertTrue(waitFor(() -> rows.getAdapter().getItemCount() == 2));
        View expired = rowShowing(rows, "已过期"); // the expired fund's tag says so; its figures stand beside their captions
        // The caption is the first child of the balance view's parent.
        assertEquals("剩余金额", ((TextView) ((android.view.ViewGroup) expired.findViewById(R.id.tv_item_new_person_balance).getParent()).getChildAt(0)).getText().toString());
        assertNull(emptyBox(rows));

        ManagerStartAc.toRedPacketPersonDetailAc(host(), "1");
        RedPacketNewPersonDetailActivity d = openStarted(RedPacketNewPersonDetailActivity.class);
        // Its result is ignored; the next line asserts the same text.
        waitFor(() -> text(d, R.id.tv_new_person_detail_money).equals("80.00"));
        assertEquals("80.00", text(d, R.id.tv_new_person_detail_money));
        assertEquals("剩余金额(元)", ((TextView) ((android.view.ViewGroup) d.findViewById(R.id.tv_new_person_detail_money).getParent()).getChildAt(0)).getText().toString());
        tap(d, R.id.tv_send_redpacket);
        OutingRedPacketNewPersonActivity s = openStarted(OutingRedPacketNewPersonActivity.class);
        assertTrue(waitFor(() -> text(s, R.id.tv_out_newperson_money).contains("80")));
        type(s, R.id.et_send_red_num, "4");
        // Typing a count of 4 shows the total that will be taken from the fund.
        assertEquals("¥ 20.00", text(s, R.id.tv_send_redpack_new_price));
        tap(s, R.id.tv_send_redpack_new);
        Intent details = startedIntent(RedEnvelopeDetailsActivity.class);
        assertNotNull(details);
        JsonObject p = row("red_packets", "redEnvelopesNo", details.getStringExtra("red_envelopes_no"));
        assertEquals("20.00", p.get("redEnvelopesTotal").getAsString());
        // The fund falls by the packet total: 80.00 - 20.00 = 60.00.
        assertEquals("60.00", row("new_person_packets", "id", "1").get("money_balance").getAsString());
    }

    // ---------------------------------------------------------------- 24. exchange codes

    @Test
    public void anExchangeCodeIsRedeemedForAGood() throws Exception {
        loggedInAs(b, OWNER);
        tapOnMine(launch(), "兑换码");
        UserConversionActivity s = openStarted(UserConversionActivity.class);
        // The submit button stays disabled until a code is typed.
        assertTrue(waitFor(() -> !s.findViewById(R.id.btnSubmint).isEnabled())); // no code typed yet
        type(s, R.id.etCode, "EX2026A");
        assertTrue(waitFor(() -> s.findViewById(R.id.btnSubmint).isEnabled()));
        tap(s, R.id.btnSubmint);
        // A valid code opens the list of goods it can be exchanged for.
        UserConversionListActivity list = openStarted(UserConversionListActivity.class);
        assertTrue(waitFor(() -> size(list, "list") == 2));
        // The first row's button opens the submit page for that goods.
        laidOut(list.findViewById(R.id.swipe_target)).getChildAt(0).findViewById(R.id.btnSubmint).performClick();
        UserConversionSubmitActivity submit = openStarted(UserConversionSubmitActivity.class);
        // The address block shows because OWNER has an address.
        assertTrue(waitFor(() -> submit.findViewById(R.id.ll_sure_order_has_address).getVisibility() == View.VISIBLE));
        tap(submit, R.id.btnSubmit);
        assertNotNull(dialogWith("兑换成功"));
        // Submitting marks the code used and adds an order whose text names the code.
        assertEquals("1", row("exchange_codes", "code", "EX2026A").get("used").getAsString());
        assertTrue(b.store.list("orders").toString().contains("兑换码 EX2026A"));
    }

    @Test
    public void pointsOpenAsTheirWebPage() throws Exception {
        loggedInAs(b, OWNER);
        tapOnMine(launch(), "我的积分");
        Intent points = startedIntent(CommonWebViewAlternateActivity.class);
        assertNotNull(points);
        // The points entry opens the web view on the integral page, flagged as in-app.
        assertTrue(points.getStringExtra("url").endsWith("/integral?isInApp=1"));
    }

    @Test
    public void exchangeCodeChecks() throws Exception {
        loggedInAs(b, OWNER);
        Activity h = host();
        // Started with a plain intent from the host, not from the Mine tab.
        h.startActivity(new Intent(h, UserConversionActivity.class));
        UserConversionActivity s = openStarted(UserConversionActivity.class);
        type(s, R.id.etCode, "NOPE");
        assertTrue(waitFor(() -> s.findViewById(R.id.btnSubmint).isEnabled()));
        tap(s, R.id.btnSubmint);
        // An unknown code gives the not-found toast.
        assertTrue(toastShows("兑换码不存在"));

        loggedInAs(b, NO_ADDRESS);
        Intent in = new Intent(h, UserConversionSubmitActivity.class);
        in.putExtra("goods_str", "{\"sku_id\":\"107\",\"good_name\":\"x\",\"good_type\":\"1\"}");
        in.putExtra("conversion_code", "EX2026B");
        h.startActivity(in); // as ConversionListAdapter starts it
        UserConversionSubmitActivity submit = openStarted(UserConversionSubmitActivity.class);
        // The condition never holds and its result is ignored; the call only lets time pass before
        // the tap.
        waitFor(() -> false);
        tap(submit, R.id.btnSubmit);
        // The user without an address is stopped at submit with the add-address toast.
        assertEquals("请添加地址", toast());
    }
}
