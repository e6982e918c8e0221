/*
 * Sends clicks on ll_feedback to RuestionActivity.TonClick and removes that listener in unbind. No
 * fields of the activity are set; this class keeps only the clicked view, so that unbind can reach
 * it. A second unbind throws IllegalStateException.
 */
package com.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fl.activity.R;

public class RuestionActivity_ViewBinding implements Unbinder {
  private RuestionActivity target;
  private View llFeedbackView;

  @UiThread
  public RuestionActivity_ViewBinding(RuestionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RuestionActivity_ViewBinding(final RuestionActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the layout has no ll_feedback view, because the click handler requires
    // it.
    view = Utils.findRequiredView(source, R.id.ll_feedback, "method 'TonClick'");
    llFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.TonClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RuestionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    llFeedbackView.setOnClickListener(null);
    llFeedbackView = null;
  }
}
