/*
 * Binds UpdateUserNameActivity's name field, sure button and error text, sends sure-button taps to
 * viewClick, and clears all three fields and the listener on unbind.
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
 * Binds the name field, the error line and the sure button; a tap on the button goes to viewClick.
 */
public class UpdateUserNameActivity_ViewBinding implements Unbinder {
  private UpdateUserNameActivity target;
  private View tvSureView;

  @UiThread
  public UpdateUserNameActivity_ViewBinding(UpdateUserNameActivity target) {
    // Looks the views up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateUserNameActivity_ViewBinding(final UpdateUserNameActivity target, View source) {
    this.target = target;

    View view;
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
    // A missing id, or a view that is not a TextView, ends construction with an exception naming
    // this field.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'viewClick'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureView = view;
    // A repeat tap before the first one is handled is dropped; viewClick gets the tapped button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateUserNameActivity target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUserName = null;
    target.tvSure = null;
    target.tvError = null;

    // The listener is removed through the kept handle because target.tvSure has already been set
    // to null.
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
