/*
 * Binds CloudProductManageActivity's recycler view and error view by id in bind, casting each to
 * its field type. unbind clears both fields so the activity drops its view references.
 */
package com.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.fl.activity.R;

public class CloudProductManageActivity$$ViewBinder<T extends CloudProductManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.ll_error_view, "field 'llErrorView'");
    target.llErrorView = finder.castView(view, R.id.ll_error_view, "field 'llErrorView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.llErrorView = null;
  }
}
