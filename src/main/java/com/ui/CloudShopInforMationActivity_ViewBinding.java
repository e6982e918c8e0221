/*
 * Binds views from a CloudShopInforMationActivity layout to the activity's fields and sends clicks
 * on five views to the activity's single onClick method. The constructor looks up each view by
 * resource id under a source view and casts it to the field's widget type. Each click handler is
 * wrapped in ButterKnife's DebouncingOnClickListener. The clickable views are kept here so unbind
 * can remove their listeners; unbind may run only once, and it nulls both the activity's fields
 * and these kept views.
 */
package com.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fl.activity.R;

public class CloudShopInforMationActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a second unbind call is detected.
   */
  private CloudShopInforMationActivity target;

  /**
   * Held only so unbind can remove this view's click listener; the other four View fields do the
   * same for their views.
   */
  private View rlEditShopNameView;

  private View imgQrcodeView;

  private View rlUpShopicnView;

  private View txtSureView;

  private View txtCancleView;

  @UiThread
  public CloudShopInforMationActivity_ViewBinding(CloudShopInforMationActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloudShopInforMationActivity_ViewBinding(final CloudShopInforMationActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.img_shop_logo = Utils.findRequiredViewAsType(source, R.id.img_shop_logo, "field 'img_shop_logo'", ImageView.class);
    target.txt_shop_name = Utils.findRequiredViewAsType(source, R.id.txt_shop_name, "field 'txt_shop_name'", TextView.class);
    target.et_up_shopname = Utils.findRequiredViewAsType(source, R.id.et_up_shopname, "field 'et_up_shopname'", EditText.class);
    // Clickable views are fetched once as a plain View so one reference can be cast into the field
    // and also given a listener.
    view = Utils.findRequiredView(source, R.id.rl_edit_shop_name, "field 'rl_edit_shop_name' and method 'onClick'");
    target.rl_edit_shop_name = Utils.castView(view, R.id.rl_edit_shop_name, "field 'rl_edit_shop_name'", RelativeLayout.class);
    rlEditShopNameView = view;
    // The debouncing wrapper ignores further clicks until the main thread re-enables it, so a
    // rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the clicked view through, so onClick must tell the five clickable
        // views apart from that argument.
        target.onClick(p0);
      }
    });
    target.ll_edt_statue = Utils.findRequiredViewAsType(source, R.id.ll_edt_statue, "field 'll_edt_statue'", LinearLayout.class);
    target.img_cloud_name = Utils.findRequiredViewAsType(source, R.id.img_cloud_name, "field 'img_cloud_name'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_qrcode, "field 'img_qrcode' and method 'onClick'");
    target.img_qrcode = Utils.castView(view, R.id.img_qrcode, "field 'img_qrcode'", ImageView.class);
    imgQrcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txt_shop_time = Utils.findRequiredViewAsType(source, R.id.txt_shop_time, "field 'txt_shop_time'", TextView.class);
    target.rl_edit_shop_time = Utils.findRequiredViewAsType(source, R.id.rl_edit_shop_time, "field 'rl_edit_shop_time'", RelativeLayout.class);
    target.txt_edit_shop_introduction = Utils.findRequiredViewAsType(source, R.id.txt_edit_shop_introduction, "field 'txt_edit_shop_introduction'", TextView.class);
    target.txt_shop_id = Utils.findRequiredViewAsType(source, R.id.txt_shop_id, "field 'txt_shop_id'", TextView.class);
    target.txt_shop_version = Utils.findRequiredViewAsType(source, R.id.txt_shop_version, "field 'txt_shop_version'", TextView.class);
    // This view, txt_sure and txt_cancle have no activity field; they are looked up only to attach
    // a click listener.
    view = Utils.findRequiredView(source, R.id.rl_up_shopicn, "method 'onClick'");
    rlUpShopicnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_sure, "method 'onClick'");
    txtSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_cancle, "method 'onClick'");
    txtCancleView = view;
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
    CloudShopInforMationActivity target = this.target;
    // A second call throws here rather than failing later on the already-cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_shop_logo = null;
    target.txt_shop_name = null;
    target.et_up_shopname = null;
    target.rl_edit_shop_name = null;
    target.ll_edt_statue = null;
    target.img_cloud_name = null;
    target.img_qrcode = null;
    target.txt_shop_time = null;
    target.rl_edit_shop_time = null;
    target.txt_edit_shop_introduction = null;
    target.txt_shop_id = null;
    target.txt_shop_version = null;

    // Clearing each listener drops the anonymous listener, which holds the activity through the
    // captured target.
    rlEditShopNameView.setOnClickListener(null);
    rlEditShopNameView = null;
    imgQrcodeView.setOnClickListener(null);
    imgQrcodeView = null;
    rlUpShopicnView.setOnClickListener(null);
    rlUpShopicnView = null;
    txtSureView.setOnClickListener(null);
    txtSureView = null;
    txtCancleView.setOnClickListener(null);
    txtCancleView = null;
  }
}
