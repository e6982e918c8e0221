/*
 * Connects WalletDetailsFYActivity to its layout: bind looks up six views by id, stores them in
 * the activity's fields and attaches debounced click listeners that all forward to the activity's
 * viewClick. The back button gets only a listener and no field. unbind clears the stored view
 * fields but leaves the listeners in place.
 */
package com.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fl.activity.R;
import com.widget.DIYView.RefreshView;

public class WalletDetailsFYActivity$$ViewBinder<T extends WalletDetailsFYActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws with the quoted description when an id is missing, so each listed view
   * must exist in the layout passed as source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rcy_money_list, "field 'rcy_money_list'");
    target.rcy_money_list = finder.castView(view, R.id.rcy_money_list, "field 'rcy_money_list'");
    view = finder.findRequiredView(source, R.id.txt_money_details, "field 'txt_money_details' and method 'viewClick'");
    target.txt_money_details = finder.castView(view, R.id.txt_money_details, "field 'txt_money_details'");
    // DebouncingOnClickListener drops a click that comes right after another, so a fast double tap
    // calls viewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_feelee_details, "field 'txt_feelee_details' and method 'viewClick'");
    target.txt_feelee_details = finder.castView(view, R.id.txt_feelee_details, "field 'txt_feelee_details'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rs_money_details, "field 'rs_money_details'");
    target.rs_money_details = finder.castView(view, R.id.rs_money_details, "field 'rs_money_details'");
    view = finder.findRequiredView(source, R.id.lines_small_money_details, "field 'lines_small_money_details'");
    target.lines_small_money_details = view;
    view = finder.findRequiredView(source, R.id.lines_feebi_details, "field 'lines_feebi_details'");
    target.lines_feebi_details = view;
    view = finder.findRequiredView(source, R.id.ib_back, "method 'viewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners set in bind still reference target.
   */
  @Override public void unbind(T target) {
    target.rcy_money_list = null;
    target.txt_money_details = null;
    target.txt_feelee_details = null;
    target.rs_money_details = null;
    target.lines_small_money_details = null;
    target.lines_feebi_details = null;
  }
}
