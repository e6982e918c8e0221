/*
 * Looks up the child row's category text view in the given row view and stores it on a
 * ChildViewHolder, then nulls it again on unbind. Unbind works only once: it clears its target
 * first, so a second call throws IllegalStateException.
 */
package com.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.activity.R;

public class ClassifyMemuAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  private ClassifyMemuAdapter.ChildViewHolder target;

  @UiThread
  public ClassifyMemuAdapter$ChildViewHolder_ViewBinding(ClassifyMemuAdapter.ChildViewHolder target,
      View source) {
    this.target = target;

    target.tvCateSecond = Utils.findRequiredViewAsType(source, R.id.tvCateSecond, "field 'tvCateSecond'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyMemuAdapter.ChildViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCateSecond = null;
  }
}
