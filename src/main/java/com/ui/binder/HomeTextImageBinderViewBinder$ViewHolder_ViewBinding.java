/*
 * Connects the nine view fields of HomeTextImageBinderViewBinder.ViewHolder to views found by id
 * under a root view, and detaches them again. The constructor looks up each id under source and
 * assigns the view, cast to the field's type, to the holder. unbind drops the holder reference
 * first and then nulls every field, so each instance supports one unbind after construction.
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

public class HomeTextImageBinderViewBinder$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; set to null by unbind, which is how a repeated unbind is detected.
   */
  private HomeTextImageBinderViewBinder.ViewHolder target;

  @UiThread
  public HomeTextImageBinderViewBinder$ViewHolder_ViewBinding(HomeTextImageBinderViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup takes the root, the layout id, a description naming the target field for the
    // error raised when the view is missing or of another type, and the expected class.
    target.tv_item_fm_sale_binder_title = Utils.findRequiredViewAsType(source, R.id.tv_item_fm_sale_binder_title, "field 'tv_item_fm_sale_binder_title'", TextView.class);
    target.tv_item_text_image_tile = Utils.findRequiredViewAsType(source, R.id.tv_item_text_image_tile, "field 'tv_item_text_image_tile'", TextView.class);
    target.tv_item_text_image_searchname = Utils.findRequiredViewAsType(source, R.id.tv_item_text_image_searchname, "field 'tv_item_text_image_searchname'", TextView.class);
    target.tv_item_text_image_money = Utils.findRequiredViewAsType(source, R.id.tv_item_text_image_money, "field 'tv_item_text_image_money'", TextView.class);
    target.iv_item_fm_hot_goods_binder_left = Utils.findRequiredViewAsType(source, R.id.iv_item_fm_hot_goods_binder_left, "field 'iv_item_fm_hot_goods_binder_left'", ImageView.class);
    target.ll_item_text_image_binder_root = Utils.findRequiredViewAsType(source, R.id.ll_item_text_image_binder_root, "field 'll_item_text_image_binder_root'", LinearLayout.class);
    target.tv_item_image_text_money_sale = Utils.findRequiredViewAsType(source, R.id.tv_item_image_text_money_sale, "field 'tv_item_image_text_money_sale'", TextView.class);
    target.rl_item_fm_sale_binder_title = Utils.findRequiredViewAsType(source, R.id.rl_item_fm_sale_binder_title, "field 'rl_item_fm_sale_binder_title'", RelativeLayout.class);
    target.tv_item_text_image_money_mizhi = Utils.findRequiredViewAsType(source, R.id.tv_item_text_image_money_mizhi, "field 'tv_item_text_image_money_mizhi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeTextImageBinderViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields means a second unbind stops at the null check above
    // instead of running again.
    this.target = null;

    // Nulling every field removes the holder's references to the views it was given.
    target.tv_item_fm_sale_binder_title = null;
    target.tv_item_text_image_tile = null;
    target.tv_item_text_image_searchname = null;
    target.tv_item_text_image_money = null;
    target.iv_item_fm_hot_goods_binder_left = null;
    target.ll_item_text_image_binder_root = null;
    target.tv_item_image_text_money_sale = null;
    target.rl_item_fm_sale_binder_title = null;
    target.tv_item_text_image_money_mizhi = null;
  }
}
