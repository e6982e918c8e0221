/*
 * Binds the cloud shop information screen's views to fields of CloudShopInforMationProActivity and
 * sends clicks on six of them to its click method. The constructor looks up each view under a root
 * view, casts it to the field's type and stores it on the target. Each clickable view also gets a
 * DebouncingOnClickListener and is kept in a field of this object. unbind undoes this one time: it
 * clears the target's fields, then removes the six listeners, so it must come after construction
 * and may run only once.
 */
package com.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fl.activity.R;

public class CloudShopInforMationProActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled in; unbind sets it to null, which is how a second unbind call
   * is detected.
   */
  private CloudShopInforMationProActivity target;

  /**
   * Fields like this one hold the views that have click listeners, so unbind can remove exactly
   * those listeners without looking the views up again.
   */
  private View ivCameraView;

  private View imgShopLogoView;

  private View rlEditShopNameView;

  private View tvCloudIntroductionView;

  private View rlCloudIntroductionView;

  private View ivQrCodeView;

  @UiThread
  public CloudShopInforMationProActivity_ViewBinding(CloudShopInforMationProActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloudShopInforMationProActivity_ViewBinding(final CloudShopInforMationProActivity target,
      View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws an IllegalStateException with the quoted description
    // if the id is missing under source or the view has another type, so one bad view stops the
    // whole binding.
    target.ivMasking = Utils.findRequiredViewAsType(source, R.id.iv_masking, "field 'ivMasking'", ImageView.class);
    target.flMasking = Utils.findRequiredViewAsType(source, R.id.fl_masking, "field 'flMasking'", FrameLayout.class);
    // Clickable views are first found without a type so the same View can be cast into the field
    // and also given a listener; the description names both the field and the click method for
    // error messages.
    View view = Utils.findRequiredView(source, R.id.iv_camera, "field 'ivCamera' and method 'click'");
    target.ivCamera = Utils.castView(view, R.id.iv_camera, "field 'ivCamera'", ImageView.class);
    ivCameraView = view;
    // The debouncing listener drops a second click that comes before clicks are enabled again on
    // the next main-loop pass, so quick taps reach target.click once; all six views call the same
    // method, which must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_shop_logo, "field 'imgShopLogo' and method 'click'");
    target.imgShopLogo = Utils.castView(view, R.id.img_shop_logo, "field 'imgShopLogo'", ImageView.class);
    imgShopLogoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
    target.tvIntroDuction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tvIntroDuction'", TextView.class);
    target.rlUpShopicn = Utils.findRequiredViewAsType(source, R.id.rl_up_shopicn, "field 'rlUpShopicn'", RelativeLayout.class);
    target.txtCloudName = Utils.findRequiredViewAsType(source, R.id.txt_cloud_name, "field 'txtCloudName'", TextView.class);
    target.ivCloudName = Utils.findRequiredViewAsType(source, R.id.iv_cloud_name, "field 'ivCloudName'", ImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_edit_shop_name, "field 'rlEditShopName' and method 'click'");
    target.rlEditShopName = Utils.castView(view, R.id.rl_edit_shop_name, "field 'rlEditShopName'", RelativeLayout.class);
    rlEditShopNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.txtCloudIntroduction = Utils.findRequiredViewAsType(source, R.id.txt_cloud_introduction, "field 'txtCloudIntroduction'", TextView.class);
    target.imgCloudIntroductionMore = Utils.findRequiredViewAsType(source, R.id.img_cloud_introduction_more, "field 'imgCloudIntroductionMore'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_cloud_introduction, "field 'tvCloudIntroduction' and method 'click'");
    // This view is cast to EditText even though it gets a click listener like the others.
    target.tvCloudIntroduction = Utils.castView(view, R.id.tv_cloud_introduction, "field 'tvCloudIntroduction'", EditText.class);
    tvCloudIntroductionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cloud_introduction, "field 'rlCloudIntroduction' and method 'click'");
    target.rlCloudIntroduction = Utils.castView(view, R.id.rl_cloud_introduction, "field 'rlCloudIntroduction'", RelativeLayout.class);
    rlCloudIntroductionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvInDate = Utils.findRequiredViewAsType(source, R.id.tv_in_date, "field 'tvInDate'", TextView.class);
    target.rlEditShopTime = Utils.findRequiredViewAsType(source, R.id.rl_edit_shop_time, "field 'rlEditShopTime'", RelativeLayout.class);
    target.txtCloudIdCode = Utils.findRequiredViewAsType(source, R.id.txt_cloud_id_code, "field 'txtCloudIdCode'", TextView.class);
    target.txtCloudVersionType = Utils.findRequiredViewAsType(source, R.id.txt_cloud_version_type, "field 'txtCloudVersionType'", TextView.class);
    target.txtCloudVersion = Utils.findRequiredViewAsType(source, R.id.txt_cloud_version, "field 'txtCloudVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_qr_code, "field 'ivQrCode' and method 'click'");
    target.ivQrCode = Utils.castView(view, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
    ivQrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // rlContent is bound as a ScrollView; a layout with another view type under rl_content fails
    // here.
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudShopInforMationProActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer refers to the activity from here on.
    this.target = null;

    // After these lines the activity's view fields are null, so code that runs after unbind must
    // not use them.
    target.ivMasking = null;
    target.flMasking = null;
    target.ivCamera = null;
    target.imgShopLogo = null;
    target.tvIntro = null;
    target.tvIntroDuction = null;
    target.rlUpShopicn = null;
    target.txtCloudName = null;
    target.ivCloudName = null;
    target.tvShopName = null;
    target.rlEditShopName = null;
    target.txtCloudIntroduction = null;
    target.imgCloudIntroductionMore = null;
    target.tvCloudIntroduction = null;
    target.rlCloudIntroduction = null;
    target.tvInDate = null;
    target.rlEditShopTime = null;
    target.txtCloudIdCode = null;
    target.txtCloudVersionType = null;
    target.txtCloudVersion = null;
    target.ivQrCode = null;
    target.rlContent = null;

    // Removing the listeners breaks each view's link back to target through the anonymous
    // listener, which would otherwise keep the activity reachable from the views.
    ivCameraView.setOnClickListener(null);
    ivCameraView = null;
    imgShopLogoView.setOnClickListener(null);
    imgShopLogoView = null;
    rlEditShopNameView.setOnClickListener(null);
    rlEditShopNameView = null;
    tvCloudIntroductionView.setOnClickListener(null);
    tvCloudIntroductionView = null;
    rlCloudIntroductionView.setOnClickListener(null);
    rlCloudIntroductionView = null;
    ivQrCodeView.setOnClickListener(null);
    ivQrCodeView = null;
  }
}
