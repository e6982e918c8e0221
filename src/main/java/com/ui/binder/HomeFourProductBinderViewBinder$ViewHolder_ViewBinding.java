/*
 * Binds the title row, the title text and the product RecyclerView of the
 * HomeFourProductBinderViewBinder holder to their views by id, checking each against its declared
 * type. unbind nulls the fields and can succeed only once.
 */
package com.ui.binder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.activity.R;

public class HomeFourProductBinderViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private HomeFourProductBinderViewBinder.ViewHolder target;

  @UiThread
  public HomeFourProductBinderViewBinder$ViewHolder_ViewBinding(
      HomeFourProductBinderViewBinder.ViewHolder target, View source) {
    this.target = target;

    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_item_fm_sale_binder_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_fm_sale_binder_title, "field 'tvTitle'", TextView.class);
    target.rcy_three_product = Utils.findRequiredViewAsType(source, R.id.rcy_three_product, "field 'rcy_three_product'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFourProductBinderViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw above.
    this.target = null;

    target.rlTitle = null;
    target.tvTitle = null;
    target.rcy_three_product = null;
  }
}
