/*
 * Connects the fields of one TradeGroupAdapter.GroupViewHolder to the views inside its row, and
 * later cuts them loose. The constructor looks up every id under the given source view and checks
 * each view's class, so all the holder's fields are set before any bind code reads them. unbind
 * drops the stored holder first and then nulls every field. It may run only once per instance.
 */
package com.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fl.activity.R;

public class TradeGroupAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  private TradeGroupAdapter.GroupViewHolder target;

  /**
   * Each lookup throws if the id is absent under source or if the view there is not of the stated
   * class, and the error names the field. Source must therefore contain all seventeen ids.
   */
  @UiThread
  public TradeGroupAdapter$GroupViewHolder_ViewBinding(TradeGroupAdapter.GroupViewHolder target, View source) {
    this.target = target;

    target.groupLogo = Utils.findRequiredViewAsType(source, R.id.group_logo, "field 'groupLogo'", ImageView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.tvTradeStatus = Utils.findRequiredViewAsType(source, R.id.tv_trade_status, "field 'tvTradeStatus'", TextView.class);
    target.fyChildRecyclerView = Utils.findRequiredViewAsType(source, R.id.fy_child_recycler_view, "field 'fyChildRecyclerView'", RecyclerView.class);
    target.tvFyTime = Utils.findRequiredViewAsType(source, R.id.tv_fy_time, "field 'tvFyTime'", TextView.class);
    target.tvGroupPrice = Utils.findRequiredViewAsType(source, R.id.tv_group_price, "field 'tvGroupPrice'", TextView.class);
    target.btnFyLogistics = Utils.findRequiredViewAsType(source, R.id.btn_fy_logistics, "field 'btnFyLogistics'", Button.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", Button.class);
    target.tvGroupProfit = Utils.findRequiredViewAsType(source, R.id.tv_group_profit, "field 'tvGroupProfit'", TextView.class);
    // The lookup checks the class, so this id must be a LinearLayout and rl_root below must be a
    // RelativeLayout. Changing either type in the layout means changing the class here and the
    // field type in the holder.
    target.rlTradeItem = Utils.findRequiredViewAsType(source, R.id.rl_trade_item, "field 'rlTradeItem'", LinearLayout.class);
    target.tvEarn = Utils.findRequiredViewAsType(source, R.id.tv_earn, "field 'tvEarn'", TextView.class);
    target.llRootView = Utils.findRequiredViewAsType(source, R.id.ll_root_view, "field 'llRootView'", LinearLayout.class);
    target.llBottomTrade = Utils.findRequiredViewAsType(source, R.id.ll_bottom_trade, "field 'llBottomTrade'", LinearLayout.class);
    target.llHeadFocus = Utils.findRequiredViewAsType(source, R.id.ll_head_focus, "field 'llHeadFocus'", LinearLayout.class);
    target.flEarn = Utils.findRequiredViewAsType(source, R.id.fl_earn, "field 'flEarn'", FrameLayout.class);
    target.txt_projected_profit = Utils.findRequiredViewAsType(source, R.id.txt_projected_profit, "field 'txt_projected_profit'", TextView.class);
    target.rl_root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rl_root'", RelativeLayout.class);
  }

  /**
   * CallSuper requires a subclass that overrides unbind to call this one; otherwise the holder's
   * fields would keep pointing at the row's views.
   */
  @Override
  @CallSuper
  public void unbind() {
    TradeGroupAdapter.GroupViewHolder target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference before nulling the fields, so afterwards it holds
    // nothing from the row.
    this.target = null;

    target.groupLogo = null;
    target.tvGroupName = null;
    target.tvTradeStatus = null;
    target.fyChildRecyclerView = null;
    target.tvFyTime = null;
    target.tvGroupPrice = null;
    target.btnFyLogistics = null;
    target.btnDelete = null;
    target.tvGroupProfit = null;
    target.rlTradeItem = null;
    target.tvEarn = null;
    target.llRootView = null;
    target.llBottomTrade = null;
    target.llHeadFocus = null;
    target.flEarn = null;
    target.txt_projected_profit = null;
    target.rl_root = null;
  }
}
