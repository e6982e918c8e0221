/*
 * Shows a tip dialog as soon as the object is constructed, filled from a RedPacketDialogEntity,
 * and reports the user's button choice to a RedEnvelopeBuyShopListener. The constructor stores the
 * activity, entity and listener before calling openShopDialog, which reads them, so the entity
 * must be non-null. Either button first dismisses the dialog and then calls its listener method,
 * and dissmiss() lets the owner close it from outside.
 */
package com.manager;

import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.App;
import com.Ralbebex.RedEnvelopeBuyShopListener;
import com.fl.activity.R;
import com.model.mine.RedPacketDialogEntity;
import com.ui.BaseActivity;

public class OpenShopOwnerManager {

    private BaseActivity mContext;
    private RedEnvelopeBuyShopListener listener;
    private AlertDialog builderDialog;
    private RedPacketDialogEntity tipInfoStr;

    public OpenShopOwnerManager(BaseActivity context, RedPacketDialogEntity tipInfoStr, RedEnvelopeBuyShopListener listener) {
        this.mContext = context;
        this.listener = listener;
        this.tipInfoStr = tipInfoStr;
        openShopDialog();
    }

    private void openShopDialog() {
        View contentViews = LayoutInflater.from(mContext).inflate(R.layout.dialog_open_cloud_owner_red, null);

        builderDialog = new AlertDialog.Builder(mContext, R.style.mystyle).setView(contentViews).setIcon(R.drawable.nullpic).create();
        builderDialog.show();
        // Set after show; touches outside the dialog do not close it, so it ends through a button,
        // the back key or dissmiss().
        builderDialog.setCanceledOnTouchOutside(false);

        ((TextView) contentViews.findViewById(R.id.tvMessgTip)).setText(tipInfoStr.getTips());
        // Type "1" keeps both buttons. Any other value, including null, hides the
        // send-red-envelope button and its divider so only the open-service button remains. Both
        // cases take that button's label from getBtn().
        if (TextUtils.equals(tipInfoStr.getType(), "1")) {
            ((TextView) contentViews.findViewById(R.id.btnOpenService)).setText(tipInfoStr.getBtn());

        } else {
            ((TextView) contentViews.findViewById(R.id.btnOpenService)).setText(tipInfoStr.getBtn());
            ((TextView) contentViews.findViewById(R.id.btnSendRedEnvelope)).setVisibility(View.GONE);
            contentViews.findViewById(R.id.view_line).setVisibility(View.GONE);
        }
        contentViews.findViewById(R.id.btnSendRedEnvelope).setOnClickListener(v -> {
            dissmiss();
            if (null != listener) {
                listener.doSendRed();
            }
        });


        contentViews.findViewById(R.id.btnOpenService).setOnClickListener(v -> {
            dissmiss();
            if (null != listener) {
                listener.doCloudOwner();
            }
        });


        // The content is made 88% of the screen width, e.g. 1080 px gives (int) 950.4 = 950, and
        // its height wraps the content.
        int wid = App.Companion.getScreenWidth();
        ViewGroup.LayoutParams lp = contentViews.getLayoutParams();
        lp.width = (int) (wid * 0.88);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public void dissmiss() {
        if (builderDialog != null) {
            builderDialog.dismiss();
        }
    }

}
