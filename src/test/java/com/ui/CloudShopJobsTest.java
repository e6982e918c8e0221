package com.ui;

import static com.JobTestSupport.begin;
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
import static com.JobTestSupport.tapAgain;
import static com.JobTestSupport.tapOnMine;
import static com.JobTestSupport.text;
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
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.App;
import com.ManagerStartAc;
import com.fl.activity.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ui.fragment.BaseFragment;
import com.util.ClickUtil;
import com.util.FileUtil;

import java.io.File;
import java.math.BigDecimal;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Locale;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Jobs of the owner's cloud shop: each job from the screen the app opens it with, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CloudShopJobsTest {
    /** the owner of the flagship store "1" (version "7"); a user with store "2" (version "3", 基础版, plain); a user with no store */
    private static final String OWNER = "13800138000", PLAIN = "13800138001", NO_STORE = "13800138002";
    private Backend b;

    @Before
    public void setUp() throws Exception {
        b = begin();
    }

    @After
    public void tearDown() {
        end();
    }

    /** the hub as Mine → "我的云店" opens it for an open shop, once its store info has come */
    private MyCloudShopActivityFYS hub(String user) {
        return hub(user, false);
    }

    /** the hub from the launcher where fromMine: Mine's 我的云店 row, which reads 星辰云店 once the store status came */
    private MyCloudShopActivityFYS hub(String user, boolean fromMine) {
        loggedInAs(b, user);
        if (fromMine) tapOnMine(launch(), "星辰云店");
        else ManagerStartAc.toMyCloudShopAc(host(), "");
        MyCloudShopActivityFYS s = openStarted(MyCloudShopActivityFYS.class);
        String name = store(user) == null ? null : store(user).get("name").getAsString();
        if (name != null) assertTrue(waitFor(() -> name.equals(text(s, R.id.txt_cloud_shop_name))));
        return s;
    }

    private JsonObject store(String owner) {
        for (JsonElement e : b.store.list("stores"))
            if (owner.equals(e.getAsJsonObject().get("owner").getAsString())) return e.getAsJsonObject();
        return null;
    }

    private JsonObject order(String no) {
        for (JsonElement e : b.store.list("orders"))
            if (no.equals(e.getAsJsonObject().get("order_no").getAsString())) return e.getAsJsonObject();
        return null;
    }

    /** orders of a store whose status is not in skip */
    private int orders(String storeId, String... skip) {
        int n = 0;
        outer:
        for (JsonElement e : b.store.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (!storeId.equals(o.get("store_id").getAsString())) continue;
            for (String s : skip) if (s.equals(o.get("status").getAsString())) continue outer;
            n++;
        }
        return n;
    }

    /** the profit (paid price minus cost) of store 1's finished orders, or of its paid ones not yet finished, as shown */
    private String profit(boolean finished) {
        BigDecimal p = BigDecimal.ZERO;
        for (JsonElement e : b.store.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            String status = o.get("status").getAsString();
            if (!"1".equals(o.get("store_id").getAsString()) || "2".equals(status) || "7".equals(status) || finished != "6".equals(status)) continue;
            for (JsonElement l : o.getAsJsonArray("goods"))
                for (JsonElement g : b.store.list("goods"))
                    if (g.getAsJsonObject().get("sku_id").equals(l.getAsJsonObject().get("sku_id")))
                        p = p.add(l.getAsJsonObject().get("real_price").getAsBigDecimal().subtract(g.getAsJsonObject().get("cost_price").getAsBigDecimal())
                                .multiply(l.getAsJsonObject().get("goods_nums").getAsBigDecimal()));
        }
        return "¥" + p.setScale(2).toPlainString();
    }

    private static int rows(View list) {
        if (list instanceof RecyclerView) return ((RecyclerView) list).getAdapter() == null ? 0 : ((RecyclerView) list).getAdapter().getItemCount();
        return ((AdapterView<?>) list).getAdapter() == null ? 0 : ((AdapterView<?>) list).getAdapter().getCount();
    }

    /** lays the list out on a phone-sized screen and answers the row at pos */
    private static View row(RecyclerView list, int pos) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(pos);
    }

    private static boolean captioned(Activity a, int id, String caption) {
        return captioned(a.getWindow().getDecorView(), id, caption);
    }

    /** the figure shows, with size, in a row that reads caption */
    private static boolean captioned(View root, int id, String caption) {
        View f = root.findViewById(id);
        return f.isShown() && f.getHeight() > 0 && withText((View) f.getParent(), caption) != null;
    }

    /** the figure shows on the screen, below the caption and within its column */
    private static boolean under(View figure, View caption) {
        int[] f = new int[2], c = new int[2];
        figure.getLocationInWindow(f);
        ((View) caption.getParent()).getLocationInWindow(c);
        int x = f[0] + figure.getWidth() / 2;
        return figure.isShown() && figure.getHeight() > 0 && f[1] > c[1] && f[1] + figure.getHeight() <= figure.getRootView().getHeight()
                && x > c[0] && x < c[0] + ((View) caption.getParent()).getWidth();
    }

    /** a goods row of product management into its detail, whose ⋯ menu offers the owner 商品综合管理, tapped */
    private static ProduceGeneralManagerActivity manager(View goods) {
        goods.findViewById(R.id.flContainer).performClick();
        GoodsDetailActivity detail = openStarted(GoodsDetailActivity.class);
        assertTrue(waitFor(() -> detail.getGoodsDetail() != null));
        tap(detail, R.id.img_more);
        assertTrue(waitFor(() -> popup() != null));
        RecyclerView menu = popup().findViewById(R.id.goods_detail_menu_rv);
        View manage = withText(row(menu, 0).getRootView(), "商品综合管理"); // the owner's menu
        assertNotNull(manage);
        while (!(manage.getParent() instanceof RecyclerView)) manage = (View) manage.getParent();
        manage.performClick(); // a tap on its row
        return openStarted(ProduceGeneralManagerActivity.class);
    }

    private static View popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p == null || !p.isShowing() ? null : p.getContentView();
    }

    /** the dialog shown last once it holds the view id (waiting up to 5 s), or null */
    private static Dialog dialogHaving(int id) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(id) != null ? d : null;
    }

    /** how many shown views under v read text */
    private static int shown(View v, String text) {
        int n = v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString()) ? 1 : 0;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n += shown(((ViewGroup) v).getChildAt(i), text);
        return n;
    }

    private static String clip() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.hasPrimaryClip() ? String.valueOf(cm.getPrimaryClip().getItemAt(0).getText()) : null;
    }

    // ---------------------------------------------------------------- 37. open, renew or upgrade

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void openingAShopFromMineStopsAtTheUnpaidOrderAndOncePaidOpensItsAgreement() throws Exception {
        ActivityController<MainFMScreen> main = mineAfterLogin(NO_STORE, "abc123456", null);
        assertTrue(waitFor(() -> "立即激活".equals(text(main.get(), R.id.txt_openshop))));
        main.get().findViewById(R.id.rl_mycloudshop).performClick();
        Dialog d = dialogHaving(R.id.rcy_store_type);
        assertNotNull(d);
        // one link to compare the versions, in their title row; no blank strip, no empty box
        View decor = d.getWindow().getDecorView();
        assertEquals(1, shown(decor, "对比店铺差距"));
        assertNotNull(withText(d.findViewById(R.id.ll_store_type_title), "对比店铺差距"));
        assertNull(emptyBox(decor));
        assertTrue(decor.getWidth() >= 900); // the dialog's width on a 1080 px phone, not its icons' 48dp

        // a version picked from the list, bought: the order stays unpaid and no shop opens
        RecyclerView versions = d.findViewById(R.id.rcy_store_type);
        assertTrue(rows(versions) > 1);
        row(versions, 0).findViewById(R.id.ll_store_type_root).performClick();
        assertSame(withText(decor, "返回").getParent(), withText(decor, "立即开通").getParent()); // side by side at the foot
        touch(withText(decor, "立即开通")); // at the dialog's foot, on the phone's screen
        assertNotNull(dialogHaving(R.id.tv_pay_final_price));
        assertEquals(1, b.store.unpaid(NO_STORE).size());
        assertEquals(null, store(NO_STORE));

        // a serial number instead: the licence server refuses it, the agreement page stays shut
        d.findViewById(R.id.tv_store_back).performClick();
        d.findViewById(R.id.tv_serial_number).performClick();
        ((TextView) d.findViewById(R.id.et_serial_number)).setText("FL-0000-0000");
        d.findViewById(R.id.btn_serial_number_ensure).performClick();
        assertEquals(null, startedIntent(CommonWebViewActivity.class));
        assertEquals(null, store(NO_STORE));

        // marked paid (test code only): the shop opens and waits for its agreement
        assertTrue(b.store.markPaid(b.store.unpaid(NO_STORE).get(0)));
        assertNotNull(store(NO_STORE));

        // back on Mine, "阅读协议" opens the agreement page; confirmed through the JS bridge, the shop's hub opens
        main.pause().resume();
        assertTrue(waitMoving(() -> "阅读协议".equals(text(main.get(), R.id.txt_openshop))));
        // past the row's 800 ms double-tap guard, which reads the wall clock
        ((BaseFragment) main.get().getSupportFragmentManager().findFragmentByTag("home_mine")).clickUtil = new ClickUtil();
        main.get().findViewById(R.id.rl_mycloudshop).performClick();
        assertTrue(waitMoving(() -> startedSoFar(CommonWebViewActivity.class) != null));
        assertTrue(startedSoFar(CommonWebViewActivity.class).getStringExtra("url").contains("cloud/protocol"));
        WebView web = openStarted(CommonWebViewActivity.class).findViewById(R.id.wv_activity_web_view);
        ((CommonWebViewActivity.JsHolder) shadowOf(web).getJavascriptInterface("android")).submitConfirmAgreement(1);
        assertTrue(waitMoving(() -> startedSoFar(MyCloudShopActivityFYS.class) != null));
        assertEquals("0", b.store.user(NO_STORE).get("fengstore_agreement_status").getAsString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void renewingTheShopStopsAtTheUnpaidOrderAndTheRefusedSerialNumber() throws Exception {
        // store "2" is the lowest version ("3", 基础版) and ends within 30 days; its owner has no inviter yet
        ActivityController<MainFMScreen> main = mineAfterLogin(PLAIN, "abc123456", "FL1001");
        assertTrue(waitFor(() -> "老王".equals(text(main.get(), R.id.txt_name)) && "星辰店主".equals(text(main.get(), R.id.txt_is_vip))));
        main.get().findViewById(R.id.rl_mycloudshop).performClick();
        MyCloudShopActivityFYS s = openStarted(MyCloudShopActivityFYS.class);
        assertTrue(waitFor(() -> "老王的店".equals(text(s, R.id.txt_cloud_shop_name))));
        tapAgain(s, R.id.rlShopLevel);
        Dialog d = dialogHaving(R.id.btn_open_service_first_ensure);
        assertNotNull(d);
        View decor = d.getWindow().getDecorView(); // 续费 beside 升级, each with its room
        assertNull(emptyBox(decor));
        assertTrue(withText(decor, "升级").getWidth() > 0);
        touch(withText(decor, "升级")); // the upgrade list: the versions above 基础版, 推荐 on 高级版 as the open list marks it
        RecyclerView versions = d.findViewById(R.id.rcy_store_type);
        assertTrue(waitFor(() -> rows(versions) == 2));
        View heading = d.findViewById(R.id.ll_store_renew_title); // above the list it introduces
        assertTrue(waitFor(() -> !versions.isLayoutRequested() && versions.getHeight() > 0 && heading.getBottom() <= versions.getTop()));
        assertTrue(row(versions, 0).findViewById(R.id.tv_store_type_hot).isShown() && !row(versions, 1).findViewById(R.id.tv_store_type_hot).isShown());
        assertNull(withText(versions, "基础版："));
        touch(withText(decor, "旗舰版：")); // ¥3,680.00 less what is left of 基础版's year of ¥365, by its days (today's begun)
        assertTrue(waitFor(() -> captioned(decor, R.id.tv_store_remain_money, "升级剩余抵扣") && captioned(decor, R.id.tv_store_need_pay_update, "应付金额")));
        double off = 365.0 * (LocalDate.parse(store(PLAIN).get("store_end_time").getAsString()).toEpochDay() - LocalDate.now().toEpochDay() - 1) / 365;
        assertEquals(String.format(Locale.US, "¥%,.2f", off), ((TextView) d.findViewById(R.id.tv_store_remain_money)).getText().toString());
        assertEquals(String.format(Locale.US, "¥%,.2f", 3680 - off), ((TextView) d.findViewById(R.id.tv_store_need_pay_update)).getText().toString());
        touch(d.findViewById(R.id.tv_store_back));
        touch(d.findViewById(R.id.tv_store_back));
        touch(withText(decor, "续费"));
        assertNull(emptyBox(decor)); // the store's record under 使用序列号, no blank strip

        String end = store(PLAIN).get("store_end_time").getAsString();
        d.findViewById(R.id.tv_serial_number).performClick();
        d.findViewById(R.id.btn_serial_number_ensure).performClick();
        assertTrue(toastShows("请输入序列号"));
        ((TextView) d.findViewById(R.id.et_serial_number)).setText("FL-0000-0000");
        d.findViewById(R.id.btn_serial_number_ensure).performClick();
        // the licence server refuses every code: the refusal shows nothing, the agreement page stays shut
        assertEquals(null, startedIntent(CommonWebViewActivity.class));
        assertEquals(end, store(PLAIN).get("store_end_time").getAsString());
        d.findViewById(R.id.btn_serial_number_back).performClick();

        d.findViewById(R.id.btn_open_service_first_ensure).performClick();
        Dialog pay = dialogHaving(R.id.tv_pay_final_price); // the pay sheet for the renewal order, which stays unpaid
        assertNotNull(pay);
        assertTrue(((TextView) pay.findViewById(R.id.tv_pay_final_price)).getText().toString().contains("365"));
        assertEquals(1, b.store.unpaid(PLAIN).size());
        assertEquals(end, store(PLAIN).get("store_end_time").getAsString());

        // marked paid by test code only: the shop runs a year longer
        assertTrue(b.store.markPaid(b.store.unpaid(PLAIN).get(0)));
        assertEquals(String.valueOf(Integer.parseInt(end.substring(0, 4)) + 1) + end.substring(4), store(PLAIN).get("store_end_time").getAsString());

        // 升级 to the next version, 高级版: the order asks the dialog's 应付金额
        touch(pay.findViewById(R.id.iv_pop_close_order));
        tapAgain(s, R.id.rlShopLevel);
        Dialog up = dialogHaving(R.id.btn_open_service_first_ensure);
        touch(withText(up.getWindow().getDecorView(), "升级"));
        touch(withText(rowShowing(up.findViewById(R.id.rcy_store_type), "高级版："), "高级版："));
        assertTrue(waitFor(() -> captioned(up.getWindow().getDecorView(), R.id.tv_store_need_pay_update, "应付金额")));
        String due = ((TextView) up.findViewById(R.id.tv_store_need_pay_update)).getText().toString();
        touch(up.findViewById(R.id.btn_open_service_first_ensure));
        assertEquals(due, ((TextView) dialogHaving(R.id.tv_pay_final_price).findViewById(R.id.tv_pay_final_price)).getText().toString());
    }

    @Test
    public void theHubNeedsNoUpgradeAtTheTopVersionAndAStoreIdBeforeItsScreens() throws Exception {
        MyCloudShopActivityFYS s = hub(OWNER);
        tap(s, R.id.rlShopLevel);
        assertTrue(toastShows("您目前无需升级或续费"));

        ShadowToast.reset();
        MyCloudShopActivityFYS none = hub(NO_STORE);
        tap(none, R.id.rl_trade);
        assertTrue(toastShows("店铺id不存在"));
    }

    // ---------------------------------------------------------------- 38. dashboard, store information

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void dashboardShowsTheStoreAndItsNameAndIntroductionAreEdited() throws Exception {
        MyCloudShopActivityFYS s = hub(OWNER, true);
        int sold = orders("1", "2", "7");
        assertTrue(sold > 1);
        assertTrue(waitFor(() -> (sold + "单").equals(text(s, R.id.txt_order_count))));
        assertTrue(captioned(s, R.id.txt_total_sales, "销售额") && captioned(s, R.id.txt_purchase_total, "成本")
                && captioned(s, R.id.txt_count_profit, "利润") && captioned(s, R.id.txt_order_count, "订单数"));
        assertNull(emptyBox(s.findViewById(android.R.id.content))); // the back and share icons show

        tapAgain(s, R.id.rl_store_info); // an advanced store front: the advanced editor
        ActivityController<CloudShopInforMationProActivity> infoScreen =
                Robolectric.buildActivity(CloudShopInforMationProActivity.class, startedIntent(CloudShopInforMationProActivity.class)).setup();
        CloudShopInforMationProActivity info = infoScreen.get();
        assertTrue(waitFor(() -> "蜂小铺旗舰店".equals(text(info, R.id.tv_shop_name))));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a tap on the logo: a picture from the album is the store's logo
        touch(info.findViewById(R.id.img_shop_logo));
        infoScreen.pause();
        popup().findViewById(R.id.tv_woman).performClick();
        ProfileJobsTest.fromAlbum(info, Color.RED);
        infoScreen.resume();
        assertTrue(waitFor(() -> ProfileJobsTest.middle(info.findViewById(R.id.img_shop_logo)) == Color.RED));
        assertTrue(store(OWNER).get("logopath").getAsString().startsWith("uploads/img/"));

        tapAgain(info, R.id.rl_edit_shop_name);
        infoScreen.pause();
        StoreNameEditActivity name = openStarted(StoreNameEditActivity.class);
        assertEquals("蜂小铺旗舰店", text(name, R.id.etName));
        String longer = "蜂小铺新店坚果零食花茶日用百货精选好物";
        type(name, R.id.etName, longer);
        tap(name, R.id.tvSave);
        assertTrue(toastShows("修改成功"));
        assertTrue(waitFor(name::isFinishing));
        assertEquals(longer, store(OWNER).get("name").getAsString());

        // back on the store information: the long name stands between its caption and its row's arrow
        infoScreen.resume();
        assertTrue(waitFor(() -> longer.equals(text(info, R.id.tv_shop_name))));
        View caption = info.findViewById(R.id.txt_cloud_name), shopName = info.findViewById(R.id.tv_shop_name);
        ImageView arrow = info.findViewById(R.id.iv_cloud_name);
        assertNull(emptyBox(info.findViewById(R.id.rl_edit_shop_name)));
        assertTrue(shopName.getLeft() >= caption.getRight() && shopName.getRight() <= arrow.getLeft());
        assertNull(emptyBox(info.findViewById(R.id.rl_cloud_introduction)));

        touch(info.findViewById(R.id.tv_cloud_introduction)); // one tap on the introduction opens its editor
        StoreIntroductionEditActivity intro = openStarted(StoreIntroductionEditActivity.class);
        assertEquals("精选好物，品质保障", text(intro, R.id.etName));
        type(intro, R.id.etName, "只卖好货");
        tap(intro, R.id.tvSave);
        assertTrue(waitFor(intro::isFinishing));
        assertEquals("只卖好货", store(OWNER).get("introduction").getAsString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void storeInformationChecksTheNameAndIntroduction() throws Exception {
        loggedInAs(b, OWNER);
        ManagerStartAc.toStoreNameEditAc(host(), "");
        StoreNameEditActivity name = openStarted(StoreNameEditActivity.class);
        touch(name.findViewById(R.id.tvSave)); // a finger on it with the name empty: its own check speaks
        assertTrue(toastShows("店铺名称不能为空"));
        ManagerStartAc.toStoreIntroductionEditAc(host(), "");
        StoreIntroductionEditActivity intro = openStarted(StoreIntroductionEditActivity.class);
        assertEquals("保存", text(intro, R.id.tvSave));
        touch(intro.findViewById(R.id.tvSave));
        assertTrue(toastShows("店铺简介不能为空"));

        // a plain store (not advanced, not the old version "2") edits its name in place
        MyCloudShopActivityFYS s = hub(PLAIN);
        tapAgain(s, R.id.rl_store_info);
        CloudShopInforMationActivity info = openStarted(CloudShopInforMationActivity.class);
        assertTrue(waitFor(() -> "老王的店".equals(text(info, R.id.txt_shop_name))));
        tapAgain(info, R.id.rl_edit_shop_name);
        type(info, R.id.et_up_shopname, "老王#店");
        tapAgain(info, R.id.txt_sure);
        assertTrue(toastShows("不能输入特殊字符！"));
        type(info, R.id.et_up_shopname, "老王零食铺");
        tapAgain(info, R.id.txt_sure);
        assertTrue(waitFor(() -> "老王零食铺".equals(text(info, R.id.txt_shop_name))));
        assertEquals("老王零食铺", store(PLAIN).get("name").getAsString());

        // a new logo from the camera needs external storage
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        tapAgain(info, R.id.rl_up_shopicn);
        popup().findViewById(R.id.tv_man).performClick();
        assertTrue(toastShows("设备没有SD卡！"));
    }

    // ---------------------------------------------------------------- 39. product management

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void productManagementListsCategoriesAndTheirGoods() throws Exception {
        MyCloudShopActivityFYS s = hub(OWNER, true);
        tap(s, R.id.rl_product_mg);
        ProductCategoryActivity cat = openStarted(ProductCategoryActivity.class);
        ExpandableListView menu = cat.findViewById(R.id.el_menu); // the flagship's groups 食品, 日用百货
        assertTrue(waitFor(() -> menu.getExpandableListAdapter() != null && menu.getExpandableListAdapter().getGroupCount() == 2));
        assertTrue(waitFor(() -> cat.findViewById(R.id.productRecyclerView) != null && rows(cat.findViewById(R.id.productRecyclerView)) > 0));
        RecyclerView children = cat.findViewById(R.id.productRecyclerView); // the tiles of 零食坚果: 坚果, 糖果
        RecyclerView tiles = row(children, 0).findViewById(R.id.rv_product);
        assertEquals(2, rows(tiles));
        row(tiles, 0).performClick();
        assertEquals("111", startedIntent(ProductManageParentActivity.class).getStringExtra("cate_type"));
        ProductManageParentActivity goods = openStarted(ProductManageParentActivity.class);
        View frame = goods.findViewById(R.id.contentFrame); // the goods fragment, beside the category drawer
        assertTrue(waitFor(() -> frame.findViewById(R.id.recyclerView) != null && rows(frame.findViewById(R.id.recyclerView)) == 2));
        RecyclerView list = frame.findViewById(R.id.recyclerView);
        // no "暂无商品" over the goods; the first row's figures stand on the screen, each under its sort caption
        assertFalse(frame.findViewById(R.id.tvNodata).isShown());
        assertTrue(waitFor(() -> list.getChildCount() > 0 && !list.isLayoutRequested()));
        View first = list.getChildAt(0);
        assertTrue(under(first.findViewById(R.id.tv_child_sale_price), frame.findViewById(R.id.tvSalePrice))
                && under(first.findViewById(R.id.tv_child_prime_price), frame.findViewById(R.id.tvPurchasingPrice))
                && under(first.findViewById(R.id.tv_child_profit), frame.findViewById(R.id.tvProfitPrice)));
        frame.findViewById(R.id.llSalePrice).performClick(); // by sale price, then lowest first
        assertTrue(waitFor(() -> "坚果礼盒 1500g".equals(((TextView) row(list, 0).findViewById(R.id.tv_child_title)).getText().toString())));
        frame.findViewById(R.id.llSalePrice).performClick();
        assertTrue(waitFor(() -> "坚果礼盒 750g".equals(((TextView) row(list, 0).findViewById(R.id.tv_child_title)).getText().toString())));

        // a row's share button: the product share screen copies the goods link
        row(list, 0).findViewById(R.id.iv_share_product).performClick();
        ProductShareActivity share = openStarted(ProductShareActivity.class);
        assertTrue(waitFor(() -> !text(share, R.id.tv_share_product_name).isEmpty()));
        tap(share, R.id.tv_share_copy_url);
        assertTrue(toastShows("复制成功"));
        assertTrue(clip().startsWith("http://127.0.0.1:18080/h5/goods/") && clip().endsWith("code=FL1001"));

        // 43: the goods' pictures as a share template, with its product QR code and its mini-program code
        RecyclerView templates = share.findViewById(R.id.rcy_share_template);
        assertTrue(waitFor(() -> rows(templates) == 1));
        for (int which = 0; which < 2; which++) {
            row(templates, 0).findViewById(R.id.tv_two_bar_code_share).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, which);
            Dialog qr = dialogHaving(R.id.iv_product_two_bar_code);
            assertEquals("坚果礼盒 750g", ((TextView) qr.findViewById(R.id.tv_product_name)).getText().toString());
            assertTrue(waitFor(() -> { // its price under the pictures, in the card that scrolls
                View price = withText(qr.getWindow().getDecorView(), "¥89.00");
                return price != null && price.getHeight() > 0;
            }));
            assertEquals("每日坚果 混合装", ((TextView) qr.findViewById(R.id.tv_search_name)).getText().toString()); // its own subtitle
            assertTrue(waitFor(() -> PromotionJobsTest.served(qr.findViewById(R.id.iv_product_two_bar_code)))); // the goods' QR code, then the mini-program code
            View logo = qr.findViewById(R.id.iv_shop_logo); // the store logo draws the picture Glide brought once its fade is over
            assertTrue(waitFor(() -> PromotionJobsTest.served(logo)));
            Bitmap drawn = Bitmap.createBitmap(logo.getWidth(), logo.getHeight(), Bitmap.Config.ARGB_8888);
            logo.draw(new Canvas(drawn)); // its first frame starts the fade
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            drawn.eraseColor(0);
            logo.draw(new Canvas(drawn));
            int want = ProfileJobsTest.middle(logo), got = drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2); // alike, give or take the drawing's rounding
            assertTrue(Math.abs(Color.red(want) - Color.red(got)) < 8 && Math.abs(Color.alpha(want) - Color.alpha(got)) < 8);
            qr.dismiss();
        }

        // the link to a WeChat friend: first WeChat must be there, then the share SDK stand-in fails
        tap(share, R.id.tv_share_url);
        dialogHaving(R.id.ll_wx_share).findViewById(R.id.ll_wx_share).performClick();
        assertTrue(toastShows("请先安装微信"));
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.applicationInfo = new ApplicationInfo();
        wx.applicationInfo.packageName = wx.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
        tap(share, R.id.tv_share_url);
        dialogHaving(R.id.ll_wx_share).findViewById(R.id.ll_wx_share).performClick();
        assertTrue(toastShows("分享失败"));

        // 保存图片 once the template's pictures show: they, the goods' QR code and the store logo are saved
        RecyclerView pics = row(templates, 0).findViewById(R.id.rcy_share_imeg_list);
        assertTrue(waitFor(() -> ((ImageView) row(pics, 1).findViewById(R.id.iv_share_product_image)).getDrawable() != null));
        row(templates, 0).findViewById(R.id.tv_download_image_text).performClick();
        assertTrue(toastShows("保存成功"));
        assertTrue(new File(FileUtil.getDataDir("share/") + "101combo.png").exists()); // the poster drawn from the screen, there when it says so

        // 坚果礼盒 1500g, whose coupons the owner issues: its 商品综合管理 shows 送优惠券, which opens their send screen
        ProduceGeneralManagerActivity m = manager(row(list, 1));
        assertTrue(waitFor(() -> m.findViewById(R.id.tvCouponProduct).isShown()));
        tap(m, R.id.tvCouponProduct);
        SendCouponActivity send = openStarted(SendCouponActivity.class);
        assertTrue(waitFor(() -> rows(send.findViewById(R.id.rlCouponSend)) == 1)); // its 礼盒满减券
        assertEquals("S102", send.getSku_no());
    }

    @Test
    public void theSingleProductManagerOpensFromAGoodsInProductManagementAndShowsWhatTheStoreSoldOfIt() throws Exception {
        // the first goods line of a paid order of store "1", and how many of it the store sold
        String sku = null;
        int sold = 0;
        for (JsonElement e : b.store.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (!"1".equals(o.get("store_id").getAsString()) || "2".equals(o.get("status").getAsString()) || "7".equals(o.get("status").getAsString())) continue;
            for (JsonElement l : o.getAsJsonArray("goods")) {
                if (sku == null) sku = l.getAsJsonObject().get("sku_id").getAsString();
                if (sku.equals(l.getAsJsonObject().get("sku_id").getAsString())) sold += l.getAsJsonObject().get("goods_nums").getAsInt();
            }
        }
        assertTrue(sold > 0);
        String title = null;
        for (JsonElement e : b.store.list("goods"))
            if (sku.equals(e.getAsJsonObject().get("sku_id").getAsString())) title = e.getAsJsonObject().get("title").getAsString();

        // product management lists it; its detail's menu offers the owner 商品综合管理
        MyCloudShopActivityFYS s = hub(OWNER);
        tap(s, R.id.rl_product_mg);
        ProductCategoryActivity cat = openStarted(ProductCategoryActivity.class);
        ManagerStartAc.toProductSearch(cat, "", "1", 0, "7"); // the goods list a third-level tile starts
        View frame = openStarted(ProductManageParentActivity.class).findViewById(R.id.contentFrame);
        assertTrue(waitFor(() -> frame.findViewById(R.id.recyclerView) != null && rows(frame.findViewById(R.id.recyclerView)) > 0));
        RecyclerView list = frame.findViewById(R.id.recyclerView);
        View goods = withText(row(list, 0).getRootView(), title);
        while (goods.getParent() != list) goods = (View) goods.getParent();
        ProduceGeneralManagerActivity m = manager(goods);
        assertEquals("商品综合管理", m.titleView.getText().toString());
        int n = sold;
        assertTrue(waitFor(() -> String.valueOf(n).equals(text(m, R.id.tv_sell_total_num))));
        assertEquals("限时蜂抢售价", text(m, R.id.tv_act_type_price)); // 103 is in the running session (the first) at 29.90 (cost 22.00)
        assertEquals("¥29.90", text(m, R.id.tv_act_price));
        assertEquals("¥7.90", text(m, R.id.tv_act_profit));
        assertTrue(captioned(m, R.id.tv_act_profit, "限时蜂抢利润") && captioned(m, R.id.tv_sell_total_num, "总销量"));
        assertEquals(1, shown(m.getWindow().getDecorView(), "限时蜂抢利润"));
        tap(m, R.id.tv_share_product);
        assertNotNull(startedIntent(ProductShareActivity.class));
    }

    // ---------------------------------------------------------------- 40. store orders

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tradeManagementListsTheStoreOrdersAndDeletesAClosedOne() throws Exception {
        MyCloudShopActivityFYS s = hub(OWNER, true);
        tap(s, R.id.rl_trade);
        for (String no : new String[]{"D20261201007", "D20261201008"}) { // two more closed orders: one for each delete
            JsonObject closedToo = order("D20261201005").deepCopy();
            closedToo.addProperty("order_no", no);
            PromotionJobsTest.live(b, "orders").add(closedToo);
        }
        TradeManageActivity t = openStarted(TradeManageActivity.class);
        assertSame(t.findViewById(R.id.back).getParent(), t.findViewById(R.id.title).getParent()); // one title bar
        int all = orders("1");
        assertTrue(all > 1);
        assertTrue(waitFor(() -> t.findViewById(R.id.recyclerView) != null && rows(t.findViewById(R.id.recyclerView)) == all)); // one page of 10
        RecyclerView list = t.findViewById(R.id.recyclerView);
        // a row is an order card: its figures beside their captions, far less than the phone's height
        View first = rowShowing(list, "待发货");
        assertTrue(first.getHeight() < t.getWindow().getDecorView().getHeight() / 3);
        assertTrue(captioned(first, R.id.tv_group_price, "实付款：") && captioned(first, R.id.tv_group_profit, "预估利润:")
                && captioned(first, R.id.tv_child_sale_price, "销售价：") && captioned(first, R.id.tv_child_prime_price, "进货价："));
        assertNull(emptyBox(first));
        assertTrue(waitMoving(() -> PromotionJobsTest.served(first.findViewById(R.id.group_logo)) && PromotionJobsTest.served(first.findViewById(R.id.fy_child_recycler_view)))); // the buyer's and the goods' pictures came
        // newest first: the first row is the closed order D20261201008, which a finger on 删除交易 deletes
        touch(rowShowing(list, "交易关闭(订单已取消)").findViewById(R.id.btn_delete));
        assertTrue(waitMoving(() -> rows(list) == all - 1 && !list.hasPendingAdapterUpdates() && !list.isLayoutRequested() && !list.isAnimating())); // the rows below moved up into its place
        assertEquals("1", order("D20261201008").get("store_delete").getAsString());
        // 李四's D20261201006 opened in 全部 and left; then D20261201005 deleted from its detail in 交易关闭: that tab drops it, 全部 keeps its rows
        touch(rowShowing(list, "不粘炒锅 32cm").findViewById(R.id.tv_trade_status));
        openStarted(CloudOrderDetailActivity.class).onBackPressed();
        RecyclerView closedTab = tab(t, "交易关闭", 5).findViewById(R.id.recyclerView);
        assertTrue(waitMoving(() -> rows(closedTab) == 2 && closedTab.getChildCount() == 2)); // D20261201007, D20261201005
        touch(closedTab.getChildAt(1).findViewById(R.id.tv_trade_status));
        CloudOrderDetailActivity five = openStarted(CloudOrderDetailActivity.class);
        assertTrue(waitFor(() -> five.findViewById(R.id.btn_delete_order).isShown()
                && "D20261201005".equals(((TextView) row(five.findViewById(R.id.recyclerView_child), 0).findViewById(R.id.tv_cloud_order_number)).getText().toString())));
        touch(five.findViewById(R.id.btn_delete_order));
        assertTrue(toastShows("订单删除成功"));
        assertTrue(waitMoving(() -> rows(closedTab) == 1 && five.isFinishing()));
        tab(t, "全部", 0);
        assertEquals(all - 1, rows(list));
        assertNotNull(rowShowing(list, "不粘炒锅 32cm"));
        // a finger on the closed order D20261201007's goods opens its detail: its first line says what a tap does, and a tap deletes it from the list too and closes the detail
        touch(((RecyclerView) rowShowing(list, "交易关闭(订单已取消)").findViewById(R.id.fy_child_recycler_view)).getChildAt(0));
        CloudOrderDetailActivity closed = openStarted(CloudOrderDetailActivity.class);
        assertTrue(waitFor(() -> closed.findViewById(R.id.btn_delete_order).isShown()));
        assertEquals("删除订单", text(closed, R.id.btn_delete_order));
        touch(closed.findViewById(R.id.btn_delete_order));
        assertTrue(waitMoving(closed::isFinishing));
        assertEquals("1", order("D20261201007").get("store_delete").getAsString());
        assertTrue(waitMoving(() -> rows(list) == all - 2 && !list.isAnimating())); // its row went, D20261201006 first now
        assertNotNull(withText(list.getLayoutManager().findViewByPosition(0), "不粘炒锅 32cm"));

        // a finger on the finished order D20261201004's row, moved up twice, opens its detail, which shows the row's profit ((29.90 - 15.00) x 3)
        touch(rowShowing(list, "赚：¥44.70").findViewById(R.id.tv_trade_status));
        CloudOrderDetailActivity d = openStarted(CloudOrderDetailActivity.class);
        RecyclerView detail = d.findViewById(R.id.recyclerView_child);
        assertTrue(waitFor(() -> "D20261201004".equals(((TextView) row(detail, 0).findViewById(R.id.tv_cloud_order_number)).getText().toString())));
        assertTrue(waitMoving(() -> PromotionJobsTest.served(row(detail, 0).findViewById(R.id.iv_cloud_pay_head)))); // the buyer's avatar, not the placeholder
        detail.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        detail.layout(0, 0, 1080, 6000); // down to its footer
        assertEquals("¥44.70", ((TextView) detail.findViewById(R.id.tv_cloud_total_profit)).getText().toString());
        assertFalse(detail.findViewById(R.id.tv_order_zhuanqu).isShown()); // the profit once, beside its caption
        assertTrue(captioned(detail, R.id.tv_cloud_total_profit, "利润") && captioned(detail, R.id.tv_cloud_sale_price, "实付款")
                && captioned(detail, R.id.tv_cloud_send_time, "发货时间") && captioned(detail, R.id.tv_cloud_receive_time, "收货时间")
                && captioned(detail, R.id.tv_child_sale_price, "销售价：") && captioned(detail, R.id.tv_cloud_order_number, "订单编号："));
        assertTrue(((View) detail.findViewById(R.id.tv_cloud_send_time).getParent()).getTop() < ((View) detail.findViewById(R.id.tv_cloud_receive_time).getParent()).getTop());
        assertEquals("¥15.00 ¥14.90", ((TextView) detail.findViewById(R.id.tv_child_prime_price)).getText() + " "
                + ((TextView) detail.findViewById(R.id.tv_f_c_unit_profit)).getText()); // its goods' 进货价 and single profit
        assertFalse(d.findViewById(R.id.btn_delete_order).isShown()); // only a closed order is deleted
    }

    /** a finger on the tab's name in 交易管理; frames drawn, as a phone draws them, until its page has slid in and settled */
    private static View tab(TradeManageActivity t, String name, int index) {
        ViewPager pager = t.findViewById(R.id.vp_ViewPager);
        boolean[] settled = {false};
        ViewPager.OnPageChangeListener l = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                settled[0] = state == ViewPager.SCROLL_STATE_IDLE;
            }
        };
        pager.addOnPageChangeListener(l);
        touch(withText(t.findViewById(R.id.trade_Tab), name));
        assertTrue(name, waitMoving(() -> { pager.computeScroll(); return settled[0] && pager.getCurrentItem() == index; }));
        pager.removeOnPageChangeListener(l);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    // ---------------------------------------------------------------- 41. sales data

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void salesDataShowsTheStoreNumbers() throws Exception {
        MyCloudShopActivityFYS s = hub(OWNER, true);
        tap(s, R.id.tv_detailss);
        SaleDataActivity d = openStarted(SaleDataActivity.class);
        // 今日, marked as it opens: only the orders placed today; then 近7天: those since six days ago
        for (int tab = 0; tab < 2; tab++) {
            String since = LocalDate.now().minusDays(tab * 6).toString();
            int placed = 0;
            for (JsonElement e : b.store.list("orders"))
                if ("1".equals(e.getAsJsonObject().get("store_id").getAsString())
                        && e.getAsJsonObject().get("create_time").getAsString().compareTo(since) >= 0) placed++;
            String n = String.valueOf(placed);
            if (tab > 0) ((ViewGroup) d.findViewById(R.id.slidingTabLayout)).getChildAt(tab).performClick();
            assertTrue(waitFor(() -> n.equals(text(d, R.id.tv_order_num))));
        }

        // 全部, the filter's first choice: all the store's orders
        tap(d, R.id.iv_screen);
        assertTrue(waitFor(() -> popup() != null));
        View year = row(popup().findViewById(R.id.rv_pickview), 4); // all five periods in the row, 本年 last
        assertTrue(year != null && year.getRight() <= 1080);
        row(popup().findViewById(R.id.rv_pickview), 0).performClick();
        int all = orders("1");
        assertTrue(all > 1);
        assertTrue(waitFor(() -> String.valueOf(all).equals(text(d, R.id.tv_order_num))));
        assertEquals(String.valueOf(orders("1", "1", "2", "3", "4", "5", "7")), text(d, R.id.tv_ordernum_sale));
        assertEquals(profit(true), text(d, R.id.tv_arrive_profit));
        assertEquals(profit(false), text(d, R.id.tv_will_arrive_profit));
        // each figure beside its caption; the last one comes on the screen by scrolling
        View last = d.findViewById(R.id.tv_ordernum_close);
        last.requestRectangleOnScreen(new Rect(0, 0, last.getWidth(), last.getHeight()), true);
        int[] at = new int[2];
        last.getLocationInWindow(at);
        assertTrue(at[1] + last.getHeight() <= d.getWindow().getDecorView().getHeight());
        assertTrue(captioned(d, R.id.tv_ordernum_close, "结单订单") && captioned(d, R.id.tv_will_arrive_profit, "待到账利润")
                && captioned(d, R.id.tv_cost_money, "销售成本"));
        assertNull(emptyBox(d.findViewById(android.R.id.content)));
    }

    // ---------------------------------------------------------------- 42. decoration

    /** 发布 at the bar's right, wide and tall enough for its word: a finger on it publishes */
    private static void touchRelease(Activity a) {
        TextView release = (TextView) withText(a.getWindow().getDecorView(), "发布");
        assertTrue(waitFor(() -> !release.isLayoutRequested() // laid out
                && release.getWidth() - release.getTotalPaddingLeft() - release.getTotalPaddingRight() >= release.getPaint().measureText("发布")
                && release.getHeight() - release.getTotalPaddingTop() - release.getTotalPaddingBottom() >= release.getLineHeight()));
        touch(release);
    }

    /** the decoration help the plate's answer opens over the whole screen: a finger on its close icon shuts it */
    private static void closeHelp() {
        Dialog help = dialogHaving(R.id.ivSpecialtyClosePop);
        touch(help.findViewById(R.id.ivSpecialtyClosePop));
        assertTrue(waitFor(() -> !help.isShowing()));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void decorationChoosesAStyleAndPublishesIt() throws Exception {
        MyCloudShopActivityFYS s = hub(OWNER, true);
        assertTrue(waitFor(() -> s.findViewById(R.id.rlShopSpecialty).getVisibility() == View.VISIBLE));
        tap(s, R.id.rlShopSpecialty); // the flagship version ("7") decorates in the flagship editor
        ShopFlagshipEditActivity e = openStarted(ShopFlagshipEditActivity.class);
        // its two rows read what they open, beside their icons; the goods pages below get most of the screen
        View root = e.getWindow().getDecorView();
        assertNotNull(withText(root, "预览"));
        assertNull(emptyBox(e.findViewById(R.id.llPreview)));
        assertNull(emptyBox(e.findViewById(R.id.llCheckStyle)));
        assertTrue(e.findViewById(R.id.viewpager).getHeight() * 2 > e.findViewById(android.R.id.content).getHeight());
        assertTrue(waitFor(() -> withText(root, "坚果礼盒 750g") != null)); // the plate's slots hold the store's goods
        closeHelp();
        assertNull(emptyBox(e.findViewById(R.id.viewpager))); // each slot shows its goods or its add box
        View slot = withText(root, "坚果礼盒 750g"); // its delete takes it out, the others stay; the style's 6 slots keep a free one
        while (!(slot.getParent() instanceof RecyclerView)) slot = (View) slot.getParent();
        RecyclerView slots = (RecyclerView) slot.getParent();
        int n = rows(slots);
        touch(slot.findViewById(R.id.ivMultipleDelete));
        assertTrue(waitFor(() -> rows(slots) == n && withText(slots, "坚果礼盒 750g") == null && withText(slots, "添加商品") != null));
        touch(withText(root, "选择样式"));
        ShopSpecialtyStyleActivity style = openStarted(ShopSpecialtyStyleActivity.class);
        RecyclerView styles = style.findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> rows(styles) > 1));
        styles.measure(0, 0);
        styles.layout(0, 0, 1080, 1920);
        styles.getChildAt(2).findViewById(R.id.ivPlateType).performClick(); // 杂志风: four a row
        assertTrue(waitFor(style::isFinishing));
        assertEquals("3", store(OWNER).get("decorate_style").getAsString());
        shadowOf(e).receiveResult(startedIntent(ShopSpecialtyStyleActivity.class), ShopFlagshipEditActivity.Companion.getCHECK_STYLE(), shadowOf(style).getResultIntent());
        assertTrue(waitFor(() -> ((GridLayoutManager) slots.getLayoutManager()).getSpanSizeLookup().getSpanSize(0) == 3)); // the editor's slots follow at once
        assertTrue(waitFor(() -> rows(slots) == 12 && withText(slots, "添加商品") != null)); // its free slots offer the add box

        touchRelease(e);
        assertTrue(toastShows("该样式已发布成功"));
        assertEquals("3", store(OWNER).get("published_style").getAsString());
        tap(s, R.id.rl_to_store); // 去逛店: 全部宝贝 lists all the store's goods on the shelf, not only those published on the plate
        ShopFlagshipHomeActivity home = openStarted(ShopFlagshipHomeActivity.class);
        assertTrue(waitMoving(() -> withText(home.getWindow().getDecorView(), "全部宝贝") != null));
        touch(withText(home.getWindow().getDecorView(), "全部宝贝"));
        View all = home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":1").getView();
        assertTrue(waitMoving(() -> withText(all, "竹纤维毛巾 3条装") != null));
        tap(hub(PLAIN), R.id.rlShopSpecialty); // another version decorates in the plain editor, 发布 in its bar too
        ShopSpecialtyEditPreviewActivity plain = openStarted(ShopSpecialtyEditPreviewActivity.class);
        assertTrue(waitFor(() -> withText(plain.getWindow().getDecorView(), "手工牛轧糖 500g") != null)); // its plate came: the slots show
        closeHelp();
        RecyclerView list = plain.findViewById(R.id.recycleview); // the store's header lies on its picture: the first slot shows whole
        assertTrue(list.getChildAt(0).getHeight() > 0 && list.getChildAt(0).getBottom() <= list.getHeight());
        touch(list.getChildAt(0).findViewById(R.id.ivMultipleDelete)); // a goods taken out reloads the plate, and opens no help again
        assertTrue(waitFor(() -> withText(list, "手工牛轧糖 500g") == null));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // 选择样式 and 预览 read beside their pictures; the help icon has its picture
        assertTrue(captioned(plain, R.id.ivCheckStyle, "选择样式") && captioned(plain, R.id.ivPreviewLogo, "预览"));
        for (int id : new int[]{R.id.llCheckStyle, R.id.llPreview, R.id.ivSpecialty}) assertNull(emptyBox(plain.findViewById(id)));
        ShadowToast.reset();
        touchRelease(plain);
        assertTrue(toastShows("该样式已发布成功"));
    }

    // ---------------------------------------------------------------- 43. share

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sharingTheShopCopiesItsTextToTheClipboard() throws Exception {
        MyCloudShopActivityFYS s = hub(OWNER, true);
        touch(s.findViewById(R.id.img_shop_share));
        View pop = popup();
        assertNotNull(pop);
        pop.findViewById(R.id.ll_share_char).performClick();
        Dialog d = dialogHaving(R.id.et_message);
        assertNotNull(d);
        assertNull(emptyBox(d.getWindow().getDecorView()));
        assertTrue(d.getWindow().getDecorView().getWidth() >= 900); // the dialog's width on a 1080 px phone
        touch(d.findViewById(R.id.btn_ensure));
        View all = popup();
        all.findViewById(R.id.ll_share_copy_url).performClick();
        assertTrue(toastShows("复制成功"));
        assertTrue(clip().contains("蜂小铺旗舰店") && clip().contains("code=FL1001"));

        // the poster: the store's share picture with its name
        tapAgain(s, R.id.img_shop_share);
        popup().findViewById(R.id.ll_share_pic).performClick();
        MyCloudShopSharePictureActivity pic = openStarted(MyCloudShopSharePictureActivity.class);
        assertTrue(waitFor(() -> "蜂小铺旗舰店".equals(text(pic, R.id.tv_store_name))));
        View content = pic.findViewById(android.R.id.content); // the QR fills the poster
        assertTrue(waitFor(() -> content.getHeight() > 0 && pic.findViewById(R.id.img_share_img).getHeight() * 3 > content.getHeight()));
    }
}
