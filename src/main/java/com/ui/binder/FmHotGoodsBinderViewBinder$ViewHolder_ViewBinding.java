/*
 * Looks up the twelve child views of one hot-goods row and assigns them to the fields of
 * FmHotGoodsBinderViewBinder.ViewHolder, then sets those fields back to null on unbind. Every
 * lookup happens in the constructor, so a row is fully wired before any bind code reads the
 * fields. Utils.findRequiredViewAsType throws if an id is missing from the inflated layout or the
 * view has another type, so the layout and these ids must change together. unbind is meant to be
 * called once per instance.
 */
package com.ui.binder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.activity.R;

public class FmHotGoodsBinderViewBinder$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields were filled; unbind sets it to null, and that null is how the object
   * knows its bindings are gone.
   */
  private FmHotGoodsBinderViewBinder.ViewHolder target;

  @UiThread
  public FmHotGoodsBinderViewBinder$ViewHolder_ViewBinding(FmHotGoodsBinderViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvLeftTile = Utils.findRequiredViewAsType(source, R.id.tv_left_tile, "field 'tvLeftTile'", TextView.class);
    target.tvLeftDes = Utils.findRequiredViewAsType(source, R.id.tv_left_des, "field 'tvLeftDes'", TextView.class);
    target.tvLeftMoney = Utils.findRequiredViewAsType(source, R.id.tv_left_money, "field 'tvLeftMoney'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    target.tvRightDes = Utils.findRequiredViewAsType(source, R.id.tv_right_des, "field 'tvRightDes'", TextView.class);
    target.tvRightMoney = Utils.findRequiredViewAsType(source, R.id.tv_right_money, "field 'tvRightMoney'", TextView.class);
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    target.txt_money_sale_left = Utils.findRequiredViewAsType(source, R.id.txt_money_sale_left, "field 'txt_money_sale_left'", TextView.class);
    target.txt_money_sale_right = Utils.findRequiredViewAsType(source, R.id.txt_money_sale_right, "field 'txt_money_sale_right'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FmHotGoodsBinderViewBinder.ViewHolder target = this.target;
    // A second unbind fails here instead of silently passing, because target was already cleared
    // by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this object no longer holds the
    // holder once unbind returns.
    this.target = null;

    // Clearing each field stops the holder from keeping the row's views alive after unbinding.
    target.ivLeft = null;
    target.tvLeftTile = null;
    target.tvLeftDes = null;
    target.tvLeftMoney = null;
    target.ivRight = null;
    target.tvRightTitle = null;
    target.tvRightDes = null;
    target.tvRightMoney = null;
    target.llLeft = null;
    target.llRight = null;
    target.txt_money_sale_left = null;
    target.txt_money_sale_right = null;
  }
}
