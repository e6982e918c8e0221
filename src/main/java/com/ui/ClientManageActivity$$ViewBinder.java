/*
 * Connects ClientManageActivity's four annotated view fields to the views in its layout, and later
 * releases them. bind looks up each id through the finder, casts the view to the field's type and
 * stores it on the target. unbind sets the same four fields back to null so the activity no longer
 * holds those views.
 */
package com.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.fl.activity.R;
import com.liaoinstan.springview.widget.SpringView;
import com.widget.DIYView.SearchView;

public class ClientManageActivity$$ViewBinder<T extends ClientManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with a message built from the quoted field description when the id is
    // not in the layout, so a renamed id shows up at bind time.
    view = finder.findRequiredView(source, R.id.search_view, "field 'searchView'");
    target.searchView = finder.castView(view, R.id.search_view, "field 'searchView'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.springView, "field 'springView'");
    target.springView = finder.castView(view, R.id.springView, "field 'springView'");
    view = finder.findRequiredView(source, R.id.ll_error_view, "field 'llErrorView'");
    target.llErrorView = finder.castView(view, R.id.ll_error_view, "field 'llErrorView'");
  }

  @Override public void unbind(T target) {
    target.searchView = null;
    target.recyclerView = null;
    target.springView = null;
    target.llErrorView = null;
  }
}
