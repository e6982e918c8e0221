/*
 * Connects ReceiptActivity's fields and click handling to its layout. The two-argument constructor
 * looks up each view under a root view, stores typed references in the activity's fields and sends
 * four kinds of click to viewClick. unbind undoes all of this. The one-argument constructor uses
 * the window's decor view as the root, so it finds the views only after the activity's content
 * view has been set. Each view with a listener is also kept in a field of this class so that
 * unbind can remove the listener, and unbind may run only once.
 */
package com.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fl.activity.R;

public class ReceiptActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses its null value to detect a second call.
   */
  private ReceiptActivity target;
  private View radioSelectPersonView;
  private View radioSelectCompanyView;
  private View rbComputerAcceView;
  private View btnSureView;

  @UiThread
  public ReceiptActivity_ViewBinding(ReceiptActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceiptActivity_ViewBinding(final ReceiptActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, and the quoted text names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.radio_select_person, "field 'radio_select_person' and method 'viewClick'");
    target.radio_select_person = Utils.castView(view, R.id.radio_select_person, "field 'radio_select_person'", CheckBox.class);
    radioSelectPersonView = view;
    // All four listeners call the same viewClick, so the activity has to tell the views apart by
    // their id. The debouncing listener filters rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_select_company, "field 'radio_select_company' and method 'viewClick'");
    target.radio_select_company = Utils.castView(view, R.id.radio_select_company, "field 'radio_select_company'", CheckBox.class);
    radioSelectCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.et_tax_number = Utils.findRequiredViewAsType(source, R.id.et_tax_number, "field 'et_tax_number'", EditText.class);
    target.et_company_head = Utils.findRequiredViewAsType(source, R.id.et_company_head, "field 'et_company_head'", EditText.class);
    // This checkbox gets only a click listener here. It is bound again below as the last entry of
    // receiptList.
    view = Utils.findRequiredView(source, R.id.rb_computer_acce, "method 'viewClick'");
    rbComputerAcceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'viewClick'");
    btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    // The list order is rb_details, rb_supplies, rb_office, rb_computer_acce, so index 3 is the
    // same view that is wired to viewClick above.
    target.receiptList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.rb_details, "field 'receiptList'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.rb_supplies, "field 'receiptList'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.rb_office, "field 'receiptList'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.rb_computer_acce, "field 'receiptList'", CheckBox.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiptActivity target = this.target;
    // target is cleared before anything else, so a repeated call fails here instead of reaching
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radio_select_person = null;
    target.radio_select_company = null;
    target.et_tax_number = null;
    target.et_company_head = null;
    target.receiptList = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    radioSelectPersonView.setOnClickListener(null);
    radioSelectPersonView = null;
    radioSelectCompanyView.setOnClickListener(null);
    radioSelectCompanyView = null;
    rbComputerAcceView.setOnClickListener(null);
    rbComputerAcceView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
