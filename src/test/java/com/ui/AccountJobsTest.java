/*
 * Walks the account flows through real screens under Robolectric, against the local Backend. It
 * covers password, SMS, WeChat and QQ login, phone binding after a third-party login, inviter
 * binding, password reset, logout, and being forced offline. JobTestSupport's helpers start
 * Backend, launch screens, type, tap, and wait for toasts and started intents. A screen that a
 * step starts is opened with openStarted before the next step uses it. Results are checked against
 * both the session App keeps and the records in Backend's store, such as check codes, SMS codes
 * and passwords.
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
import static com.JobTestSupport.startedSoFar;
import static com.JobTestSupport.tap;
import static com.JobTestSupport.tapAgain;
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
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import com.App;
import com.ManagerStartAc;
import com.fl.activity.R;
import com.model.mine.WechatUserInfo;
import com.service.CustomerDBDeleteService;
import com.util.GsonUtil;
import com.util.PreferencesUtil;
import com.util.UserDataUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Account and session jobs: each job from the screen the app opens it with, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class AccountJobsTest {
    /**
     * OWNER's password login simply closes the login screen, while NO_INVITER's leads on to the
     * inviter screen. Both accounts log in with PWD.
     */
    private static final String OWNER = "13800138000", NO_INVITER = "13800138001", PWD = "abc123456";
    /**
     * The Backend that begin() started. Its store provides the codes and user records the tests
     * compare against.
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

    /** the login screen, as a login-gated action opens it */
    private static LoginForPasswordActivity loginScreen() {
        // Opens the login screen through the same ManagerStartAc call the app uses, from the host
        // screen, and takes the started LoginForPasswordActivity.
        ManagerStartAc.toLoginAc(host());
        return openStarted(LoginForPasswordActivity.class);
    }

    /** the login screen as a logged-out user reaches it from the launcher: Home's cart asks for a login */
    private static LoginForPasswordActivity loginFromHome() {
        // Waits until layout gives the cart icon a width, because an unmeasured view has no area
        // to touch. It then touches the icon as a finger would.
        View cart = launch().getSupportFragmentManager().findFragmentByTag("home").getView().findViewById(R.id.img_shopping);
        assertTrue(waitMoving(() -> cart.getWidth() > 0));
        touch(cart);
        return openStarted(LoginForPasswordActivity.class);
    }

    private static void passwordLogin(LoginForPasswordActivity s, String phone, String pwd) throws Exception {
        type(s, R.id.et_phone, phone);
        type(s, R.id.et_pwd, pwd);
        tapAgain(s, R.id.btn_login);
    }

    private static int shown(BaseActivity s, int id) {
        return s.findViewById(id).getVisibility();
    }

    /** the field in the caption's row, as a user finds it by the caption beside it */
    private static TextView fieldBeside(Activity a, String caption) {
        // Finds the view showing the caption and scans its parent for the first EditText, so the
        // field is found the way a user finds it. If the row holds no EditText, the test fails.
        ViewGroup row = (ViewGroup) withText(a.getWindow().getDecorView(), caption).getParent();
        for (int i = 0; i < row.getChildCount(); i++) if (row.getChildAt(i) instanceof EditText) return (TextView) row.getChildAt(i);
        throw new AssertionError("no field beside " + caption);
    }

    // ---------------------------------------------------------------- 1. password, WeChat, QQ

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void passwordLoginKeepsTheSessionAndCloses() throws Exception {
        LoginForPasswordActivity s = loginFromHome();
        assertNull(emptyBox(s.getWindow().getDecorView())); // each caption beside its field, no blank box between
        assertTrue(((TextView) s.findViewById(R.id.et_pwd)).getTransformationMethod() instanceof PasswordTransformationMethod);
        // A number starting with 12 and a 20-letter password each bring up their error. The loop
        // checks that each error's top lies within one field height below its field, and that its
        // text colour is 0xFFFF4D5B.
        type(s, R.id.et_phone, "12800138000"); // its error stands right under the phone field, in red
        type(s, R.id.et_pwd, "abcdefghijklmnopqrst"); // and the password's under the password field
        for (int[] f : new int[][]{{R.id.et_phone, R.id.txt_phone_error}, {R.id.et_pwd, R.id.tv_pwd_error}}) {
            View field = s.findViewById(f[0]), error = s.findViewById(f[1]);
            int[] p = new int[2], e = new int[2];
            field.getLocationInWindow(p);
            error.getLocationInWindow(e);
            // For example, for a field at y 100 with height 40, the error's top must fall between
            // 140 and 179.
            assertTrue(error.isShown() && e[1] >= p[1] + field.getHeight() && e[1] < p[1] + 2 * field.getHeight());
            assertEquals(0xFFFF4D5B, ((TextView) error).getCurrentTextColor());
        }
        passwordLogin(s, OWNER, PWD);
        assertTrue(waitFor(s::isFinishing));
        assertEquals("登录成功", toast());
        assertTrue(App.isLogin());
        assertEquals(OWNER, App.getUserName());
        // the stand-in gave a new check code for this login
        assertNotEquals("seed-1001", App.getCheckCode());
        // The session's code must match the one Backend's store now holds for OWNER.
        assertEquals(b.store.checkCode(OWNER), App.getCheckCode());
        assertEquals("0", UserDataUtils.getUEvaule("IS_WXRegist", ""));
    }

    @Test
    public void passwordLoginChecksPhoneAndPassword() throws Exception {
        LoginForPasswordActivity s = loginScreen();
        type(s, R.id.et_phone, "1380013800");
        // The phone error is hidden with INVISIBLE, so it keeps its space until the number reaches
        // eleven characters.
        assertEquals(View.INVISIBLE, shown(s, R.id.txt_phone_error)); // not flagged while under 11 characters
        type(s, R.id.et_phone, "12800138000");
        assertEquals(View.VISIBLE, shown(s, R.id.txt_phone_error));
        type(s, R.id.et_pwd, "abcdefghijklmnopqrst");
        assertEquals(View.VISIBLE, shown(s, R.id.tv_pwd_error));

        // Submitting a ten-digit number keeps the phone error shown. A wrong password then gets
        // Backend's error toast and the password error, and the session stays logged out with the
        // screen open.
        passwordLogin(s, "1380013800", PWD);
        assertEquals(View.VISIBLE, shown(s, R.id.txt_phone_error));

        passwordLogin(s, OWNER, "wrong-pwd");
        assertTrue(toastShows("账号或密码错误"));
        assertEquals(View.VISIBLE, shown(s, R.id.tv_pwd_error));
        assertFalse(App.isLogin());
        assertFalse(s.isFinishing());
    }

    @Test
    public void weChatAndQqLoginEndAsTheirSdkAnswers() throws Exception {
        LoginForPasswordActivity s = loginScreen();
        // Before the two apps are installed, each button only toasts a prompt to install its app.
        // Once installPackage registers both package names, the buttons go on to authorize, and
        // both end in the failure toast.
        tapAgain(s, R.id.txt_wichat);
        assertEquals("请安装微信", toast());
        tapAgain(s, R.id.ll_to_qq);
        assertEquals("请安装QQ", toast());

        for (String pkg : new String[]{"com.tencent.mm", "com.tencent.mobileqq"}) {
            PackageInfo p = new PackageInfo();
            p.packageName = pkg;
            p.applicationInfo = new ApplicationInfo();
            p.applicationInfo.packageName = pkg;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
        }
        tapAgain(s, R.id.txt_wichat);
        assertTrue(toastShows("登录失败")); // the SDK stand-in can't authorize
        // ShadowToast.reset drops the WeChat failure toast, so toastShows must see the QQ one on
        // its own.
        ShadowToast.reset();
        tapAgain(s, R.id.ll_to_qq);
        assertTrue(toastShows("登录失败"));
        assertFalse(App.isLogin());
        assertFalse(s.isFinishing());

        ConnectivityManager cm = (ConnectivityManager) s.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection, and the WeChat button answers
        // with the network text.
        shadowOf(cm).setActiveNetworkInfo(null);
        tapAgain(s, R.id.txt_wichat);
        assertEquals("小蜜发现您的网络断开了，请稍候重试", toast());
    }

    // ---------------------------------------------------------------- 2. SMS code

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void smsRegistrationSetsTheFirstPassword() throws Exception {
        String phone = "13900139000";
        LoginForPasswordActivity login = loginFromHome();
        // The fast-register link leads to the SMS screen. There, the picture code field stays
        // hidden until Backend asks for it.
        tap(login, R.id.txt_activity_login_for_password_fastregister);
        LoginFastForVerificationCodeActivity s = openStarted(LoginFastForVerificationCodeActivity.class);
        fieldBeside(s, "手机号").setText(phone);
        assertNull(emptyBox(s.getWindow().getDecorView())); // the valid number's mark has its picture; no picture code yet
        assertFalse(s.findViewById(R.id.et_picture_code).isShown());
        tap(s, R.id.txt_send_verification_code);
        assertTrue(toastShows("验证码已发送"));
        TextView code = fieldBeside(s, "短信验证码"); // the field its hint names, not the invitation or picture code's
        assertEquals("请输入短信验证码", code.getHint().toString());
        // The SMS code is read from Backend's store under "login:" plus the phone, the key the
        // send stored it under.
        code.setText(b.store.smsCode("login:" + phone));
        tap(s, R.id.btn_login);

        SetPwdFirstActivity set = openStarted(SetPwdFirstActivity.class);
        assertEquals(phone, App.getUserName());
        assertEquals(b.store.checkCode(phone), App.getCheckCode());
        // Each press with a missing or mismatched password toasts and keeps the screen. Only a
        // matching pair goes on.
        tap(set, R.id.tv_activity_set_new_password_first_next);
        assertEquals("请输入密码", toast());
        type(set, R.id.et_activity_set_new_password_first_pwd, "first123");
        tap(set, R.id.tv_activity_set_new_password_first_next);
        assertEquals("请再次输入新密码", toast());
        type(set, R.id.et_activity_set_new_password_first_pwd_again, "first124");
        tap(set, R.id.tv_activity_set_new_password_first_next);
        assertEquals("两次密码输入不一样", toast());
        type(set, R.id.et_activity_set_new_password_first_pwd_again, "first123");
        tap(set, R.id.tv_activity_set_new_password_first_next);

        // a new user has no inviter: the inviter screen comes next
        assertNotNull(startedIntent(BundingSuperiorActivity.class));
        assertTrue(App.isLogin());
        // Backend's user record now holds the password entered on the screen.
        assertEquals("first123", b.store.user(phone).get("password").getAsString());
    }

    @Test
    public void smsLoginChecksPhoneCodeAndCaptcha() throws Exception {
        ManagerStartAc.toLoginFastForVerificationCodeAc(host());
        LoginFastForVerificationCodeActivity s = openStarted(LoginFastForVerificationCodeActivity.class);
        // A ten-digit number fails the app's own checks, and sending and logging in each toast
        // their own text.
        type(s, R.id.et_phone, "1390013900");
        tap(s, R.id.txt_send_verification_code);
        assertEquals("请填写正确的手机号", toast());
        tap(s, R.id.btn_login);
        assertEquals("请输入正确的手机号", toast());

        type(s, R.id.et_phone, OWNER);
        // Backend refuses the made-up code. The code error shows, and the user stays logged out.
        type(s, R.id.et_verification_code, "000000");
        tapAgain(s, R.id.btn_login);
        assertTrue(toastShows("验证码错误"));
        assertEquals(View.VISIBLE, shown(s, R.id.txt_verification_code_error));
        assertFalse(App.isLogin());

        // after three codes the stand-in asks for the picture captcha
        for (int i = 0; i < 3; i++) {
            ShadowToast.reset();
            tapAgain(s, R.id.txt_send_verification_code);
            assertTrue(toastShows("验证码已发送"));
        }
        ShadowToast.reset();
        tapAgain(s, R.id.txt_send_verification_code);
        assertTrue(toastShows("请输入图片验证码"));
        assertEquals(View.VISIBLE, shown(s, R.id.prl_picture_code_group));
        assertTrue(s.findViewById(R.id.et_picture_code).isShown() && s.findViewById(R.id.img_change_picture_code).isShown()); // in its group
        ShadowToast.reset();
        // With the captcha group shown but the field empty, the app's own check stops the send.
        tapAgain(s, R.id.txt_send_verification_code);
        assertEquals("请输入正确的图文验证码", toast()); // empty captcha: nothing is sent
    }

    // ---------------------------------------------------------------- 3. bind a phone after QQ / WeChat

    @Test
    public void codeLoginShowsTheAnswerToAWrongPictureCode() throws Exception {
        tapAgain(loginScreen(), R.id.ll_to_verification);
        LoginForVerificationCodeActivity s = openStarted(LoginForVerificationCodeActivity.class);
        type(s, R.id.et_phone, OWNER);
        // Loop rounds 0 to 2 are sends that Backend answers with an SMS. Round 3, the fourth send,
        // asks for the picture code.
        for (int i = 0; i < 4; i++) { // the fourth code asks for the picture code
            ShadowToast.reset();
            tapAgain(s, R.id.txt_send_verification_code);
            assertTrue(toastShows(i < 3 ? "验证码已发送" : "请输入图片验证码"));
        }
        type(s, R.id.et_picture_code, "zzzz");
        ShadowToast.reset();
        tapAgain(s, R.id.txt_send_verification_code);
        assertTrue(toastShows("请输入正确的图文验证码")); // the stand-in's answer, not only a new picture
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void weChatLoginBindsAPhone() throws Exception {
        String phone = "13900139003";
        // Marks the third-party login as WeChat, then opens the binding screen with the WeChat
        // user JSON. The screen shows that JSON's nickname.
        PreferencesUtil.putStringWX("Third_login_type", "WX");
        ManagerStartAc.toBundingMobile(host(), GsonUtil.toJson(new WechatUserInfo("小店", "", "wx-open-9", "wx-union-9")));
        LoginWithBundingMobileActivity s = openStarted(LoginWithBundingMobileActivity.class);
        assertEquals("小店", ((TextView) s.findViewById(R.id.txt_name)).getText().toString());
        type(s, R.id.et_phone, "1390013900");
        tap(s, R.id.txt_send_verification_code);
        assertEquals(View.VISIBLE, shown(s, R.id.txt_phone_error));

        fieldBeside(s, "手机号").setText(phone);
        assertNull(emptyBox(s.getWindow().getDecorView()));
        assertFalse(s.findViewById(R.id.et_picture_code).isShown()); // until the stand-in asks for it
        tapAgain(s, R.id.txt_send_verification_code);
        assertTrue(toastShows("验证码已发送"));
        // One send has already gone. Rounds 0 and 1 are the second and third SMS, and round 2, the
        // fourth send, asks for the picture.
        for (int i = 0; i < 3; i++) { // the fourth send asks for the picture code
            ShadowToast.reset();
            tapAgain(s, R.id.txt_send_verification_code);
            assertTrue(toastShows(i < 2 ? "验证码已发送" : "请输入图片验证码"));
        }
        // Waits until the captcha image has been requested from Backend, so there is a code to
        // type.
        assertTrue(waitFor(() -> b.store.captchaCode(phone) != null)); // the picture came
        // The current SMS code is kept, to show that a wrong picture code sends no new SMS.
        String sms = b.store.smsCode("login:" + phone);
        type(s, R.id.et_picture_code, "0000"); // no picture reads 0
        ShadowToast.reset();
        tapAgain(s, R.id.txt_send_verification_code);
        assertTrue(toastShows("请输入正确的图文验证码"));
        assertEquals(sms, b.store.smsCode("login:" + phone)); // no SMS after a wrong picture code
        type(s, R.id.et_picture_code, b.store.captchaCode(phone));
        ShadowToast.reset();
        tapAgain(s, R.id.txt_send_verification_code);
        assertTrue(toastShows("验证码已发送")); // the fourth SMS, after the right one
        fieldBeside(s, "短信验证码").setText(b.store.smsCode("login:" + phone));
        tapAgain(s, R.id.btn_login);

        assertNotNull(startedIntent(BundingSuperiorActivity.class));
        assertTrue(App.isLogin());
        assertEquals(phone, App.getUserName());
        assertEquals(b.store.checkCode(phone), App.getCheckCode());
        assertEquals("wx-union-9", b.store.user(phone).get("wx_unionid").getAsString()); // the next WeChat login finds the phone
    }

    @Test
    public void qqLoginBindsAPhone() throws Exception {
        String phone = "13900139004";
        LoginForPasswordActivity login = loginFromHome();
        // Registers QQ's AgentActivity so the login intent resolves. The test then answers the
        // started-for-result intent with QQ-style extras: an account with a union id but no phone.
        shadowOf(login.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.tencent.mobileqq", "com.tencent.open.agent.AgentActivity"));
        tapAgain(login, R.id.ll_to_qq);
        // QQ's login screen answers as QQ does: its result, an account with no phone yet
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra("uid", "qq-union-9").putExtra("name", "QQ小店").putExtra("iconurl", "").putExtra("openid", "qq-open-9"));
        LoginWithBundingMobileActivity s = openStarted(LoginWithBundingMobileActivity.class);
        type(s, R.id.et_phone, phone);
        tap(s, R.id.txt_send_verification_code);
        assertTrue(toastShows("验证码已发送"));
        // A made-up code is refused first. Only the code read from Backend's store then logs in
        // and binds the phone.
        type(s, R.id.et_verification_code, "000000");
        tapAgain(s, R.id.btn_login);
        assertTrue(toastShows("验证码错误"));
        assertEquals(View.VISIBLE, shown(s, R.id.txt_verification_code_error));

        type(s, R.id.et_verification_code, b.store.smsCode("login:" + phone));
        tapAgain(s, R.id.btn_login);
        assertNotNull(startedIntent(BundingSuperiorActivity.class));
        assertEquals(phone, App.getUserName());
        assertEquals(b.store.checkCode(phone), App.getCheckCode());
        assertEquals("qq-union-9", b.store.user(phone).get("qq_unionid").getAsString());
    }

    // ---------------------------------------------------------------- 4. inviter

    @Test
    public void loginWithoutInviterBindsOne() throws Exception {
        passwordLogin(loginFromHome(), NO_INVITER, PWD);
        // the login's own check opens it (a screen that asks for the user's data meanwhile is answered "998" and opens it too)
        Intent in = startedIntent(BundingSuperiorActivity.class, i -> "666".equals(i.getStringExtra("whereFormeBinding")));
        assertNotNull(in);
        // Built from the recorded intent whose whereFormeBinding extra matches, rather than with
        // openStarted, so a start made for another reason can't be picked.
        BundingSuperiorActivity s = Robolectric.buildActivity(BundingSuperiorActivity.class, in).setup().get();
        assertEquals("请输入邀请码", ((TextView) s.findViewById(R.id.et_invitation_code)).getHint().toString());
        assertEquals(View.GONE, shown(s, R.id.ll_bindphone)); // the bound phone and its release are for a third-party login
        tap(s, R.id.tv_sure);
        assertEquals("请输入邀请码", toast());

        type(s, R.id.et_invitation_code, "fl1003"); // shown as FL1003, sent as typed
        tapAgain(s, R.id.tv_sure);
        assertTrue(waitFor(s::isFinishing));
        // Backend's record for NO_INVITER now names an inviter account.
        assertEquals("13800138002", b.store.user(NO_INVITER).get("inviter").getAsString());
    }

    // ---------------------------------------------------------------- 5. forgot password

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void forgottenPasswordIsReplaced() throws Exception {
        String phone = "13800138002";
        LoginForPasswordActivity login = loginFromHome();
        tap(login, R.id.txt_forgetpwd);
        ForgetLoginPwdActivity s = openStarted(ForgetLoginPwdActivity.class);
        type(s, R.id.et_phone, "1380013800");
        // A ten-digit number is refused locally. The reset code is then read under "forgot:" plus
        // the phone, apart from the login codes.
        tap(s, R.id.getverifycode);
        assertEquals("请输入正确的手机号", toast());

        type(s, R.id.et_phone, phone);
        tapAgain(s, R.id.getverifycode);
        assertTrue(toastShows("短信已发送"));
        type(s, R.id.et_verify_code, b.store.smsCode("forgot:" + phone));
        tap(s, R.id.tv_next);

        NewPasswordActivity np = openStarted(NewPasswordActivity.class);
        touch(np.findViewById(R.id.tv_sure)); // a finger on it with the fields empty: its own check speaks
        assertEquals("输入密码不能为空", toast());
        // Empty first field, then empty second field, then a five-character password: each toast
        // is checked in that order, so an earlier check wins over a later one.
        type(np, R.id.et_new_password, "abc12");
        tap(np, R.id.tv_sure);
        assertEquals("再次输入密码不能为空", toast());
        type(np, R.id.et_password_again, "abc12");
        tap(np, R.id.tv_sure);
        assertEquals("密码格式错误，请重新输入", toast());
        type(np, R.id.et_new_password, "newpass88");
        type(np, R.id.et_password_again, "newpass88");
        assertTrue(np.findViewById(R.id.tv_sure).isSelected()); // the complete form shows on the button
        touch(np.findViewById(R.id.tv_sure));
        // The success stub's id no longer resolving means the ViewStub was inflated and replaced
        // by its layout.
        assertTrue(waitFor(() -> np.findViewById(R.id.success_stub) == null)); // the success view is shown
        assertEquals("newpass88", b.store.user(phone).get("password").getAsString());
        Dialog sent = ShadowDialog.getLatestDialog(); // a call shows its loading dialog as it is sent
        touch(np.findViewById(R.id.tv_sure)); // a second finger on 确定 lands on 密码设置成功, which covers the form
        // The latest dialog is still the one from the first send, so the second touch started no
        // new request.
        assertSame(sent, ShadowDialog.getLatestDialog());
    }

    // ---------------------------------------------------------------- 6. logout, forced offline

    @Test
    public void logoutEndsTheSession() throws Exception {
        // Sets up a logged-in session for OWNER before the app is launched.
        loggedInAs(b, OWNER);
        tapOnMine(launch(), "设置");
        SettingActivity s = openStarted(SettingActivity.class);
        // The MainFMScreen start that the launch made is kept, so the check after logout needs a
        // different, new start.
        Intent launched = startedSoFar(MainFMScreen.class);
        tap(s, R.id.loginout);
        assertTrue(waitFor(() -> !App.isLogin()));
        assertEquals("", App.getUserName());
        assertNotNull(startedIntent(MainFMScreen.class, i -> i != launched));
        boolean wiped = false; // the customer cache is emptied
        // Drains every recorded service start, noting whether CustomerDBDeleteService was among
        // them.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; )
            wiped |= CustomerDBDeleteService.class.getName().equals(i.getComponent().getClassName());
        assertTrue(wiped);
        assertNotEquals("seed-1001", b.store.checkCode(OWNER)); // the stand-in dropped the session
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void anotherLoginForcesThisOneOffline() throws Exception {
        loggedInAs(b, OWNER);
        // the same account logs in on another device
        OkHttpClient http = new OkHttpClient.Builder().readTimeout(5, TimeUnit.SECONDS).build();
        try (Response r = http.newCall(new Request.Builder().url("http://127.0.0.1:" + Backend.PHP_PORT + "/api/logins")
                .post(new FormBody.Builder().add("username", OWNER).add("password", PWD).build()).build()).execute()) {
            assertTrue(r.isSuccessful());
        }
        ManagerStartAc.toSettingAc(host());
        openStarted(SettingActivity.class); // asks for the user's data with the old check code

        // Backend's answer to the old code brings up the offline dialog, which is found by its
        // title text.
        Dialog d = dialogWith("下线通知");
        assertNotNull(d);
        View decor = d.getWindow().getDecorView();
        // its own two buttons only: no other dialog's 取消 / 确定 / 确认 beside them, no empty one
        for (String dead : new String[]{"取消", "确定", "确认"}) assertNull(dead, withText(decor, dead));
        assertNull(emptyBox(decor));
        assertNotNull(withText(decor, "退出"));
        // Choosing to log in again opens the password login, with the session and its check code
        // cleared.
        touch(withText(decor, "重新登录"));
        assertNotNull(startedIntent(LoginForPasswordActivity.class));
        assertFalse(App.isLogin());
        assertEquals("", App.getCheckCode());
    }
}
