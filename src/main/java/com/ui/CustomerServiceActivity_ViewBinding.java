/*
 * Unbinder for CustomerServiceActivity. It fills two EditText fields and forwards the submit
 * button's debounced click. unbind nulls the fields, detaches the listener and forgets the target.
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
 * Binds the suggestion and phone fields; the submit button's tap goes to viewClick.
 */
public class CustomerServiceActivity_ViewBinding implements Unbinder {
  private CustomerServiceActivity target;
  private View btnSubmitView;

  @UiThread
  public CustomerServiceActivity_ViewBinding(CustomerServiceActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerServiceActivity_ViewBinding(final CustomerServiceActivity target, View source) {
    this.target = target;

    View view;
    target.edit_suggest = Utils.findRequiredViewAsType(source, R.id.edit_suggest, "field 'edit_suggest'", EditText.class);
    target.et_getphone = Utils.findRequiredViewAsType(source, R.id.et_getphone, "field 'et_getphone'", EditText.class);
    // The button gets no field; this throws IllegalStateException if btn_submit is absent from the
    // layout.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'viewClick'");
    btnSubmitView = view;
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
    CustomerServiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind throw.
    this.target = null;

    target.edit_suggest = null;
    target.et_getphone = null;

    // Detaching the listener drops the button's reference to the activity.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
