package com.widget.pinned_section_listview;

/**
 * PinnedHeaderListView条目选中监听类
 * 
 */
public interface PListviewSelectListener {

	/**
	 * 选中大目录
	 */
	public void onselect(int firstID, int position);

	/**
	 * 选中子目录
	 */
	public void onselect2(int firstID, int position);
}
