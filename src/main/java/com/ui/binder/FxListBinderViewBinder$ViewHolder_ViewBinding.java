/*
 * Looks up the seven views of the FxListBinderViewBinder row holder by id, checking each against
 * its field's declared type, and nulls them all again on unbind. A missing or mistyped view raises
 * an error during construction. unbind works only once, because the stored target is cleared
 * before the fields are.
 */
package com.ui.binder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.activity.R;

public class FxListBinderViewBinder$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind call.
   */
  private FxListBinderViewBinder.ViewHolder target;

  @UiThread
  public FxListBinderViewBinder$ViewHolder_ViewBinding(FxListBinderViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.rl_item_fx_fsb_rootView, "field 'rootView'", RelativeLayout.class);
    target.txtOrderNumber = Utils.findRequiredViewAsType(source, R.id.txt_order_number, "field 'txtOrderNumber'", TextView.class);
    target.imgPicture = Utils.findRequiredViewAsType(source, R.id.img_picture, "field 'imgPicture'", ImageView.class);
    target.txtUsername = Utils.findRequiredViewAsType(source, R.id.txt_username, "field 'txtUsername'", TextView.class);
    target.txtFrequency = Utils.findRequiredViewAsType(source, R.id.txt_frequency, "field 'txtFrequency'", TextView.class);
    target.txtCount = Utils.findRequiredViewAsType(source, R.id.txt_count, "field 'txtCount'", TextView.class);
    target.tv_store_name_type = Utils.findRequiredViewAsType(source, R.id.tv_store_name_type, "field 'tv_store_name_type'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FxListBinderViewBinder.ViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.txtOrderNumber = null;
    target.imgPicture = null;
    target.txtUsername = null;
    target.txtFrequency = null;
    target.txtCount = null;
    target.tv_store_name_type = null;
  }
}
