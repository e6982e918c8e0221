/*
 * Finds the four store-info views by id, stores them on StoreDataActivity, and nulls all four
 * again on unbind.
 */
package com.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fl.activity.R;

public class StoreDataActivity$$ViewBinder<T extends StoreDataActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView rejects a missing id using the quoted field name, and castView converts the
    // view to the field's declared type, ImageView or TextView.
    view = finder.findRequiredView(source, R.id.iv_store_logo, "field 'ivStoreLogo'");
    target.ivStoreLogo = finder.castView(view, R.id.iv_store_logo, "field 'ivStoreLogo'");
    view = finder.findRequiredView(source, R.id.tv_store_name, "field 'tvStoreName'");
    target.tvStoreName = finder.castView(view, R.id.tv_store_name, "field 'tvStoreName'");
    view = finder.findRequiredView(source, R.id.tv_promise_price, "field 'tvPromisePrice'");
    target.tvPromisePrice = finder.castView(view, R.id.tv_promise_price, "field 'tvPromisePrice'");
    view = finder.findRequiredView(source, R.id.iv_supplier, "field 'ivSupplier'");
    target.ivSupplier = finder.castView(view, R.id.iv_supplier, "field 'ivSupplier'");
  }

  @Override
  public void unbind(T target) {
    // After unbind each of these fields is null, so the activity must not touch them.
    target.ivStoreLogo = null;
    target.tvStoreName = null;
    target.tvPromisePrice = null;
    target.ivSupplier = null;
  }
}
