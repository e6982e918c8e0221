/*
 * Connects the three view fields of HomeThreeProductBinderViewBinder.ViewHolder, the title row,
 * title text and product grid, to views found by id under a root view. unbind clears the holder
 * reference first and then each field, so a second call throws IllegalStateException.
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

public class HomeThreeProductBinderViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private HomeThreeProductBinderViewBinder.ViewHolder target;

  @UiThread
  public HomeThreeProductBinderViewBinder$ViewHolder_ViewBinding(HomeThreeProductBinderViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // Here the field names differ from the layout ids; the description string quotes the field
    // name, so a lookup error points at rlTitle or tvTitle.
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_item_fm_sale_binder_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_fm_sale_binder_title, "field 'tvTitle'", TextView.class);
    target.rcy_three_product = Utils.findRequiredViewAsType(source, R.id.rcy_three_product, "field 'rcy_three_product'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeThreeProductBinderViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitle = null;
    target.tvTitle = null;
    target.rcy_three_product = null;
  }
}
