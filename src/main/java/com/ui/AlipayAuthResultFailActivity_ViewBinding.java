/*
 * Routes taps on the confirm button to AlipayAuthResultFailActivity.Click through a debouncing
 * listener that drops rapid repeat taps. The constructor finds the button by id in the source
 * view, and unbind removes the listener.
 */
package com.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fl.activity.R;

/**
 * desc  :认证失败
 *
 */

public class AlipayAuthResultFailActivity_ViewBinding implements Unbinder {
    private AlipayAuthResultFailActivity target;

    /**
     * Holds the confirm button so unbind can remove its listener.
     */
    private View view2131298612;

    @UiThread
    public AlipayAuthResultFailActivity_ViewBinding(AlipayAuthResultFailActivity target) {
        // Without an explicit source view, the lookup runs against the activity window's decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AlipayAuthResultFailActivity_ViewBinding(final AlipayAuthResultFailActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.txt_activity_auth_result_fail_sure, "method 'Click'");
        view2131298612 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Click(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AlipayAuthResultFailActivity target = this.target;
        // Unbinding twice throws, since the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        view2131298612.setOnClickListener(null);
        view2131298612 = null;
    }
}
