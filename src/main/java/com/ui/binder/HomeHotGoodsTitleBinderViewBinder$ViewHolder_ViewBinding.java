/*
 * Looks up the title and "more" TextViews of a HomeHotGoodsTitleBinderViewBinder.ViewHolder by id
 * in the row view and assigns them; unbind sets them back to null.
 */
package com.ui.binder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.activity.R;

public class HomeHotGoodsTitleBinderViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private HomeHotGoodsTitleBinderViewBinder.ViewHolder target;

  @UiThread
  public HomeHotGoodsTitleBinderViewBinder$ViewHolder_ViewBinding(
      HomeHotGoodsTitleBinderViewBinder.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or holds another view type, and names the
    // field in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_fm_sale_binder_title, "field 'tvTitle'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_item_fm_sale_binder_more, "field 'tvMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeHotGoodsTitleBinderViewBinder.ViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMore = null;
  }
}
