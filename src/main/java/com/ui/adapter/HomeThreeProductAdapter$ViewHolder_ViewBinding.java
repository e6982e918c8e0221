/*
 * Binds the six views of a HomeThreeProductAdapter.ViewHolder from an inflated item view and
 * clears them again. The constructor looks up each view by id through ButterKnife's Utils and
 * stores it straight into the holder's fields. unbind nulls the same fields and may run only once.
 * The holder's title TextView is not set here, because the holder looks it up itself.
 */
package com.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.activity.R;

public class HomeThreeProductAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, which is how a second unbind call is detected.
   */
  private HomeThreeProductAdapter.ViewHolder target;

  @UiThread
  public HomeThreeProductAdapter$ViewHolder_ViewBinding(HomeThreeProductAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the given field, if the id is missing from source or
    // the view has another type, so the item layout must contain every id listed here.
    target.tv_item_fm_three_product_money = Utils.findRequiredViewAsType(source, R.id.tv_item_fm_three_product_money, "field 'tv_item_fm_three_product_money'", TextView.class);
    target.tv_item_fm_three_product_money_sale = Utils.findRequiredViewAsType(source, R.id.tv_item_fm_three_product_money_sale, "field 'tv_item_fm_three_product_money_sale'", TextView.class);
    target.ll_item_fm_product_root = Utils.findRequiredViewAsType(source, R.id.ll_item_fm_product_root, "field 'll_item_fm_product_root'", LinearLayout.class);
    target.ll_item_much_product_content = Utils.findRequiredViewAsType(source, R.id.ll_item_much_product_content, "field 'll_item_much_product_content'", LinearLayout.class);
    target.iv_item_fm_much_product = Utils.findRequiredViewAsType(source, R.id.iv_item_fm_much_product, "field 'iv_item_fm_much_product'", ImageView.class);
    target.view_zhanwei = Utils.findRequiredView(source, R.id.view_zhanwei, "field 'view_zhanwei'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeThreeProductAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so the second call fails instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_item_fm_three_product_money = null;
    target.tv_item_fm_three_product_money_sale = null;
    target.ll_item_fm_product_root = null;
    target.ll_item_much_product_content = null;
    target.iv_item_fm_much_product = null;
    target.view_zhanwei = null;
  }
}
