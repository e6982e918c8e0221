/*
 * Connects a count-editing dialog to its inflated view. The constructor fills the dialog's count
 * field, arrow and title fields and gives the minus, plus, submit and close views a listener each.
 * All four listeners forward to the one click(View) method, which has to tell them apart by the
 * view it receives. unbind undoes all of this and may run only once.
 */
package com.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fl.activity.R;

/**
 * Binds the dialog's count field, arrow and title in the inflated view; the minus, plus, submit and
 * close taps go to click.
 */
public class CartCountEditDialogFragment_ViewBinding implements Unbinder {
  private CartCountEditDialogFragment target;
  private View txtReduceView;
  private View txtAddView;
  private View txtSubmitView;
  private View closeView;

  @UiThread
  public CartCountEditDialogFragment_ViewBinding(final CartCountEditDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has another
    // type, so the dialog fails at bind time rather than later on a null field.
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", EditText.class);
    target.iv_dialog_down = Utils.findRequiredViewAsType(source, R.id.iv_dialog_down, "field 'iv_dialog_down'", ImageView.class);
    target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialogTitle, "field 'dialogTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_reduce, "method 'click'");
    // The view is kept so unbind can remove its listener.
    txtReduceView = view;
    // DebouncingOnClickListener drops taps that arrive before the previous one has been handled,
    // so a fast double tap does not reach click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_add, "method 'click'");
    txtAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_submit, "method 'click'");
    txtSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'click'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CartCountEditDialogFragment target = this.target;
    // A second unbind finds target null and throws, since the first call already cleared it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNumber = null;
    target.iv_dialog_down = null;
    target.dialogTitle = null;

    // Removing the listeners drops their hold on the dialog, so the views no longer keep it
    // reachable.
    txtReduceView.setOnClickListener(null);
    txtReduceView = null;
    txtAddView.setOnClickListener(null);
    txtAddView = null;
    txtSubmitView.setOnClickListener(null);
    txtSubmitView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
