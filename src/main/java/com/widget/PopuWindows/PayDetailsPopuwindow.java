/*
 * A bottom-anchored popup whose layout is inflated from the id given at construction. showWindow
 * must run before getView returns anything but null. It only configures the window; showing it is
 * left to the caller.
 */
package com.widget.PopuWindows;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.fl.activity.R;

/**
 * @描述: 在activity上添加popuwindow
 *
 */
public class PayDetailsPopuwindow extends PopupWindow {

	private View contentView;
	private Context mContext;
	private int layoutid;


	public PayDetailsPopuwindow(Context cx, int layoutid){
		this.mContext = cx;
		this.layoutid = layoutid;
	}

	public View getView(){
		return contentView;
	}

	public void showWindow(){
		// Every call inflates a fresh view, so views returned by earlier getView calls are
		// replaced.
		contentView = LayoutInflater.from(mContext).inflate(layoutid,
				null);

		this.setContentView(contentView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);

		setAnimationStyle(R.style.AnimBottom);

		// A translucent black background, which also lets a tap outside dismiss a focusable popup.
		ColorDrawable dw = new ColorDrawable(0x45000000);
		this.setBackgroundDrawable(dw);

	}
}
