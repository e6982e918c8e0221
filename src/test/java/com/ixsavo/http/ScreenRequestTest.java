package com.ixsavo.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.App;
import com.fl.activity.R;
import com.ui.UpdateUserNameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.Backend;

/**
 * The user-name screen saves through HttpManager: the backend stand-in's answer ends where the
 * screen sends it (closing on success, the server's text or the network text in its error line).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ScreenRequestTest {

    private UpdateUserNameActivity screen;

    @Before
    public void setUp() {
        Backend.start();
        // the seeded shop owner, as the login screens leave the session
        App.Companion.setLogin(true);
        App.Companion.setUserNameValue("13800138000");
        App.Companion.setCheckCodeValue("seed-1001");
        screen = Robolectric.buildActivity(UpdateUserNameActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        Backend.stop();
        App.removeUserIndo();
    }

    /** types the name, presses save and waits until the answer came back to the screen */
    private TextView save(String name) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.et_user_name)).setText(name);
        screen.findViewById(R.id.tv_sure).performClick();
        TextView error = screen.findViewById(R.id.tv_error);
        for (int i = 0; i < 500 && !screen.isFinishing() && error.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return error;
    }

    @Test
    public void savedNameClosesTheScreen() throws Exception {
        save("xiaodian");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void serverErrorShowsItsText() throws Exception {
        TextView error = save("abcdefghijklmnopqrstuvwxyz");
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("用户名不能超过20个字", error.getText().toString());
    }

    @Test
    public void noServerShowsTheNetworkText() throws Exception {
        Backend.stop();
        TextView error = save("xiaodian");
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("小蜜发现您的网络断开了，请稍候重试", error.getText().toString());
    }
}
