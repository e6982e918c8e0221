/*
 * Fills the views of a store-row holder by looking each one up by its layout id and assigning it
 * to the holder's matching field, then clears those fields again on unbind. The constructor must
 * run before the holder's fields are read, and `unbind` may be called only once for each binding.
 */
package com.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.activity.R;

public class SureOrderParentAdapter$SureOrderViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled in; it is set to null by `unbind`, which is how a second call
   * is detected.
   */
  private SureOrderParentAdapter.SureOrderViewHolder target;

  @UiThread
  public SureOrderParentAdapter$SureOrderViewHolder_ViewBinding(
      SureOrderParentAdapter.SureOrderViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at once with an `IllegalStateException` that names the quoted field if the
    // id is missing from `source` or the view has the wrong type, so a changed layout is caught
    // here rather than later as a null field.
    target.ivStoreLogo = Utils.findRequiredViewAsType(source, R.id.iv_store_logo, "field 'ivStoreLogo'", ImageView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
    target.recyclerViewChild = Utils.findRequiredViewAsType(source, R.id.recyclerView_child, "field 'recyclerViewChild'", RecyclerView.class);
    target.tvSureOrderStoreNumber = Utils.findRequiredViewAsType(source, R.id.tv_sure_order_store_number, "field 'tvSureOrderStoreNumber'", TextView.class);
    target.tvSureOrderStorePrice = Utils.findRequiredViewAsType(source, R.id.tv_sure_order_store_price, "field 'tvSureOrderStorePrice'", TextView.class);
    target.tvTicket = Utils.findRequiredViewAsType(source, R.id.tv_ticket, "field 'tvTicket'", TextView.class);
    target.tv_tax_name = Utils.findRequiredViewAsType(source, R.id.tv_tax_name, "field 'tv_tax_name'", TextView.class);
    // The divider is stored as a plain `View`, so only its presence is checked, not its type.
    target.line_tax_name = Utils.findRequiredView(source, R.id.line_tax_name, "field 'line_tax_name'");
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    target.etLeaveWords = Utils.findRequiredViewAsType(source, R.id.et_leave_words, "field 'etLeaveWords'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied and cleared before the fields are nulled, so a repeated call throws
    // instead of clearing twice.
    SureOrderParentAdapter.SureOrderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStoreLogo = null;
    target.tvStoreName = null;
    target.recyclerViewChild = null;
    target.tvSureOrderStoreNumber = null;
    target.tvSureOrderStorePrice = null;
    target.tvTicket = null;
    target.tv_tax_name = null;
    target.line_tax_name = null;
    target.tvCoupon = null;
    target.etLeaveWords = null;
  }
}
