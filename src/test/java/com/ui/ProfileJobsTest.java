/*
 * Robolectric UI tests for the profile, settings, app update, real-name authentication, messages
 * and help screens, checked against both the views and the Backend store. setUp gives each test a
 * fresh Backend and clears App's update string and FileProvider's cached roots. Tests log in with
 * loggedInAs or mineAfterLogin, then walk from the Mine tab or jump in through ManagerStartAc.
 * Helpers here answer camera, album and crop requests with files written to disk, and draw swipe
 * and pull gestures. Some tests edit the store directly to play a reviewer or new server messages,
 * then call onResume so a screen reloads.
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
import static com.JobTestSupport.tap;
import static com.JobTestSupport.tapAgain;
import static com.JobTestSupport.tapOnMine;
import static com.JobTestSupport.tapOnMineAgain;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.App;
import com.ManagerStartAc;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.event.ApkPathEvent;
import com.fl.activity.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.util.RxBus;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import backend.Backend;
import backend.Store;

/** Profile, settings and support jobs: each job from the screen the app opens it with, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ProfileJobsTest {
    /**
     * OWNER has a filled-in profile; NEW_USER is not yet authenticated and is used by the
     * authentication tests.
     */
    private static final String OWNER = "13800138000", NEW_USER = "13800138001";
    private Backend b;

    @Before
    public void setUp() throws Exception {
        // Login is left to each test, because some use loggedInAs and others log in through
        // mineAfterLogin.
        b = begin();
        // App keeps this value statically, so it is cleared before every test to keep an earlier
        // test's update answer from reaching this one.
        App.appUpdateStr = null;
        // each test has its own external storage; FileProvider keeps the roots it read first
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void tearDown() {
        end();
    }

    /**
     * Missing and JSON-null fields both read as "", so the assertions can compare plain strings.
     */
    private String user(String name, String key) {
        JsonElement e = b.store.user(name).get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /**
     * Counts rows for a ListView or a RecyclerView; any other view type throws a
     * ClassCastException.
     */
    private static int items(Activity a, int id) {
        View v = a.findViewById(id);
        return v instanceof ListView ? ((ListView) v).getAdapter().getCount() : ((RecyclerView) v).getAdapter().getItemCount();
    }

    /**
     * Counts OWNER's messages whose kind is not "store". A null type counts them all, and any
     * other type counts only messages of that type. For example, after the type-4 message is
     * deleted, ownMessages("4") returns 0.
     */
    private int ownMessages(String type) {
        int n = 0;
        for (JsonElement e : b.store.list("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (OWNER.equals(m.get("owner").getAsString()) && !"store".equals(m.get("kind").getAsString())
                    && (type == null || type.equals(m.get("type").getAsString()))) n++;
        }
        return n;
    }

    /** what a form's fields ask for, top to bottom */
    private static List<String> hints(View v) {
        // Walks the tree depth-first in child order, so the hints come out top to bottom as laid
        // out in the layout. An EditText without a hint throws.
        List<String> out = new ArrayList<>();
        if (v instanceof EditText) out.add(((EditText) v).getHint().toString());
        else if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(hints(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    /** Mine → "个人信息", from the launcher or straight */
    private PersionDataActivity personalData(boolean fromMine) {
        // Both routes must end with the stored nickname shown, so callers can rely on the data
        // having loaded.
        if (fromMine) tapOnMine(launch(), "个人信息");
        else ManagerStartAc.toPersionDataAc(host());
        PersionDataActivity s = openStarted(PersionDataActivity.class);
        assertTrue(waitFor(() -> "蜂小铺掌柜".equals(text(s, R.id.txt_use_nickname))));
        return s;
    }

    // ---------------------------------------------------------------- 31. personal data

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void personalDataShowsTheUserAndStoresNicknameSignatureAndContact() throws Exception {
        loggedInAs(b, OWNER);
        // External storage is mounted so the album and crop steps for the avatar have a place to
        // write.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PersionDataActivity s = personalData(true);
        assertTrue(waitFor(() -> PromotionJobsTest.served(s.findViewById(R.id.img_use_pc)))); // the avatar's picture, not the placeholder
        assertEquals("好货不贵", text(s, R.id.txt_activity_persion_data_use_signature));
        assertEquals("owner@example.com", text(s, R.id.txt_use_mail));
        assertEquals("FL1001", text(s, R.id.txt_invite_code));
        assertEquals("邀请码", ((TextView) ((ViewGroup) s.findViewById(R.id.txt_invite_code).getParent()).getChildAt(0)).getText().toString());
        assertEquals("手机号", ((TextView) ((ViewGroup) s.findViewById(R.id.txt_use_phone).getParent()).getChildAt(0)).getText().toString());
        tap(s, R.id.rlAuthentication); // verified through Alipay (source 1): its result opens
        assertEquals(1, startedIntent(AuthenticationResultActivity.class).getIntExtra("source", 0));
        AuthenticationResultActivity result = openStarted(AuthenticationResultActivity.class);
        assertTrue(waitFor(() -> "张三".equals(text(result, R.id.tvPersionName))));
        assertEquals("个人实名认证成功", text(result, R.id.tvHeadTitle));
        assertEquals("3301**********1234", text(result, R.id.tvPersionIdCard)); // the ID number, masked

        // The nickname change must reach the store before the next step.
        tap(s, R.id.rl_user_name);
        UpdateUserNameActivity name = openStarted(UpdateUserNameActivity.class);
        assertEquals("蜂小铺掌柜", text(name, R.id.et_user_name));
        type(name, R.id.et_user_name, "小铺二号");
        tap(name, R.id.tv_sure);
        assertTrue(waitFor(name::isFinishing));
        assertEquals("小铺二号", user(OWNER, "nick"));

        tap(s, R.id.rl_activity_persion_data_use_signature);
        PersonalsignatureActivity sign = openStarted(PersonalsignatureActivity.class);
        type(sign, R.id.etName, "货真价实");
        // The save control is found by its text and touched, not clicked by id.
        touch(withText(sign.getWindow().getDecorView(), "保存"));
        assertTrue(toastShows("修改成功"));
        // The screen must already be finishing once the toast shows.
        assertTrue(sign.isFinishing());
        assertEquals("货真价实", user(OWNER, "personal_sign"));

        tap(s, R.id.ll_contact_way);
        PersonEditActivity contact = openStarted(PersonEditActivity.class);
        assertEquals("手机号", ((TextView) ((ViewGroup) contact.findViewById(R.id.et_phone).getParent()).getChildAt(0)).getText().toString());
        assertNull(withText(contact.getWindow().getDecorView(), "性别")); // the contact form alone
        type(contact, R.id.et_phone, "02088886666");
        type(contact, R.id.et_email, "shop@example.com");
        tap(contact, R.id.tv_save);
        assertTrue(waitFor(contact::isFinishing));
        assertEquals("02088886666", user(OWNER, "phone"));
        assertEquals("shop@example.com", user(OWNER, "email"));

        tap(s, R.id.rl_head);
        UserAvatarSelectionActivity avatar = openStarted(UserAvatarSelectionActivity.class);
        // Six preset avatars are offered.
        assertTrue(waitFor(() -> items(avatar, R.id.rcy_imgs) == 6));
        RecyclerView grid = avatar.findViewById(R.id.rcy_imgs);
        // measure(0, 0) leaves both sizes unspecified; the fixed layout that follows lets the grid
        // bind view holders. Position 2 is the third preset, stored as img/avatar/3.png.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ll_item).performClick();
        assertTrue(toastShows("设置成功"));
        assertEquals("img/avatar/3.png", user(OWNER, "head_pic"));
        ViewGroup right = avatar.getRightView(); // 从相册选择: the picked picture, cropped, is the avatar kept
        // The last child of the title bar's right view opens the picture sheet, whose tv_woman
        // item is used here.
        right.getChildAt(right.getChildCount() - 1).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_woman).performClick();
        // fromAlbum answers with a red picture and its crop; the stored head_pic then moves under
        // uploads/img/.
        fromAlbum(avatar, Color.RED);
        assertTrue(waitFor(() -> user(OWNER, "head_pic").startsWith("uploads/img/")));

        // back on the personal data screen, it shows what was stored
        s.onResume();
        // onResume is called directly above to make the screen read the stored profile again.
        assertTrue(waitFor(() -> "小铺二号".equals(text(s, R.id.txt_use_nickname))));
        assertEquals("货真价实", text(s, R.id.txt_activity_persion_data_use_signature));
        // The centre pixel being red shows that the uploaded picture itself is displayed, not the
        // preset chosen before.
        assertTrue(waitFor(() -> middle(s.findViewById(R.id.img_use_pc)) == Color.RED)); // the uploaded picture itself

        tap(s, R.id.ll_person_data); // 性别 is picked from its sheet's 男 / 女
        PersonEditActivity data = openStarted(PersonEditActivity.class);
        tap(data, R.id.et_sex);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_woman).performClick();
        assertEquals("女", text(data, R.id.et_sex));
    }

    /**
     * Each failed check keeps the screen open and leaves the stored nickname and email unchanged.
     */
    @Test
    public void nicknameAndContactChecks() throws Exception {
        loggedInAs(b, OWNER);
        PersionDataActivity s = personalData(false);
        tap(s, R.id.rl_user_name);
        UpdateUserNameActivity name = openStarted(UpdateUserNameActivity.class);
        type(name, R.id.et_user_name, "");
        // An empty nickname is rejected before any request is made.
        tapAgain(name, R.id.tv_sure);
        assertTrue(toastShows("用户名不能为空"));
        // An underscore counts as a special character.
        type(name, R.id.et_user_name, "小铺_2");
        tapAgain(name, R.id.tv_sure);
        assertTrue(toastShows("不能输入特殊字符！"));
        assertFalse(name.isFinishing());

        tap(s, R.id.ll_contact_way);
        PersonEditActivity contact = openStarted(PersonEditActivity.class);
        // A six-digit number is not accepted as a phone number.
        type(contact, R.id.et_phone, "123456");
        tapAgain(contact, R.id.tv_save);
        assertTrue(toastShows("请输入正确的电话号"));
        type(contact, R.id.et_phone, "02088886666");
        // An email address without @ is rejected, although the phone number is now valid.
        type(contact, R.id.et_email, "shop.example.com");
        tapAgain(contact, R.id.tv_save);
        assertTrue(toastShows("请输入正确的邮箱"));
        assertFalse(contact.isFinishing());
        assertEquals("蜂小铺掌柜", user(OWNER, "nick"));
        assertEquals("owner@example.com", user(OWNER, "email"));
    }

    @Test
    public void aNicknameAlreadyOverTheCapTakesNoMoreTyping() throws Exception {
        loggedInAs(b, OWNER);
        PersionDataActivity s = personalData(false);
        String tooLong = "蜂小铺掌柜蜂小铺掌柜蜂小铺掌柜蜂小"; // 34 units, 32 the cap
        // userByName is private in Store, so reflection reaches it. The user's JSON is edited in
        // place, so the store holds a nickname the edit screen would not accept.
        Method byName = Store.class.getDeclaredMethod("userByName", String.class);
        byName.setAccessible(true);
        ((JsonObject) byName.invoke(b.store, OWNER)).addProperty("nick", tooLong);
        // onResume makes the screen fetch the over-long nickname.
        s.onResume();
        assertTrue(waitFor(() -> tooLong.equals(text(s, R.id.txt_use_nickname))));
        tap(s, R.id.rl_user_name);
        UpdateUserNameActivity name = openStarted(UpdateUserNameActivity.class);
        ((EditText) name.findViewById(R.id.et_user_name)).getText().append("铺"); // a key pressed
        // Appending to an Editable passes through the field's input filters, so the text staying
        // unchanged shows the field takes no more input once over the cap.
        assertEquals(tooLong, text(name, R.id.et_user_name));
    }

    // ---------------------------------------------------------------- 32. settings, login password

    /** Mine → "设置" → "修改登录密码" */
    private UpdateLoginPasswordActivity changePasswordScreen(boolean fromMine) {
        // Both routes must show the change-password label before it is tapped.
        if (fromMine) tapOnMine(launch(), "设置");
        else ManagerStartAc.toSettingAc(host());
        SettingActivity set = openStarted(SettingActivity.class);
        assertTrue(waitFor(() -> "修改登录密码".equals(text(set, R.id.txt_update_pwd))));
        tap(set, R.id.rl_edit_pwd);
        return openStarted(UpdateLoginPasswordActivity.class);
    }

    @Test
    public void settingsChangeTheLoginPassword() throws Exception {
        loggedInAs(b, OWNER);
        UpdateLoginPasswordActivity s = changePasswordScreen(true);
        // The four fields, in order from top to bottom, each ask for their input.
        assertEquals(Arrays.asList("请输入手机号", "请输入旧密码", "请输入新密码", "请再次输入新密码"), hints(s.getWindow().getDecorView()));
        type(s, R.id.et_user_name, OWNER);
        type(s, R.id.et_old_password, "abc123456");
        type(s, R.id.et_new_password, "xyz654321");
        type(s, R.id.et_password_again, "xyz654321");
        tap(s, R.id.tv_next);
        // A ViewStub leaves the view tree when it is inflated, so its id no longer resolving shows
        // the success layout has been inflated.
        assertTrue(waitFor(() -> s.findViewById(R.id.success_stub) == null));
        assertEquals("xyz654321", user(OWNER, "password"));
        // done is the parent of the success text, and next is the form's button beneath it.
        View done = (View) withText(s.getWindow().getDecorView(), "密码设置成功").getParent(), next = s.findViewById(R.id.tv_next);
        android.graphics.Rect over = new android.graphics.Rect(), form = new android.graphics.Rect();
        // The success panel's visible rectangle must contain the button's, so the panel covers the
        // form; it must also have a background of its own.
        assertTrue(waitMoving(() -> done.getGlobalVisibleRect(over) && next.getGlobalVisibleRect(form) && over.contains(form))); // over the filled form
        assertNotNull(done.getBackground());
    }

    /**
     * The checks fire in a fixed order: phone format, then each empty password field, then the
     * server's check of the old password.
     */
    @Test
    public void passwordChangeChecks() throws Exception {
        loggedInAs(b, OWNER);
        UpdateLoginPasswordActivity s = changePasswordScreen(false);
        // Covered in the existing comment; the number shape is the only fault at this step.
        type(s, R.id.et_user_name, "16800138000"); // a 16x number fails StrUtil.isMobileNum
        tapAgain(s, R.id.tv_next);
        assertTrue(toastShows("请填写正确的手机号"));
        type(s, R.id.et_user_name, OWNER);
        tapAgain(s, R.id.tv_next);
        assertTrue(toastShows("旧密码不能为空"));
        type(s, R.id.et_old_password, "abc123456");
        tapAgain(s, R.id.tv_next);
        assertTrue(toastShows("新密码不能为空"));
        type(s, R.id.et_new_password, "xyz654321");
        tapAgain(s, R.id.tv_next);
        assertTrue(toastShows("再次输入密码不能为空"));
        // A wrong old password and a filled confirmation leave only the server check to fail; the
        // stored password stays as it was.
        type(s, R.id.et_old_password, "wrong-pwd");
        type(s, R.id.et_password_again, "xyz654321");
        tapAgain(s, R.id.tv_next);
        assertTrue(toastShows("旧密码错误"));
        assertEquals("abc123456", user(OWNER, "password"));
    }

    // ---------------------------------------------------------------- 33. app update

    @Test
    public void settingsOfferTheNewVersionAndDownloadIt() throws Exception {
        loggedInAs(b, OWNER);
        AtomicReference<String> apk = new AtomicReference<>();
        // Subscribes to the shared RxBus and keeps the path of the first ApkPathEvent; the filter
        // passes every event through, and other event types are ignored.
        rx.Subscription sub = RxBus.getInstance().<Object>toObserverable(o -> o).subscribe(o -> {
            if (o instanceof ApkPathEvent) apk.set(((ApkPathEvent) o).getApkPath());
        });

        tapOnMine(launch(), "设置");
        SettingActivity s = openStarted(SettingActivity.class);
        // The new-version mark becomes visible once the version check has answered.
        assertTrue(waitFor(() -> s.findViewById(R.id.tv_new_version).getVisibility() == View.VISIBLE));
        assertEquals("4.2.1", text(s, R.id.tv_last_version));

        tap(s, R.id.rl_appversion);
        Dialog d = dialogWith("版本更新");
        assertNotNull(d);
        View root = d.getWindow().getDecorView();
        assertTrue(waitFor(() -> withText(root, "1、") != null));
        View num = withText(root, "1、"), note = withText(root, "发现新版本 4.2.1");
        assertEquals(num.getTop(), note.getTop()); // the number before its note, on one line
        assertTrue(num.getRight() <= note.getLeft());
        // The download starts from the dialog's 立即更新.
        touch(withText(root, "立即更新"));
        // the download's callbacks come in batches posted a little later: the clock moves on meanwhile
        assertTrue(waitFor(() -> {
            // Each poll moves the looper clock on by 20 ms, so callbacks posted with a delay also
            // run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return apk.get() != null;
        }));
        // Unsubscribed here, because the RxBus instance outlives this test.
        sub.unsubscribe();
        File f = new File(apk.get());
        // The file is named after the offered version.
        assertEquals("app-4.2.1.apk", f.getName());
        byte[] got = Files.readAllBytes(f.toPath());
        // The downloaded file begins with the bytes P and K, the ZIP signature, which every APK
        // has.
        assertEquals('P', got[0]);
        assertEquals('K', got[1]);
    }

    // ---------------------------------------------------------------- 34. real-name authentication

    /** the camera answers with a photo written where the screen asked for it */
    private static void takePhoto(AuthenticationIDPhotoActivity s, int button) throws Exception {
        // Tapping the button starts the camera for a result; the photo is then written to the
        // screen's own file.
        tap(s, button);
        takePhoto(s, s.getFileUri());
    }

    /**
     * Takes the camera intent the screen started and writes a 40 by 30 JPEG at the screen's file.
     * It then returns RESULT_OK with no data, since the photo is already at the file. The latest
     * dialog is noted before the result so that a new loading dialog can be told apart. The helper
     * returns only after that dialog has appeared and closed, which marks the end of the upload.
     */
    private static void takePhoto(Activity s, File photo) throws Exception {
        Intent camera = shadowOf(s).getNextStartedActivityForResult().intent;
        photo.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        Dialog before = ShadowDialog.getLatestDialog();
        shadowOf(s).receiveResult(camera, Activity.RESULT_OK, null);
        // the screen shows its loading dialog while the photo uploads
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != before));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(waitFor(() -> !loading.isShowing()));
    }

    /** the album answers with a picture of one colour, and the crop app writes it where the screen asked */
    static void fromAlbum(Activity s, int color) throws Exception {
        // Writes a 60 by 60 picture of one colour to DCIM/picked.png and returns its file Uri as
        // the album's answer. The screen then starts the crop, and the same picture is written at
        // the crop's EXTRA_OUTPUT path before the crop returns RESULT_OK. The crop intent exists
        // only after the album answer, so the order cannot change.
        Intent album = shadowOf(s).getNextStartedActivityForResult().intent;
        BufferedImage img = new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB);
        // Fills every pixel: i % 60 is the column and i / 60 the row, so i = 61 sets (1, 1) and i
        // = 3599 sets (59, 59).
        for (int i = 0; i < 3600; i++) img.setRGB(i % 60, i / 60, color);
        File picked = new File(Environment.getExternalStorageDirectory(), "DCIM/picked.png");
        picked.getParentFile().mkdirs();
        ImageIO.write(img, "png", picked);
        shadowOf(s).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(s).getNextStartedActivityForResult().intent;
        ImageIO.write(img, "png", new File(crop.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getPath()));
        shadowOf(s).receiveResult(crop, Activity.RESULT_OK, null);
    }

    /** the colour amid the picture Glide brought to an image, or 0 while it shows none */
    static int middle(View v) {
        // 0 is returned while the picture has not arrived. A TransitionDrawable is unwrapped to
        // layer 1, the incoming picture. The pixel at half width and half height is read, which is
        // (30, 30) for a 60 by 60 bitmap.
        if (!PromotionJobsTest.served(v)) return 0;
        Drawable d = ((ImageView) v).getDrawable();
        Bitmap bm = ((GlideBitmapDrawable) (d instanceof TransitionDrawable ? ((TransitionDrawable) d).getDrawable(1) : d).getCurrent()).getBitmap();
        return bm.getPixel(bm.getWidth() / 2, bm.getHeight() / 2);
    }

    /**
     * The clickable view is the parent of the text 提交, so that parent is returned.
     */
    private static View submit(Activity s) {
        return (View) withText(s.getWindow().getDecorView(), "提交").getParent();
    }

    /**
     * The ID-card path: the sample dialog, then three photos, the form and the submit. A refusal
     * is then shown to reopen the screen with the photos already uploaded.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void idPhotoAuthenticationIsSubmittedForReview() throws Exception {
        loggedInAs(b, NEW_USER);
        // Camera permission and mounted storage let the photo buttons start the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        tapOnMine(launch(), "个人信息"); // Mine → personal data → 实名认证
        PersionDataActivity p = openStarted(PersionDataActivity.class);
        // The personal data screen shows 立即认证 and the papers row shows 未认证 before anything is
        // sent.
        AuthenticationIDPhotoActivity s = idPhotos(p, "立即认证", "未认证");
        assertEquals(Arrays.asList("请输入姓名", "请输入身份证号码"), hints(s.getWindow().getDecorView()));
        touch(withText(s.getWindow().getDecorView(), "查看示例")); // the sample and a close to see; the close closes it
        Dialog sample = dialogWith("手持身份证照片示例");
        assertNull(emptyBox(sample.getWindow().getDecorView()));
        touch(sample.findViewById(R.id.ivClose));
        assertFalse(sample.isShowing());

        // Each takePhoto waits for its upload to finish before the next photo is taken.
        takePhoto(s, R.id.ivReverse);
        takePhoto(s, R.id.ivFont);
        takePhoto(s, R.id.ivWithHand);

        type(s, R.id.etName, "王小明");
        type(s, R.id.etIdNumber, "11010519491231002X");
        // The submit control becomes clickable once all inputs are filled.
        assertTrue(waitFor(() -> submit(s).isClickable()));
        submit(s).performClick();
        boolean submitted = toastShows("提交成功");
        assertTrue("toast: " + com.JobTestSupport.toast(), submitted);
        assertTrue(s.isFinishing());
        // The user's real_status changes to "4" on submit, and one id_auth record holds the name
        // and an uploaded image path.
        assertEquals("4", user(NEW_USER, "real_status"));
        JsonObject a = b.store.list("id_auth").get(0).getAsJsonObject();
        assertEquals("王小明", a.get("userName").getAsString());
        assertTrue(a.get("identityCardImg").getAsString().startsWith("uploads/auth/"));

        // refused: back at 身份证认证, the three photos show as uploaded
        refused(NEW_USER);
        // refused above edits the live store; onResume makes the personal data screen read the
        // failed status.
        p.onResume();
        // Both status texts now read 认证失败, and the three photos must load again from their
        // uploads.
        AuthenticationIDPhotoActivity again = idPhotos(p, "认证失败", "认证失败");
        for (int photo : new int[]{R.id.ivReverse, R.id.ivFont, R.id.ivWithHand})
            assertTrue(waitFor(() -> PromotionJobsTest.served(again.findViewById(photo))));
    }

    /**
     * Takes one photo and checks that no copy stays on the device once it has uploaded.
     */
    @Test
    public void idPhotoIsKeptOutOfSharedStorage() throws Exception {
        loggedInAs(b, NEW_USER);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        tapOnMine(launch(), "个人信息");
        AuthenticationIDPhotoActivity s = idPhotos(openStarted(PersionDataActivity.class), "立即认证", "未认证");
        takePhoto(s, R.id.ivReverse);
        // The delete mark shows once the upload is done.
        assertTrue(s.findViewById(R.id.ivReverseDelete).isShown()); // uploaded, and the photo gone from the phone
        assertFalse(new File(Environment.getExternalStorageDirectory(), "photo.jpg").exists());
        assertFalse(s.getFileUri().exists());
    }

    /** 实名认证 → 身份证认证 from 个人资料, each tapped once it shows its status */
    private static AuthenticationIDPhotoActivity idPhotos(PersionDataActivity p, String status, String papers) {
        // Waits for each status text before tapping, so the tap acts on a loaded screen; the
        // helper returns the ID photo screen.
        assertTrue(waitFor(() -> status.equals(text(p, R.id.tvAuthenticationStatus))));
        tap(p, R.id.rlAuthentication);
        AuthenticationSelectActivity sel = openStarted(AuthenticationSelectActivity.class);
        assertTrue(waitFor(() -> papers.equals(text(sel, R.id.tvPapersStatus))));
        tap(sel, R.id.rvPapers);
        return openStarted(AuthenticationIDPhotoActivity.class);
    }

    /** the review refuses a user's ID photos */
    private void refused(String user) throws Exception {
        // live gives the store's own JSON, so these edits change what the next requests return.
        // Every user with the given username gets real_status "3", and the first id_auth record
        // gets a reason.
        for (JsonElement e : PromotionJobsTest.live(b, "users"))
            if (user.equals(e.getAsJsonObject().get("username").getAsString())) e.getAsJsonObject().addProperty("real_status", "3");
        PromotionJobsTest.live(b, "id_auth").get(0).getAsJsonObject().addProperty("reason", "照片不清晰");
    }

    /**
     * Opens the ID photo screen directly and checks the form in order: name, then number, then the
     * number's format, then storage, with nothing stored.
     */
    @Test
    public void idPhotoChecks() throws Exception {
        loggedInAs(b, NEW_USER);
        ManagerStartAc.toAuthenticationIDPhoto(host(), "1", "1", true);
        AuthenticationIDPhotoActivity s = openStarted(AuthenticationIDPhotoActivity.class);
        submit(s).performClick();
        assertTrue(toastShows("请输入姓名"));
        type(s, R.id.etName, "王小明");
        // The screen's click helper is replaced with a new one before each further submit.
        s.clickUtil = new com.util.ClickUtil();
        submit(s).performClick();
        assertTrue(toastShows("请输入身份证号码"));
        // This 18-digit number ending in 1 fails the format check, while the one ending in X
        // passes in the other tests.
        type(s, R.id.etIdNumber, "110105194912310021");
        s.clickUtil = new com.util.ClickUtil();
        submit(s).performClick();
        assertTrue(toastShows("请输入正确身份证号码"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // With storage removed, the camera button reports the missing SD card instead of starting
        // the camera.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        tap(s, R.id.ivReverse);
        assertTrue(toastShows("设备没有SD卡！"));
        assertEquals(0, b.store.list("id_auth").size());
    }

    /**
     * The Alipay path ends in a toast here, and nothing changes in the store.
     */
    @Test
    public void alipayAuthenticationIsFiledUnderAlipay() throws Exception {
        loggedInAs(b, NEW_USER);
        tapOnMine(launch(), "个人信息"); // Mine → personal data → 实名认证 → 支付宝认证
        PersionDataActivity p = openStarted(PersionDataActivity.class);
        assertTrue(waitFor(() -> "立即认证".equals(text(p, R.id.tvAuthenticationStatus))));
        tap(p, R.id.rlAuthentication);
        AuthenticationSelectActivity sel = openStarted(AuthenticationSelectActivity.class);
        assertTrue(waitFor(() -> "未认证".equals(text(sel, R.id.tvZhifubaoStatus))));
        tap(sel, R.id.rvZhifubao);
        AuthenticationAlibabaSecondActivity s = openStarted(AuthenticationAlibabaSecondActivity.class);
        assertEquals(Arrays.asList("请输入姓名", "请输入身份证号"), hints(s.getWindow().getDecorView()));
        type(s, R.id.ev_activity_real_name_auth_second_user_name, "王小明");
        type(s, R.id.ev_activity_real_name_auth_second_user_certificate_no, "11010519491231002X");
        tap(s, R.id.btn_activity_real_name_auth_second_end);
        assertTrue(toastShows("请先安装支付宝")); // the check itself runs in Alipay
        // back on the ways: nothing is certified yet, and the ID card's way still opens
        sel.onResume();
        // onResume is called directly above so the ways screen reloads; the user's real_status is
        // still "1".
        assertEquals("未认证", text(sel, R.id.tvZhifubaoStatus));
        assertEquals("1", user(NEW_USER, "real_status"));
        tap(sel, R.id.rvPapers);
        // Only the intent for the ID photo screen is checked.
        assertNotNull(startedIntent(AuthenticationIDPhotoActivity.class));
    }

    @Test
    public void enterprisePhotoFromTheAlbumLeavesTheAlbumsPicture() throws Exception {
        loggedInAs(b, NEW_USER);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Opens the enterprise screen directly, with no earlier record.
        ManagerStartAc.toAuthenticationEnterprise(host(), null, true);
        AuthenticationEnterpriseActivity s = openStarted(AuthenticationEnterpriseActivity.class);
        tap(s, R.id.ivBusinessLicense);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_woman).performClick(); // "相册"
        Intent album = shadowOf(s).getNextStartedActivityForResult().intent;
        File picked = new File(Environment.getExternalStorageDirectory(), "DCIM/album.jpg");
        picked.getParentFile().mkdirs();
        // The album's picture is a 40 by 30 JPEG, and its bytes are kept for the comparison below.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", picked);
        byte[] before = Files.readAllBytes(picked.toPath());
        shadowOf(s).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The delete mark becoming visible marks the upload as done.
        assertTrue(waitFor(() -> s.findViewById(R.id.ivBusinessLicenseDelete).getVisibility() == View.VISIBLE)); // uploaded
        // The picked file must still hold exactly the bytes it had before the upload.
        assertTrue(Arrays.equals(before, Files.readAllBytes(picked.toPath()))); // the album's own file as it was
    }

    @Test
    public void enterpriseIdCardPhotoIsKeptOutOfSharedStorage() throws Exception {
        loggedInAs(b, NEW_USER);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ManagerStartAc.toAuthenticationEnterprise(host(), null, true);
        AuthenticationEnterpriseActivity s = openStarted(AuthenticationEnterpriseActivity.class);
        // The photo fragment in flContent owns the file that the camera writes to, so the test
        // reads the target from it.
        com.ui.fragment.AuthenticationEnterprisePhotoFragmnent photos =
                (com.ui.fragment.AuthenticationEnterprisePhotoFragmnent) s.getSupportFragmentManager().findFragmentById(R.id.flContent);
        tap(s, R.id.ivLegalPerson);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_man).performClick(); // "拍照"
        // The overload taking a File is used because the target comes from the fragment, not from
        // the activity.
        takePhoto(s, photos.getFileUri()); // uploaded, and neither the photo nor its copy left on the phone
        // Neither photo.jpg nor crop_photo.jpg may remain under IMAGE_PATH.
        assertFalse(new File(com.Constants.IMAGE_PATH, "photo.jpg").exists() || new File(com.Constants.IMAGE_PATH, "crop_photo.jpg").exists());
        assertFalse(photos.getFileUri().exists());
    }

    /**
     * Six photos, then the second step's checks one by one, then the stored record. A reviewer's
     * pass is then played to reach the result screen.
     */
    @Test
    public void enterpriseAuthenticationTakesSixPhotosThenTheCheckedForm() throws Exception {
        loggedInAs(b, NEW_USER);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        tapOnMine(launch(), "个人信息"); // Mine → personal data → 实名认证
        PersionDataActivity p = openStarted(PersionDataActivity.class);
        assertTrue(waitFor(() -> "立即认证".equals(text(p, R.id.tvAuthenticationStatus))));
        tap(p, R.id.rlAuthentication);
        AuthenticationSelectActivity sel = openStarted(AuthenticationSelectActivity.class);
        assertTrue(waitFor(() -> "未认证".equals(text(sel, R.id.tvEnterpriseStatus))));
        tap(sel, R.id.tvEnterpriseHint); // the note closes by its one button
        Dialog note = dialogWith("我知道了");
        View ok = withText(note.getWindow().getDecorView(), "我知道了");
        assertTrue(waitFor(() -> ok.getTop() > 0 && ok.getBottom() <= ok.getRootView().getHeight())); // under the note, in the window
        touch(ok);
        assertTrue(waitFor(() -> !note.isShowing()));
        tap(sel, R.id.rlEnterprise);
        AuthenticationEnterpriseActivity s = openStarted(AuthenticationEnterpriseActivity.class);
        // The photo fragment is fetched once; its file is read again for each slot.
        com.ui.fragment.AuthenticationEnterprisePhotoFragmnent photos =
                (com.ui.fragment.AuthenticationEnterprisePhotoFragmnent) s.getSupportFragmentManager().findFragmentById(R.id.flContent);
        assertNotNull(withText(photos.getView(), "法人身份证反面")); // each slot named, its upload picture shown
        assertNull(emptyBox(photos.getView()));
        // For each slot: tap it, choose 拍照 in the sheet, then answer the camera and wait for the
        // upload.
        for (int slot : new int[]{R.id.ivBusinessLicense, R.id.ivBusinessLicenseCopies, R.id.ivAccounts, R.id.ivAccountsCopies,
                R.id.ivLegalPerson, R.id.ivLegalPersonCopies}) {
            tap(s, slot);
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_man).performClick(); // "拍照"
            takePhoto(s, photos.getFileUri());
        }
        // btnNext moves to the second step once all six photos are in.
        tap(s, R.id.btnNext);
        // the second step, its checks in order; the photos alone put no one under review
        assertTrue(waitFor(() -> s.findViewById(R.id.etCompanyName) != null));
        // The waits above for etCompanyName mark the second step as shown; the photos alone leave
        // real_status at "1".
        assertEquals("1", user(NEW_USER, "real_status"));
        assertEquals(Arrays.asList("请输入企业全称", "请输入营业执照注册号", "请输入法人姓名", "请输入法人身份证号码", "请输入负责人手机号",
                "请输入座机号码", "请输入公司详细地址"), hints(s.getWindow().getDecorView()));
        assertEquals("座机号码", ((TextView) ((ViewGroup) s.findViewById(R.id.etMobile).getParent()).getChildAt(0)).getText().toString());
        // Each entry holds the toast expected and the field to fill before tapping next, written
        // as the id's name and the text. Null means tap with nothing new typed. The order follows
        // the screen's own checks; for example, "etTelephoe:12800138001" gives a number that
        // fails, and "etTelephoe:13800138001" then moves on to the desk phone check.
        String[][] form = {{"请填写企业全称", null}, {"请填写营业执照注册号", "etCompanyName:蜂小铺贸易有限公司"},
                {"请输入法人姓名", "etBusinessLicense:91440101MA5CXXXX1X"}, {"请输入身份证号码", "etLegalPersonName:王小明"},
                {"请输入正确身份证号码", "etLegalPersonCertificateNo:110105194912310021"},
                {"请输入手机号码", "etLegalPersonCertificateNo:11010519491231002X"}, {"请填写负责人联系方式", "etTelephoe:12800138001"},
                {"请输入座机号码", "etTelephoe:13800138001"}, {"请输入公司详细地址", "etMobile:020-88886666"},
                {"操作成功", "etAddress:广州市天河区体育西路1号"}};
        for (String[] step : form) {
            if (step[1] != null) {
                // With limit 2, only the first colon splits, so a colon in the text would stay
                // part of it.
                String[] f = step[1].split(":", 2);
                // The id is resolved by name at run time from the app's resources.
                type(s, s.getResources().getIdentifier(f[0], "id", s.getPackageName()), f[1]);
            }
            tapAgain(s, R.id.btnNext);
            assertTrue(step[0], toastShows(step[0]));
        }
        // After 操作成功 the screen finishes. The stored record keeps the second contact number, which
        // replaced the one that failed.
        assertTrue(s.isFinishing());
        JsonObject a = b.store.list("enterprise_auth").get(0).getAsJsonObject();
        assertEquals("蜂小铺贸易有限公司", a.get("enterpriseName").getAsString());
        assertEquals("13800138001", a.get("contact").getAsString());
        assertTrue(a.get("businessLicenseImg").getAsString().startsWith("uploads/auth/"));
        assertTrue(a.get("identityCardBackImg").getAsString().startsWith("uploads/auth/"));
        // back on personal data: under review as an enterprise; once a reviewer passes it, its result
        p.onResume();
        // onResume makes the screen read the pending status and the enterprise type.
        assertTrue(waitFor(() -> "审核中，需1个工作日".equals(text(p, R.id.tvAuthenticationStatus))));
        assertEquals("企业认证", text(p, R.id.tvAuthenticationType));
        // As before, userByName is reached by reflection and the user's real_status is set to "2"
        // directly in the store.
        Method byName = backend.Store.class.getDeclaredMethod("userByName", String.class); // a reviewer passes it
        byName.setAccessible(true);
        ((JsonObject) byName.invoke(b.store, NEW_USER)).addProperty("real_status", "2");
        p.onResume();
        assertTrue(waitFor(() -> "已认证".equals(text(p, R.id.tvAuthenticationStatus))));
        tap(p, R.id.rlAuthentication);
        AuthenticationResultActivity result = openStarted(AuthenticationResultActivity.class);
        // Once passed, 实名认证 opens the result screen with the enterprise's name, phone and address.
        assertTrue(waitFor(() -> "名称：蜂小铺贸易有限公司".equals(text(result, R.id.tvEnterpriseName))));
        assertEquals("电话：020-88886666", text(result, R.id.tvEnterpriseTel));
        assertEquals("广州市天河区体育西路1号", text(result, R.id.tvEnterpriseAddress));
    }

    // ---------------------------------------------------------------- 35. messages

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void messagesListByTypeAndDelete() throws Exception {
        // Logs in through the app's own path and returns the main screen.
        MainFMScreen main = mineAfterLogin(OWNER, "abc123456", null).get();
        // unread messages: the dot stands on Mine's tab, none on Mine's order cells
        View tabs = (View) main.findViewById(R.id.mRadioGroup).getParent();
        // The dot is looked for in the parent of the tab group, where the Mine tab's marker lives.
        assertTrue(waitMoving(() -> tabs.findViewById(R.id.ivPoint).isShown()));
        View mine = main.getSupportFragmentManager().findFragmentByTag("home_mine").getView();
        // The order cell's own dot stays gone.
        assertEquals(View.GONE, ((View) withText(mine, "全部订单").getParent()).findViewById(R.id.ivPoint).getVisibility());
        // the cell counts the unread messages the lists hold (the store's own two are not among them)
        assertTrue(waitMoving(() -> "3".equals(((TextView) ((View) withText(mine, "我的消息").getParent()).findViewById(R.id.tvNum)).getText().toString())));
        tapOnMine(main, "我的消息");
        MyMessageActivity s = openStarted(MyMessageActivity.class);
        assertTrue(waitFor(() -> items(s, R.id.lv_pro) == 3)); // warehouse, system and order messages
        RecyclerView rows = s.findViewById(R.id.lv_pro); // all three on the screen, 删除 hidden until a row is swiped
        // All three rows must be laid out within the list's height.
        assertTrue(waitMoving(() -> rows.getChildCount() == 3 && rows.getChildAt(2).getBottom() <= rows.getHeight()));
        // getGlobalVisibleRect returns false when no part of the view is visible, so the delete
        // button is fully hidden.
        assertFalse(rows.getChildAt(0).findViewById(R.id.delete).getGlobalVisibleRect(new android.graphics.Rect()));
        // 蜂仓消息: one bar (返回, title, the choose icon), its message's 删除 hidden until swiped
        touch(rows.getChildAt(0).findViewById(R.id.rl1));
        // The 蜂仓消息 row's rl1 opens the warehouse messages screen.
        com.fl.activity.warehouse.ui.FCWarehouseMessageActivity fc = openStarted(com.fl.activity.warehouse.ui.FCWarehouseMessageActivity.class);
        RecyclerView fcRows = fc.findViewById(R.id.swipe_target);
        assertTrue(waitMoving(() -> fcRows.getChildCount() == 1 && fcRows.getChildAt(0).getHeight() > 0));
        View back = fc.findViewById(R.id.iv_activity_my_message_details_back), choose = fc.findViewById(R.id.img_to_delete);
        // Back and choose share a top, choose sits right of the title, and the select-all bar
        // stays hidden until choosing.
        assertTrue(back.getTop() == choose.getTop() && choose.getLeft() >= fc.findViewById(R.id.txt_title).getRight() && !fc.findViewById(R.id.ll_selectall).isShown());
        assertFalse(fcRows.getChildAt(0).findViewById(R.id.delete).getGlobalVisibleRect(new android.graphics.Rect()));
        // its 入库通知's 立即查看 opens 我的库存 on 有库存
        touch(fcRows.getChildAt(0).findViewById(R.id.txt_message_click));
        // Only the intent's inventoryType extra is checked.
        assertEquals("1", startedIntent(com.fc.ui.FCMyWareHouseActivity.class).getStringExtra("inventoryType"));
        // After the swipe, the row's delete button becomes visible.
        swipeLeft(fcRows.getChildAt(0));
        assertTrue(fcRows.getChildAt(0).findViewById(R.id.delete).getGlobalVisibleRect(new android.graphics.Rect()));
        // The first tap on txt_delete enters selection mode; a second tap with nothing chosen
        // gives a toast and deletes nothing.
        tap(s, R.id.txt_delete); // selection mode
        tap(s, R.id.txt_delete);
        assertTrue(toastShows("请至少选中一个"));

        // The list is laid out by hand so that the view holders exist for the reads below.
        RecyclerView list = s.findViewById(R.id.lv_pro);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        String first = ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_message_name)).getText().toString();
        assertEquals("蜂仓消息", first); // type 4, the newest
        // Deleting the type row removes every type-4 message; the owner keeps 5 of their own.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete).performClick();
        assertTrue(toastShows("删除成功"));
        assertTrue(waitFor(() -> items(s, R.id.lv_pro) == 2));
        assertEquals(0, ownMessages("4"));
        assertEquals(5, ownMessages(null));

        // a type's row, under its name the newest message's title, opens its messages: the order messages are two
        assertTrue(waitMoving(() -> list.findViewHolderForAdapterPosition(1) != null));
        // Position 1 is read only once the list has bound it again after the delete, as waited for
        // above.
        View orders = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("订单消息", ((TextView) orders.findViewById(R.id.txt_message_name)).getText().toString());
        // Under the type name, the row shows the title of the newest message of that type.
        assertEquals("订单已完成", ((TextView) orders.findViewById(R.id.txt_message_content)).getText().toString());
        orders.findViewById(R.id.rl1).performClick();
        MyMessageDetailsActivity details = openStarted(MyMessageDetailsActivity.class);
        assertTrue(waitFor(() -> items(details, R.id.lv_pro) == 2));
        // both on the screen under the bar, 删除 hidden until swiped; the number right of the text's 订单编号
        RecyclerView msgs = details.findViewById(R.id.lv_pro);
        // Both order messages must fit within the list's height.
        assertTrue(waitMoving(() -> msgs.getChildCount() == 2 && msgs.getChildAt(1).getBottom() <= msgs.getHeight()));
        assertFalse(msgs.getChildAt(0).findViewById(R.id.delete).getGlobalVisibleRect(new android.graphics.Rect()));
        TextView said = msgs.getChildAt(0).findViewById(R.id.txt_message_content);
        View no = msgs.getChildAt(0).findViewById(R.id.txt_message_click);
        // The content text ends with 订单编号, and the number view is shown to its right.
        assertTrue(said.getText().toString().endsWith("订单编号") && no.isShown() && no.getLeft() >= said.getRight());
        assertEquals(1, said.getLineCount()); // 订单编号 and the number on one line, side by side
        // The gap is measured from the end of the text's first line to the number view. For
        // example, with said at left 40 and its line ending at 200, the text ends at 240; a number
        // at 245 leaves a gap of 5, under the limit of 10.
        assertTrue(no.getLeft() - said.getLeft() - said.getLayout().getLineRight(0) < 10);
        touch(details.findViewById(R.id.img_to_delete)); // choosing: 全部 and 删除 in the select-all bar
        View delete = details.findViewById(R.id.tvDelete);
        assertTrue(delete.isShown() && delete.getParent() == details.findViewById(R.id.ll_selectall));
        // 全部 → 删除: the order messages go, the others (the store's own two too) stay
        touch(details.findViewById(R.id.tv_all_select));
        // Selecting all and deleting removes both type-3 messages. The owner keeps 3 of their own,
        // and the store still holds 5, counting the store's two.
        touch(delete);
        assertTrue(toastShows("删除成功"));
        assertTrue(waitFor(() -> items(details, R.id.lv_pro) == 0));
        assertEquals(0, ownMessages("3"));
        assertEquals(3, ownMessages(null));
        assertEquals(5, b.store.list("messages").size()); // the store's own two among them

        // 系统消息: after a swipe-delete the row in the deleted one's place shows closed
        touch(rowShowing(list, "系统消息").findViewById(R.id.rl1));
        // 系统消息 is found in the top-level list, which is still open behind the details screen.
        MyMessageDetailsActivity system = openStarted(MyMessageDetailsActivity.class);
        RecyclerView sys = system.findViewById(R.id.lv_pro);
        assertTrue(waitMoving(() -> sys.getChildCount() == 3));
        swipeLeft(sys.getChildAt(0));
        touch(sys.getChildAt(0).findViewById(R.id.delete));
        // The wait includes a settled layout, so the row read next is the one now at position 0.
        assertTrue(waitMoving(() -> sys.getChildCount() == 2 && !sys.isLayoutRequested()));
        assertEquals(2, ownMessages("6"));
        // That row shows its delete button hidden, so the swiped state of the deleted row is not
        // carried onto it.
        assertFalse(sys.getChildAt(0).findViewById(R.id.delete).getGlobalVisibleRect(new android.graphics.Rect()));

        // 店铺消息 (我的云店 → 交易管理 → 消息): one bar, 删除 hidden until swiped, an order's number a link a finger opens
        tapOnMineAgain(main, "星辰云店");
        // The hub must show the shop's name before 交易管理 is touched.
        MyCloudShopActivityFYS hub = openStarted(MyCloudShopActivityFYS.class);
        assertTrue(waitMoving(() -> "蜂小铺旗舰店".equals(text(hub, R.id.txt_cloud_shop_name))));
        touch(hub.findViewById(R.id.rl_trade));
        TradeManageActivity trade = openStarted(TradeManageActivity.class);
        // The right-hand control of 交易管理 opens the shop's messages.
        touch(trade.findViewById(R.id.right));
        MyCloudShopMessageDetailsActivity shop = openStarted(MyCloudShopMessageDetailsActivity.class);
        RecyclerView shopRows = shop.findViewById(R.id.mRecyclerView);
        assertTrue(waitMoving(() -> shopRows.getChildCount() == 2 && !shopRows.isLayoutRequested()));
        View shopBack = shop.findViewById(R.id.btn_back), shopChoose = shop.findViewById(R.id.img_to_delete);
        assertTrue(shopBack.getTop() == shopChoose.getTop() && "店铺消息".equals(text(shop, R.id.tvTitle)) && !shop.findViewById(R.id.ll_selectall).isShown());
        assertFalse(shopRows.getChildAt(0).findViewById(R.id.delete).getGlobalVisibleRect(new android.graphics.Rect()));
        TextView orderNo = rowShowing(shopRows, "新订单").findViewById(R.id.txt_message_click);
        // The link must be wide enough for the whole order number.
        assertTrue(orderNo.isShown() && orderNo.getWidth() >= orderNo.getPaint().measureText("D20261201006"));
        touch(orderNo);
        // The predicate picks out the detail intent whose orderDetail extra holds that number.
        assertNotNull(startedIntent(CloudOrderDetailActivity.class, in -> "D20261201006".equals(in.getStringExtra("orderDetail"))));
        // 选择 → 全部 → 删除 (in the select-all bar): the stand-in deletes all the store's messages, the list empties
        touch(shopChoose);
        // After choosing, select all then the delete in the select-all bar removes every store
        // message; only the owner's two remain in the store.
        touch(shop.findViewById(R.id.txt_chart_all));
        touch(shop.findViewById(R.id.img_delet));
        assertTrue(toastShows("删除成功"));
        assertTrue(waitFor(() -> items(shop, R.id.mRecyclerView) == 0));
        assertEquals(2, ownMessages(null)); // the user's own two stay, none of the store's
        assertEquals(2, b.store.list("messages").size());
        // two new orders' messages come later (messages 21, 22); pulled in, a swipe-delete of the newest deletes it alone
        for (int id = 21; id <= 22; id++)
            PromotionJobsTest.live(b, "messages").add(com.google.gson.JsonParser.parseString("{id: '" + id + "', owner: '" + OWNER
                    + "', kind: 'store', type: '2', title: '新订单', content: '您有新的订单', order_no: 'D202612180" + id + "', is_read: '0', create_time: '2026-12-18 12:00:00'}"));
        // Two store messages, ids 21 and 22, are appended to the live list just above; JsonParser
        // reads them leniently, with single quotes and unquoted keys. Each order number is a fixed
        // prefix with the id after it. The pull makes the screen load them.
        pullDown(shopRows);
        assertTrue(waitMoving(() -> shopRows.getChildCount() == 2 && !shopRows.isLayoutRequested()));
        swipeLeft(shopRows.getChildAt(0));
        touch(shopRows.getChildAt(0).findViewById(R.id.delete));
        // The swipe-delete of the first row must leave one row.
        assertTrue(waitMoving(() -> shopRows.getChildCount() == 1 && !shopRows.isLayoutRequested()));
        assertEquals(3, b.store.list("messages").size());
        // Message 21 remains, last in the store, so the row deleted was message 22, the one shown
        // first.
        assertEquals("21", b.store.list("messages").get(2).getAsJsonObject().get("id").getAsString());
    }

    /**
     * After a delete-all in 订单消息, two new order messages are pulled in; a swipe-delete must then
     * remove only the first.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aSwipeDeleteAfterDeletingAllDeletesThatMessageAlone() throws Exception {
        tapOnMine(mineAfterLogin(OWNER, "abc123456", null).get(), "我的消息");
        MyMessageActivity s = openStarted(MyMessageActivity.class);
        assertTrue(waitFor(() -> items(s, R.id.lv_pro) == 3));
        touch(rowShowing(s.findViewById(R.id.lv_pro), "订单消息").findViewById(R.id.rl1));
        MyMessageDetailsActivity details = openStarted(MyMessageDetailsActivity.class);
        assertTrue(waitFor(() -> items(details, R.id.lv_pro) == 2));
        touch(details.findViewById(R.id.img_to_delete)); // 全部 → 删除: both order messages go
        touch(details.findViewById(R.id.tv_all_select));
        touch(details.findViewById(R.id.tvDelete));
        // Both order messages must be gone from the store and from the list.
        assertTrue(waitFor(() -> ownMessages("3") == 0 && items(details, R.id.lv_pro) == 0));
        // two new order messages come later; pulled in, a swipe-delete of the newest deletes it alone
        for (int id = 21; id <= 22; id++)
            PromotionJobsTest.live(b, "messages").add(com.google.gson.JsonParser.parseString("{id: '" + id + "', owner: '" + OWNER
                    + "', kind: 'user', type: '3', title: '订单已发货', content: '您的订单已发货，', order_no: 'D202612180" + id + "', is_read: '0', create_time: '2026-12-18 12:00:00'}"));
        // Two type-3 messages, ids 21 and 22, were appended to the live store just above.
        RecyclerView rows = details.findViewById(R.id.lv_pro);
        pullDown(rows);
        assertTrue(waitMoving(() -> rows.getChildCount() == 2 && !rows.isLayoutRequested()));
        swipeLeft(rows.getChildAt(0));
        touch(rows.getChildAt(0).findViewById(R.id.delete));
        // Exactly one order message is left in the store.
        assertTrue(waitFor(() -> ownMessages("3") == 1));
    }

    /** a finger drawn down from the list's top, as a user pulls it to refresh */
    private static void pullDown(View list) {
        // Presses 20 px below the list's top at its centre, moves down in ten 60 px steps 10 ms
        // apart, and lifts 600 px lower at 120 ms. Events go to the root view so that normal
        // dispatch reaches the list and the views around it. For example, at (0, 300) with width
        // 1080, the press is at (540, 320) and the last move at y = 920.
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f, y = at[1] + 20;
        long t = android.os.SystemClock.uptimeMillis();
        View root = list.getRootView();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++)
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10 * i, android.view.MotionEvent.ACTION_MOVE, x, y + 60 * i, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 120, android.view.MotionEvent.ACTION_UP, x, y + 600, 0));
    }

    /** a finger drawn leftwards across the row, as a user swipes it open */
    private static void swipeLeft(View row) {
        // Presses at 80% of the row's width and half its height, moves left in ten 60 px steps 10
        // ms apart, and lifts 600 px to the left at 120 ms. For example, a 1080 px row at x 0 is
        // pressed at x = 864 and ends at x = 264.
        int[] at = new int[2];
        row.getLocationInWindow(at);
        float x = at[0] + row.getWidth() * 0.8f, y = at[1] + row.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        View root = row.getRootView();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++)
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10 * i, android.view.MotionEvent.ACTION_MOVE, x - 60 * i, y, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 120, android.view.MotionEvent.ACTION_UP, x - 600, y, 0));
    }

    // ---------------------------------------------------------------- 36. help, feedback, customer service

    @Test
    public void helpListFeedbackAndCustomerService() throws Exception {
        loggedInAs(b, OWNER);
        MainFMScreen main = launch();
        tapOnMine(main, "使用帮助");
        RuestionActivity help = openStarted(RuestionActivity.class);
        // The help list has one item per stored article, and there are at least two.
        assertTrue(waitFor(() -> items(help, R.id.mlv_help) == b.store.list("articles").size()));
        assertTrue(items(help, R.id.mlv_help) > 1);
        assertTrue(waitMoving(() -> withText(help.getWindow().getDecorView(), "Q1:") != null));
        View q = withText(help.getWindow().getDecorView(), "Q1:"), question = ((View) q.getParent()).findViewById(R.id.item_useragreenment);
        // The label and its question share a top, and the label ends before the question starts.
        assertTrue(q.getTop() == question.getTop() && q.getRight() <= question.getLeft()); // Qn: before its question

        tap(help, R.id.ll_feedback);
        SugFeedBackActivity fb = openStarted(SugFeedBackActivity.class);
        // shown before it is tapped: frames run, and the help screen's tap lets the next one through
        assertTrue(waitMoving(() -> fb.findViewById(R.id.btn_submit).getWidth() > 0));
        type(fb, R.id.edit_suggest, "希望增加夜间模式");
        tap(fb, R.id.btn_submit);
        assertTrue(toastShows("感谢您的反馈"));
        assertTrue(fb.isFinishing());
        // The first stored feedback carries the typed text.
        assertEquals("希望增加夜间模式", b.store.list("feedback").get(0).getAsJsonObject().get("content").getAsString());

        // Mine is used again from the same main screen to open 联系客服.
        tapOnMineAgain(main, "联系客服");
        CustomerServiceAllActivity cs = openStarted(CustomerServiceAllActivity.class);
        assertTrue(waitFor(() -> items(cs, R.id.recycler) == 3)); // one phone line, two QQ
        // The service hours come from the loaded data.
        assertEquals("服务时间：9:00-21:00", text(cs, R.id.txt_acitvity_cs_center_time));
    }

    @Test
    public void emptyFeedbackShowsTheServerMessage() throws Exception {
        loggedInAs(b, OWNER);
        ManagerStartAc.toSugFeedBackAc(host());
        SugFeedBackActivity fb = openStarted(SugFeedBackActivity.class);
        // Content made only of spaces is sent, and the toast shown is the message in the answer;
        // nothing is stored and the screen stays open.
        type(fb, R.id.edit_suggest, "   ");
        tap(fb, R.id.btn_submit);
        assertTrue(toastShows("请填写内容"));
        assertFalse(fb.isFinishing());
        assertEquals(0, b.store.list("feedback").size());
    }
}
