/*
 * Binds each field of WithdrawDetailActivity to its view in the layout by id, then clears those
 * fields on unbind. The constructor finds each view under source and assigns it straight into the
 * activity's field. unbind sets every field and the stored target to null, so a second unbind
 * throws IllegalStateException.
 */
package com.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.activity.R;

public class WithdrawDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Null after that, which marks the bindings as already
   * cleared.
   */
  private WithdrawDetailActivity target;

  @UiThread
  public WithdrawDetailActivity_ViewBinding(WithdrawDetailActivity target) {
    // Searches the window's decor view, so the activity's content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawDetailActivity_ViewBinding(WithdrawDetailActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has the wrong type. The quoted
    // field name appears in that error message.
    target.txtMsg = Utils.findRequiredViewAsType(source, R.id.txt_msg, "field 'txtMsg'", TextView.class);
    target.txtRemarks = Utils.findRequiredViewAsType(source, R.id.txt_remarks, "field 'txtRemarks'", TextView.class);
    target.txtMoneyChange = Utils.findRequiredViewAsType(source, R.id.txt_money_change, "field 'txtMoneyChange'", TextView.class);
    target.txtChangeTime = Utils.findRequiredViewAsType(source, R.id.txt_change_time, "field 'txtChangeTime'", TextView.class);
    target.txtMoneyOverPlus = Utils.findRequiredViewAsType(source, R.id.txt_money_over_plus, "field 'txtMoneyOverPlus'", TextView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.tvApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'tvApplyTime'", TextView.class);
    // Bound as a plain View, so no type cast is needed.
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.tvArriveStatus = Utils.findRequiredViewAsType(source, R.id.tv_arrive_status, "field 'tvArriveStatus'", TextView.class);
    target.tvException = Utils.findRequiredViewAsType(source, R.id.tv_exception, "field 'tvException'", TextView.class);
    target.tvArriveTime = Utils.findRequiredViewAsType(source, R.id.tv_arrive_time, "field 'tvArriveTime'", TextView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawDetailActivity target = this.target;
    // Stops a second unbind; the target is cleared before the fields so that this check works.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtMsg = null;
    target.txtRemarks = null;
    target.txtMoneyChange = null;
    target.txtChangeTime = null;
    target.txtMoneyOverPlus = null;
    target.tvBankName = null;
    target.tvApplyTime = null;
    target.viewStatus = null;
    target.tvArriveStatus = null;
    target.tvException = null;
    target.tvArriveTime = null;
    target.ivStatus = null;
  }
}
