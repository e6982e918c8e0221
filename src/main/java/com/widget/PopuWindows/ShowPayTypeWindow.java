/*
 * Opens a payment-method chooser at the bottom of the anchor view's window and dims the activity
 * to 70% until it closes. One click listener handed to SelectPayWindow maps each tapped row to a
 * numeric code, reports the code through the nested PayTypeCall and then dismisses the chooser.
 * Dismissing fires the listener that restores full opacity.
 */
package com.widget.PopuWindows;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.fl.activity.R;

public class ShowPayTypeWindow {
	/**
	 * Holds the code from the latest tap, or 0 before any tap.
	 */
	int PayTypeCode = 0;

	private SelectPayWindow selectPayWindow;

	private PayTypeCall payTypeCall = null;

	WindowManager.LayoutParams params;

	public void showPay(final Activity mContext, final View rootview, final PayTypeCall payTypeCall) {

		this.payTypeCall = payTypeCall;
		// The codes are 5 for ll_feelee_money, 3 for ll_alipay, 4 for ll_small_money and 1 for
		// ll_wxpay. Any other view id reports nothing.
		selectPayWindow = new SelectPayWindow(mContext, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.ll_feelee_money:
					PayTypeCode = 5;
					if (payTypeCall != null) {
						payTypeCall.notiType(PayTypeCode);
					}
					break;
				case R.id.ll_alipay:
					PayTypeCode = 3;
					if (payTypeCall != null) {
						payTypeCall.notiType(PayTypeCode);
					}
					break;
				case R.id.ll_small_money:
					PayTypeCode = 4;
					if (payTypeCall != null) {
						payTypeCall.notiType(PayTypeCode);
					}
					break;
				case R.id.ll_wxpay:
					PayTypeCode = 1;
					if (payTypeCall != null) {
						payTypeCall.notiType(PayTypeCode);
					}
					break;
				}
				// The chooser is dismissed on every click, even one that reported no code, and
				// this restores the window's opacity.
				selectPayWindow.dismiss();
			}
		});
		selectPayWindow.showAtLocation(rootview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

		params = mContext.getWindow().getAttributes();
		params.alpha = 0.7f;
		mContext.getWindow().setAttributes(params);
		selectPayWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				params = mContext.getWindow().getAttributes();
				params.alpha = 1f;
				mContext.getWindow().setAttributes(params);
			}
		});
	}

	/**
	 * This callback takes only the code, unlike the two-argument PayTypeCall used by
	 * ShowDefaultPayTypeWin.
	 */
	public interface PayTypeCall {
		public void notiType(int payType);
	}

}
