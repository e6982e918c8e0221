/*
 * Connects MyCloudShopMessageDetailsActivity's views to its fields and sends clicks from five
 * views to its viewClick method, then undoes both in unbind. Each lookup throws with a message
 * naming the field or method if the id is missing from the layout or has the wrong view type.
 * Views that get click listeners are also kept in fields of this class so unbind can detach them.
 */
package com.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.fl.activity.R;

public class MyCloudShopMessageDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which uses the null to reject a second unbind.
   */
  private MyCloudShopMessageDetailsActivity target;

  /**
   * Held only so unbind can remove this view's click listener.
   */
  private View view2131296717;

  private View view2131296664;

  private View view2131297444;

  private View view2131298643;

  private View view2131296635;

  @UiThread
  public MyCloudShopMessageDetailsActivity_ViewBinding(MyCloudShopMessageDetailsActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCloudShopMessageDetailsActivity_ViewBinding(final MyCloudShopMessageDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and castView throws when the view is not an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.img_to_delete, "field 'img_to_delete' and method 'viewClick'");
    target.img_to_delete = Utils.castView(view, R.id.img_to_delete, "field 'img_to_delete'", ImageView.class);
    view2131296717 = view;
    // ButterKnife's debouncing listener shares one enabled flag across all such listeners, so a
    // click that closely follows another is dropped until the main thread re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_delet, "field 'img_delet' and method 'viewClick'");
    target.img_delet = Utils.castView(view, R.id.img_delet, "field 'img_delet'", ImageView.class);
    view2131296664 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.ll_selectall = Utils.findRequiredViewAsType(source, R.id.ll_selectall, "field 'll_selectall'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.radio_all_select, "field 'radio_all_select' and method 'viewClick'");
    target.radio_all_select = Utils.castView(view, R.id.radio_all_select, "field 'radio_all_select'", RadioButton.class);
    view2131297444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.mSwipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
    target.mIcuError = Utils.findRequiredViewAsType(source, R.id.mIcuError, "field 'mIcuError'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.txt_chart_all, "field 'txt_chart_all' and method 'viewClick'");
    target.txt_chart_all = Utils.castView(view, R.id.txt_chart_all, "field 'txt_chart_all'", TextView.class);
    view2131298643 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    // The back button only gets a click handler and has no field in the activity.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'viewClick'");
    view2131296635 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCloudShopMessageDetailsActivity target = this.target;
    // A second unbind fails here instead of running setOnClickListener on views that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_to_delete = null;
    target.img_delet = null;
    target.ll_selectall = null;
    target.radio_all_select = null;
    target.tvTitle = null;
    target.mRecyclerView = null;
    target.mSwipeToLoadLayout = null;
    target.mIcuError = null;
    target.txt_chart_all = null;

    // Detaching the listeners drops their references to the activity, and the fields are then
    // cleared as well.
    view2131296717.setOnClickListener(null);
    view2131296717 = null;
    view2131296664.setOnClickListener(null);
    view2131296664 = null;
    view2131297444.setOnClickListener(null);
    view2131297444 = null;
    view2131298643.setOnClickListener(null);
    view2131298643 = null;
    view2131296635.setOnClickListener(null);
    view2131296635 = null;
  }
}
