/*
 * Shows a share popup anchored just below a given view and dims the host activity's window to 70%
 * opacity while it is open. A dismiss listener restores full opacity, so every way of closing the
 * popup undoes the dimming. Both share entries only dismiss the popup.
 */
package com.widget.PopuWindows;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.fl.activity.R;

public class ShareWin2 {

    int PayTypeCode = 0;
    private Basewindow shareWin;
    WindowManager.LayoutParams params;

    public void showShare(final Activity mContext ,final View rootview){
        LayoutInflater.from(mContext).inflate(
                R.layout.popuwindow_cloud_shop_share, null);
        shareWin = new Basewindow(mContext, R.layout.popuwindow_cloud_shop_share);
        shareWin.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        shareWin.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        shareWin.showWindow();
        shareWin.showAsDropDown(rootview);
        // The dimming is set after the popup is shown, and the shared params field is read again
        // on dismiss so opacity goes back to 1.
        params = mContext.getWindow().getAttributes();
        params.alpha = 0.7f;
        mContext.getWindow().setAttributes(params);

        shareWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params = mContext.getWindow().getAttributes();
                params.alpha = 1f;
                mContext.getWindow().setAttributes(params);
            }
        });

        // The text-share and picture-share rows behave the same: each closes the popup, and that
        // closing fires the listener above.
        shareWin.getView().findViewById(R.id.ll_share_char).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareWin.dismiss();
            }
        });

        shareWin.getView().findViewById(R.id.ll_share_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareWin.dismiss();
            }
        });

    }

    public interface TypeCall{
        public void notiType(int typed);
    }

}
