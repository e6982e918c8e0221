/*
 * Binds one goods line of a sold order into a row, showing the product image, spec name, cost
 * price, real price, quantity and title. Rows use GroupViewHolder, whose fields are filled by
 * ButterKnife in its constructor. SaleDataGroupAdapter creates one of these adapters per order for
 * its nested goods list.
 */
package com.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fl.activity.R;
import com.model.goods.SaleDataEntity;
import com.util.GlideImageLoaderUtil;
import com.util.StrUtil;

import java.util.List;

public class SaleDataChildAdapter extends BaseQuickAdapter<SaleDataEntity.OrderBean.GoodsBean, SaleDataChildAdapter.GroupViewHolder> {
	public SaleDataChildAdapter(@LayoutRes int layoutResId, @Nullable List<SaleDataEntity.OrderBean.GoodsBean> data) {
		super(layoutResId, data);
	}

	@Override
	protected void convert(GroupViewHolder holder, SaleDataEntity.OrderBean.GoodsBean data) {
		// A null item leaves the row's views exactly as an earlier bind left them.
		if (data!=null) {
			// The profit row is hidden on every bind, whatever the data holds.
			holder.llFCProfit.setVisibility(View.GONE);
			// bg_product_img is passed as the drawable for the image view alongside the goods
			// image URL.
			GlideImageLoaderUtil.loadImage(mContext,data.getImg(),R.drawable.bg_product_img,holder.ivTradeChild);
			holder.tvChildColor.setText(data.getSpec_name());
			StrUtil.priceTextWithSemicolon(holder.tvChildPrimePrice,data.getCost_price());
			StrUtil.priceTextWithSemicolon(holder.tvChildSalePrice,data.getReal_price());
			// Quantity is shown with an "x" prefix, so a quantity of 3 appears as "x3".
			holder.tvChildNum.setText("x"+data.getGoods_nums());
			// An empty or null title is written as "" explicitly, so a recycled row never keeps
			// the previous item's title.
			if (!TextUtils.isEmpty(data.getTitle())){
				holder.tvChildTitle.setText(data.getTitle());
			} else {
				holder.tvChildTitle.setText("");
			}
		}

	}

	class GroupViewHolder extends BaseViewHolder {
		@BindView(R.id.iv_trade_child)
		ImageView ivTradeChild;
		@BindView(R.id.tv_child_title)
		TextView tvChildTitle;
		@BindView(R.id.tv_child_num)
		TextView tvChildNum;
		@BindView(R.id.tv_child_color)
		TextView tvChildColor;
		@BindView(R.id.tv_child_prime_price)
		TextView tvChildPrimePrice;
		@BindView(R.id.tv_child_sale_price)
		TextView tvChildSalePrice;
		@BindView(R.id.ll_FC_profit)
		LinearLayout llFCProfit;
		public GroupViewHolder(View itemView) {
			super(itemView);
			// Fills the @BindView fields from itemView. convert reads those fields directly, so
			// without this call they would stay null.
			ButterKnife.bind(this, itemView);
		}
	}
}
