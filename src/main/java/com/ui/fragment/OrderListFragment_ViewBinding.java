/*
 * Fills the order list fragment's recycler view, refresh container and empty view from its root
 * view when constructed, and clears those fields on unbind. Each lookup throws at bind time if the
 * id is absent or the view has another type. After unbind the fragment's fields are null, so code
 * that runs once its view is gone must not use them.
 */
package com.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.activity.R;
import com.liaoinstan.springview.widget.SpringView;

/**
 * Binds the order list, its refresh container and the empty view in the fragment's root view.
 */
public class OrderListFragment_ViewBinding implements Unbinder {
  private OrderListFragment target;

  @UiThread
  public OrderListFragment_ViewBinding(OrderListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_order_list, "field 'recyclerView'", RecyclerView.class);
    target.springView = Utils.findRequiredViewAsType(source, R.id.springview, "field 'springView'", SpringView.class);
    target.llErrorView = Utils.findRequiredViewAsType(source, R.id.ll_error_order_list, "field 'llErrorView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListFragment target = this.target;
    // A second unbind throws because the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.springView = null;
    target.llErrorView = null;
  }
}
