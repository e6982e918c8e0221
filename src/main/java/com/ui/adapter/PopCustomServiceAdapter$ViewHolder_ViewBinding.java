/*
 * Binds the reason text, checkbox and row layout of a PopCustomServiceAdapter.ViewHolder to views
 * found by id in its item view, and nulls them on unbind. Each lookup throws if its id is missing
 * or holds a view of another class, and a second unbind throws.
 */
package com.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.activity.R;

public class PopCustomServiceAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can clear the same holder; it is null once unbound.
   */
  private PopCustomServiceAdapter.ViewHolder target;

  @UiThread
  public PopCustomServiceAdapter$ViewHolder_ViewBinding(PopCustomServiceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvSltReason = Utils.findRequiredViewAsType(source, R.id.tv_slt_reason, "field 'tvSltReason'", TextView.class);
    target.ckSelectReason = Utils.findRequiredViewAsType(source, R.id.ck_select_reason, "field 'ckSelectReason'", CheckBox.class);
    target.llSltType = Utils.findRequiredViewAsType(source, R.id.ll_slt_type, "field 'llSltType'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopCustomServiceAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSltReason = null;
    target.ckSelectReason = null;
    target.llSltType = null;
  }
}
