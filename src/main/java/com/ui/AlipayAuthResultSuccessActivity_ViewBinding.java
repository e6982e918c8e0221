/*
 * Connects the confirm button of AlipayAuthResultSuccessActivity to its Click method and undoes
 * that link in unbind. The button is found under the source view, kept in view2131298613, and
 * given a debouncing click listener that forwards the clicked view to target.Click.
 */
package com.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fl.activity.R;

public class AlipayAuthResultSuccessActivity_ViewBinding implements Unbinder {
    private AlipayAuthResultSuccessActivity target;

    private View view2131298613;

    @UiThread
    public AlipayAuthResultSuccessActivity_ViewBinding(AlipayAuthResultSuccessActivity target) {
        // Uses the activity window's decor view as the root for the lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AlipayAuthResultSuccessActivity_ViewBinding(final AlipayAuthResultSuccessActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.txt_activity_auth_result_success_sure, "method 'Click'");
        view2131298613 = view;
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
        // unbind may run once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


        view2131298613.setOnClickListener(null);
        view2131298613 = null;

    }
}
