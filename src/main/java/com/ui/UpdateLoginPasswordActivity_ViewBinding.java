/*
 * Connects UpdateLoginPasswordActivity's annotated fields, including the success ViewStub, to
 * views found by id, and sends clicks on the forget-password link and the next button to onclick.
 * The constructor needs the layout to be set already, because every lookup is required. unbind
 * clears the fields and both listeners, and it can run only once.
 */
package com.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fl.activity.R;

public class UpdateLoginPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as released.
   */
  private UpdateLoginPasswordActivity target;

  /**
   * Holds the forget-password view so that unbind can remove its listener.
   */
  private View view2131298293;

  /**
   * Holds the next button so that unbind can remove its listener.
   */
  private View view2131298413;

  @UiThread
  public UpdateLoginPasswordActivity_ViewBinding(UpdateLoginPasswordActivity target) {
    // Uses the window's decor view as the root to search for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateLoginPasswordActivity_ViewBinding(final UpdateLoginPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    // The stub is bound as a ViewStub, and the activity reveals it by making it visible.
    target.successStub = Utils.findRequiredViewAsType(source, R.id.success_stub, "field 'successStub'", ViewStub.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
    target.etPasswordAgain = Utils.findRequiredViewAsType(source, R.id.et_password_again, "field 'etPasswordAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'onclick'");
    target.tvForgetPassword = Utils.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
    view2131298293 = view;
    // The debouncing listener drops a rapid repeat tap, so one tap on next sends at most one
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
    target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'etOldPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onclick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    view2131298413 = view;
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
    UpdateLoginPasswordActivity target = this.target;
    // A second unbind is rejected here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.successStub = null;
    target.etNewPassword = null;
    target.etPasswordAgain = null;
    target.tvForgetPassword = null;
    target.etUserName = null;
    target.etOldPassword = null;
    target.tvNext = null;

    // Detaching the listeners removes the views' references to the activity.
    view2131298293.setOnClickListener(null);
    view2131298293 = null;
    view2131298413.setOnClickListener(null);
    view2131298413 = null;
  }
}
