/*
 * Wires a FmHeadLineBinderViewBinder.ViewHolder to its layout. The constructor finds the picture,
 * the text container, and the title row and its text by id in the given root, and stores them in
 * the holder. unbind clears them, and a second unbind throws because the target is already null.
 */
package com.ui.binder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.activity.R;

public class FmHeadLineBinderViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private FmHeadLineBinderViewBinder.ViewHolder target;

  @UiThread
  public FmHeadLineBinderViewBinder$ViewHolder_ViewBinding(FmHeadLineBinderViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of the wrong class fails here with an exception naming the field.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv_item_fm_head_line_binder, "field 'iv'", ImageView.class);
    target.llTextContainer = Utils.findRequiredViewAsType(source, R.id.ll_text_container, "field 'llTextContainer'", LinearLayout.class);
    target.rl_item_fm_sale_binder_title = Utils.findRequiredViewAsType(source, R.id.rl_item_fm_sale_binder_title, "field 'rl_item_fm_sale_binder_title'", RelativeLayout.class);
    target.tv_item_fm_sale_binder_title = Utils.findRequiredViewAsType(source, R.id.tv_item_fm_sale_binder_title, "field 'tv_item_fm_sale_binder_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FmHeadLineBinderViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated unbind is detected.
    this.target = null;

    target.iv = null;
    target.llTextContainer = null;
    target.rl_item_fm_sale_binder_title = null;
    target.tv_item_fm_sale_binder_title = null;
  }
}
