/*
 * Binds the four views of RemittanceDetailInfoActivity. The two-argument constructor looks them up
 * under the given root and stores them in the activity, and unbind sets them back to null. No
 * listeners are attached. The one-argument form uses the window's decor view as the root.
 */
package com.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.activity.R;

public class RemittanceDetailInfoActivity_ViewBinding implements Unbinder {
  private RemittanceDetailInfoActivity target;

  @UiThread
  public RemittanceDetailInfoActivity_ViewBinding(RemittanceDetailInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RemittanceDetailInfoActivity_ViewBinding(RemittanceDetailInfoActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another class, makes these lookups throw with the field named in
    // the message.
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    target.tvMoneyLower = Utils.findRequiredViewAsType(source, R.id.tvMoneyLower, "field 'tvMoneyLower'", TextView.class);
    target.tvMoneyUpper = Utils.findRequiredViewAsType(source, R.id.tvMoneyUpper, "field 'tvMoneyUpper'", TextView.class);
    target.ivRemittancePic = Utils.findRequiredViewAsType(source, R.id.ivRemittancePic, "field 'ivRemittancePic'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemittanceDetailInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null before the fields makes a second unbind fail at the check above.
    this.target = null;

    target.tvLeft = null;
    target.tvMoneyLower = null;
    target.tvMoneyUpper = null;
    target.ivRemittancePic = null;
  }
}
