/*
 * Assigns the four views of a HomeIconBinderViewBinder.ViewHolder by id lookups in the item view:
 * the first and second button rows, the title bar and its text. unbind sets them back to null.
 * Each lookup throws when its id is absent or holds another view type.
 */
package com.ui.binder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.activity.R;

public class HomeIconBinderViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private HomeIconBinderViewBinder.ViewHolder target;

  @UiThread
  public HomeIconBinderViewBinder$ViewHolder_ViewBinding(HomeIconBinderViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // The description string appears only in the exception message when the lookup fails.
    target.btnContainer = Utils.findRequiredViewAsType(source, R.id.ll_item_fm_home_ads, "field 'btnContainer'", LinearLayout.class);
    target.ll_item_showing_home_ads = Utils.findRequiredViewAsType(source, R.id.ll_item_showing_home_ads, "field 'll_item_showing_home_ads'", LinearLayout.class);
    target.rl_item_fm_sale_binder_title = Utils.findRequiredViewAsType(source, R.id.rl_item_fm_sale_binder_title, "field 'rl_item_fm_sale_binder_title'", RelativeLayout.class);
    target.tv_item_fm_sale_binder_title = Utils.findRequiredViewAsType(source, R.id.tv_item_fm_sale_binder_title, "field 'tv_item_fm_sale_binder_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeIconBinderViewBinder.ViewHolder target = this.target;
    // Unbinding twice throws, because target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnContainer = null;
    target.ll_item_showing_home_ads = null;
    target.rl_item_fm_sale_binder_title = null;
    target.tv_item_fm_sale_binder_title = null;
  }
}
