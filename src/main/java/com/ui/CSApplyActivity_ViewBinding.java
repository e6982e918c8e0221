/*
 * Unbinder for CSApplyActivity. The constructor fills seven view fields on the activity and hooks
 * two clicks, and unbind nulls those fields and detaches both listeners. A view that has both a
 * field and a click is looked up once and then cast. The raw views are kept here only so their
 * listeners can be cleared. The target reference is dropped first, so unbind can run only once.
 */
package com.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fl.activity.R;

/**
 * Binds the after-sale form's views; the type selector's and the submit button's taps go to
 * onClick.
 */
public class CSApplyActivity_ViewBinding implements Unbinder {
  private CSApplyActivity target;
  private View txtSelectTypeView;
  private View btnSubmitView;

  @UiThread
  public CSApplyActivity_ViewBinding(CSApplyActivity target) {
    // Looks views up in the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CSApplyActivity_ViewBinding(final CSApplyActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click. castView then checks the type and throws
    // IllegalStateException if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.txt_select_type, "field 'txtSelectType' and method 'onClick'");
    target.txtSelectType = Utils.castView(view, R.id.txt_select_type, "field 'txtSelectType'", TextView.class);
    txtSelectTypeView = view;
    // Debounced, so a second tap is ignored until the main thread's next message runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edApplyExplain = Utils.findRequiredViewAsType(source, R.id.ed_apply_explain, "field 'edApplyExplain'", EditText.class);
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edPhone'", EditText.class);
    target.edWx = Utils.findRequiredViewAsType(source, R.id.ed_wx, "field 'edWx'", EditText.class);
    target.edQq = Utils.findRequiredViewAsType(source, R.id.ed_qq, "field 'edQq'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    // Both views share onClick, which must tell them apart by the view passed in, for example by
    // its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mainView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CSApplyActivity target = this.target;
    // A second unbind throws rather than touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSelectType = null;
    target.edApplyExplain = null;
    target.edPhone = null;
    target.edWx = null;
    target.edQq = null;
    target.btnSubmit = null;
    target.mainView = null;

    // Removing the listeners stops the views from referencing the activity through the anonymous
    // listeners.
    txtSelectTypeView.setOnClickListener(null);
    txtSelectTypeView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
