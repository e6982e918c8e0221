/*
 * Fills a GroupViewHolder's category text view and expand indicator from a group row view, and
 * releases both on unbind. The constructor does every lookup at once. Unbind may run only once,
 * since it drops its target before clearing the fields.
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

public class ClassifyMemuAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  private ClassifyMemuAdapter.GroupViewHolder target;

  @UiThread
  public ClassifyMemuAdapter$GroupViewHolder_ViewBinding(ClassifyMemuAdapter.GroupViewHolder target,
      View source) {
    this.target = target;

    target.tvCateFirst = Utils.findRequiredViewAsType(source, R.id.tvCateFirst, "field 'tvCateFirst'", TextView.class);
    // Butter Knife's required lookup throws if the view is absent or is not an ImageView.
    target.ivIndicator = Utils.findRequiredViewAsType(source, R.id.ivIndicator, "field 'ivIndicator'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyMemuAdapter.GroupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCateFirst = null;
    target.ivIndicator = null;
  }
}
