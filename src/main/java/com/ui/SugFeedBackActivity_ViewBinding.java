/*
 * Butter Knife view binding for SugFeedBackActivity: it finds edit_suggest and btn_submit under a
 * root view (the window's decor view by default), writes them into the activity's fields, and
 * routes clicks on the button to viewClick. unbind clears those fields and the listener, and a
 * second unbind throws IllegalStateException.
 */
package com.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fl.activity.R;

public class SugFeedBackActivity_ViewBinding implements Unbinder {
  private SugFeedBackActivity target;

  private View btnSubmitView;

  @UiThread
  public SugFeedBackActivity_ViewBinding(SugFeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SugFeedBackActivity_ViewBinding(final SugFeedBackActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted description if the view is missing or of the wrong type.
    target.edit_suggest = Utils.findRequiredViewAsType(source, R.id.edit_suggest, "field 'edit_suggest'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'viewClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    // Kept so unbind can remove the listener after the target field is cleared.
    btnSubmitView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap triggers one viewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SugFeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_suggest = null;
    target.btn_submit = null;

    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
