/*
 * Binds StartSearchFragment's hot-keyword grid and search-history RecyclerView from the source
 * view, and nulls both fields in unbind. findRequiredView fails if either id is missing.
 */
package com.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.fl.activity.R;
import com.widget.MyGridview.MGridView;

public class StartSearchFragment$$ViewBinder<T extends StartSearchFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_notice_recommend_list, "field 'search_hotgv'");
    target.search_hotgv = finder.castView(view, R.id.search_notice_recommend_list, "field 'search_hotgv'");
    view = finder.findRequiredView(source, R.id.rcv_search_history, "field 'rcv_search_history'");
    target.rcv_search_history = finder.castView(view, R.id.rcv_search_history, "field 'rcv_search_history'");
  }

  /**
   * Leaves both fields null, which is why initRefreshData checks rcv_search_history before using
   * it.
   */
  @Override public void unbind(T target) {
    target.search_hotgv = null;
    target.rcv_search_history = null;
  }
}
