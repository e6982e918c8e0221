/*
 * Unbinder for CreateFXShareActivity. Two views become fields on the activity, and two more only
 * get click listeners that call viewClick. Those two are kept here, not on the activity, so unbind
 * can remove their listeners after nulling the fields and the target.
 */
package com.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fl.activity.R;

/**
 * Binds the root view and the background picture; the two share pictures' taps go to viewClick.
 */
public class CreateFXShareActivity_ViewBinding implements Unbinder {
  private CreateFXShareActivity target;
  private View imgPicShareView;
  private View imgSoftShareView;

  @UiThread
  public CreateFXShareActivity_ViewBinding(CreateFXShareActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateFXShareActivity_ViewBinding(final CreateFXShareActivity target, View source) {
    this.target = target;

    View view;
    target.rootView = Utils.findRequiredViewAsType(source, R.id.ll_activity_create_fx_share_rootview, "field 'rootView'", LinearLayout.class);
    target.img_play_bg = Utils.findRequiredViewAsType(source, R.id.img_play_bg, "field 'img_play_bg'", ImageView.class);
    // This view has no field on the activity, so the reference kept here is the only way unbind
    // can reach it.
    view = Utils.findRequiredView(source, R.id.img_pic_share, "method 'viewClick'");
    imgPicShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_soft_share, "method 'viewClick'");
    imgSoftShareView = view;
    // Shares viewClick with the other picture, so the view passed in is what tells them apart.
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
    CreateFXShareActivity target = this.target;
    // Throws on a second call, since the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.img_play_bg = null;

    // Clearing the listeners drops the views' references to the activity.
    imgPicShareView.setOnClickListener(null);
    imgPicShareView = null;
    imgSoftShareView.setOnClickListener(null);
    imgSoftShareView = null;
  }
}
