/*
 * Binds SettingPasswordSuccessActivity's success text and back-home button, forwards button taps
 * to click(), and clears both on unbind.
 */
package com.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fl.activity.R;

/**
 * Binds the success text and the back-home button, whose tap goes to click().
 */
public class SettingPasswordSuccessActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind checks it to refuse a second call.
   */
  private SettingPasswordSuccessActivity target;
  private View btnBackHomeView;

  @UiThread
  public SettingPasswordSuccessActivity_ViewBinding(SettingPasswordSuccessActivity target) {
    // Searches the window's decor view, so the content view has to be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingPasswordSuccessActivity_ViewBinding(final SettingPasswordSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws when the layout lacks this id or the view is not a TextView.
    target.tvPwdSuccessText = Utils.findRequiredViewAsType(source, R.id.tv_pwd_success_text, "field 'tvPwdSuccessText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back_home, "field 'btnBackHome' and method 'click'");
    target.btnBackHome = Utils.castView(view, R.id.btn_back_home, "field 'btnBackHome'", Button.class);
    btnBackHomeView = view;
    // A repeat tap that comes before the previous one is handled is dropped. click() receives no
    // view argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingPasswordSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPwdSuccessText = null;
    target.btnBackHome = null;

    // Removing the listener stops the button from holding on to the cleared target.
    btnBackHomeView.setOnClickListener(null);
    btnBackHomeView = null;
  }
}
