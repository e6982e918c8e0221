/*
 * Connects the dialog layout's views to SettingPayPasswordEditFragment fields and routes taps on
 * the confirm text and the close icon to its click method. The constructor looks up each view by
 * id and fails with an exception naming the field when a view is missing or has the wrong type.
 * The two clickable views are kept so unbind can detach their listeners after nulling the fields.
 */
package com.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fl.activity.R;
import com.widget.MyPayPsdPopInputView;

public class SettingPayPasswordEditFragment_ViewBinding implements Unbinder {
    private SettingPayPasswordEditFragment target;

    /**
     * These two views are held only so unbind can clear the click listeners of the confirm text
     * and the close icon.
     */
    private View view2131298511;
    private View view2131296885;

    @UiThread
    public SettingPayPasswordEditFragment_ViewBinding(SettingPayPasswordEditFragment target, View source) {
        this.target = target;

        View view;
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", MyPayPsdPopInputView.class);
        target.etPwdAgain = Utils.findRequiredViewAsType(source, R.id.et_pwd_again, "field 'etPwdAgain'", MyPayPsdPopInputView.class);
        // One lookup serves both the field and the click handler, so its description names both.
        view = Utils.findRequiredView(source, R.id.tv_set_pwd_confirm, "field 'tvSetPwdConfirm' and method 'click'");
        target.tvSetPwdConfirm = Utils.castView(view, R.id.tv_set_pwd_confirm, "field 'tvSetPwdConfirm'", TextView.class);
        view2131298511 = view;
        // The debouncing listener ignores taps arriving in quick succession, so a double tap
        // reaches click once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.tvEditError = Utils.findRequiredViewAsType(source, R.id.tv_edit_error, "field 'tvEditError'", TextView.class);
        target.tvEditTwiceDif = Utils.findRequiredViewAsType(source, R.id.tv_edit_twice_dif, "field 'tvEditTwiceDif'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_set_pwd_close, "method 'click'");
        view2131296885 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingPayPasswordEditFragment target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPwd = null;
        target.etPwdAgain = null;
        target.tvSetPwdConfirm = null;
        target.tvEditError = null;
        target.tvEditTwiceDif = null;

        // Detaching the listeners drops their references to the fragment along with the nulled
        // fields.
        view2131298511.setOnClickListener(null);
        view2131298511 = null;
        view2131296885.setOnClickListener(null);
        view2131296885 = null;
    }
}
