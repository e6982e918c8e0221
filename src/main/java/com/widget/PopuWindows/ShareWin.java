/*
 * Shows a popup near an anchor view with two share choices, text and picture. Each choice first
 * dismisses the popup. The text choice opens a dialog, and its confirm button hands the typed
 * message, or the field's hint when blank, to a ShareAllWin anchored on the same view. The picture
 * choice opens another screen through ManagerStartAc. The popup is inflated, its listeners wired,
 * then placed at a position from PopupWindowUtil shifted by two dimension resources.
 */
package com.widget.PopuWindows;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.ManagerStartAc;
import com.fl.activity.R;
import com.ui.BaseActivity;
import com.util.PopupWindowUtil;

public class ShareWin {

    /**
     * Held per instance; each showShare call replaces it, and the click handlers dismiss the popup
     * this instance showed last.
     */
    private PopupWindow popupWindow = null;

    public void showShare(BaseActivity mContext, View parent) {
        // The dialog is built on the anchor's context, while layouts are inflated from mContext.
        final Context context = parent.getContext();
        View viewPop = LayoutInflater.from(mContext).inflate(R.layout.popuwindow_cloud_shop_share, null);
        viewPop.findViewById(R.id.ll_share_char).setOnClickListener(v -> {

            View viewDialog = LayoutInflater.from(mContext).inflate(R.layout.dialog_share_soft, null);
            final EditText etMessage = (EditText) viewDialog.findViewById(R.id.et_message);
            if (popupWindow!=null)popupWindow.dismiss();
            AlertDialog builderDialog = new AlertDialog.Builder(context, R.style.mystyle).setView(viewDialog).setIcon(R.drawable.nullpic).create();
            builderDialog.show();

            viewDialog.findViewById(R.id.img_close).setOnClickListener(v1 -> {
                if (null != builderDialog) {
                    builderDialog.dismiss();
                }
            });

            viewDialog.findViewById(R.id.btn_ensure).setOnClickListener(v12 -> {

                String inputStr;
                // The check trims, so whitespace-only input falls back to the hint, but non-blank
                // input is kept untrimmed: "  " gives the hint, while " hi " is passed on as " hi
                // ".
                if (TextUtils.isEmpty(etMessage.getText().toString().trim())) {
                    inputStr = etMessage.getHint().toString();
                } else {
                    inputStr = etMessage.getText().toString();
                }
                if (null != builderDialog) {
                    builderDialog.dismiss();
                }

                ShareAllWin shareWin = new ShareAllWin(mContext, "");
                shareWin.setShareContentStr(inputStr);
                shareWin.showShare(parent,true);
            });
        });
        viewPop.findViewById(R.id.ll_share_pic).setOnClickListener(v -> {
            if (popupWindow!=null)popupWindow.dismiss();
            ManagerStartAc.toMyCloudShopSharePictureAc(mContext);
        });


        // The last argument makes the popup focusable, so it takes key and touch focus from the
        // activity while shown.
        popupWindow = new PopupWindow(viewPop, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor((v, event) -> {
            return false;
            // 这里如果返回true的话，touch事件将被拦截
            // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
        });
        popupWindow.setBackgroundDrawable(parent.getResources().getDrawable(R.drawable.nullpic));

        // The computed position is shifted left by the x26 dimension and down by the x16
        // dimension, both in pixels.
        int[] pos = PopupWindowUtil.calculatePopWindowPos(parent, viewPop);
        int wspace = parent.getContext().getResources().getDimensionPixelSize(R.dimen.x26);
        pos[0] -= wspace;
        pos[1] += parent.getContext().getResources().getDimensionPixelSize(R.dimen.x16);
        // TOP | START makes the offsets measure from the window's top-start corner.
        popupWindow.showAtLocation(parent, Gravity.TOP | Gravity.START, pos[0], pos[1]);
    }
}
