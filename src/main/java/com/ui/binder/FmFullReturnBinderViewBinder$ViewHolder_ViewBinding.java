/*
 * Wires a FmFullReturnBinderViewBinder.ViewHolder to its item layout. The constructor looks up
 * each of the nine views by id in the given root and stores it in the holder's fields, and unbind
 * clears those fields again. Construction must come first. After that, unbind can run only once,
 * because a second call finds the target already null and throws.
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

public class FmFullReturnBinderViewBinder$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null, and that is how a repeated unbind is
   * detected.
   */
  private FmFullReturnBinderViewBinder.ViewHolder target;

  @UiThread
  public FmFullReturnBinderViewBinder$ViewHolder_ViewBinding(FmFullReturnBinderViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong class fails here with an
    // exception naming the field, instead of leaving a null field for onBindViewHolder to hit
    // later.
    target.imgShopping = Utils.findRequiredViewAsType(source, R.id.img_shopping, "field 'imgShopping'", Banner.class);
    target.txtShoppGonum = Utils.findRequiredViewAsType(source, R.id.txt_shopp_gonum, "field 'txtShoppGonum'", TextView.class);
    target.txtShoppTitle = Utils.findRequiredViewAsType(source, R.id.txt_shopp_title, "field 'txtShoppTitle'", TextView.class);
    // Looked up without a cast, since the holder field is declared as a plain View.
    target.linesShopName = Utils.findRequiredView(source, R.id.lines_shop_name, "field 'linesShopName'");
    target.txtShoppTitleSmall = Utils.findRequiredViewAsType(source, R.id.txt_shopp_title_small, "field 'txtShoppTitleSmall'", TextView.class);
    target.txtMoney = Utils.findRequiredViewAsType(source, R.id.txt_money, "field 'txtMoney'", TextView.class);
    target.imgMore = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'imgMore'", ImageView.class);
    target.rlBottem = Utils.findRequiredViewAsType(source, R.id.rl_bottem, "field 'rlBottem'", RelativeLayout.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", PercentRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FmFullReturnBinderViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind throws rather than nulling an already
    // released holder again.
    this.target = null;

    target.imgShopping = null;
    target.txtShoppGonum = null;
    target.txtShoppTitle = null;
    target.linesShopName = null;
    target.txtShoppTitleSmall = null;
    target.txtMoney = null;
    target.imgMore = null;
    target.rlBottem = null;
    target.rlRoot = null;
  }
}
