/*
 * Binds one goods line of the order confirmation list, showing its image, name, props, price in a
 * fixed colour and quantity. It also shows an optional list of gift goods. When the goods carry
 * gift entries, a CommonOrderGiftAdapter is built from them together with the parsed quantity;
 * otherwise the gift ListView is hidden. The holder's fields are filled by ButterKnife in its
 * constructor.
 */
package com.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fl.activity.R;
import com.model.goods.GiveGoodsInfo;
import com.model.shop.ShopCartPay;
import com.util.FyUtil;
import com.util.GlideImageLoaderUtil;
import com.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SureOrderChildAdapter extends BaseQuickAdapter<ShopCartPay.GoodsShopBean.StoreBean.GoodsBean, SureOrderChildAdapter.SureOrderViewHolder> {

	public SureOrderChildAdapter(@LayoutRes int layoutResId, @Nullable List<ShopCartPay
			.GoodsShopBean.StoreBean.GoodsBean> data) {
		super(layoutResId, data);
	}

	@Override
	protected void convert(SureOrderViewHolder holder, ShopCartPay.GoodsShopBean
			.StoreBean.GoodsBean data) {
		GlideImageLoaderUtil.loadImage(mContext, data.getImg(), R.drawable.bg_product_img, holder.ivChild);
		holder.tvChildName.setText(data.getName());
		holder.tvChildColor.setText(data.getProps());
		// The price colour is set on every bind rather than in the layout.
		holder.tvChildPrice.setTextColor(mContext.getResources().getColor(R.color.color_ff4d5b));
		FyUtil.priceTextWithSemicolon(holder.tvChildPrice, data.getPrice());
		// Quantity is shown with an "x" prefix, so a number of "2" reads "x2".
		holder.tvChildNum.setText("x" + data.getNumber());
		//赠品
		ArrayList<GiveGoodsInfo> giveGoods_info = data.getGiveGoods_info();
		// A null gift list and an empty one are treated the same way, and both hide the list.
		if (giveGoods_info==null||giveGoods_info.size()==0){
			holder.lv_order_gift.setVisibility(View.GONE);
		}else{
			holder.lv_order_gift.setVisibility(View.VISIBLE);
			// The quantity string is parsed with 1 as the second argument, and the result goes to
			// the gift adapter as productCount.
			int productCount= StringUtils.toInt(data.getNumber(),1);
			// Each bind sets a new gift adapter, so a recycled row never shows another line's
			// gifts.
			holder.lv_order_gift.setAdapter(new CommonOrderGiftAdapter(mContext,giveGoods_info,null,productCount,4));
		}
	}

	class SureOrderViewHolder extends BaseViewHolder {

		@BindView(R.id.iv_child)
		ImageView ivChild;
		@BindView(R.id.tv_child_name)
		TextView tvChildName;
		@BindView(R.id.tv_child_color)
		TextView tvChildColor;
		@BindView(R.id.tv_child_price)
		TextView tvChildPrice;
		@BindView(R.id.tv_child_num)
		TextView tvChildNum;
		@BindView(R.id.lv_order_gift)
		ListView lv_order_gift;

		public SureOrderViewHolder(View view) {
			super(view);
			// Fills the @BindView fields that convert uses; without this call they would stay
			// null.
			ButterKnife.bind(this, view);
		}
	}
}
