/*
 * Runs App under Robolectric and checks that its login fields come back from storage. A test sets
 * them through App.Companion, wipes App's static copies by reflection as a new process would,
 * calls onCreate again and reads them back; after removeUserIndo a restart finds no login.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The Application starts, and the login it keeps survives a new start of the app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class AppTest {

    /** Forgets what App holds in memory, as a new process would. */
    private static void forgetMemory() throws Exception {
        // Each field is reset to false or "" according to its type, with null as the target
        // because the fields are static; a missing field fails the test with NoSuchFieldException.
        for (String name : new String[]{"loginFlag", "userNameValue", "checkCodeValue", "userIdValue"}) {
            Field f = App.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, f.getType() == boolean.class ? (Object) false : "");
        }
    }

    @Test
    public void startsAndHoldsTheApp() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertEquals(app, App.getInstance());
        assertTrue(App.getScreenWidth() > 0);
        assertFalse(App.isLogin());
        assertEquals("", App.getUserName());
    }

    @Test
    public void loginSurvivesANewStart() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // what the login screens do after a successful login
        App.Companion.setLogin(true);
        App.Companion.setCheckCodeValue("c0de");
        App.Companion.setUserNameValue("13800000000");
        App.Companion.setUserIdValue("42");

        // Wiping the statics first proves that the values seen after onCreate come from storage,
        // not from memory.
        forgetMemory();
        assertFalse(App.isLogin());
        app.onCreate();

        assertTrue(App.isLogin());
        assertEquals("13800000000", App.getUserName());
        assertEquals("c0de", App.getCheckCode());
        assertEquals("42", App.getUserId());
        // The user name is also kept under telephone in the userInfo preferences.
        assertEquals("13800000000",
                app.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("telephone", ""));

        // removeUserIndo clears the stored login too, so the next start comes up logged out.
        App.removeUserIndo();
        forgetMemory();
        app.onCreate();
        assertFalse(App.isLogin());
        assertEquals("", App.getUserName());
    }
}
