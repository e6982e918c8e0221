/*
 * Wires ShoppingCartActivity's bound fields and its click method to views found under a root view,
 * and undoes that wiring in unbind. Both the select-all checkbox and the go-to-order view route
 * clicks through DebouncingOnClickListener to target.click, and are kept in fields so unbind can
 * remove their listeners.
 */
package com.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fl.activity.R;
import com.widget.SwipeExpandableListView;

public class ShoppingCartActivity_ViewBinding implements Unbinder {
  private ShoppingCartActivity target;

  private View view2131296608;

  private View view2131296610;

  @UiThread
  public ShoppingCartActivity_ViewBinding(ShoppingCartActivity target) {
    // Uses the window's decor view as the root, so all the ids are searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShoppingCartActivity_ViewBinding(final ShoppingCartActivity target, View source) {
    this.target = target;

    View view;
    // The description strings are only used in the error raised when a required view is missing.
    target.mExpandListView = Utils.findRequiredViewAsType(source, R.id.fy_shopping_cart_expandableListView, "field 'mExpandListView'", SwipeExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.fy_all_check, "field 'allChekbox' and method 'click'");
    target.allChekbox = Utils.castView(view, R.id.fy_all_check, "field 'allChekbox'", CheckBox.class);
    // Keeps the checkbox so unbind can remove its click listener.
    view2131296608 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.fyTvAllMoney = Utils.findRequiredViewAsType(source, R.id.fy_tv_all_money, "field 'fyTvAllMoney'", TextView.class);
    target.fyTvSkuSum = Utils.findRequiredViewAsType(source, R.id.fy_tv_sku_sum, "field 'fyTvSkuSum'", TextView.class);
    target.errorView = Utils.findRequiredViewAsType(source,
        R.id.ll_error, "field 'errorView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fy_ll_go_order, "method 'click'");
    view2131296610 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingCartActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExpandListView = null;
    target.allChekbox = null;
    target.fyTvAllMoney = null;
    target.fyTvSkuSum = null;
    target.errorView = null;

    // Removing the listeners breaks the views' references back to the activity before the fields
    // are dropped.
    view2131296608.setOnClickListener(null);
    view2131296608 = null;
    view2131296610.setOnClickListener(null);
    view2131296610 = null;
  }
}
