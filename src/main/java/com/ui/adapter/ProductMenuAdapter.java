/*
 * Drives a single-column menu list from one of two sources chosen by the constructor:
 * CategoryLeftInfoEntiy rows, or CateInfoSecondEntity rows through the three-argument form.
 * getCount and getItem prefer list when it is non-null and non-empty, and otherwise fall back to
 * cateInfoSecondEntityList. The row at selectItem is drawn highlighted. It starts at 0, so the
 * first row stays highlighted until a caller picks another.
 */
package com.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fl.activity.R;
import com.model.goods.CateInfoSecondEntity;
import com.model.goods.CategoryLeftInfoEntiy;

import java.util.List;

public class ProductMenuAdapter extends BaseAdapter {
	private int selectItem = 0;
	private List<CategoryLeftInfoEntiy> list;
	private List<CateInfoSecondEntity> cateInfoSecondEntityList;
	private Context context;
	
	public ProductMenuAdapter(Context context, List<CategoryLeftInfoEntiy> list) {
		this.list = list;
		this.context = context;
	}

	/**
	 * The String parameter only selects this overload; it is not stored.
	 */
	public ProductMenuAdapter(Context context, List<CateInfoSecondEntity> list,String str) {
		this.cateInfoSecondEntityList = list;
		this.context = context;
	}

	public int getSelectItem() {
		return selectItem;
	}

	/**
	 * Only records the index; the highlight moves once the caller refreshes the list, for example
	 * with notifyDataSetChanged.
	 */
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;

	}

	@Override
	public int getCount() {
		// Example: an empty list with three second-level entries reports 3, and when both lists
		// are null or empty the count is 0.
		if (list!=null&&list.size()>0){
			return list.size();
		}else if (cateInfoSecondEntityList != null && cateInfoSecondEntityList.size() >0){
			return cateInfoSecondEntityList.size();
		}else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		if (list!=null&&list.size()>0){
			return list.get(position);
		}else if (cateInfoSecondEntityList != null && cateInfoSecondEntityList.size() >0){
			return cateInfoSecondEntityList.get(position);
		}else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_menu, null);
			holder.tvMenu = (TextView) convertView.findViewById(R.id.tvMenu);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Both branches set the colors because a recycled row may still carry the previous row's
		// highlight.
		if (position == (selectItem)) {
			holder.tvMenu.setBackgroundColor(context.getResources().getColor(R.color.color_f6f6f6));
			holder.tvMenu.setTextColor(context.getResources().getColor(R.color.black));
		}else {
			holder.tvMenu.setBackgroundColor(Color.WHITE);
			holder.tvMenu.setTextColor(context.getResources().getColor(R.color.color_999999));
		}

		// Each constructor sets only one of the two lists, so at most one of these blocks writes
		// the text. A null entry leaves the recycled row's old text.
		if (list!=null&&list.size()>0){
			CategoryLeftInfoEntiy infoEntiy = list.get(position);
			if (infoEntiy!=null){
				holder.tvMenu.setText(infoEntiy.getName());
			}
		}

		if (cateInfoSecondEntityList != null && cateInfoSecondEntityList.size() >0){
			CateInfoSecondEntity cateInfoSecondEntity = cateInfoSecondEntityList.get(position);
			if (cateInfoSecondEntity != null){
				holder.tvMenu.setText(cateInfoSecondEntity.getName());
			}
		}

		
		return convertView;
	}
	

	static class ViewHolder {

		private TextView tvMenu;

	}
	
}
