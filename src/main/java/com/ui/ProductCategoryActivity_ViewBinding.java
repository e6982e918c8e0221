/*
 * Connects ProductCategoryActivity's view fields and its click method to a layout. The constructor
 * looks up each view by id, stores it on the target, and routes three views' clicks to
 * target.click through debouncing listeners. unbind reverses this by nulling the target's fields
 * and detaching those listeners, and can run only once.
 */
package com.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fl.activity.R;

public class ProductCategoryActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private ProductCategoryActivity target;

  /**
   * Kept only so unbind can remove their click listeners.
   */
  private View tvCancelView;
  private View tvEditView;
  private View clickView;

  @UiThread
  public ProductCategoryActivity_ViewBinding(ProductCategoryActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductCategoryActivity_ViewBinding(final ProductCategoryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, naming the
    // field in the message.
    target.lvMenu = Utils.findRequiredViewAsType(source, R.id.lv_menu, "field 'lvMenu'", ListView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // One lookup serves both the field and the listener; click_view below gets a listener but no
    // field.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'click'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.elMenu = Utils.findRequiredViewAsType(source, R.id.el_menu, "field 'elMenu'", ExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'click'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    tvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.ivDelteds = Utils.findRequiredViewAsType(source, R.id.iv_delteds, "field 'ivDelteds'", ImageView.class);
    target.llNoResultFlag = Utils.findRequiredViewAsType(source, R.id.ll_no_result_flag, "field 'llNoResultFlag'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.click_view, "method 'click'");
    clickView = view;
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
    ProductCategoryActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvMenu = null;
    target.etSearch = null;
    target.tvCancel = null;
    target.elMenu = null;
    target.tvEdit = null;
    target.ivDelteds = null;
    target.llNoResultFlag = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvEditView.setOnClickListener(null);
    tvEditView = null;
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
