/*
 * Drives the wallet and money screens end to end under Robolectric, each test logging a user into
 * the Backend, opening a screen through the launcher's Mine tab or a ManagerStartAc entry, then
 * tapping and typing as a user would. Each test checks both what the screens show and what the
 * Backend's store recorded (balances, cards, vouchers, pay password fields). The private helpers
 * find views by their shown text, count adapter rows, and poll while frames pass so lists get laid
 * out before they are read. begin in setUp and end in tearDown bracket every test, and b is the
 * Backend whose store the assertions read.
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
import static com.JobTestSupport.startedIntent;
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
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.App;
import com.ManagerStartAc;
import com.fl.activity.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.manager.CheckPayPasswordDialogManager;
import com.util.lianlianpay.BanckAddActivity;
import com.widget.view.WalletShowView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;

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

/** Wallet and money jobs: each job from the screen the app opens it with, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class WalletJobsTest {
    /**
     * Usernames are phone numbers. OWNER holds the balances, two bank cards and PAY_PWD as its pay
     * password; FRIEND starts with an empty pay password; NO_MONEY shows 0.00 bee coin.
     */
    private static final String OWNER = "13800138000", FRIEND = "13800138001", NO_MONEY = "13800138002", PAY_PWD = "135790";
    /**
     * Set by setUp from begin(); tests read b.store to see what the app sent and call its
     * markPaid, smsCode and checkCode.
     */
    private Backend b;

    @Before
    public void setUp() throws Exception {
        // Each test gets the Backend that begin() returns before any screen is opened, so the
        // first request the app makes reaches it.
        b = begin();
    }

    @After
    public void tearDown() {
        // Pairs with begin() in setUp and runs even when a test fails.
        end();
    }

    /** the wallet, as the launcher's Mine → "我的钱包" opens it, once its balances are shown */
    private MyWalletActivity wallet(String user) {
        // The session must exist before launch, or Mine would open for a logged-out user.
        loggedInAs(b, user);
        // tapOnMine opens the Mine tab of the freshly launched main screen and taps the row titled
        // "我的钱包".
        tapOnMine(launch(), "我的钱包");
        MyWalletActivity w = openStarted(MyWalletActivity.class);
        // A non-empty bank-card figure is the sign the wallet's data has arrived; callers read the
        // other rows right away without waiting again.
        assertTrue(waitFor(() -> !shown(w, R.id.wsvBankCard).isEmpty()));
        return w;
    }

    private static String shown(Activity a, int walletRow) {
        // Reads the name TextView of a WalletShowView row, which holds its figure, for example
        // "¥520.00" for 零钱.
        return ((WalletShowView) a.findViewById(walletRow)).getTextViewName().getText().toString();
    }

    private static int rows(View root, int recyclerId) {
        // The adapter may not be set while a screen is still loading.
        RecyclerView.Adapter<?> ad = ((RecyclerView) root.findViewById(recyclerId)).getAdapter();
        // Answers 0 with no adapter, so waits can poll this before the list is bound instead of
        // failing on null.
        return ad == null ? 0 : ad.getItemCount();
    }

    /** taps the view that shows title (or its clickable parent) */
    private static void tapRow(View root, String title) {
        // id 0 means "click the nearest ancestor that has a click listener".
        tapRow(root, title, 0);
    }

    /** taps the view id of the row (of a list or a pay sheet) that shows title */
    private static void tapRow(View root, String title, int id) {
        // drawn lets frames pass while polling, so rows in a RecyclerView exist before the text is
        // looked up; the title is the failure message.
        assertTrue(title, drawn(() -> withText(root, title) != null));
        // From the text view the loop climbs parents until one has a click listener (id 0) or
        // holds id in its subtree, stopping at the root; for a 零钱 record, "提现" climbs to the row
        // holding R.id.llItem, which is then clicked.
        View v = withText(root, title);
        while ((id == 0 ? !v.hasOnClickListeners() : v.findViewById(id) == null) && v.getParent() instanceof View) v = (View) v.getParent();
        (id == 0 ? v : v.findViewById(id)).performClick();
        // A wait whose condition holds at once, as these tests use after clicks, so the click's
        // follow-up work gets a turn before the caller reads the screen.
        waitFor(() -> true);
    }

    /** the text that stands right of caption in its row */
    private static String beside(Activity a, String caption) {
        // Assumes caption and its value are siblings with the value directly after; for the
        // wallet's "零钱" caption the next child reads "¥520.00".
        View c = withText(a.getWindow().getDecorView(), caption);
        // The caption's parent is cast to ViewGroup, so the caption must sit directly in its row
        // container.
        ViewGroup row = (ViewGroup) c.getParent();
        // If the caption is the row's last child, getChildAt returns null and the call fails
        // rather than returning text.
        return ((TextView) row.getChildAt(row.indexOfChild(c) + 1)).getText().toString();
    }

    /** what the field right of caption asks for */
    private static String hintBeside(Activity a, String caption) {
        // Same sibling rule as beside, for a form row whose field is the next child.
        View c = withText(a.getWindow().getDecorView(), caption);
        ViewGroup row = (ViewGroup) c.getParent();
        // String.valueOf turns a missing hint into "null", which then fails the caller's
        // assertEquals rather than throwing.
        return String.valueOf(((TextView) row.getChildAt(row.indexOfChild(c) + 1)).getHint());
    }

    /** taps the wallet's cell and answers the details tab it opens on, once it lists its one record */
    private static View detailsTab(Activity w, int cell, int tab) {
        // tap opens the details screen from a wallet cell; which tab it opens depends on the cell.
        tap(w, cell);
        WalletHomeActivity details = openStarted(WalletHomeActivity.class);
        // The tag FragmentPagerAdapter gives its pages, "android:switcher:" plus the pager id and
        // the page index; 蜂币 is page 1 and 大额 page 2 in the callers.
        String tag = "android:switcher:" + R.id.viewpager + ":" + tab;
        // The page fragment is only added once the pager has laid out, hence drawn rather than a
        // plain wait.
        assertTrue(drawn(() -> details.getSupportFragmentManager().findFragmentByTag(tag) != null));
        View page = details.getSupportFragmentManager().findFragmentByTag(tag).getView();
        // Each of these accounts holds exactly one record in the Backend's data, so one row means
        // the page has loaded.
        assertTrue(waitFor(() -> rows(page, R.id.swipe_target) == 1));
        return page;
    }

        /** waitFor, letting frames pass so that lists lay out their rows */
    private static boolean drawn(BooleanSupplier cond) {
        // Each poll advances the main looper's clock 20 ms before testing, so layout and draw
        // passes run between checks.
        return waitFor(() -> {
            // idleFor also runs any task posted for that span, such as click handlers queued from
            // a touch.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return cond.getAsBoolean();
        });
    }

    private static View sheet(String title) {
        // The latest dialog is checked while frames pass; its result is not asserted here because
        // the assertNotNull below reports the missing sheet with its title.
        drawn(() -> ShadowDialog.getLatestDialog() != null && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), title) != null);
        // dialogWith finds the dialog by its text, not only the latest one.
        Dialog d = dialogWith(title);
        assertNotNull("pay sheet with " + title, d);
        // Callers search this decor view for the pay method rows.
        return d.getWindow().getDecorView();
    }

    private String user(String name, String field) {
        // The store keeps user fields as JSON; a missing user or field makes this throw, failing
        // the test at that read.
        return b.store.user(name).get(field).getAsString();
    }

    // ---------------------------------------------------------------- 25. wallet overview and details

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void walletShowsBalancesAndEachAccountsRecords() {
        // OWNER's wallet: 零钱 520.00, 蜂币 88, 大额 1,000.00 and two bank cards in the Backend's data.
        MyWalletActivity w = wallet(OWNER);
        // Money is shown with ¥, two decimals and thousands grouping (see ¥1,000.00), coins as a
        // bare count and cards as a count with 张.
        assertEquals("¥520.00", shown(w, R.id.wsvSmallChange));
        assertEquals("88", shown(w, R.id.wsvFlMoney));
        assertEquals("¥1,000.00", shown(w, R.id.wsvDaE));
        assertEquals("2 张", shown(w, R.id.wsvBankCard));
        // beside proves the figure sits right of its own caption in the same row.
        assertEquals("¥520.00", beside(w, "零钱")); // each row names what its figure is
        assertNull(emptyBox(w.getWindow().getDecorView()));
        // a dot only on 优惠券, which has an unread coupon, at the right of its name under its icon; no count
        assertTrue(waitFor(() -> w.findViewById(R.id.wvCoupon).findViewById(R.id.red_point_right).getVisibility() == View.VISIBLE));
        // Both the coupon cell and its name view are kept to compare their window positions.
        View coupon = w.findViewById(R.id.wvCoupon), name = coupon.findViewById(R.id.tv_include_service_btn_name);
        // Positions are only meaningful once the icon has been laid out with a height.
        assertTrue(drawn(() -> coupon.findViewById(R.id.iv_include_service_btn_img).getHeight() > 0));
        int[] n = new int[2], dot = new int[2];
        name.getLocationInWindow(n);
        coupon.findViewById(R.id.red_point_right).getLocationInWindow(dot);
        // The dot's left edge is at or past the name's right edge, and its top is above the name's
        // bottom, so it sits beside the name rather than over the icon.
        assertTrue(dot[0] >= n[0] + name.getWidth() && dot[1] < n[1] + name.getHeight());
        // The pay cell shows neither the dot nor a count.
        assertEquals(View.GONE, w.findViewById(R.id.wvPay).findViewById(R.id.red_point_right).getVisibility());
        assertEquals(View.GONE, w.findViewById(R.id.wvPay).findViewById(R.id.tv_include_service_btn_num).getVisibility());

        tap(w, R.id.wsvSmallChange);
        // 零钱 opens the details screen with type 1; 0 would mean the extra was missing.
        assertEquals(1, startedIntent(WalletHomeActivity.class).getIntExtra("type", 0));
        WalletHomeActivity home = openStarted(WalletHomeActivity.class);
        assertTrue(drawn(() -> !home.getSupportFragmentManager().getFragments().isEmpty()));
        // Each tab has its own underline view; only the opened tab's is shown.
        assertTrue(home.findViewById(R.id.linesSmallMoney).isShown()); // only the open tab is underlined
        assertFalse(home.findViewById(R.id.linesFeebiDetails).isShown() || home.findViewById(R.id.linesBaragainMoney).isShown());
        View page = home.getSupportFragmentManager().getFragments().get(0).getView();
        // Three records for OWNER's 零钱 in the Backend's data.
        assertTrue(waitFor(() -> rows(page, R.id.swipe_target) == 3));
        // the three records show at once, under the tabs alone (no second back, no dead 详情 links)
        RecyclerView records = page.findViewById(R.id.swipe_target);
        // Three laid-out children, the last ending within the list's height, means all three are
        // on screen without scrolling.
        assertTrue(drawn(() -> records.getChildCount() == 3 && records.getChildAt(2).getBottom() <= records.getHeight()));
        assertNull(withText(home.getWindow().getDecorView(), "详情"));
        // the withdrawal row opens its detail
        tapRow(page, "提现", R.id.llItem);
        // The record's log number travels in the "balance_log_no" extra to the detail screen.
        assertEquals("W202611100001", startedIntent(WithdrawDetailActivity.class).getStringExtra("balance_log_no"));
        WithdrawDetailActivity detail = openStarted(WithdrawDetailActivity.class);
        assertTrue(waitFor(() -> beside(detail, "到账银行卡").equals("中国工商银行（尾号1234）")));
        // startsWith leaves the trailing digits of the amount's formatting open.
        assertTrue(text(detail, R.id.txt_money_change).startsWith("-100.2"));
        assertEquals("已到账", text(detail, R.id.tv_arrive_status));

        // 大额 opens its details: the remittance that makes up the ¥1,000.00
        View remitted = detailsTab(w, R.id.wsvDaE, 2);
        // The remittance row shows the amount signed and grouped.
        assertTrue(drawn(() -> withText(remitted, "+1,000.00") != null));

        // 蜂币 opens its details: the purchase that makes up the 88
        View coins = detailsTab(w, R.id.wsvFlMoney, 1);
        // Coins are shown without decimals.
        assertTrue(drawn(() -> withText(coins, "+88") != null));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aNewWithdrawalArrivesLaterThanItsRequest() throws Exception {
        // The withdrawal runs from OWNER's wallet so the 零钱 balance and a bound card are present.
        MyWalletActivity w = wallet(OWNER);
        tap(w, R.id.wvTixian);
        WithdrawalsMoneyActivity s = openStarted(WithdrawalsMoneyActivity.class);
        // Both the available 520.00 and the masked card must have loaded before an amount is
        // typed.
        assertTrue(waitFor(() -> text(s, R.id.txt_feemoney).equals("520.00") && text(s, R.id.txt_banck_card).contains("尾号")));
        type(s, R.id.edtxt_other_number, "10");
        tapAgain(s, R.id.btn_withdrawals);
        // The withdrawal asks for the pay password before it submits.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof CheckPayPasswordDialogManager));
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.etInputPwd)).setText(PAY_PWD);
        // Setting six digits into the password dialog submits it; no button is pressed.
        assertTrue(toastShows("提现申请已提交"));
        // its detail, the newest of 零钱's records: 最迟到账时间 later than 申请时间
        tap(w, R.id.wsvSmallChange);
        WalletHomeActivity home = openStarted(WalletHomeActivity.class);
        assertTrue(drawn(() -> !home.getSupportFragmentManager().getFragments().isEmpty()));
        View page = home.getSupportFragmentManager().getFragments().get(0).getView();
        // Four rows: the three records plus the new withdrawal.
        assertTrue(waitFor(() -> rows(page, R.id.swipe_target) == 4));
        // tapRow takes the first "提现" text it finds, which the test relies on being the newest
        // record.
        tapRow(page, "提现", R.id.llItem);
        WithdrawDetailActivity detail = openStarted(WithdrawDetailActivity.class);
        // A withdrawal not yet paid out shows its latest arrival time instead of a status such as
        // 已到账.
        assertTrue(waitFor(() -> "最迟到账时间".equals(text(detail, R.id.tv_arrive_status))));
        // Strings compared as text; this orders the times correctly as long as both use the same
        // fixed-width date and time format.
        assertTrue(text(detail, R.id.tv_arrive_time).compareTo(text(detail, R.id.tv_apply_time)) > 0);
    }

    // ---------------------------------------------------------------- 26. recharge, buy bee coin

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void rechargeEndsAtTheUnpaidWeChatStepAndCountsOncePaid() throws Exception {
        MyWalletActivity w = wallet(OWNER);
        tap(w, R.id.wvPay);
        SmallRechargeMoneyActivity s = openStarted(SmallRechargeMoneyActivity.class);
        // Five preset amounts from the Backend before any tap.
        assertTrue(waitFor(() -> ((GridView) s.findViewById(R.id.gv_moneylist)).getAdapter().getCount() == 5));
        // 其他金额 has no click listener itself, so tapRow climbs to its clickable parent.
        tapRow(s.getWindow().getDecorView(), "其他金额"); // the field for an amount of one's own, and its button
        assertTrue(s.findViewById(R.id.btn_buy).isShown());
        tapAgain(s, R.id.btn_buy);
        // An empty amount is refused with this toast before any pay sheet opens.
        assertTrue(toastShows("请输入正确的零钱数量"));
        waitMoving(() -> true); // past the tap guard

        type(s, R.id.etxt_money, "100");
        tapAgain(s, R.id.btn_buy);
        // touch sends a finger event to the row in the pay sheet, as a user would.
        touch(withText(sheet("微信支付"), "微信支付")); // a finger on the row
        // With no WeChat client installed in the test device the app stops here and stays on the
        // recharge screen.
        assertTrue(toastShows("请先安装微信客户端"));
        assertFalse(s.isFinishing());
        // the recharge waits unpaid in the stand-in; once paid it is counted
        assertEquals(1, b.store.unpaid(OWNER).size());
        // Paying it in the store credits the balance: 520.00 + 100 = 620.00.
        b.store.markPaid(b.store.unpaid(OWNER).get(0));
        assertEquals("620.00", user(OWNER, "balance"));
        // The success screen is opened directly, as the pay client's callback would.
        ManagerStartAc.toBuySuccessAc(host());
        assertNotNull(openStarted(BuySuccessActivity.class));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void buyBeeCoinWithSmallChangeAndThePayPassword() throws Exception {
        MyWalletActivity w = wallet(OWNER);
        tap(w, R.id.wvBuyFlMoney);
        BuyBeeleeMoneyActivity s = openStarted(BuyBeeleeMoneyActivity.class);
        // Waits for the five packages to be drawn, the 1000 one among them.
        assertTrue(drawn(() -> withText(s.getWindow().getDecorView(), "¥1000") != null)); // the stand-in's five packages
        tapAgain(s, R.id.btn_buy);
        // 购买 with no package picked gives this toast.
        assertEquals("请至少选择一种方式购买", toast());
        View decor = s.getWindow().getDecorView(), thousand = withText(decor, "¥1000");
        // In a package cell the count is child 0 and "蜂币" child 1 of the same parent.
        assertEquals("蜂币", ((TextView) ((ViewGroup) withText(decor, "1000").getParent()).getChildAt(1)).getText().toString());
        assertNull(emptyBox(decor));
        // Only the marked package shows the label image.
        assertTrue(((View) withText(decor, "¥100").getParent()).findViewById(R.id.iv_coin_label).isShown()); // the hot package's mark
        // touch scrolls the view into sight first, so its window position can then be compared
        // with the buy button.
        touch(thousand); // scrolled to, above 购买
        int[] at = new int[2], buy = new int[2];
        thousand.getLocationInWindow(at);
        s.findViewById(R.id.btn_buy).getLocationInWindow(buy);
        // The package's bottom is at or above the buy button's top, so the button does not cover
        // it.
        assertTrue(at[1] + thousand.getHeight() <= buy[1]);

        touch(withText(s.getWindow().getDecorView(), "¥50")); // a package, tapped where it shows
        // Selecting a package makes 购买 selected; the touch's click runs from the looper, so this
        // waits.
        assertTrue(waitFor(() -> s.findViewById(R.id.btn_buy).isSelected())); // the finger's click runs from the looper
        tapAgain(s, R.id.btn_buy);
        touch(withText(sheet("零钱支付"), "零钱支付")); // a finger on the row
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof CheckPayPasswordDialogManager));
        Dialog pwd = ShadowDialog.getLatestDialog();
        // The dialog shows the package price with two decimals.
        assertEquals("¥50.00", ((TextView) pwd.findViewById(R.id.tv_pop_price)).getText().toString());
        View cells = pwd.findViewById(R.id.etInputPwd); // its six cells whole: drawn x39 down and x91 tall
        // The password cells view must be at least x39 plus x91 tall so its drawing is not cut
        // off.
        assertTrue(drawn(() -> cells.getHeight() >= s.getResources().getDimensionPixelSize(R.dimen.x39) + s.getResources().getDimensionPixelSize(R.dimen.x91)));
        ((TextView) pwd.findViewById(R.id.etInputPwd)).setText(PAY_PWD);
        // A correct password starts the success screen and finishes the buy screen.
        assertNotNull(startedIntent(BuySuccessActivity.class));
        assertTrue(s.isFinishing());
        // Coins: 88 + 50 = 138.00; balance: 520.00 − 50 = 470.00.
        assertEquals("138.00", user(OWNER, "feemoney"));
        assertEquals("470.00", user(OWNER, "balance"));
    }

    // ---------------------------------------------------------------- 27. give bee coin

    @Test
    public void giveBeeCoinToAFriendPickedFromTheList() throws Exception {
        MyWalletActivity w = wallet(OWNER);
        tap(w, R.id.wvSendFlMoney);
        GiveFeeMoneyActivity s = openStarted(GiveFeeMoneyActivity.class);
        // Waits until OWNER's 88 coins are loaded; shown with two decimals here.
        assertTrue(waitFor(() -> text(s, R.id.txt_feemoney).equals("88.00")));
        assertEquals("88.00", beside(s, "可赠送蜂币"));
        assertEquals("选择好友", text(s, R.id.btn_myfeecomb));

        tapAgain(s, R.id.btn_myfeecomb);
        SelectHoneyCombFriendActivity friends = openStarted(SelectHoneyCombFriendActivity.class);
        View list = friends.getWindow().getDecorView();
        // OWNER has four friends in the Backend's data.
        assertTrue(waitFor(() -> rows(list, R.id.rcl_feefriend) == 4));
        assertTrue(drawn(() -> withText(list, FRIEND) != null));
        assertNotNull(withText(list, "搜索好友"));
        assertNull(emptyBox(list));
        touch(friends.findViewById(R.id.ll_search)); // 搜索好友 by the friend's phone: that friend alone
        TextView search = friends.findViewById(R.id.clr_search);
        search.setText(FRIEND);
        // The search runs on the keyboard's send action, not on each typed character.
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEND);
        // Both the adapter and the laid-out children must show one row, so a stale unfiltered row
        // cannot pass.
        assertTrue(drawn(() -> rows(list, R.id.rcl_feefriend) == 1 && ((ViewGroup) friends.findViewById(R.id.rcl_feefriend)).getChildCount() == 1));
        ((View) withText(list, FRIEND).getParent()).findViewById(R.id.ll_bottom).performClick();
        // The friend list's result intent is handed to the giving screen by hand, with result code
        // 2, as the screen expects on return.
        s.onActivityResult(0, 2, shadowOf(friends).getResultIntent());
        // The chosen friend's phone fills the receiver field.
        assertEquals(FRIEND, text(s, R.id.edtxt_other_number));

        type(s, R.id.edtxt_feemoney_num, "8");
        tapAgain(s, R.id.btn_give);
        assertTrue(toastShows("赠送成功"));
        // A successful gift finishes the screen.
        assertTrue(s.isFinishing());
        // 88 − 8 = 80.00 for OWNER, and the friend now holds 8.00.
        assertEquals("80.00", user(OWNER, "feemoney"));
        assertEquals("8.00", user(FRIEND, "feemoney"));

        // the friend, not yet verified, is sent to the identity check when giving
        ShadowToast.reset();
        loggedInAs(b, FRIEND);
        ManagerStartAc.toGiveFeeMoneyAc(host());
        GiveFeeMoneyActivity f = openStarted(GiveFeeMoneyActivity.class);
        // The friend's 8.00 coins must have loaded before the gift is tried.
        assertTrue(waitFor(() -> text(f, R.id.txt_feemoney).equals("8.00")));
        type(f, R.id.edtxt_other_number, OWNER);
        type(f, R.id.edtxt_feemoney_num, "1");
        tapAgain(f, R.id.btn_give);
        // The friend is not yet verified, so the gift is refused with a dialog leading to the
        // identity check.
        tapRow(dialogWith("请先完成实名认证").getWindow().getDecorView(), "立即实名认证");
        assertNotNull(startedIntent(AuthenticationSelectActivity.class));
        // No coins moved for the refused gift.
        assertEquals("8.00", user(FRIEND, "feemoney"));
    }

    @Test
    public void friendSearchMatchingNoneShowsNoFriend() throws Exception {
        MyWalletActivity w = wallet(OWNER);
        tap(w, R.id.wvSendFlMoney);
        GiveFeeMoneyActivity s = openStarted(GiveFeeMoneyActivity.class);
        tapAgain(s, R.id.btn_myfeecomb);
        SelectHoneyCombFriendActivity friends = openStarted(SelectHoneyCombFriendActivity.class);
        View list = friends.getWindow().getDecorView();
        assertTrue(waitFor(() -> rows(list, R.id.rcl_feefriend) == 4));
        touch(friends.findViewById(R.id.ll_search));
        TextView search = friends.findViewById(R.id.clr_search);
        // A number that matches none of OWNER's friends.
        search.setText("13900000000");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEND);
        // The no-data image replaces the list.
        assertTrue(drawn(() -> friends.findViewById(R.id.iv_nodata).isShown()));
        assertEquals(0, rows(list, R.id.rcl_feefriend));
    }

    @Test
    public void noBeeCoinNothingToGive() throws Exception {
        loggedInAs(b, NO_MONEY);
        ManagerStartAc.toGiveFeeMoneyAc(host());
        GiveFeeMoneyActivity s = openStarted(GiveFeeMoneyActivity.class);
        // NO_MONEY's coin balance reads 0.00 once loaded.
        assertTrue(waitFor(() -> text(s, R.id.txt_feemoney).equals("0.00")));
        type(s, R.id.edtxt_other_number, OWNER);
        type(s, R.id.edtxt_feemoney_num, "1");
        tapAgain(s, R.id.btn_give);
        // With no coins the gift is refused on the spot, before any request, and the screen stays
        // open.
        assertEquals("蜜汁为0时不能赠送，请充值", toast());
        assertFalse(s.isFinishing());
    }

    // ---------------------------------------------------------------- 28. large payment, remittance

    @Test
    public void remittanceVoucherIsSubmittedAndListed() throws Exception {
        // The order is built through the Backend's cart endpoint before the app starts.
        loggedInAs(b, OWNER);
        // an order above the 1000.00 prepayments: the cart, with six more goods of 199.00 put in, checked out
        new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1:" + Backend.PHP_PORT + "/vae/joinShopCart?username="
                + OWNER + "&check_code=" + b.store.checkCode(OWNER) + "&sku_id=106&number=6").build()).execute().close();
        // The launcher opens the main screen; its "home" fragment holds the cart icon.
        View icon = launch().getSupportFragmentManager().findFragmentByTag("home").getView().findViewById(R.id.img_shopping);
        // Waits for the icon to be laid out, as touch needs a size to hit.
        assertTrue(waitMoving(() -> icon.getHeight() > 0));
        touch(icon); // Home's cart icon
        ShoppingCartActivity cart = openStarted(ShoppingCartActivity.class);
        // One shop group in the cart means the added goods arrived.
        assertTrue(waitFor(() -> ((ExpandableListView) cart.findViewById(R.id.fy_shopping_cart_expandableListView)).getExpandableListAdapter().getGroupCount() == 1));
        tap(cart, R.id.fy_all_check);
        waitMoving(() -> true); // the taps' guard lifts once a frame has passed
        tap(cart, R.id.fy_ll_go_order);
        SureOrderActivity order = openStarted(SureOrderActivity.class);
        // The confirm screen lists its goods before the order can be committed.
        assertTrue(waitFor(() -> rows(order.getWindow().getDecorView(), R.id.recyclerView_parent) > 0));
        tapAgain(order, R.id.btn_sure_order_commit);
        View pay = sheet("零钱支付");
        RecyclerView kinds = pay.findViewById(R.id.rcl_paydata); // tall enough for the prepayment row below the others
        // The pay sheet's list is measured and laid out at 1080 by 4000 pixels so the prepayment
        // row, below the others, gets laid out too.
        kinds.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        kinds.layout(0, 0, 1080, 4000);
        View big = withText(pay, "预付款支付");
        while (big.findViewById(R.id.tvRechargeOnce) == null) big = (View) big.getParent();
        int[] line = new int[2], recharge = new int[2]; // 立即充值 right under the row's line: no empty hint between
        big.findViewById(R.id.ll_select).getLocationInWindow(line);
        big.findViewById(R.id.tvRechargeOnce).getLocationInWindow(recharge);
        // 立即充值 starts exactly at the bottom of the row's selection line, so nothing shows between
        // them.
        assertEquals(line[1] + big.findViewById(R.id.ll_select).getHeight(), recharge[1]);
        tapRow(pay, "预付款支付", R.id.tvRechargeOnce); // 立即充值
        // the prepayment agreement the first time, confirmed on its page through the JS bridge
        WebView web = openStarted(CommonWebViewActivity.class).findViewById(R.id.wv_activity_web_view);
        ((CommonWebViewActivity.JsHolder) shadowOf(web).getJavascriptInterface("android")).submitConfirmAgreement(3);
        PaymentRechargeActivity s = openStarted(PaymentRechargeActivity.class);
        // The company account number is shown grouped by four digits.
        assertTrue(waitFor(() -> text(s, R.id.tvBankAccount).equals("1202 0200 0000 0000 888")));
        assertEquals("杭州蜂小铺商贸有限公司", text(s, R.id.tvAccountName));
        tap(s, R.id.tvCopyBankAccount);
        // Copying the account gives this toast.
        assertEquals("复制成功", toast());

        // Having agreed on the web page leaves the protocol box checked.
        assertTrue(waitFor(() -> ((CheckBox) s.findViewById(R.id.ckProtocol)).isChecked())); // agreed
        tap(s, R.id.tvEditPayInfo);
        PaymentRemittanceAddActivity add = openStarted(PaymentRemittanceAddActivity.class);
        // the voucher picture, as the gallery hands it back
        File pic = new File(RuntimeEnvironment.getApplication().getCacheDir(), "voucher.png");
        try (FileOutputStream out = new FileOutputStream(pic)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Its bytes are kept to prove the app leaves the picked file unchanged.
        byte[] photo = java.nio.file.Files.readAllBytes(pic.toPath());
        Intent picked = new Intent().setData(Uri.fromFile(pic));
        // Request code 160 is the one the add screen uses for the gallery; with no SD card mounted
        // it only toasts.
        add.onActivityResult(160, Activity.RESULT_OK, picked); // the gallery's request code
        assertEquals("设备没有SD卡！", toast());
        // Mounting external storage lets the second delivery take the picture.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        add.onActivityResult(160, Activity.RESULT_OK, picked);
        assertTrue(waitFor(() -> add.getMoumImg() != null));
        // The app works on its own copy; the user's file keeps the same bytes.
        assertTrue(java.util.Arrays.equals(photo, java.nio.file.Files.readAllBytes(pic.toPath()))); // the user's photo itself is left as it was
        type(add, R.id.etMoneyLower, "3000");
        // The lower-case amount shows as typed.
        assertEquals("3000", beside(add, "汇款金额"));
        // The amount in words is filled from the typed figure.
        assertTrue(waitFor(() -> !beside(add, "金额大写").isEmpty()));
        // 提交 is selected once the picture and amount are in.
        assertTrue(waitFor(() -> add.findViewById(R.id.tvCommitInfo).isSelected()));
        tap(add, R.id.tvCommitInfo);
        assertTrue(toastShows("提交成功"));

        PaymentRechargeRecordActivity rec = openStarted(PaymentRechargeRecordActivity.class);
        // Three vouchers now: the two in the Backend's data plus this one.
        assertTrue(waitFor(() -> rows(rec.getWindow().getDecorView(), R.id.swipe_target) == 3));
        JsonArray vouchers = b.store.list("vouchers");
        JsonObject last = vouchers.get(vouchers.size() - 1).getAsJsonObject();
        // The Backend stores the amount with two decimals and the submitting user as owner.
        assertEquals("3000.00", last.get("amount").getAsString());
        assertEquals(OWNER, last.get("owner").getAsString());
    }

    @Test
    public void aRefusedRemittanceIsCorrectedFromTheRecords() throws Exception {
        loggedInAs(b, OWNER);
        // The entry only starts an intent; the activity is built from it below so the test holds
        // its controller.
        ManagerStartAc.toPaymentRechargeRecordAc(host());
        ActivityController<PaymentRechargeRecordActivity> records =
                Robolectric.buildActivity(PaymentRechargeRecordActivity.class, startedIntent(PaymentRechargeRecordActivity.class)).setup();
        View list = records.get().getWindow().getDecorView();
        // Two vouchers for OWNER, one of them refused.
        assertTrue(waitFor(() -> rows(list, R.id.swipe_target) == 2));
        assertTrue(drawn(() -> withText(list, "充值失败") != null));
        touch(withText(list, "充值失败")); // the row, tapped where it shows
        // Leaving the records screen while the edit screen is open.
        records.pause().stop();
        // The refused voucher has id 2, passed as "lar_id".
        assertEquals(2, startedIntent(PaymentRemittanceUpdateActivity.class).getIntExtra("lar_id", 0));
        PaymentRemittanceUpdateActivity edit = openStarted(PaymentRemittanceUpdateActivity.class);
        // The edit screen starts from the stored amount 5000.00.
        assertTrue(waitFor(() -> text(edit, R.id.etMoneyLower).equals("5000.00")));
        type(edit, R.id.etMoneyLower, "4000");
        tap(edit, R.id.tvCommitInfo);
        assertTrue(toastShows("提交成功"));
        // The store's second voucher is the refused one.
        JsonObject v = b.store.list("vouchers").get(1).getAsJsonObject();
        assertEquals("4000.00", v.get("amount").getAsString());
        // Resubmitting sets its check status back to 0.
        assertEquals(0, v.get("check_status").getAsInt());
        assertTrue(waitFor(edit::isFinishing));
        // Coming back to the records shows the edited row without a pull to refresh.
        records.restart().resume(); // back on the records: the edited row, no pull
        assertTrue(drawn(() -> withText(list, "核对中") != null && withText(list, "汇款金额：¥ 4,000.00") != null));

        // Opens the same voucher again by id to check the picture rule.
        ManagerStartAc.toEditRemittanceInfoAc(host(), 2);
        PaymentRemittanceUpdateActivity again = openStarted(PaymentRemittanceUpdateActivity.class);
        assertTrue(waitFor(() -> text(again, R.id.etMoneyLower).equals("4000.00")));
        tap(again, R.id.ivRemittancePicDelete);
        tap(again, R.id.tvCommitInfo);
        // With its picture deleted the voucher is refused before sending.
        assertEquals("请上传凭证", toast());
    }

    // ---------------------------------------------------------------- 29. bank cards

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void bankCardsAreListedMadeDefaultAndDeleted() {
        MyWalletActivity w = wallet(OWNER);
        tap(w, R.id.wsvBankCard);
        BanckListActivity s = openStarted(BanckListActivity.class);
        View list = s.getWindow().getDecorView();
        // OWNER's two cards.
        assertTrue(waitFor(() -> rows(list, R.id.recl_bancklist) == 2));
        RecyclerView rv = s.findViewById(R.id.recl_bancklist);
        // The second card's bottom within the list's height means both are on screen.
        assertTrue(drawn(() -> rv.getChildCount() == 2 && rv.getChildAt(1).getBottom() <= rv.getHeight())); // both on the screen
        rv.getChildAt(0).findViewById(R.id.ivDelete).performClick();
        // The dialog names the card by its last four digits.
        tapRow(dialogWith("是否删除该银行卡（尾号：1234）？").getWindow().getDecorView(), "是");
        assertTrue(waitFor(() -> rows(list, R.id.recl_bancklist) == 1));
        // The first card, id 1, is gone from the store.
        assertEquals(null, card("1", "id"));

        tapRow(list, "中国建设银行", R.id.rlBankCard);
        // Tapping the remaining card makes card 2 the default.
        assertTrue(waitFor(() -> "1".equals(card("2", "is_default"))));
    }

    @Test
    public void theCardLeftAfterADeleteIsDeletedToo() {
        loggedInAs(b, OWNER);
        ManagerStartAc.toBanckArryAc(host());
        // Opened from the entry rather than the wallet to start on the card list.
        View list = openStarted(BanckListActivity.class).getWindow().getDecorView();
        assertTrue(waitFor(() -> rows(list, R.id.recl_bancklist) == 2));
        // Each entry is bank name, last four digits and store id; after the first delete the
        // second card must still answer its own row.
        for (String[] c : new String[][]{{"中国工商银行", "1234", "1"}, {"中国建设银行", "5678", "2"}}) { // the second still bound as the second row
            tapRow(list, c[0], R.id.ivDelete);
            tapRow(dialogWith("是否删除该银行卡（尾号：" + c[1] + "）？").getWindow().getDecorView(), "是");
            // Waits for that card to leave the store before the next delete.
            assertTrue(waitFor(() -> card(c[2], "id") == null));
        }
        // No rows left once both are deleted.
        assertTrue(waitFor(() -> rows(list, R.id.recl_bancklist) == 0));
    }

    private String card(String id, String field) {
        // Linear search of the store's cards by id.
        for (JsonElement e : b.store.list("bank_cards"))
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) return e.getAsJsonObject().get(field).getAsString();
        // null when no card has that id, which the delete checks rely on.
        return null;
    }

    @Test
    public void bindingACardChecksItsFieldsAndEndsUnpaid() throws Exception {
        loggedInAs(b, OWNER);
        ManagerStartAc.toBanckArryAc(host());
        BanckListActivity list = openStarted(BanckListActivity.class);
        // The add button is the last child of the title bar's right view.
        list.getRightView().getChildAt(list.getRightView().getChildCount() - 1).performClick();
        BanckAddActivity s = openStarted(BanckAddActivity.class);
        assertEquals("请输入持卡人姓名", hintBeside(s, "持卡人"));
        assertEquals("请输入银行卡号", hintBeside(s, "银行卡号"));
        assertEquals("请输入身份证号", hintBeside(s, "身份证号"));
        // The fields are checked in a fixed order: agreement number, card number, name, ID number,
        // phone, phone format; each tap shows the first problem only.
        tapAgain(s, R.id.btn_sure);
        assertEquals("卡前置模式，必须填入银行卡卡号或者协议号", toast());
        type(s, R.id.agree_no, "1");
        tapAgain(s, R.id.btn_sure);
        assertEquals("卡号不能为空", toast());
        type(s, R.id.edtxt_card_number, "6222020200001234567");
        // Typing the card number looks up and shows its bank.
        assertTrue(waitFor(() -> text(s, R.id.txt_banck_name).equals("中国工商银行")));
        tapAgain(s, R.id.btn_sure);
        assertEquals("姓名不能为空", toast());
        type(s, R.id.edtxt_card_usename, "张三");
        tapAgain(s, R.id.btn_sure);
        assertEquals("身份证号不能为空", toast());
        type(s, R.id.edtxt_ID_number, "330106199001011234");
        tapAgain(s, R.id.btn_sure);
        assertEquals("手机号不能为空", toast());
        type(s, R.id.edtxt_user_phone, "16600000000");
        tapAgain(s, R.id.btn_sure);
        // A phone that is not the account's own is refused.
        assertEquals("请输入正确的手机号", toast());

        type(s, R.id.edtxt_user_phone, OWNER);
        // With the account's phone all checks pass and binding starts.
        tapAgain(s, R.id.btn_sure);
        // the 0.01 verification payment stays unpaid: no card is bound
        assertTrue(toastShows("绑卡失败"));
        // The verification payment waits unpaid, and the card list keeps its two cards.
        assertEquals(1, b.store.unpaid(OWNER).size());
        assertEquals(2, b.store.list("bank_cards").size());
    }

    // ---------------------------------------------------------------- 30. pay password

    @Test
    public void payPasswordIsSwitchedOffWithItselfAndOnAgain() throws Exception {
        loggedInAs(b, OWNER);
        // Opened through Mine → 设置 as a user would.
        tapOnMine(launch(), "设置");
        tap(openStarted(SettingActivity.class), R.id.rl_safe_code); // 支付密码
        SettingPayPasswordActivity s = openStarted(SettingPayPasswordActivity.class);
        CheckBox sw = s.findViewById(R.id.switch_pay);
        // OWNER's pay password is on when the screen loads.
        assertTrue(waitFor(sw::isChecked));
        tap(s, R.id.llSwitchPay);
        // Switching it off asks for the pay password first.
        Dialog pwd = dialogWith("请输入支付密码");
        ((TextView) pwd.findViewById(R.id.etInputPwd)).setText(PAY_PWD);
        // Six digits submit; the switch turns off and the store records 0.
        assertTrue(toastShows("密码已关闭"));
        assertFalse(sw.isChecked());
        assertEquals("0", user(OWNER, "pay_pwd_on"));

        // Switching it back on asks for nothing and records 1.
        tap(s, R.id.llSwitchPay);
        assertTrue(toastShows("密码已开启"));
        assertTrue(sw.isChecked());
        assertEquals("1", user(OWNER, "pay_pwd_on"));
    }

    @Test
    public void payPasswordIsChangedAfterTheOldOne() throws Exception {
        loggedInAs(b, OWNER);
        // Status 1 opens the pay password settings.
        ManagerStartAc.toSettingPwd(host(), 1);
        SettingPayPasswordActivity s = openStarted(SettingPayPasswordActivity.class);
        assertTrue(waitFor(((CheckBox) s.findViewById(R.id.switch_pay))::isChecked));
        tap(s, R.id.ll_set_pwd);

        UpdatePayPasswordEditActivity old = openStarted(UpdatePayPasswordEditActivity.class);
        // An empty password is refused with a toast.
        tapAgain(old, R.id.tv_update_pwd_next);
        assertEquals("密码不能为空", toast());
        type(old, R.id.et_pwd, "111111");
        tapAgain(old, R.id.tv_update_pwd_next);
        // A wrong old password shows the inline error instead of going on.
        assertTrue(waitFor(() -> old.findViewById(R.id.tv_edit_error).getVisibility() == View.VISIBLE));
        type(old, R.id.et_pwd, PAY_PWD);
        tapAgain(old, R.id.tv_update_pwd_next);

        // Status 1 marks a change, as opposed to a first setting.
        assertEquals(1, startedIntent(SettingPayPasswordEditActivity.class).getIntExtra("status", 0));
        SettingPayPasswordEditActivity edit = openStarted(SettingPayPasswordEditActivity.class);
        assertNotNull(withText(edit.getWindow().getDecorView(), "请再次输入支付密码"));
        tapAgain(edit, R.id.tv_set_pwd_confirm);
        // An empty new password is refused.
        assertEquals("请输入支付密码", toast());
        type(edit, R.id.et_pwd, "246802");
        type(edit, R.id.et_pwd_again, "246802");
        tapAgain(edit, R.id.tv_set_pwd_confirm);
        assertEquals(1, startedIntent(SettingPasswordSuccessActivity.class).getIntExtra("status", 0));
        // The new password is stored once both entries match.
        assertEquals("246802", user(OWNER, "pay_password"));
        SettingPasswordSuccessActivity ok = openStarted(SettingPasswordSuccessActivity.class);
        View msg = ok.findViewById(R.id.tv_pwd_success_text), home = ok.findViewById(R.id.btn_back_home);
        // The success message is laid out above the 首页 button.
        assertTrue(drawn(() -> msg.getHeight() > 0 && msg.getBottom() <= home.getTop())); // the message, then 首页
        assertEquals("修改密码成功!", text(ok, R.id.tv_pwd_success_text));
    }

    @Test
    public void aNewPayPasswordIsSetWhenBothEntriesMatch() throws Exception {
        // FRIEND has no pay password, so the set screen opens with status 0.
        loggedInAs(b, FRIEND); // no pay password yet: the set entry opens the screen with status 0
        ManagerStartAc.toSettingPwdEdit(host(), 0);
        SettingPayPasswordEditActivity edit = openStarted(SettingPayPasswordEditActivity.class);
        type(edit, R.id.et_pwd, "135246");
        type(edit, R.id.et_pwd_again, "135247");
        tapAgain(edit, R.id.tv_set_pwd_confirm);
        // Different entries show the inline mismatch note.
        assertTrue(waitFor(() -> edit.findViewById(R.id.tv_edit_twice_dif).getVisibility() == View.VISIBLE));
        // Nothing is stored on a mismatch.
        assertEquals("", user(FRIEND, "pay_password"));
        type(edit, R.id.et_pwd_again, "135246");
        tapAgain(edit, R.id.tv_set_pwd_confirm);
        // The success screen gets status 0, the first-setting case; 1 is the default here so a
        // missing extra fails.
        assertEquals(0, startedIntent(SettingPasswordSuccessActivity.class).getIntExtra("status", 1));
        assertEquals("135246", user(FRIEND, "pay_password"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void forgottenPayPasswordIsResetWithAnSmsCode() throws Exception {
        loggedInAs(b, OWNER);
        // Each step here is a finger touch rather than a direct click.
        MainFMScreen main = launch(); // by finger: Mine → 设置 → 支付密码 → 修改支付密码
        touch(main.findViewById(R.id.mRbMine));
        View mine = main.getWindow().getDecorView();
        assertTrue(waitMoving(() -> withText(mine, "设置") != null));
        touch(withText(mine, "设置"));
        touch(openStarted(SettingActivity.class).findViewById(R.id.rl_safe_code));
        SettingPayPasswordActivity set = openStarted(SettingPayPasswordActivity.class);
        assertTrue(waitFor(() -> set.findViewById(R.id.ll_set_pwd).isShown()));
        touch(set.findViewById(R.id.ll_set_pwd));
        UpdatePayPasswordEditActivity old = openStarted(UpdatePayPasswordEditActivity.class);
        type(old, R.id.et_pwd, PAY_PWD);
        // The old password field hides what is typed.
        assertTrue(((TextView) old.findViewById(R.id.et_pwd)).getTransformationMethod() instanceof PasswordTransformationMethod); // hidden as typed
        // 下一步 is selected once six digits are in.
        assertTrue(old.findViewById(R.id.tv_update_pwd_next).isSelected());
        touch(withText(old.getWindow().getDecorView(), "忘记密码？"));
        // Back from the forget screen returns to the old-password screen, where clearing the field
        // deselects 下一步.
        openStarted(ForgetPayPwdActivity.class).onBackPressed(); // and back: the emptied field greys its own 下一步
        type(old, R.id.et_pwd, "");
        assertFalse(old.findViewById(R.id.tv_update_pwd_next).isSelected());
        touch(withText(old.getWindow().getDecorView(), "忘记密码？"));
        ForgetPayPwdActivity s = openStarted(ForgetPayPwdActivity.class);
        // The phone field starts with the account's own number.
        assertEquals(OWNER, text(s, R.id.et_phone));
        tapAgain(s, R.id.tv_next);
        assertEquals("验证码不能为空", toast());
        tapAgain(s, R.id.getverifycode);
        assertTrue(toastShows("短信已发送"));
        // The SMS code is read from the store under "paypwd:" plus the username.
        type(s, R.id.et_verify_code, b.store.smsCode("paypwd:" + OWNER));
        tapAgain(s, R.id.tv_next);

        SettingPayPasswordEditActivity edit = openStarted(SettingPayPasswordEditActivity.class);
        View boxes = edit.findViewById(R.id.et_pwd); // its six boxes whole: drawn x30 down and x120 tall
        // The boxes view must be at least x30 plus x120 tall so its drawing is not cut off.
        assertTrue(drawn(() -> boxes.getHeight() >= edit.getResources().getDimensionPixelSize(R.dimen.x30) + edit.getResources().getDimensionPixelSize(R.dimen.x120)));
        type(edit, R.id.et_pwd, "112233");
        type(edit, R.id.et_pwd_again, "112233");
        tapAgain(edit, R.id.tv_set_pwd_confirm);
        assertNotNull(startedIntent(SettingPasswordSuccessActivity.class));
        // The reset password is stored for OWNER.
        assertEquals("112233", user(OWNER, "pay_password"));
    }

    @Test
    public void firstPayPasswordIsSetFromTheSwitch() throws Exception {
        loggedInAs(b, FRIEND);
        ManagerStartAc.toSettingPwd(host(), 1);
        SettingPayPasswordActivity s = openStarted(SettingPayPasswordActivity.class);
        // The status field is private, so reflection reads it to know the screen has loaded.
        java.lang.reflect.Field status = SettingPayPasswordActivity.class.getDeclaredField("securitycodeStatus");
        status.setAccessible(true);
        assertTrue(waitFor(() -> {
            try {
                // "3" is the value this screen holds once FRIEND's status has loaded.
                return "3".equals(status.get(s));
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }));
        // With no password yet, the switch opens the set dialog instead of the check dialog.
        tap(s, R.id.llSwitchPay);
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        View again = d.findViewById(R.id.et_pwd_again); // each box under its caption, the close beside the title
        ViewGroup form = (ViewGroup) again.getParent();
        // The caption sits directly before the second box in the same form.
        assertEquals("请再次输入支付密码", ((TextView) form.getChildAt(form.indexOfChild(again) - 1)).getText().toString());
        // The close icon and the title share one parent.
        assertEquals(withText(form, "设置支付密码").getParent(), d.findViewById(R.id.iv_set_pwd_close).getParent());
        d.findViewById(R.id.tv_set_pwd_confirm).performClick();
        // Confirm with empty fields is refused.
        assertEquals("请输入支付密码", toast());
        waitFor(() -> true); // past the click guard
        ((TextView) d.findViewById(R.id.et_pwd)).setText("135246");
        ((TextView) d.findViewById(R.id.et_pwd_again)).setText("135246");
        d.findViewById(R.id.tv_set_pwd_confirm).performClick();
        // Matching entries set the password and turn the switch on.
        assertTrue(toastShows("密码已开启"));
        assertTrue(((CheckBox) s.findViewById(R.id.switch_pay)).isChecked());
        assertEquals("135246", user(FRIEND, "pay_password"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void payDialogResetsAForgottenPasswordByCode() throws Exception {
        // 购买蜂币 from OWNER's wallet, paid with 零钱.
        tap(wallet(OWNER), R.id.wvBuyFlMoney); // 购买蜂币: ¥50 with 零钱
        BuyBeeleeMoneyActivity a = openStarted(BuyBeeleeMoneyActivity.class);
        assertTrue(drawn(() -> withText(a.getWindow().getDecorView(), "¥50") != null));
        touch(withText(a.getWindow().getDecorView(), "¥50"));
        assertTrue(waitFor(() -> a.findViewById(R.id.btn_buy).isSelected()));
        tapAgain(a, R.id.btn_buy);
        touch(withText(sheet("零钱支付"), "零钱支付"));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof CheckPayPasswordDialogManager));
        Dialog d = ShadowDialog.getLatestDialog();
        // Each wrong password shows the error block; after the first four 重试 clears it for the
        // next try.
        for (int wrong = 1; wrong <= 5; wrong++) { // four wrong ones offer 重试 or 忘记密码; the fifth only 忘记密码, and says so
            ((TextView) d.findViewById(R.id.etInputPwd)).setText("000000");
            assertTrue(waitFor(() -> d.findViewById(R.id.llInputError).isShown()));
            if (wrong < 5) touch(withText(d.getWindow().getDecorView(), "重试"));
        }
        String fifth = ((TextView) d.findViewById(R.id.tvMessage)).getText().toString();
        // After the fifth wrong try only 忘记密码 is offered and the message says five errors.
        assertTrue(fifth, fifth.contains("已错误5次") && !fifth.contains("重试") && withText(d.getWindow().getDecorView(), "重试") == null);
        tapRow(d.getWindow().getDecorView(), "忘记密码");
        // 忘记密码 sends a code, which appears in the store.
        assertTrue(waitFor(() -> b.store.smsCode("paypwd:" + OWNER) != null));
        assertTrue(waitFor(() -> d.findViewById(R.id.etCode).isShown() && withText(d.getWindow().getDecorView(), "重试") == null));
        // 确定 is grey until a code is typed.
        int grey = ((TextView) d.findViewById(R.id.tvSureInputCode)).getCurrentTextColor(); // 确定 grey, then orange
        ((TextView) d.findViewById(R.id.etCode)).setText(b.store.smsCode("paypwd:" + OWNER));
        assertTrue(grey != ((TextView) d.findViewById(R.id.tvSureInputCode)).getCurrentTextColor());
        d.findViewById(R.id.tvSureInputCode).performClick();
        // A correct code turns the dialog into the set-password step.
        assertTrue(waitFor(() -> ((TextView) d.findViewById(R.id.tvTitle)).getText().toString().equals("设置支付密码")));
        assertEquals(grey, ((TextView) d.findViewById(R.id.tvSure)).getCurrentTextColor());
        ((TextView) d.findViewById(R.id.etPwdFirst)).setText("123456");
        ((TextView) d.findViewById(R.id.etPwdSecond)).setText("654321");
        // 确定 turns orange once both fields hold six digits, even if they differ.
        assertTrue(grey != ((TextView) d.findViewById(R.id.tvSure)).getCurrentTextColor());
        d.findViewById(R.id.tvSure).performClick();
        // Different entries are refused with this toast.
        assertEquals("两次密码不一致", toast());
        ((TextView) d.findViewById(R.id.etPwdSecond)).setText("123456");
        d.findViewById(R.id.tvSure).performClick();
        // Matching entries close the dialog, and the new password is stored.
        assertTrue(waitFor(() -> !d.isShowing()));
        assertEquals("123456", user(OWNER, "pay_password"));
    }
}
