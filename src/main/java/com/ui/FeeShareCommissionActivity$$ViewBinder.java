/*
 * View binder that finds the two list containers by id in the source, casts them and stores them
 * on the activity; unbind clears both references again.
 */
package com.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.fl.activity.R;

public class FeeShareCommissionActivity$$ViewBinder<T extends FeeShareCommissionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.ll_shopp, "field 'll_shopp'");
    target.ll_shopp = finder.castView(view, R.id.ll_shopp, "field 'll_shopp'");
    view = finder.findRequiredView(source, R.id.ll_shopp_more, "field 'll_shopp_more'");
    target.ll_shopp_more = finder.castView(view, R.id.ll_shopp_more, "field 'll_shopp_more'");
  }

  @Override
  public void unbind(T target) {
    target.ll_shopp = null;
    target.ll_shopp_more = null;
  }
}
