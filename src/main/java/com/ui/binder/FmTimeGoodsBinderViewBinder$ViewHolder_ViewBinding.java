/*
 * Fills the view fields of a FmTimeGoodsBinderViewBinder.ViewHolder from an inflated item row, and
 * clears them later. The constructor looks up each id in the source view and stores the result on
 * the holder. unbind drops every reference and forgets the holder. unbind may run once per
 * instance: a second call finds the target already null and throws.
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

public class FmTimeGoodsBinderViewBinder$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. The constructor sets it and unbind nulls it, and that null value is
   * how a repeated unbind is detected.
   */
  private FmTimeGoodsBinderViewBinder.ViewHolder target;

  @UiThread
  public FmTimeGoodsBinderViewBinder$ViewHolder_ViewBinding(FmTimeGoodsBinderViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required. ButterKnife's Utils throws an exception naming the quoted field
    // when the id is absent from source or the view has another type, so the row must contain all
    // fourteen ids.
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_item_fm_sale_binder_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_fm_sale_binder_title, "field 'tvTitle'", TextView.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_item_fm_time_goods_binder_left, "field 'ivLeft'", ImageView.class);
    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_item_fm_time_goods_binder_title_left, "field 'tvTitleLeft'", TextView.class);
    target.tvTitleSubLeft = Utils.findRequiredViewAsType(source, R.id.tv_item_fm_time_goods_binder_title_sub_left, "field 'tvTitleSubLeft'", TextView.class);
    target.lltime = Utils.findRequiredViewAsType(source, R.id.lltime, "field 'lltime'", LinearLayout.class);
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_item_fm_time_goods_binder_top, "field 'ivTop'", ImageView.class);
    target.tvTitleTop = Utils.findRequiredViewAsType(source, R.id.tv_item_fm_time_goods_binder_title_top, "field 'tvTitleTop'", TextView.class);
    target.tvTitleSubTop = Utils.findRequiredViewAsType(source, R.id.tv_item_fm_time_goods_binder_title_sub_top, "field 'tvTitleSubTop'", TextView.class);
    target.ivBottom = Utils.findRequiredViewAsType(source, R.id.iv_item_fm_time_goods_binder_bottom, "field 'ivBottom'", ImageView.class);
    target.tvTitleBottom = Utils.findRequiredViewAsType(source, R.id.tv_item_fm_time_goods_binder_title_bottom, "field 'tvTitleBottom'", TextView.class);
    target.tvTitleSubBottom = Utils.findRequiredViewAsType(source, R.id.tv_item_fm_time_goods_binder_title_sub_bottom, "field 'tvTitleSubBottom'", TextView.class);
    // The two divider lines are stored as plain View, so only their presence is checked and no
    // type cast is applied.
    target.lineV = Utils.findRequiredView(source, R.id.view_v, "field 'lineV'");
    target.lineH = Utils.findRequiredView(source, R.id.view_h, "field 'lineH'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FmTimeGoodsBinderViewBinder.ViewHolder target = this.target;
    // The field is copied to a local and checked before it is cleared, so a second unbind throws
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every holder field releases the row's views, so the holder no longer keeps them
    // reachable after unbinding.
    target.rlTitle = null;
    target.tvTitle = null;
    target.ivLeft = null;
    target.tvTitleLeft = null;
    target.tvTitleSubLeft = null;
    target.lltime = null;
    target.ivTop = null;
    target.tvTitleTop = null;
    target.tvTitleSubTop = null;
    target.ivBottom = null;
    target.tvTitleBottom = null;
    target.tvTitleSubBottom = null;
    target.lineV = null;
    target.lineH = null;
  }
}
