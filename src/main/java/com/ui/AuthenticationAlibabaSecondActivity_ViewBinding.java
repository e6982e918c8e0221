/*
 * ButterKnife Unbinder for AuthenticationAlibabaSecondActivity. The constructor writes two
 * EditText fields into the activity and hooks one click, and unbind undoes both. The button view
 * is kept here so that its listener can be removed later. The target is cleared first, so a second
 * unbind fails at once.
 */
package com.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fl.activity.R;

/**
 * Binds the name and certificate number fields; the end button's tap goes to Click.
 */
public class AuthenticationAlibabaSecondActivity_ViewBinding implements Unbinder {
  private AuthenticationAlibabaSecondActivity target;
  private View btnActivityRealNameAuthSecondEndView;

  @UiThread
  public AuthenticationAlibabaSecondActivity_ViewBinding(AuthenticationAlibabaSecondActivity target) {
    // Searches the whole window's decor view, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthenticationAlibabaSecondActivity_ViewBinding(final AuthenticationAlibabaSecondActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field if the id is missing or is not an EditText.
    target.etName = Utils.findRequiredViewAsType(source, R.id.ev_activity_real_name_auth_second_user_name, "field 'etName'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.ev_activity_real_name_auth_second_user_certificate_no, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_activity_real_name_auth_second_end, "method 'Click'");
    btnActivityRealNameAuthSecondEndView = view;
    // DebouncingOnClickListener ignores further taps until the main thread has run its next queued
    // message, so a fast double tap calls Click once.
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
    AuthenticationAlibabaSecondActivity target = this.target;
    // A second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etCode = null;

    // Removing the listener drops the button's reference to the activity through the anonymous
    // listener.
    btnActivityRealNameAuthSecondEndView.setOnClickListener(null);
    btnActivityRealNameAuthSecondEndView = null;
  }
}
