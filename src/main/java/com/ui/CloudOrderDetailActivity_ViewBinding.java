/*
 * Binds a CloudOrderDetailActivity's views to its fields and routes the delete-order button's
 * clicks to the activity's onClick. unbind releases those references afterwards. The constructor
 * finds each view by id under a root view and fails if any is missing. It keeps the button so
 * unbind can detach its listener. unbind may run only once.
 */
package com.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fl.activity.R;

public class CloudOrderDetailActivity_ViewBinding implements Unbinder {
  private CloudOrderDetailActivity target;

  private View btnDeleteOrderView;

  @UiThread
  public CloudOrderDetailActivity_ViewBinding(CloudOrderDetailActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloudOrderDetailActivity_ViewBinding(final CloudOrderDetailActivity target,
                                                   View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_child, "field 'mRecyclerView'", RecyclerView.class);
    target.ll_bottom_button = Utils.findRequiredViewAsType(source, R.id.ll_bottom_button, "field 'll_bottom_button'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_delete_order, "field 'btn_delete_order' and method 'onClick'");
    target.btn_delete_order = Utils.castView(view, R.id.btn_delete_order, "field 'btn_delete_order'", TextView.class);
    btnDeleteOrderView = view;
    // Butter Knife's debouncing listener drops clicks that follow too closely, so a quick double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_cloud_logistics = Utils.findRequiredViewAsType(source, R.id.tv_cloud_logistics, "field 'tv_cloud_logistics'", TextView.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    CloudOrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields are nulled makes any later unbind call hit the exception
    // above.
    this.target = null;

    target.mRecyclerView = null;
    target.ll_bottom_button = null;
    target.btn_delete_order = null;
    target.tv_cloud_logistics = null;

    btnDeleteOrderView.setOnClickListener(null);
    btnDeleteOrderView = null;
  }
}
