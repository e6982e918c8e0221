/*
 * Connects SelectHoneyCombFriendActivity's four view fields to the views with matching ids and
 * routes clicks on ll_search to viewClick; unbind undoes both. It must be built after the
 * activity's layout is set, because every lookup is required and fails when its id is not found or
 * the view has another type.
 */
package com.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fl.activity.R;
import com.widget.ClearEditTextV.ClearEditText;

public class SelectHoneyCombFriendActivity_ViewBinding implements Unbinder {
  private SelectHoneyCombFriendActivity target;

  private View llSearchView;

  @UiThread
  public SelectHoneyCombFriendActivity_ViewBinding(SelectHoneyCombFriendActivity target) {
    // Searches the activity's whole window, using its decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectHoneyCombFriendActivity_ViewBinding(final SelectHoneyCombFriendActivity target,
      View source) {
    this.target = target;

    View view;
    target.rcl_feefriend = Utils.findRequiredViewAsType(source, R.id.rcl_feefriend, "field 'rcl_feefriend'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'll_search' and method 'viewClick'");
    target.ll_search = Utils.castView(view, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    // Kept so unbind can still remove the click listener after the activity's own field has been
    // cleared.
    llSearchView = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // being handled, so a quick double tap runs viewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.clr_search = Utils.findRequiredViewAsType(source, R.id.clr_search, "field 'clr_search'", ClearEditText.class);
    target.ivNodata = Utils.findRequiredViewAsType(source, R.id.iv_nodata, "field 'ivNodata'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectHoneyCombFriendActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcl_feefriend = null;
    target.ll_search = null;
    target.clr_search = null;
    target.ivNodata = null;

    llSearchView.setOnClickListener(null);
    llSearchView = null;
  }
}
