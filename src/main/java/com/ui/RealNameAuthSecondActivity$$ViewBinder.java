/*
 * Finds RealNameAuthSecondActivity's name and ID-number fields and its finish button in a view
 * source and binds them to the activity, then clears the field references again on unbind.
 */
package com.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fl.activity.R;

public class RealNameAuthSecondActivity$$ViewBinder<T extends RealNameAuthSecondActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ev_activity_real_name_auth_second_user_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.ev_activity_real_name_auth_second_user_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.ev_activity_real_name_auth_second_user_certificate_no, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.ev_activity_real_name_auth_second_user_certificate_no, "field 'etCode'");
    // The finish button is not stored as a field. It only gets a debouncing listener that passes
    // the click on to Click, and Click checks the view id itself.
    view = finder.findRequiredView(source, R.id.btn_activity_real_name_auth_second_end, "method 'Click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.Click(p0);
      }
    });
  }

  /**
   * Only the two field references are cleared; the listener stays on the button view.
   */
  @Override public void unbind(T target) {
    target.etName = null;
    target.etCode = null;
  }
}
