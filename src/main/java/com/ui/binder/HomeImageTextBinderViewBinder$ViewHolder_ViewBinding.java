/*
 * Assigns the nine views of a HomeImageTextBinderViewBinder.ViewHolder by id lookups in the item
 * view: the title bar and its text, the product name and short name, two price TextViews, the left
 * image, the clickable root layout and tv_item_text_image_money_mizhi. unbind nulls all nine and
 * allows only one call per instance.
 */
package com.ui.binder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.activity.R;

public class HomeImageTextBinderViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private HomeImageTextBinderViewBinder.ViewHolder target;

  /**
   * Runs on the UI thread. Every lookup throws if its id is missing from source or holds a
   * different view type, so a layout lacking any of the nine ids fails here rather than at bind
   * time.
   */
  @UiThread
  public HomeImageTextBinderViewBinder$ViewHolder_ViewBinding(
      HomeImageTextBinderViewBinder.ViewHolder target, View source) {
    this.target = target;

    target.tv_item_fm_sale_binder_title = Utils.findRequiredViewAsType(source, R.id.tv_item_fm_sale_binder_title, "field 'tv_item_fm_sale_binder_title'", TextView.class);
    target.tv_item_image_text_tile = Utils.findRequiredViewAsType(source, R.id.tv_item_image_text_tile, "field 'tv_item_image_text_tile'", TextView.class);
    target.tv_item_image_text_searchname = Utils.findRequiredViewAsType(source, R.id.tv_item_image_text_searchname, "field 'tv_item_image_text_searchname'", TextView.class);
    target.tv_item_image_text_money = Utils.findRequiredViewAsType(source, R.id.tv_item_image_text_money, "field 'tv_item_image_text_money'", TextView.class);
    target.tv_item_image_text_money_sale = Utils.findRequiredViewAsType(source, R.id.tv_item_image_text_money_sale, "field 'tv_item_image_text_money_sale'", TextView.class);
    target.iv_item_image_text_binder_left = Utils.findRequiredViewAsType(source, R.id.iv_item_image_text_binder_left, "field 'iv_item_image_text_binder_left'", ImageView.class);
    target.ll_item_image_text_binder_root = Utils.findRequiredViewAsType(source, R.id.ll_item_image_text_binder_root, "field 'll_item_image_text_binder_root'", LinearLayout.class);
    target.rl_item_fm_sale_binder_title = Utils.findRequiredViewAsType(source, R.id.rl_item_fm_sale_binder_title, "field 'rl_item_fm_sale_binder_title'", RelativeLayout.class);
    target.tv_item_text_image_money_mizhi = Utils.findRequiredViewAsType(source, R.id.tv_item_text_image_money_mizhi, "field 'tv_item_text_image_money_mizhi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeImageTextBinderViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so a second unbind hits the check above and throws
    // instead of repeating the work.
    this.target = null;

    // Once these references are nulled, the holder no longer keeps the item's views reachable.
    target.tv_item_fm_sale_binder_title = null;
    target.tv_item_image_text_tile = null;
    target.tv_item_image_text_searchname = null;
    target.tv_item_image_text_money = null;
    target.tv_item_image_text_money_sale = null;
    target.iv_item_image_text_binder_left = null;
    target.ll_item_image_text_binder_root = null;
    target.rl_item_fm_sale_binder_title = null;
    target.tv_item_text_image_money_mizhi = null;
  }
}
