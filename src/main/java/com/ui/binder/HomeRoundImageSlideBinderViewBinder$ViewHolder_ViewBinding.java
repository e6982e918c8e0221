/*
 * Fills and clears the three view fields of HomeRoundImageSlideBinderViewBinder.ViewHolder for
 * ButterKnife. The constructor finds the card view, the title bar and the title text by id in the
 * item view. It fails with the quoted field description if any of them is missing or has another
 * type. unbind nulls the same fields and throws if called a second time.
 */
package com.ui.binder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.activity.R;
import com.widget.dragcard.ShareCardView;

public class HomeRoundImageSlideBinderViewBinder$ViewHolder_ViewBinding implements Unbinder {
    private HomeRoundImageSlideBinderViewBinder.ViewHolder target;
    @UiThread
    public HomeRoundImageSlideBinderViewBinder$ViewHolder_ViewBinding(HomeRoundImageSlideBinderViewBinder.ViewHolder target,
                                                                      View source) {
      this.target = target;
      target.shareCardview = Utils.findRequiredViewAsType(source, R.id.share_cardview, "field 'shareCardview'", ShareCardView.class);
      target.rl_item_fm_sale_binder_title = Utils.findRequiredViewAsType(source, R.id.rl_item_fm_sale_binder_title, "field 'rl_item_fm_sale_binder_title'", RelativeLayout.class);
      target.tv_item_fm_sale_binder_title = Utils.findRequiredViewAsType(source, R.id.tv_item_fm_sale_binder_title, "field 'tv_item_fm_sale_binder_title'", TextView.class);

}

/**
 * Clears the holder reference first, so any later call finds null and throws.
 */
@CallSuper
@Override
public void unbind() {
      HomeRoundImageSlideBinderViewBinder.ViewHolder target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.shareCardview = null;
      target.rl_item_fm_sale_binder_title = null;
      target.tv_item_fm_sale_binder_title = null;
      }
      }
