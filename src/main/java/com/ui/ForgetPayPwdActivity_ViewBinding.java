/*
 * Wires the forgot-pay-password screen's views into its activity. Two edit fields are looked up by
 * id and stored on the activity. The get-code and next views are stored and given listeners that
 * pass taps to the activity's onclick. The activity and both click views are held until unbind,
 * which clears the activity's fields and detaches the listeners; it can run only once.
 */
package com.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fl.activity.R;

/**
 * Binds the phone and code fields; the get-code and next taps go to onclick.
 */
public class ForgetPayPwdActivity_ViewBinding implements Unbinder {
  private ForgetPayPwdActivity target;
  private View getverifycodeView;
  private View tvNextView;

  @UiThread
  public ForgetPayPwdActivity_ViewBinding(ForgetPayPwdActivity target) {
    // Looks views up under the window's decor view, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPayPwdActivity_ViewBinding(final ForgetPayPwdActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
    // findRequiredView throws if the id is absent, and the string names the field and method in
    // that error message; castView then throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.getverifycode, "field 'getverifycode' and method 'onclick'");
    target.getverifycode = Utils.castView(view, R.id.getverifycode, "field 'getverifycode'", TextView.class);
    getverifycodeView = view;
    // DebouncingOnClickListener filters rapid repeat taps before doClick forwards the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onclick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPayPwdActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etVerifyCode = null;
    target.getverifycode = null;
    target.tvNext = null;

    // Dropping the listeners releases the anonymous classes, which capture the activity.
    getverifycodeView.setOnClickListener(null);
    getverifycodeView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
