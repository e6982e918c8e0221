/*
 * Connects RealNameAuthActivity to its layout. The two TextViews are looked up by id and assigned.
 * The do-auth row and the later button both call target.Click with the tapped view, and Click
 * tells them apart by id.
 */
package com.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fl.activity.R;

public class RealNameAuthActivity$$ViewBinder<T extends RealNameAuthActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_activity_real_name_auth, "field 'textViewHint'");
        target.textViewHint = finder.castView(view, R.id.tv_activity_real_name_auth, "field 'textViewHint'");
        view = finder.findRequiredView(source, R.id.tv_bottom_activity_real_name_auth, "field 'textViewBottom'");
        target.textViewBottom = finder.castView(view, R.id.tv_bottom_activity_real_name_auth, "field 'textViewBottom'");
        view = finder.findRequiredView(source, R.id.rv_activity_real_name_auth_do_auth, "method 'Click'");
        // DebouncingOnClickListener ignores repeat clicks that arrive before the main thread runs
        // again, so a double tap calls Click once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_activity_real_name_auth_later, "method 'Click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Click(p0);
            }
        });
    }

    /**
     * Only the fields are cleared; the click listeners set in bind stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.textViewHint = null;
        target.textViewBottom = null;
    }
}
