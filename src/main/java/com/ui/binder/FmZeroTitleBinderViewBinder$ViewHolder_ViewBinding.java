/*
 * Resolves the title text, more link and image of a FmZeroTitleBinderViewBinder.ViewHolder from
 * its row, and clears them on unbind. All three lookups are required, and unbind throws if the
 * bindings were already cleared.
 */
package com.ui.binder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.activity.R;

public class FmZeroTitleBinderViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private FmZeroTitleBinderViewBinder.ViewHolder target;

  @UiThread
  public FmZeroTitleBinderViewBinder$ViewHolder_ViewBinding(
      FmZeroTitleBinderViewBinder.ViewHolder target, View source) {
    this.target = target;

    // Each call throws an exception naming the quoted field when its id is missing from source or
    // the view has another type.
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.txt_fm_zs_title, "field 'textViewTitle'", TextView.class);
    target.textViewMore = Utils.findRequiredViewAsType(source, R.id.txt_more_zo, "field 'textViewMore'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.img_zero_one, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FmZeroTitleBinderViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
    target.textViewMore = null;
    target.imageView = null;
  }
}
