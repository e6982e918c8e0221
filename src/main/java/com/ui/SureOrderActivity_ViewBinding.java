/*
 * Butter Knife view binding for SureOrderActivity: it looks up the recycler view and the total-sum
 * text under a root view (the decor view by default) and assigns them to the activity, and sends
 * debounced clicks on the commit button to click(). unbind nulls the fields and removes the
 * listener; calling it twice throws IllegalStateException.
 */
package com.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fl.activity.R;

public class SureOrderActivity_ViewBinding implements Unbinder {
  private SureOrderActivity target;

  private View btnSureOrderCommitView;

  @UiThread
  public SureOrderActivity_ViewBinding(SureOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SureOrderActivity_ViewBinding(final SureOrderActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_parent, "field 'mRecyclerView'", RecyclerView.class);
    target.tvAllSum = Utils.findRequiredViewAsType(source, R.id.tv_sure_order_all_sum, "field 'tvAllSum'", TextView.class);
    // The commit button is not stored on the activity; it is found only to attach the listener,
    // and this binding keeps it so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.btn_sure_order_commit, "method 'click'");
    btnSureOrderCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // click() takes no argument, so the clicked view is not passed on.
        target.click();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SureOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tvAllSum = null;

    btnSureOrderCommitView.setOnClickListener(null);
    btnSureOrderCommitView = null;
  }
}
