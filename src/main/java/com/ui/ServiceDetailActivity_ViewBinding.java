/*
 * Connects each of ServiceDetailActivity's fourteen view fields to the view with the same id in
 * the given source, and sets them all to null again in unbind. No click listeners are attached, so
 * unbind only clears fields. The one-argument constructor uses the activity's decor view as the
 * source, so it must run after the layout has been set. Every lookup is required and fails, naming
 * the quoted field, when its id is missing or the view has the wrong type.
 */
package com.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.activity.R;

public class ServiceDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a non-null value means the binding is still live.
   */
  private ServiceDetailActivity target;

  @UiThread
  public ServiceDetailActivity_ViewBinding(ServiceDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceDetailActivity_ViewBinding(ServiceDetailActivity target, View source) {
    this.target = target;

    // Each lookup stands on its own, so the order of these lines does not matter.
    target.llOrderClose = Utils.findRequiredViewAsType(source, R.id.ll_order_close, "field 'llOrderClose'", LinearLayout.class);
    target.tvTk = Utils.findRequiredViewAsType(source, R.id.tv_tk, "field 'tvTk'", TextView.class);
    target.tvAfterSalesType = Utils.findRequiredViewAsType(source, R.id.tv_after_sales_type, "field 'tvAfterSalesType'", TextView.class);
    target.tvTh = Utils.findRequiredViewAsType(source, R.id.tv_th, "field 'tvTh'", TextView.class);
    target.tvAfterSalesExplain = Utils.findRequiredViewAsType(source, R.id.tv_after_sales_explain, "field 'tvAfterSalesExplain'", TextView.class);
    target.tvSq = Utils.findRequiredViewAsType(source, R.id.tv_sq, "field 'tvSq'", TextView.class);
    target.tvApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'tvApplyTime'", TextView.class);
    // Plain findRequiredView with no cast, because this field is declared as View.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.tvTkyy = Utils.findRequiredViewAsType(source, R.id.tv_tkyy, "field 'tvTkyy'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tvTksm = Utils.findRequiredViewAsType(source, R.id.tv_tksm, "field 'tvTksm'", TextView.class);
    target.tvQq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQq'", TextView.class);
    target.tvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
    target.llPersonal = Utils.findRequiredViewAsType(source, R.id.ll_personal, "field 'llPersonal'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceDetailActivity target = this.target;
    // Unbinding twice throws. The target reference is dropped before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llOrderClose = null;
    target.tvTk = null;
    target.tvAfterSalesType = null;
    target.tvTh = null;
    target.tvAfterSalesExplain = null;
    target.tvSq = null;
    target.tvApplyTime = null;
    target.view = null;
    target.tvTkyy = null;
    target.tvMobile = null;
    target.tvTksm = null;
    target.tvQq = null;
    target.tvWechat = null;
    target.llPersonal = null;
  }
}
