/*
 * Wires the message-list screen. The list, title, select-all radio, select-all row and error image
 * are stored on the activity, and four views forward their taps. The radio, txt_delete and
 * txt_selectAll send the tapped view to onClick, so onClick must tell them apart by id. txt_back
 * calls back() with no argument. unbind clears the five fields and the four listeners, and can run
 * only once.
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

import com.fl.activity.R;

/**
 * Binds the message list and its header views; the back tap goes to back(), the select-all and
 * delete taps to onClick.
 */
public class MyMessageActivity_ViewBinding implements Unbinder {
  private MyMessageActivity target;
  private View radioAllSelectView;
  private View txtBackView;
  private View txtDeleteView;
  private View txtSelectAllView;

  @UiThread
  public MyMessageActivity_ViewBinding(MyMessageActivity target) {
    // Lookups start from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMessageActivity_ViewBinding(final MyMessageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not a RecyclerView.
    target.lv_pro = Utils.findRequiredViewAsType(source, R.id.lv_pro, "field 'lv_pro'", RecyclerView.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    // The radio is both a stored field and a click source, so it is found once and then cast to
    // RadioButton.
    view = Utils.findRequiredView(source, R.id.radio_all_select, "field 'radio_all_select' and method 'onClick'");
    target.radio_all_select = Utils.castView(view, R.id.radio_all_select, "field 'radio_all_select'", RadioButton.class);
    radioAllSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_selectall = Utils.findRequiredViewAsType(source, R.id.ll_selectall, "field 'll_selectall'", LinearLayout.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.errorView, "field 'errorView'", ImageView.class);
    // back() takes no view, so the tapped view is dropped.
    view = Utils.findRequiredView(source, R.id.txt_back, "method 'back'");
    txtBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // txt_delete and txt_selectAll get no field; they are kept here only so unbind can detach
    // them.
    view = Utils.findRequiredView(source, R.id.txt_delete, "method 'onClick'");
    txtDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_selectAll, "method 'onClick'");
    txtSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMessageActivity target = this.target;
    // A second unbind fails here, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_pro = null;
    target.txt_title = null;
    target.radio_all_select = null;
    target.ll_selectall = null;
    target.errorView = null;

    // Clearing the listeners drops the anonymous classes, which capture the activity.
    radioAllSelectView.setOnClickListener(null);
    radioAllSelectView = null;
    txtBackView.setOnClickListener(null);
    txtBackView = null;
    txtDeleteView.setOnClickListener(null);
    txtDeleteView = null;
    txtSelectAllView.setOnClickListener(null);
    txtSelectAllView = null;
  }
}
