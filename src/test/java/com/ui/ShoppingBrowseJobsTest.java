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
import static com.JobTestSupport.startedSoFar;
import static com.JobTestSupport.tap;
import static com.JobTestSupport.tapOnHome;
import static com.JobTestSupport.touch;
import static com.JobTestSupport.toast;
import static com.JobTestSupport.toastShows;
import static com.JobTestSupport.touch;
import static com.JobTestSupport.type;
import static com.JobTestSupport.waitFor;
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
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.App;
import com.ManagerStartAc;
import com.model.threeSixFour.FmPierreEntity;
import com.fl.activity.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** Shopping browse jobs (browse, categories, search, goods detail, stores): each from the screen the app opens it with. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, qualifiers = "w400dp-h3000dp")
public class ShoppingBrowseJobsTest {
    private static final String OWNER = "13800138000";
    private Backend b;

    @Before
    public void setUp() throws Exception {
        // the Mine tab swings its red envelope for ever: frames come only as the clock moves (until)
        ShadowChoreographer.setPaused(true);
        b = begin();
    }

    /** the search screen's 店铺 list, once its page is made */
    private static RecyclerView shopList(ClassifyActivity c) {
        for (Fragment f : c.getSupportFragmentManager().getFragments())
            if (f instanceof com.ui.fragment.ClassifySearchShopFragment && f.getView() != null) return f.getView().findViewById(R.id.recycleview);
        return null;
    }

    /** waitFor, moving the main looper's clock by a frame each round so that screens lay out */
    private static boolean until(BooleanSupplier cond) {
        return waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return cond.getAsBoolean();
        });
    }

    @After
    public void tearDown() {
        end();
    }

    private static int rows(Activity a, int id) {
        RecyclerView.Adapter<?> ad = ((RecyclerView) a.findViewById(id)).getAdapter();
        return ad == null ? 0 : ad.getItemCount();
    }

    /** the texts shown on a screen (for failure messages) */
    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof android.widget.TextView && v.isShown()) sb.append(((android.widget.TextView) v).getText()).append('|');
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) sb.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    private static String texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** the app's kept connections to the stopped stand-in go, as they would with the network down */
    private static void dropConnections() throws Exception {
        java.lang.reflect.Field f = Class.forName("com.ixsavo.httpUtil.RetrofitFactory").getDeclaredField("CLIENT");
        f.setAccessible(true);
        ((okhttp3.OkHttpClient) f.get(null)).connectionPool().evictAll();
    }

    private static void assertToast(String want) {
        if (!toastShows(want)) throw new AssertionError("toast: " + toast());
    }

    /** waits until the screen shows each text */
    private static void assertShows(Activity a, String... want) {
        if (!until(() -> java.util.Arrays.stream(want).allMatch(t -> shows(a, t))))
            throw new AssertionError(java.util.Arrays.toString(want) + " not in " + texts(a));
    }

    private static boolean shows(Activity a, String text) {
        return withText(a.getWindow().getDecorView(), text) != null;
    }

    /** v is laid out and stands within the screen's height */
    private static boolean withinHeight(View v) {
        int[] at = new int[2];
        if (v == null || v.getHeight() == 0) return false;
        v.getLocationOnScreen(at);
        return at[1] >= 0 && at[1] + v.getHeight() <= v.getRootView().getHeight();
    }

    /** the view of a store home's page i, once the pager shows it */
    private static View page(android.support.v4.app.FragmentActivity a, int i) {
        String tag = "android:switcher:" + R.id.viewpager + ":" + i;
        assertTrue(until(() -> ((android.support.v4.view.ViewPager) a.findViewById(R.id.viewpager)).getCurrentItem() == i
                && a.getSupportFragmentManager().findFragmentByTag(tag) != null));
        return a.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** the row of rows that shows text, the list scrolled down to it as a user scrolls, or null */
    private static View scrolledTo(RecyclerView rows, String text) {
        until(() -> {
            if (withText(rows, text) != null) return true;
            rows.scrollBy(0, 60);
            return false;
        });
        View v = withText(rows, text);
        while (v != null && v.getParent() != rows) v = (View) v.getParent();
        return v;
    }

    /** a finger dragging rows by the height they show: up (1) or down (-1); the list then comes to rest */
    private static void drag(RecyclerView rows, int up) {
        android.graphics.Rect shown = new android.graphics.Rect();
        rows.getGlobalVisibleRect(shown);
        float x = shown.centerX(), y = up > 0 ? shown.bottom - 10 : shown.top + 10, by = up * (shown.height() - 20);
        long t = SystemClock.uptimeMillis();
        View root = rows.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) root.dispatchTouchEvent(MotionEvent.obtain(t, t + 40 * i, MotionEvent.ACTION_MOVE, x, y - by * i / 20, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y - by, 0));
        until(() -> rows.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !root.isLayoutRequested());
    }

    /** a finger drawn down the pull-to-refresh container from its top (its pager's page may stand mid-slide) */
    private static void pull(ViewGroup spring) {
        long t = SystemClock.uptimeMillis();
        spring.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int i = 1; i <= 10; i++) spring.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 100, 20 + 60 * i, 0));
        spring.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 100, 620, 0));
    }

    /** the list row (a goods card) that shows text on a */
    private static View card(Activity a, String text) {
        View v = withText(a.getWindow().getDecorView(), text);
        while (v != null && !(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** the goods card under root that shows title is its list's first */
    private static boolean first(View root, String title) {
        View c = withText(root, title);
        while (c != null && !(c.getParent() instanceof RecyclerView)) c = (View) c.getParent();
        return c != null && ((RecyclerView) c.getParent()).getChildAdapterPosition(c) == 0;
    }

    /** v stands whole on the screen, not scrolled to */
    private static boolean onScreen(View v) {
        android.graphics.Rect r = new android.graphics.Rect();
        return v != null && v.getGlobalVisibleRect(r) && r.height() == v.getHeight();
    }

    /** the user's followed store ids in the stand-in */
    private JsonArray focus(String user) {
        JsonObject u = b.store.user(user);
        return u.has("focus") ? u.getAsJsonArray("focus") : new JsonArray();
    }

    private static boolean has(JsonArray a, String v) {
        for (JsonElement e : a) if (v.equals(e.getAsString())) return true;
        return false;
    }

    // ---------------------------------------------------------------- 7. home feed

    @Test
    public void homeFeedGoodsCellBannerAndRecommendedGoodsOpenTheirPages() {
        loggedInAs(b, OWNER);
        MainFMScreen s = launch();
        assertTrue(until(() -> rows(s, R.id.swipe_target) > 5)); // 4 floors, the title, the recommended floors
        assertShows(s, "热销推荐", "居家好物");
        assertTrue(until(() -> PromotionJobsTest.served(card(s, "坚果礼盒 750g")))); // the cell's picture came, not the error placeholder
        tapOnHome(s, "坚果礼盒 750g"); // a cell of the 热销推荐 floor
        assertEquals("101", startedIntent(GoodsDetailActivity.class).getStringExtra("skuId"));

        // the 年货节 banner opens its special page
        com.youth.banner.Banner banner = first(s.getWindow().getDecorView(), com.youth.banner.Banner.class);
        first(banner, android.widget.ImageView.class).performClick();
        assertEquals("1", startedIntent(SpecialActivitiesActivity.class).getStringExtra("special_floor_id"));
        SpecialActivitiesActivity special = openStarted(SpecialActivitiesActivity.class);
        assertShows(special, "年货专场", "饮品专场");

        RecyclerView list = s.findViewById(R.id.swipe_target);
        list.scrollToPosition(rows(s, R.id.swipe_target) - 1);
        assertShows(s, "推荐商品", "坚果礼盒 1500g", "不粘炒锅 32cm"); // recommended goods with their names
    }

    @Test
    public void homeFeedRoundImageSlideTurnsFromItsLastCardBackToTheFirst() throws Exception {
        // a round image slide of two cards turning every second
        PromotionJobsTest.live(b, "floors").add(com.google.gson.JsonParser.parseString("{\"id\":\"10\",\"page\":\"home\",\"type\":\"7\",\"title\":\"圆角轮播\",\"sort\":\"5\","
                + "\"isShow\":\"1\",\"frequency\":\"1\",\"items\":[{\"img\":\"img/banner/1.png\",\"title\":\"年货节\"},{\"img\":\"img/banner/2.png\",\"title\":\"坚果专场\"}]}"));
        loggedInAs(b, OWNER);
        MainFMScreen s = launch();
        assertTrue(until(() -> first(s.getWindow().getDecorView(), com.widget.dragcard.ShareCardView.class) != null));
        android.support.v4.view.ViewPager cards = first(s.getWindow().getDecorView(), com.widget.dragcard.ShareCardView.class).findViewById(R.id.slide_viewPager);
        assertTrue(until(() -> cards.getCurrentItem() == 1)); // the last card
        assertTrue(until(() -> cards.getCurrentItem() == 0)); // and on to the first again
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void homeFeedDiscoverPageShowsItsGoodsRowsWhole() {
        loggedInAs(b, OWNER);
        MainFMScreen s = launch();
        ManagerStartAc.toFmActivity(s, "", true); // no tap reaches this page: only HomeActivity, which nothing starts, opens it; Home's own 发现 floors switch to the category tab
        HomeFmActivity fm = openStarted(HomeFmActivity.class);
        RecyclerView feed = fm.findViewById(R.id.swipe_target);
        assertTrue(until(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 3));
        assertTrue(until(() -> PromotionJobsTest.served(fm.findViewById(R.id.img_banner)))); // its banner's picture
        List<?> items = ((me.drakeet.multitype.MultiTypeAdapter) feed.getAdapter()).getItems();
        feed.scrollToPosition(items.indexOf(items.stream().filter(o -> o instanceof FmPierreEntity).findFirst().get())); // its first goods row
        View row = rowShowing(feed, "坚果礼盒 750g");
        assertNotNull(row);
        assertNull(emptyBox(row));
        assertTrue(withinHeight(row));
    }

    /** the first view of cls under root, depth first */
    private static <T extends View> T first(View root, Class<T> cls) {
        if (cls.isInstance(root)) return cls.cast(root);
        if (root instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                T v = first(((android.view.ViewGroup) root).getChildAt(i), cls);
                if (v != null) return v;
            }
        return null;
    }

    // ---------------------------------------------------------------- 8. categories

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void categoriesTabListsTheTopCategoriesAndTheirChildren() {
        MainFMScreen s = launch();
        tap(s, R.id.mRbFm); // the 分类 tab
        assertTrue(until(() -> {
            ListView l = s.findViewById(R.id.lvMenu);
            return l != null && l.getAdapter() != null && l.getAdapter().getCount() == 2;
        }));
        assertShows(s, "零食坚果", "坚果", "糖果"); // 食品's first sub-category over its own

        touch(withText(s.getWindow().getDecorView(), "日用百货")); // the other top category, where it shows
        assertShows(s, "洗护清洁", "毛巾浴巾", "厨房用具", "锅具");
        View pans = withText(s.getWindow().getDecorView(), "锅具");
        while (!pans.isClickable()) pans = (View) pans.getParent();
        touch(pans); // a sub-category's cell opens its goods
        ClassifyActivity goods = openStarted(ClassifyActivity.class);
        assertShows(goods, "不粘炒锅 32cm");
        assertTrue(until(() -> withinHeight(card(goods, "不粘炒锅 32cm")))); // its whole card, picture to price, on the screen
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void categoriesTabOfAFlagshipStoreShowsTheTappedCategory() {
        loggedInAs(b, OWNER);
        App.Companion.setStoreId("1"); // the owner's flagship store, as Mine leaves it
        MainFMScreen s = launch();
        tap(s, R.id.mRbFm);
        assertShows(s, "零食坚果");
        touch(withText(s.getWindow().getDecorView(), "日用百货"));
        assertShows(s, "洗护清洁", "厨房用具");
    }

    // ---------------------------------------------------------------- 9. search

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void searchFindsGoodsAndShopsAndKeepsTheKeyword() {
        loggedInAs(b, OWNER);
        tapOnHome(launch(), "搜索商品"); // Home's search bar
        SearchActivity s = openStarted(SearchActivity.class);
        assertShows(s, "毛巾", "柚子茶"); // history and hot words
        assertTrue(onScreen(withText(s.getWindow().getDecorView(), "坚果")) && onScreen(withText(s.getWindow().getDecorView(), "毛巾")));
        assertTrue(!shows(s, "暂无搜索历史"));

        type(s, R.id.etSearch, "蜜");
        tap(s, R.id.ivSearch);
        ClassifyActivity c = openStarted(ClassifyActivity.class);
        if (!until(() -> c.findViewById(R.id.rgClassify).getVisibility() == View.VISIBLE)) throw new AssertionError(texts(c));
        assertTrue(until(() -> "蜜语茶铺".equals(((android.widget.TextView) c.findViewById(R.id.tvShopName)).getText().toString())));
        assertShows(c, "蜂蜜柚子茶 1kg");
        assertTrue(until(() -> withinHeight(card(c, "蜂蜜柚子茶 1kg"))));
        assertNull(emptyBox(card(c, "蜂蜜柚子茶 1kg")));
        assertTrue(until(() -> PromotionJobsTest.served(card(c, "蜂蜜柚子茶 1kg").findViewById(R.id.ivGoodsGrid)))); // its picture came, not the error placeholder
        assertTrue(!shows(c, "没有找到相关商品"));
        JsonArray history = b.store.list("search_history");
        assertEquals("蜜", history.get(history.size() - 1).getAsJsonObject().get("name").getAsString());

        // follow the shop shown on top
        tap(c, R.id.tvAttention);
        assertTrue(until(() -> has(focus(OWNER), "3")));
        touch(c.findViewById(R.id.rbShop)); // 店铺: the store's card shows its own teas, not another store's goods
        View shop = rowShowing(shopList(c), "蜜语茶铺");
        assertTrue(withText(shop, "¥39.00") != null && withText(shop, "¥89.00") == null); // its 蜜桃乌龙茶, not store 1's 坚果礼盒
        assertNotNull(withText(shop, "王五")); // its owner's name, not his login phone
        View tea = withText(shop, "¥45.00"); // and its second tea beside it, within the phone's width
        int[] at = new int[2], card = new int[2];
        tea.getLocationOnScreen(at);
        shop.getLocationOnScreen(card);
        assertTrue(tea.isShown() && at[0] - card[0] + tea.getWidth() <= shop.getWidth());

        // 铺: the owner's own 蜂小铺旗舰店 offers no 关注, on top nor in the list; the other store, 蜜语茶铺, does
        c.onBackPressed();
        type(s, R.id.etSearch, "铺");
        touch(s.findViewById(R.id.ivSearch));
        ClassifyActivity own = Robolectric.buildActivity(ClassifyActivity.class, startedIntent(ClassifyActivity.class, in -> "铺".equals(in.getStringExtra("key_words")))).setup().get();
        assertTrue(until(() -> "蜂小铺旗舰店".equals(((android.widget.TextView) own.findViewById(R.id.tvShopName)).getText().toString()) && shopList(own) != null));
        assertFalse(own.findViewById(R.id.titleShopLayout).findViewById(R.id.tvAttention).isShown());
        RecyclerView shops = shopList(own);
        assertFalse(rowShowing(shops, "蜂小铺旗舰店").findViewById(R.id.tvAttention).isShown());
        View teaShop = rowShowing(shops, "蜜语茶铺"), follow = teaShop.findViewById(R.id.tvAttention);
        assertTrue(follow.isShown());
        int[] followAt = new int[2], goodsAt = new int[2];
        follow.getLocationOnScreen(followAt);
        teaShop.findViewById(R.id.recyclerView).getLocationOnScreen(goodsAt);
        assertTrue(followAt[1] + follow.getHeight() <= goodsAt[1]); // 关注 in the store's header, over its goods
    }

    @Test
    public void searchIgnoresABlankKeywordAndSortsWhatItFinds() throws Exception {
        loggedInAs(b, OWNER);
        ManagerStartAc.toSearchAc(host(), "1", "other", 1, false);
        SearchActivity s = openStarted(SearchActivity.class);
        type(s, R.id.etSearch, "");
        tap(s, R.id.ivSearch);
        assertNull(startedIntent(ClassifyActivity.class));
        type(s, R.id.etSearch, "0"); // the store's 750g, 1500g and 500ml goods
        tap(s, R.id.ivSearch);
        ClassifyActivity c = openStarted(ClassifyActivity.class);
        assertTrue(until(() -> first(c.getWindow().getDecorView(), "坚果礼盒 750g"))); // 销量: the best sold first
        touch(c.findViewById(R.id.llPrice));
        assertTrue(until(() -> first(c.getWindow().getDecorView(), "氨基酸洗发水 500ml"))); // 价格 up: the cheapest first
    }

    // ---------------------------------------------------------------- 10. goods detail

    private GoodsDetailActivity detail(String skuId) {
        ManagerStartAc.toProductDetail(host(), "", skuId, "1");
        return loaded(openStarted(GoodsDetailActivity.class));
    }

    /** the detail's store row, as a user scrolls down to it */
    private static View storeRow(GoodsDetailActivity d) {
        RecyclerView rows = d.findViewById(R.id.swipe_target);
        int[] row = new int[2], bar = new int[2];
        assertTrue(until(() -> rows.findViewById(R.id.banner).getHeight() == rows.getWidth())); // the goods' square pictures first, which set the banner's height
        assertTrue(until(() -> {
            View v = rows.findViewById(R.id.llStoreData);
            if (v != null) v.getLocationOnScreen(row);
            d.findViewById(R.id.tvBuyOnce).getLocationOnScreen(bar);
            if (onScreen(v) && row[1] + v.getHeight() <= bar[1]) return true; // whole above the bottom bar
            rows.scrollBy(0, 60);
            return false;
        }));
        return rows.findViewById(R.id.llStoreData);
    }

    private GoodsDetailActivity loaded(GoodsDetailActivity d) {
        if (!until(() -> rows(d, R.id.swipe_target) > 1)) throw new AssertionError("detail: " + texts(d));
        return d;
    }

    private static Dialog sheet(GoodsDetailActivity d, int button) {
        tap(d, button);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull(sheet);
        return sheet;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void buyNowLeadsToTheConfirmOrderScreen() {
        loggedInAs(b, OWNER);
        tapOnHome(launch(), "坚果礼盒 750g"); // a cell of Home's 热销推荐 floor
        GoodsDetailActivity d = loaded(openStarted(GoodsDetailActivity.class));
        assertTrue(until(() -> onScreen(withText(d.getWindow().getDecorView(), "坚果礼盒 750g")))); // the goods, over the bottom bar
        RecyclerView rows = d.findViewById(R.id.swipe_target);
        assertTrue(texts(rows).contains("抢购价|¥|69|¥89.00|距结束") && texts(rows).contains("利润|￥9.00|")); // its session's price, the owner's profit
        // scrolled down as a user does: each figure with its caption, the two content tabs, the 热销推荐 pairs whole
        for (String[] caption : new String[][]{{"发货地", "浙江"}, {"快递", "包邮"}, {"销量", "1520"}, {"商品详情", "售后保障"}}) {
            assertNull(emptyBox(scrolledTo(rows, caption[0])));
            assertNotNull(caption[0], withText((View) withText(rows, caption[0]).getParent(), caption[1])); // on its line
        }
        View like = scrolledTo(rows, "猜你喜欢"); // over the tabs: its first goods' picture came, not the error placeholder
        assertTrue(until(() -> PromotionJobsTest.served(like.findViewById(R.id.ivLikeImag))));
        View pair = scrolledTo(rows, "竹纤维毛巾 3条装");
        assertNotNull("rows: " + texts(rows), pair); // the 热销推荐 pairs under the tabs
        rows.scrollBy(0, pair.getTop());
        assertTrue(until(() -> withinHeight(pair)));
        assertNotNull(withText(pair, "蜂蜜柚子茶 1kg"));
        assertNull(emptyBox(pair));
        touch(d.findViewById(R.id.frame_layout_shopping)); // the title bar's cart
        assertNotNull(startedIntent(ShoppingCartActivity.class));
        touch(withText(d.getWindow().getDecorView(), "立即购买"));
        assertTrue(until(() -> d.getCustomBottomDialogManager() != null && d.getCustomBottomDialogManager().isShowing()));
        Dialog buy = d.getCustomBottomDialogManager(); // the screen's buy sheet
        assertTrue(until(() -> texts(buy.getWindow().getDecorView()).contains("69.00"))); // the price of its running flash sale
        // the quantity stands between 减少 and 添加, a finger's 添加 counts it up and the total follows
        View count = buy.findViewById(R.id.et_number), less = buy.findViewById(R.id.txt_reduce), more = buy.findViewById(R.id.txt_add);
        assertTrue(less.getRight() <= count.getLeft() && count.getRight() <= more.getLeft() && count.getParent() == more.getParent());
        assertNull(emptyBox(buy.getWindow().getDecorView()));
        touch(more);
        boolean counted = until(() -> "2".equals(((android.widget.TextView) count).getText().toString())); // the finger's click runs from the looper
        assertTrue("count: " + ((android.widget.TextView) count).getText() + ", toast: " + toast(), counted);
        assertTrue(until(() -> texts(buy.getWindow().getDecorView()).contains("合计|¥138.00|")));
        assertEquals(withText(buy.getWindow().getDecorView(), "750g").getTop(), withText(buy.getWindow().getDecorView(), "1500g").getTop()); // the specs side by side
        withText(buy.getWindow().getDecorView(), "1500g").performClick(); // the other spec, in no session
        assertTrue(until(() -> texts(buy.getWindow().getDecorView()).contains("139.00"))); // its activity price: after its store's 20.00 coupon
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the running countdown ticks on
        buy.findViewById(R.id.tv_buy_once).performClick();
        until(() -> !buy.isShowing());
        SureOrderActivity sure = openStarted(SureOrderActivity.class);
        assertShows(sure, "坚果礼盒 1500g");
    }

    @Test
    public void goodsDetailChecksTheLimitAndTheLogin() {
        loggedInAs(b, OWNER);
        GoodsDetailActivity d = detail("104");
        Dialog buy = sheet(d, R.id.tvBuyOnce);
        ((android.widget.EditText) buy.findViewById(R.id.et_number)).setText("6");
        assertToast("商品[苏打水]每个账号限购5件");
        assertShows(detail("107"), "预热中", "19.9"); // in the stand-in's second session, still to come today
        assertShows(detail("102"), "券后价", "139.00"); // the store's 20.00 coupon over 100.00

        App.removeUserIndo();
        assertShows(detail("102"), "139.00", "￥159.00"); // logged out, its activity price: after the store's coupon, the list price struck
        GoodsDetailActivity guest = detail("101");
        sheet(guest, R.id.tvBuyOnce).findViewById(R.id.tv_buy_once).performClick();
        assertNotNull(startedIntent(LoginForPasswordActivity.class));
    }

    @Test
    public void aClearedQuantityBuysOne() {
        loggedInAs(b, OWNER);
        Dialog buy = sheet(detail("101"), R.id.tvBuyOnce);
        ((android.widget.EditText) buy.findViewById(R.id.et_number)).setText(""); // the user empties the quantity box
        buy.findViewById(R.id.tv_buy_once).performClick();
        assertEquals("1", ((android.widget.TextView) buy.findViewById(R.id.et_number)).getText().toString());
        assertShows(openStarted(SureOrderActivity.class), "坚果礼盒 750g");
    }

    // ---------------------------------------------------------------- 11. stores

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void merchantStoreShowsItsGoodsAndIsFollowed() {
        loggedInAs(b, OWNER);
        ManagerStartAc.toMerChantShopAc(host(), "3", ""); // 蜜语茶铺, as its search card opens it
        MerChantShopProActivity m = openStarted(MerChantShopProActivity.class);
        assertShows(m, "店铺ID：1004", "新品", "销量", "价格"); // the store's card over the sort bar
        assertTrue(until(() -> PromotionJobsTest.served(m.findViewById(R.id.img_shop_logo)))); // the store's logo came, not the placeholder
        assertNull(emptyBox(m.findViewById(R.id.abl)));
        assertTrue(until(() -> shows(m, "蜜桃乌龙茶 100g") && shows(m, "茉莉花茶 250g")) && !shows(m, "坚果礼盒 750g")); // its own teas, not another store's goods
        RecyclerView rv = m.findViewById(R.id.rv_list);
        ViewGroup blank = (ViewGroup) rv.findViewHolderForAdapterPosition(2).itemView; // a slot padding the list to seven
        float alpha = 1; // its divider fades with it: no lined blank rows under the teas
        for (View v = blank.getChildAt(blank.getChildCount() - 1); v != rv; v = (View) v.getParent()) alpha *= v.getAlpha();
        assertEquals(0f, alpha, 0f);
        drag(rv, 1); // up to the list's end, as a user looks over the goods before a sort
        touch(m.findViewById(R.id.btn_new_dsa)); // 新品: the latest first; 价格 (up): the cheapest first
        assertTrue(until(() -> first(m.getWindow().getDecorView(), "茉莉花茶 250g")));
        drag(rv, 1);
        touch(m.findViewById(R.id.ll_price_soft));
        assertTrue(until(() -> first(m.getWindow().getDecorView(), "蜜桃乌龙茶 100g")));
        for (int i = 2; i < 7; i++) { // a finger on each blank slot shown, one on a holder that showed a tea, opens nothing
            RecyclerView.ViewHolder slot = rv.findViewHolderForAdapterPosition(i);
            if (slot == null) continue;
            until(() -> rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE); // the list at rest under the finger
            touch(slot.itemView);
            assertNull("slot " + i, startedSoFar(GoodsDetailActivity.class));
        }
        drag(rv, -1); // the store's card back over the list
        touch(m.findViewById(R.id.iv_shop_attention));
        assertTrue(until(() -> has(focus(OWNER), "3")));

        // unfollowed once the question is answered: its 是 and 否 alone, no other dialog's 取消 / 确定 / 确认, no empty button
        touch(m.findViewById(R.id.iv_shop_attention));
        Dialog ask = dialogWith("是");
        assertNotNull(ask);
        View decor = ask.getWindow().getDecorView();
        for (String dead : new String[]{"取消", "确定", "确认"}) assertNull(dead, withText(decor, dead));
        assertNull(emptyBox(decor));
        assertNotNull(withText(decor, "否"));
        touch(withText(decor, "是"));
        assertTrue(until(() -> !has(focus(OWNER), "3")));
    }

    @Test
    public void merchantStoreShowsItsGoodsByItsCategoryTabs() {
        ManagerStartAc.toMerChantShopAc(host(), "3", ""); // 蜜语茶铺, with its teas
        MerChantShopProActivity m = openStarted(MerChantShopProActivity.class);
        assertShows(m, "蜜桃乌龙茶 100g", "食品", "日用百货"); // the first-level categories over its goods
        touch(withText(m.findViewById(R.id.first_tab), "日用百货")); // its second level under it, none of the teas
        assertShows(m, "洗护清洁", "厨房用具");
        assertTrue(until(() -> !shows(m, "蜜桃乌龙茶 100g")));
        touch(withText(m.findViewById(R.id.first_tab), "食品"));
        assertShows(m, "饮料冲调", "蜜桃乌龙茶 100g");
    }

    @Test
    public void aFlagshipStoresFailedRefreshLetsGoOfTheList() throws Exception {
        ManagerStartAc.toShopFlagshipHomeAc(host(), "1", "other"); // as a goods detail's store row opens it
        ShopFlagshipHomeActivity fl = openStarted(ShopFlagshipHomeActivity.class);
        touch(withText(fl.getWindow().getDecorView(), "全部宝贝"));
        View flAll = page(fl, 1);
        assertTrue(until(() -> withText(flAll, "竹纤维毛巾 3条装") != null));
        Backend.stop(); // the line breaks off: each call's connection is cut before an answer comes
        dropConnections();
        try (java.net.ServerSocket cut = new java.net.ServerSocket(Backend.PHP_PORT, 50, java.net.InetAddress.getByName("127.0.0.1"))) {
            new Thread(() -> {
                try {
                    while (true) cut.accept().close();
                } catch (java.io.IOException e) {
                    // closed with the test
                }
            }).start();
            ViewGroup spring = flAll.findViewById(R.id.springView);
            pull(spring); // to refresh: its header shows, and slides away once the refresh has failed
            assertTrue(until(() -> spring.getChildAt(0).getTop() == spring.getPaddingTop()));
        }
    }

    @Test
    public void aFlagshipStoresPagesKeepTheirStoreWhenTheScreenIsMadeAnew() {
        ManagerStartAc.toShopFlagshipHomeAc(host(), "1", "other");
        ActivityController<ShopFlagshipHomeActivity> c = Robolectric.buildActivity(ShopFlagshipHomeActivity.class, startedIntent(ShopFlagshipHomeActivity.class)).setup();
        touch(withText(c.get().getWindow().getDecorView(), "热销TOP100"));
        assertTrue(until(() -> first(page(c.get(), 2), "竹纤维毛巾 3条装")));
        android.os.Bundle state = new android.os.Bundle(); // the phone turned: the screen made anew from its saved state
        c.pause().stop().saveInstanceState(state).destroy();
        View top = page(Robolectric.buildActivity(ShopFlagshipHomeActivity.class, startedIntent(ShopFlagshipHomeActivity.class)).setup(state).get(), 2);
        assertTrue(until(() -> first(top, "竹纤维毛巾 3条装"))); // the store's best sold, with no sort bar
        assertEquals(View.GONE, top.findViewById(R.id.llSortContainer).getVisibility());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theStoreRowAndTheOwnersVisitOpenTheFlagshipAndSpecialtyStores() {
        GoodsDetailActivity d = detail("101"); // of the flagship store "1" (version "7")
        View storeRow = storeRow(d);
        assertShows(d, "蜂小铺旗舰店", "蜂果"); // the store row names the store, and the goods' brand beside 品牌
        assertEquals(withText(d.getWindow().getDecorView(), "品牌").getParent(), withText(d.getWindow().getDecorView(), "蜂果").getParent());
        touch(storeRow);
        ShopFlagshipHomeActivity fl = openStarted(ShopFlagshipHomeActivity.class);
        assertShows(fl, "蜂小铺旗舰店");
        assertTrue(until(() -> PromotionJobsTest.served(fl.findViewById(R.id.ivLogo)))); // the header's logo came, not the placeholder
        touch(withText(fl.getWindow().getDecorView(), "全部宝贝")); // its goods under the sort bar's 销量 and 价格 (up: the cheapest first), no 暂无商品
        View flAll = page(fl, 1);
        if (!until(() -> withinHeight(withText(flAll, "竹纤维毛巾 3条装")) && withinHeight(withText(flAll, "价格")) && withinHeight(withText(flAll, "销量"))))
            throw new AssertionError("全部宝贝: " + texts(flAll));
        assertTrue(first(flAll, "竹纤维毛巾 3条装"));
        flAll.findViewById(R.id.llPrice).performClick(); // down: the dearest first (the page stands where the pager's slide, undrawn, left it)
        assertTrue(until(() -> first(flAll, "不粘炒锅 32cm")));
        assertNull(withText(flAll, "暂无商品"));
        touch(withText(fl.getWindow().getDecorView(), "热销TOP100")); // by sales: the most sold (毛巾, 3300) first
        View flTop = page(fl, 2);
        assertTrue(until(() -> first(flTop, "竹纤维毛巾 3条装")));
        touch(fl.findViewById(R.id.ivClassify)); // its categories: 零食坚果's cells beside the menu, 坚果 opens its goods
        ProductCategoryActivity cat = openStarted(ProductCategoryActivity.class);
        assertTrue(until(() -> withinHeight(withText(cat.getWindow().getDecorView(), "糖果"))));
        touch(withText(cat.getWindow().getDecorView(), "坚果"));
        assertShows(openStarted(ClassifyActivity.class), "坚果礼盒 750g");

        touch(storeRow(detail("109"))); // a goods of the advanced store "3" (version "5"), whose owner's cloud shop has ended: its store row
        ShopSpecialtyHomeActivity sp = openStarted(ShopSpecialtyHomeActivity.class);
        assertShows(sp, "蜜语茶铺", "蜜桃乌龙茶 100g", "茉莉花茶 250g");
        assertTrue(until(() -> PromotionJobsTest.served(sp.findViewById(R.id.ivLogo))));
        assertTrue(!shows(sp, "坚果礼盒 750g")); // its own goods only

        touch(withText(sp.getWindow().getDecorView(), "全部宝贝")); // the store's whole list, on its tab
        View all = page(sp, 1);
        // (the pager's slide to the tab runs as frames draw, which Robolectric doesn't: the goods' heights are checked)
        if (!until(() -> withinHeight(withText(all, "蜜桃乌龙茶 100g")) && withinHeight(withText(all, "茉莉花茶 250g"))))
            throw new AssertionError("全部宝贝: " + texts(all));
        assertNull(withText(all, "没有找到相关商品"));
    }
}
