/*
 * Fills MyMessageDetailsActivity's annotated view fields with views found by id in a source view,
 * and sends clicks on five views to its viewClick. The one-argument constructor uses the activity
 * window's decor view as that source. Clickable views are kept in fields so that unbind can remove
 * their DebouncingOnClickListeners after clearing the activity's references.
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

public class MyMessageDetailsActivity_ViewBinding implements Unbinder {
  private MyMessageDetailsActivity target;

  private View imgToDeleteView;
  private View radioAllSelectView;
  private View finishView;
  private View deleteView;
  private View selectAllView;

  @UiThread
  public MyMessageDetailsActivity_ViewBinding(MyMessageDetailsActivity target) {
    // The whole window view tree is searched, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMessageDetailsActivity_ViewBinding(final MyMessageDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.lv_pro = Utils.findRequiredViewAsType(source, R.id.lv_pro, "field 'lv_pro'", RecyclerView.class);
    // img_to_delete is both a bound field and a click target, so it is looked up once, cast for
    // the field and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.img_to_delete, "field 'img_to_delete' and method 'viewClick'");
    target.img_to_delete = Utils.castView(view, R.id.img_to_delete, "field 'img_to_delete'", ImageView.class);
    imgToDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.ll_selectall = Utils.findRequiredViewAsType(source, R.id.ll_selectall, "field 'll_selectall'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.radio_all_select, "field 'radio_all_select' and method 'viewClick'");
    target.radio_all_select = Utils.castView(view, R.id.radio_all_select, "field 'radio_all_select'", RadioButton.class);
    radioAllSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.mSwipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
    target.mIcuErrow = Utils.findRequiredViewAsType(source, R.id.mIcuErrow, "field 'mIcuErrow'", ImageView.class);
    // img_finish, tvDelete and tv_all_select only get listeners; the activity has no fields for
    // them.
    view = Utils.findRequiredView(source, R.id.img_finish, "method 'viewClick'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDelete, "method 'viewClick'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_select, "method 'viewClick'");
    selectAllView = view;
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
    MyMessageDetailsActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_pro = null;
    target.img_to_delete = null;
    target.ll_selectall = null;
    target.radio_all_select = null;
    target.tvTitle = null;
    target.mSwipeToLoadLayout = null;
    target.mIcuErrow = null;

    // Removing the listeners drops the views' references to the activity, which each listener
    // reaches through target.
    imgToDeleteView.setOnClickListener(null);
    imgToDeleteView = null;
    radioAllSelectView.setOnClickListener(null);
    radioAllSelectView = null;
    finishView.setOnClickListener(null);
    finishView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    selectAllView.setOnClickListener(null);
    selectAllView = null;
  }
}
