/*
 * Lists gift items, one row per GiveGoodsInfo, showing a title and either a quantity or a stock
 * label. Rows are recycled through convertView with a tagged ViewHolder, so views are looked up
 * only when a row is first inflated.
 */
package com.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fl.activity.R;
import com.model.goods.GiveGoodsInfo;
import com.util.StringUtils;

import java.util.ArrayList;

public class ProductDetailGiftAdapter extends BaseAdapter{
	private Context mContext;
	private ArrayList<GiveGoodsInfo> giveGoods_info;

	public ProductDetailGiftAdapter(Context context,ArrayList<GiveGoodsInfo> giveGoods_info){
		mContext = context;
		this.giveGoods_info = giveGoods_info;
	}
	@Override
	public int getCount() {
		return giveGoods_info.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			// Inflated with a null parent, so the row is not attached here; the list attaches the
			// returned view.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_product_detail_gift, null);
			holder.tv_gift_name = (TextView) convertView.findViewById(R.id.tv_gift_name);
			holder.tv_gift_count = (TextView) convertView.findViewById(R.id.tv_gift_count);
			holder.ll_gift_root = (LinearLayout) convertView.findViewById(R.id.ll_gift_root);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		final GiveGoodsInfo giveGoodsInfo = giveGoods_info.get(position);
		
		// A missing title is shown as empty text, so a recycled row does not keep its old title.
		holder.tv_gift_name.setText(StringUtils.isEmpty(giveGoodsInfo.getTitle()) ? "" : giveGoodsInfo.getTitle());
		int goods_nums = giveGoodsInfo.getGoods_nums();
		int stock_num = giveGoodsInfo.getStock_num(); // 库存
		// Stock and quantity must both be positive for the quantity to show. For example,
		// goods_nums 2 with stock_num 5 shows "x2" in grey, while stock_num 0 shows stock_name in
		// red, or a fixed fallback when stock_name is empty.
		if (stock_num>0&&goods_nums>0){
			holder.tv_gift_count.setText("x"+goods_nums);
			// The color is set in both branches because a recycled row may carry the other
			// branch's color.
			holder.tv_gift_count.setTextColor(mContext.getResources().getColor(R.color.color_999999));
		}else{
			String stock_name = giveGoodsInfo.getStock_name();
			holder.tv_gift_count.setText(StringUtils.isEmpty(stock_name) ? "无货" : stock_name);
			holder.tv_gift_count.setTextColor(mContext.getResources().getColor(R.color.color_ff4d5b));
		}
		return convertView;
	}

	class ViewHolder{
		LinearLayout ll_gift_root;

		TextView tv_gift_name;
		TextView tv_gift_count;
	}
}
