/*
 * Looks up the nine views of the ads item layout by id, checks each against its expected widget
 * class, and stores them on an AdsFxViewBinderViewBinder.ViewHolder. unbind later nulls those same
 * fields and drops the holder reference. The constructor fills every field up front. unbind works
 * only once per instance: a second call finds the target gone and throws.
 */
package com.ui.binder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.activity.R;
import com.youth.banner.Banner;

public class AdsFxViewBinderViewBinder$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; it becomes null once unbind has run, which is how a repeated unbind is
   * detected.
   */
  private AdsFxViewBinderViewBinder.ViewHolder target;

  @UiThread
  public AdsFxViewBinderViewBinder$ViewHolder_ViewBinding(AdsFxViewBinderViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if source has no view with this id or the view is not of the
    // given class, and names the quoted field in its message. A layout missing any of these ids
    // therefore cannot be bound.
    target.imgBanner = Utils.findRequiredViewAsType(source, R.id.img_banner, "field 'imgBanner'", Banner.class);
    target.imgShopping = Utils.findRequiredViewAsType(source, R.id.img_shopping, "field 'imgShopping'", ImageView.class);
    target.tvShoppingCartNum = Utils.findRequiredViewAsType(source, R.id.tv_shopping_cart_num, "field 'tvShoppingCartNum'", TextView.class);
    target.flShopping = Utils.findRequiredViewAsType(source, R.id.fl_shopping, "field 'flShopping'", FrameLayout.class);
    target.textView10 = Utils.findRequiredViewAsType(source, R.id.textView10, "field 'textView10'", TextView.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.rl_banner_containner = Utils.findRequiredViewAsType(source, R.id.rl_banner_containner, "field 'rl_banner_containner'", RelativeLayout.class);
    target.rl_item_fm_sale_binder_title = Utils.findRequiredViewAsType(source, R.id.rl_item_fm_sale_binder_title, "field 'rl_item_fm_sale_binder_title'", RelativeLayout.class);
    target.tv_item_fm_sale_binder_title = Utils.findRequiredViewAsType(source, R.id.tv_item_fm_sale_binder_title, "field 'tv_item_fm_sale_binder_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdsFxViewBinderViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later unbind call hits the exception
    // above instead of repeating the work.
    this.target = null;

    // Nulling each field means the holder no longer keeps these views reachable through its
    // fields.
    target.imgBanner = null;
    target.imgShopping = null;
    target.tvShoppingCartNum = null;
    target.flShopping = null;
    target.textView10 = null;
    target.llSearch = null;
    target.rl_banner_containner = null;
    target.rl_item_fm_sale_binder_title = null;
    target.tv_item_fm_sale_binder_title = null;
  }
}
