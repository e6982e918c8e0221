/*
 * Fills and clears the five product views of one refund-list row holder. The constructor looks up
 * each view by id inside the row's root view, casts it to the field's type and stores it in the
 * holder. unbind drops the holder reference first and then nulls each field, so the holder no
 * longer keeps the row's views alive. A second unbind call throws.
 */
package com.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.activity.R;

public class ApplyRefundAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled; set to null by unbind, and that null is how a repeated unbind
   * is detected.
   */
  private ApplyRefundAdapter.ViewHolder target;

  @UiThread
  public ApplyRefundAdapter$ViewHolder_ViewBinding(ApplyRefundAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or has another type; the
    // quoted text names the field in that error.
    target.ivProductLogo = Utils.findRequiredViewAsType(source, R.id.iv_product_logo, "field 'ivProductLogo'", ImageView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvProductNum = Utils.findRequiredViewAsType(source, R.id.tv_product_num, "field 'tvProductNum'", TextView.class);
    target.tvProductProperty = Utils.findRequiredViewAsType(source, R.id.tv_product_property, "field 'tvProductProperty'", TextView.class);
    target.tvProductSalePrice = Utils.findRequiredViewAsType(source, R.id.tv_product_sale_price, "field 'tvProductSalePrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyRefundAdapter.ViewHolder target = this.target;
    // Checked before clearing, so calling unbind twice fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivProductLogo = null;
    target.tvProductName = null;
    target.tvProductNum = null;
    target.tvProductProperty = null;
    target.tvProductSalePrice = null;
  }
}
