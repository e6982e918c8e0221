package com.widget.PopuWindows;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.fl.activity.R;

/**
 * PopupWindow whose layout is inflated only when showWindow() runs, so getView() returns null
 * before the first call.
 */
public class Basewindow extends PopupWindow {

	private Context mContext;
	private View contentView;
	private int layoutid;

	public Basewindow(Context cx, int layoutid) {
		this.mContext = cx;
		this.layoutid = layoutid;
	}

	public Basewindow(View contentView, int width, int height, boolean focusable) {
		super(contentView, width, height, focusable);
		mContext = contentView.getContext();

		this.layoutid = layoutid;
	}

	public View getView() {
		return contentView;
	}

	/**
	 * Each call inflates a fresh view (or reuses the view given to the constructor) and sets it as
	 * the content. Showing the window is left to the caller.
	 */
	public void showWindow() {
		contentView = layoutid != 0 ? LayoutInflater.from(mContext).inflate(layoutid, null) : getContentView();

		this.setContentView(contentView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);

		setAnimationStyle(R.style.AnimBottom);

		ColorDrawable dw = new ColorDrawable(0x45000000);
		this.setBackgroundDrawable(dw);

	}
}
