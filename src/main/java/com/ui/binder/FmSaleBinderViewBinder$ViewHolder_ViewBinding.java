/*
 * Wires the sale-row holder's view fields to views found by id in the inflated row, and clears
 * them again on unbind. The constructor assigns each field from the source view through the
 * ButterKnife lookup helpers, which fail if a required view is absent or, for typed lookups, of
 * another class. unbind works once: it nulls its own target first, so a second call throws.
 */
package com.ui.binder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.activity.R;
import com.youth.banner.Banner;

public class FmSaleBinderViewBinder$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; set to null by unbind, which is how a repeated unbind is detected.
   */
  private FmSaleBinderViewBinder.ViewHolder target;

  @UiThread
  public FmSaleBinderViewBinder$ViewHolder_ViewBinding(FmSaleBinderViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup passes a field description that the helper uses in its error message when the id
    // is not found in source.
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_item_fm_sale_binder_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_fm_sale_binder_title, "field 'tvTitle'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_item_fm_sale_binder_more, "field 'tvMore'", TextView.class);
    target.imgShopping = Utils.findRequiredViewAsType(source, R.id.img_shopping, "field 'imgShopping'", Banner.class);
    target.txtShoppGonum = Utils.findRequiredViewAsType(source, R.id.txt_shopp_gonum, "field 'txtShoppGonum'", TextView.class);
    target.txtShoppTitle = Utils.findRequiredViewAsType(source, R.id.txt_shopp_title, "field 'txtShoppTitle'", TextView.class);
    // Looked up without a type check because the holder declares this field as a plain View.
    target.linesShopName = Utils.findRequiredView(source, R.id.lines_shop_name, "field 'linesShopName'");
    target.txtShoppTitleSmall = Utils.findRequiredViewAsType(source, R.id.txt_shopp_title_small, "field 'txtShoppTitleSmall'", TextView.class);
    target.txtMoney = Utils.findRequiredViewAsType(source, R.id.txt_money, "field 'txtMoney'", TextView.class);
    target.txt_money_sale = Utils.findRequiredViewAsType(source, R.id.txt_money_sale, "field 'txt_money_sale'", TextView.class);
    target.imgMore = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'imgMore'", ImageView.class);
    target.rl_bottem = Utils.findRequiredViewAsType(source, R.id.rl_bottem, "field 'rl_bottem'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FmSaleBinderViewBinder.ViewHolder target = this.target;
    // A second unbind finds target already null and fails here instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field leaves the holder with no references to the row's views.
    target.rlTitle = null;
    target.tvTitle = null;
    target.tvMore = null;
    target.imgShopping = null;
    target.txtShoppGonum = null;
    target.txtShoppTitle = null;
    target.linesShopName = null;
    target.txtShoppTitleSmall = null;
    target.txtMoney = null;
    target.txt_money_sale = null;
    target.imgMore = null;
    target.rl_bottem = null;
  }
}
