/*
 * Binds five views of EditPwdFirstActivity to its fields and sends clicks on getverifycode and
 * tv_next to its onclick method. The constructor stores the target, looks up each view under the
 * given root and keeps the two clickable views. This lets unbind remove their listeners after
 * clearing the target's fields. unbind may run only once.
 */
package com.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fl.activity.R;

public class EditPwdFirstActivity_ViewBinding implements Unbinder {
  private EditPwdFirstActivity target;

  private View getverifycodeView;

  private View tvNextView;

  @UiThread
  public EditPwdFirstActivity_ViewBinding(EditPwdFirstActivity target) {
    // The decor view is the search root, so this form needs the content view already set, as
    // onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPwdFirstActivity_ViewBinding(final EditPwdFirstActivity target, View source) {
    this.target = target;

    target.tvPhoneWarning = Utils.findRequiredViewAsType(source, R.id.tv_phone_warning, "field 'tvPhoneWarning'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.getverifycode, "field 'getverifycode' and method 'onclick'");
    target.getverifycode = Utils.castView(view, R.id.getverifycode, "field 'getverifycode'", Button.class);
    getverifycodeView = view;
    // The debouncing listener ignores a click that comes before clicks are enabled again on the
    // next main-loop pass, so one tap calls onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // Lookups throw an IllegalStateException naming the quoted field if the id is missing or the
    // view has another type.
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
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
    EditPwdFirstActivity target = this.target;
    // target also serves as the bound flag: null means unbind already ran, and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhoneWarning = null;
    target.getverifycode = null;
    target.etVerifyCode = null;
    target.etPhone = null;
    target.tvNext = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // target.
    getverifycodeView.setOnClickListener(null);
    getverifycodeView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
