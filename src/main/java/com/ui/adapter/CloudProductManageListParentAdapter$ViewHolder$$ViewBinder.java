/*
 * Binds the group header's name label, top layout and nested product list for
 * CloudProductManageListParentAdapter.ViewHolder, and unbind clears the same three fields. The
 * holder's constructor runs bind before it sets the nested list's layout manager, so
 * recyclerViewChild is already non-null at that point.
 */
package com.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fl.activity.R;

public class CloudProductManageListParentAdapter$ViewHolder$$ViewBinder<T extends CloudProductManageListParentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cloud_parent_name, "field 'tvCloudParentName'");
    target.tvCloudParentName = finder.castView(view, R.id.tv_cloud_parent_name, "field 'tvCloudParentName'");
    view = finder.findRequiredView(source, R.id.ll_top, "field 'llTop'");
    target.llTop = finder.castView(view, R.id.ll_top, "field 'llTop'");
    view = finder.findRequiredView(source, R.id.recyclerView_child, "field 'recyclerViewChild'");
    target.recyclerViewChild = finder.castView(view, R.id.recyclerView_child, "field 'recyclerViewChild'");
  }

  @Override public void unbind(T target) {
    target.tvCloudParentName = null;
    target.llTop = null;
    target.recyclerViewChild = null;
  }
}
