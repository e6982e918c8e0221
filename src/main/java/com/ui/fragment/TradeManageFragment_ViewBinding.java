/*
 * Binds a TradeManageFragment's list and its swipe-to-load container from the fragment's inflated
 * view when constructed, and clears both fields on unbind. Both views are required, so a missing
 * id or a wrong view type fails at construction.
 */
package com.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public class TradeManageFragment_ViewBinding implements Unbinder {
  private TradeManageFragment target;

  @UiThread
  public TradeManageFragment_ViewBinding(TradeManageFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, 2131297721, "field 'recyclerView'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, 2131297718, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeManageFragment target = this.target;
    // Nulling target here makes unbind run only once; a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeToLoadLayout = null;
  }
}
