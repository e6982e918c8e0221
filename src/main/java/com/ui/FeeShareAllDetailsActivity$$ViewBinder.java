/*
 * Binds FeeShareAllDetailsActivity's single recycler view field by id in bind and sets it back to
 * null in unbind.
 */
package com.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.fl.activity.R;

public class FeeShareAllDetailsActivity$$ViewBinder<T extends FeeShareAllDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recl_share, "field 'recl_share'");
    target.recl_share = finder.castView(view, R.id.recl_share, "field 'recl_share'");
  }

  @Override public void unbind(T target) {
    target.recl_share = null;
  }
}
