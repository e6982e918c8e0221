/*
 * Lists sale orders, one row each, showing the buyer's avatar and nickname, a status label and
 * colour, the real amount, the creation time, the profit and a nested list of the order's goods.
 * convert parses the order status and switches on it to set the colour, label and visibility of
 * the status-dependent views. setChildRecyclerView then gives each row a new SaleDataChildAdapter
 * over that order's goods. Tapping a goods line starts CloudOrderDetailActivity for the order
 * through the BaseActivity passed to the constructor.
 */
package com.ui.adapter;

import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fl.activity.R;
import com.model.goods.SaleDataEntity;
import com.ui.BaseActivity;
import com.ui.CloudOrderDetailActivity;
import com.util.FyUtil;
import com.util.GlideUtil;
import com.util.UIUtil;

import java.util.List;

public class SaleDataGroupAdapter extends BaseQuickAdapter<SaleDataEntity.OrderBean, BaseViewHolder> {
	/**
	 * Used to start the detail screen with startActivityForResult, so the result comes back to
	 * this activity.
	 */
	private BaseActivity activity;

	public SaleDataGroupAdapter(@LayoutRes int layoutResId, @Nullable List<SaleDataEntity.OrderBean> data, BaseActivity activity) {
		super(layoutResId, data);
		this.activity = activity;
	}

	@Override
	protected void convert(BaseViewHolder holder, SaleDataEntity.OrderBean data) {
		// Both profit views are made visible first because the default case hides them. Without
		// this, a recycled row that last showed a closed order would keep its profit hidden.
		if (data != null) {
			((TextView) holder.getView(R.id.tv_parent_profit)).setVisibility(View.VISIBLE);
			((TextView) holder.getView(R.id.tv_trade_profit)).setVisibility(View.VISIBLE);
			holder.getView(2131297095).setVisibility(View.GONE);
			ImageView ivTradeImg = (ImageView) holder.getView(R.id.iv_trade_user);
			GlideUtil.loadImgAllWithRoundCorners(mContext, ivTradeImg, R.drawable
					.personal_default_icon, data.getHead_pic(), 200, true);
			// The profit label starts as the estimated-profit text, and case 6 replaces it with
			// the plain profit label.
			holder.setText(R.id.tv_trade_user, data.getNick()).setText(R.id.tv_parent_profit, "预估利润:");
			TextView tvStatus = (TextView) holder.getView(R.id.tv_trade_status);
			Button btnFyLogistics = (Button) holder.getView(R.id.btn_trade_logistics);
			FrameLayout flEarn = (FrameLayout) holder.getView(R.id.ll_fy_earn);
			LinearLayout llRootView = (LinearLayout) holder.getView(R.id
					.ll_trade_return_chain);
			Button btnDelete= (Button) holder.getView(R.id
					.btn_trade_check_fy);
			String strStatus;
			/*"2":待付款 "3","4":待发货 "5":待收货 "6":交易成功 其他:交易关闭(订单已取消)*/
			int status = UIUtil.StringToInt(data.getStatus());
			// Every branch sets the visibility of all four status views, because rows are recycled
			// and must not inherit another order's state.
			switch (status) {
				case 2:
					strStatus = "待付款";
					tvStatus.setTextColor(mContext.getResources()
									.getColor(R.color.color_ffb30f));
					btnFyLogistics.setVisibility(View.GONE);
					flEarn.setVisibility(View.GONE);
					llRootView.setVisibility(View.GONE);
					btnDelete.setVisibility(View.GONE);
					break;
				case 3:
				case 4:
					strStatus = "待发货";
					tvStatus.setTextColor(mContext.getResources()
									.getColor(R.color.color_333333));
					btnFyLogistics.setVisibility(View.GONE);
					flEarn.setVisibility(View.GONE);
					llRootView.setVisibility(View.GONE);
					btnDelete.setVisibility(View.GONE);
					break;
				case 5:
					strStatus = "待收货";
					tvStatus.setTextColor(mContext.getResources()
									.getColor(R.color.color_333333));
					btnFyLogistics.setVisibility(View.GONE);
					flEarn.setVisibility(View.GONE);
					llRootView.setVisibility(View.GONE);
					btnDelete.setVisibility(View.GONE);
					break;
				case 6:	//交易成功
					strStatus = "交易成功";
					tvStatus.setTextColor(mContext.getResources()
									.getColor(R.color.color_333333));
					btnFyLogistics.setVisibility(View.GONE);
					// Only a successful trade shows the earnings frame.
					flEarn.setVisibility(View.VISIBLE);
					llRootView.setVisibility(View.GONE);
					holder.setText(R.id.tv_parent_profit, "利润:");
					btnDelete.setVisibility(View.GONE);
					break;
				default:
					strStatus = "交易关闭(订单已取消)";
					tvStatus.setTextColor(mContext.getResources().getColor(R
									.color.color_999999));
					btnFyLogistics.setVisibility(View.GONE);
					flEarn.setVisibility(View.GONE);
					// Only closed orders show the return-chain layout and the delete button, and
					// the button is relabelled as "delete trade".
					llRootView.setVisibility(View.VISIBLE);
					btnDelete.setVisibility(View.VISIBLE);
					holder.getView(R.id.tv_parent_profit).setVisibility(View.GONE);
					((TextView) holder.getView(R.id.tv_trade_profit)).setVisibility(View.GONE);
					btnDelete.setText("删除交易");
					break;

			}
			// Clicks on this button reach the adapter's child-click listener. It is registered for
			// every row, although the button is visible only in the default case.
			holder.addOnClickListener(R.id.btn_trade_check_fy);
			tvStatus.setText(strStatus);
			// The real amount and the profit both go through the same semicolon price formatter.
			FyUtil.priceTextWithSemicolon(((TextView) holder.getView(2131298301)), data.getReal_amount());
			holder.setText(R.id.tv_trade_time, data.getCreate_time());
			FyUtil.priceTextWithSemicolon((TextView) holder.getView(R.id.tv_trade_profit),data.getProfit());
			// The bonus text joins the profit string as is, without the price formatting used for
			// tv_trade_profit.
			holder.setText(R.id.tv_trade_bonus,"赚："+data.getProfit());
		}
		// Called outside the null check above because setChildRecyclerView does its own null
		// check.
		setChildRecyclerView(holder, data);
	}

	/**
	 * Runs on every bind, so each bind creates a new adapter and layout manager for the row's
	 * nested list.
	 */
	private void setChildRecyclerView(BaseViewHolder holder, SaleDataEntity.OrderBean data) {
		if (data != null) {
			List<SaleDataEntity.OrderBean.GoodsBean> goods = data.getGoods();
			// When an order has no goods list, the nested list's adapter is set to null, so a
			// recycled row does not show the goods of an earlier order.
			if (goods != null) {
				SaleDataChildAdapter mAdapter = new SaleDataChildAdapter(R.layout
								.item_sale_data_child
						, goods);
				RecyclerView fyChildRecyclerView = (RecyclerView) holder.getView(R.id
								.fy_child_recyclerView);
				fyChildRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
				fyChildRecyclerView.setAdapter(mAdapter);
				// The listener captures this bind's order, so a tap opens the detail for that
				// order's number, passed under "orderDetail" with request code 1.
				mAdapter.setOnItemClickListener((adapter, view, position) -> {
					Intent intent = new Intent(mContext, CloudOrderDetailActivity.class);
					intent.putExtra("orderDetail", data.getOrder_no());
					activity.startActivityForResult(intent, 1);
				});
			} else {
				((RecyclerView) holder.getView(R.id.fy_child_recyclerView)).setAdapter(null);
			}
		}
	}
}
