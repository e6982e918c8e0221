/*
 * Wires the share-picture screen. The share image is stored on the activity, and the image plus
 * the ll_share_wx, ll_share_qq and ll_share_local rows get listeners that call viewClick with the
 * tapped view, so viewClick must tell them apart by id. The four click views are kept here only so
 * unbind can detach their listeners after clearing the activity's one field; a second unbind
 * throws.
 */
package com.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fl.activity.R;

/**
 * Binds the share picture; its tap and the three share rows' taps go to viewClick.
 */
public class MySharePictureActivity_ViewBinding implements Unbinder {
  private MySharePictureActivity target;
  private View imgShareImgView;
  private View llShareWxView;
  private View llShareQqView;
  private View llShareLocalView;

  @UiThread
  public MySharePictureActivity_ViewBinding(MySharePictureActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySharePictureActivity_ViewBinding(final MySharePictureActivity target, View source) {
    this.target = target;

    View view;
    // Found once, then cast; castView throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.img_share_img, "field 'img_share_img' and method 'viewClick'");
    target.img_share_img = Utils.castView(view, R.id.img_share_img, "field 'img_share_img'", ImageView.class);
    imgShareImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    // The rows get no activity field, only a listener.
    view = Utils.findRequiredView(source, R.id.ll_share_wx, "method 'viewClick'");
    llShareWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_qq, "method 'viewClick'");
    llShareQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_local, "method 'viewClick'");
    llShareLocalView = view;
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
    MySharePictureActivity target = this.target;
    // The null check makes a repeated unbind fail instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_share_img = null;

    // Detaching each listener drops its reference to the activity.
    imgShareImgView.setOnClickListener(null);
    imgShareImgView = null;
    llShareWxView.setOnClickListener(null);
    llShareWxView = null;
    llShareQqView.setOnClickListener(null);
    llShareQqView = null;
    llShareLocalView.setOnClickListener(null);
    llShareLocalView = null;
  }
}
