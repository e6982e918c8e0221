/*
 * Finds the revenue ExpandableListView by id, stores it in the activity's exlv_feedetails field
 * and clears that field on unbind; a missing id makes findRequiredView fail.
 */
package com.ui;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.fl.activity.R;

public class ViewRevenueDetailsActivity$$ViewBinder<T extends ViewRevenueDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.exlv_feedetails, "field 'exlv_feedetails'");
    target.exlv_feedetails = finder.castView(view, R.id.exlv_feedetails, "field 'exlv_feedetails'");
  }

  @Override
  public void unbind(T target) {
    target.exlv_feedetails = null;
  }
}
