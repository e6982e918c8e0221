/*
 * Connects each annotated view field of the FxHotGoodsBinderViewBinder holder to its view in the
 * inflated item, and detaches them again on unbind. The constructor looks up every id in source
 * and checks the view against the field's declared type. A missing or mistyped view raises an
 * error there, naming the field. unbind can succeed only once, because it clears target before
 * nulling the fields.
 */
package com.ui.binder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.activity.R;
import com.youth.banner.Banner;

public class FxHotGoodsBinderViewBinder$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value means the bindings are already
   * gone.
   */
  private FxHotGoodsBinderViewBinder.ViewHolder target;

  @UiThread
  public FxHotGoodsBinderViewBinder$ViewHolder_ViewBinding(FxHotGoodsBinderViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // The Banner is stored in the field named imgShopping. Each description string names the field
    // in the error raised when its id is absent or its view has another type.
    target.imgShopping = Utils.findRequiredViewAsType(source, R.id.img_shopp, "field 'imgShopping'", Banner.class);
    target.txtShoppGonum = Utils.findRequiredViewAsType(source, R.id.txt_shopp_gonum, "field 'txtShoppGonum'", TextView.class);
    // This field is bound as a plain View, so no type check is made against a narrower class.
    target.linesShopName = Utils.findRequiredView(source, R.id.lines_shop_name, "field 'linesShopName'");
    target.txtShoppTitle = Utils.findRequiredViewAsType(source, R.id.txt_shopp_title, "field 'txtShoppTitle'", TextView.class);
    target.txtShoppTitleSmall = Utils.findRequiredViewAsType(source, R.id.txt_shopp_title_small, "field 'txtShoppTitleSmall'", TextView.class);
    target.txtMoney = Utils.findRequiredViewAsType(source, R.id.txt_money, "field 'txtMoney'", TextView.class);
    target.txt_money_sale = Utils.findRequiredViewAsType(source, R.id.txt_money_sale, "field 'txt_money_sale'", TextView.class);
    target.imgMore = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'imgMore'", ImageView.class);
    target.rlBottem = Utils.findRequiredViewAsType(source, R.id.rl_bottem, "field 'rlBottem'", RelativeLayout.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", PercentRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FxHotGoodsBinderViewBinder.ViewHolder target = this.target;
    // Clearing target first makes any second unbind call fail here instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgShopping = null;
    target.txtShoppGonum = null;
    target.linesShopName = null;
    target.txtShoppTitle = null;
    target.txtShoppTitleSmall = null;
    target.txtMoney = null;
    target.txt_money_sale = null;
    target.imgMore = null;
    target.rlBottem = null;
    target.rlRoot = null;
  }
}
