/*
 * Looks up the six views of a SureOrderChildAdapter.SureOrderViewHolder in the row view, including
 * the gift ListView, and assigns them to the holder. unbind clears all six fields and the holder
 * reference. A second unbind throws IllegalStateException because the target is already null.
 */
package com.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.activity.R;

public class SureOrderChildAdapter$SureOrderViewHolder_ViewBinding implements Unbinder {
  private SureOrderChildAdapter.SureOrderViewHolder target;

  @UiThread
  public SureOrderChildAdapter$SureOrderViewHolder_ViewBinding(SureOrderChildAdapter.SureOrderViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the expected type,
    // and names the field in the message.
    target.ivChild = Utils.findRequiredViewAsType(source, R.id.iv_child, "field 'ivChild'", ImageView.class);
    target.tvChildName = Utils.findRequiredViewAsType(source, R.id.tv_child_name, "field 'tvChildName'", TextView.class);
    target.tvChildColor = Utils.findRequiredViewAsType(source, R.id.tv_child_color, "field 'tvChildColor'", TextView.class);
    target.tvChildPrice = Utils.findRequiredViewAsType(source, R.id.tv_child_price, "field 'tvChildPrice'", TextView.class);
    target.tvChildNum = Utils.findRequiredViewAsType(source, R.id.tv_child_num, "field 'tvChildNum'", TextView.class);
    target.lv_order_gift = Utils.findRequiredViewAsType(source, R.id.lv_order_gift, "field 'lv_order_gift'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SureOrderChildAdapter.SureOrderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later call is stopped by the null check
    // above.
    this.target = null;

    target.ivChild = null;
    target.tvChildName = null;
    target.tvChildColor = null;
    target.tvChildPrice = null;
    target.tvChildNum = null;
    target.lv_order_gift = null;
  }
}
