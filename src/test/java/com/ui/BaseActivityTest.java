/*
 * Tests the base screen's start-up under Robolectric, using a subclass whose hooks each append
 * their name to a shared string. The first test drives create, start and postCreate, then checks
 * the hook order, the title text, that the content view is attached, and that App's stack and the
 * screen's own instance point at it. It then hides the title bar and finishes the screen through
 * App. The second test gives an intent that checkIntent refuses.
 */
package com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The base screen: its start order, title bar, and the page stack App keeps. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class BaseActivityTest {

    public static class Screen extends BaseActivity {
        final StringBuilder calls = new StringBuilder();
        TextView body;

        @Override
        protected boolean checkIntent(Intent intent) {
            calls.append("checkIntent ");
            // A missing extra defaults to false, so only an intent with "refuse" set to true is
            // refused.
            return !intent.getBooleanExtra("refuse", false);
        }

        @Override
        protected void initView() {
            super.initView();
            calls.append("initView ");
            body = new TextView(this);
            body.setText("body");
            setContentView(body);
            setTitle("地址");
            titleView.setText("收货地址"); // as the address list does: its own text stands after onPostCreate
        }

        @Override
        protected void initData(Bundle savedInstanceState) {
            calls.append("initData(Bundle) ");
        }

        @Override
        protected void initData() {
            calls.append("initData() ");
        }

        @Override
        protected void initEvent() {
            // No trailing space here, because initEvent is the last hook; the expected string ends
            // without one.
            calls.append("initEvent");
        }
    }

    @Test
    public void startsInOrderWithTitleAndStack() {
        // not resumed: the Umeng analytics jar that onResume reports to does not load under Robolectric
        ActivityController<Screen> c = Robolectric.buildActivity(Screen.class).create().start().postCreate(null);
        Screen screen = c.get();
        // Both initData overloads run, the Bundle one first, and only after checkIntent accepted
        // the intent.
        assertEquals("checkIntent initView initData(Bundle) initData() initEvent", screen.calls.toString());
        assertEquals("收货地址", screen.titleView.getText().toString());
        assertTrue(screen.findViewById(android.R.id.content) != null && screen.body.getParent() != null);
        assertEquals(screen, App.getActivityStackTop());
        assertEquals(screen, screen.getInstance);

        screen.setHasNoTitle();
        // Hiding acts on the title bar's container, so the check reads the parent's visibility
        // rather than titleView's.
        assertEquals(View.GONE, ((View) screen.titleView.getParent()).getVisibility());

        App.finishActivity(Screen.class);
        assertTrue(screen.isFinishing());
        assertNotSame(screen, App.getActivityStackTop());
    }

    @Test
    public void refusedIntentClosesTheScreen() {
        Intent intent = new Intent().putExtra("refuse", true);
        Screen screen = Robolectric.buildActivity(Screen.class, intent).create().get();
        // The string holds only checkIntent, so a refusal stops every later hook from running.
        assertEquals("checkIntent ", screen.calls.toString());
        assertTrue(screen.isFinishing());
    }
}
