/*
 * Assigns the views of a FmZeroBinderViewBinder.ViewHolder from an inflated row and clears them
 * again in unbind. Every lookup is required, so a row that lacks any of the ten ids, or holds one
 * with another view type, fails at construction. The carousel field must be a com.youth.banner
 * Banner. unbind may run once per instance and throws on a second call.
 */
package com.ui.binder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.activity.R;
import com.youth.banner.Banner;

public class FmZeroBinderViewBinder$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind, and null afterwards, which marks the bindings as
   * cleared.
   */
  private FmZeroBinderViewBinder.ViewHolder target;

  @UiThread
  public FmZeroBinderViewBinder$ViewHolder_ViewBinding(FmZeroBinderViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    target.linearLayoutCount = Utils.findRequiredViewAsType(source, R.id.ll_include_home_goods_fm, "field 'linearLayoutCount'", LinearLayout.class);
    target.textViewCount = Utils.findRequiredViewAsType(source, R.id.txt_ip_shopping_count, "field 'textViewCount'", TextView.class);
    target.imgShopping = Utils.findRequiredViewAsType(source, R.id.img_ip_shoppImg, "field 'imgShopping'", Banner.class);
    target.txtShoppTitle = Utils.findRequiredViewAsType(source, R.id.txt_nav_shopp_title, "field 'txtShoppTitle'", TextView.class);
    // linesShopName is stored as a plain View because its users only need it as a popup anchor and
    // for its width.
    target.linesShopName = Utils.findRequiredView(source, R.id.lines_shopName, "field 'linesShopName'");
    target.txtShoppTitleSmall = Utils.findRequiredViewAsType(source, R.id.txt_classify_shoppTitle, "field 'txtShoppTitleSmall'", TextView.class);
    target.txtMoney = Utils.findRequiredViewAsType(source, R.id.txt_shopp_money, "field 'txtMoney'", TextView.class);
    target.imgMore = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'imgMore'", ImageView.class);
    target.rlBottem = Utils.findRequiredViewAsType(source, R.id.rl_bottem, "field 'rlBottem'", RelativeLayout.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", PercentRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FmZeroBinderViewBinder.ViewHolder target = this.target;
    // Reading the field into a local before clearing it lets the check reject repeated calls while
    // the holder's fields are still nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the holder fields releases the row's views from the holder.
    target.linearLayoutCount = null;
    target.textViewCount = null;
    target.imgShopping = null;
    target.txtShoppTitle = null;
    target.linesShopName = null;
    target.txtShoppTitleSmall = null;
    target.txtMoney = null;
    target.imgMore = null;
    target.rlBottem = null;
    target.rlRoot = null;
  }
}
