/*
 * Two static helpers that show a non-cancelable loading dialog from the loading layout and return
 * it so the caller can dismiss it later. The first sizes a transparent, centred window and returns
 * null if anything fails. The second also writes a message and lets exceptions reach the caller.
 */
package com.widget.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.fl.activity.R;
import com.widget.Lg;

public class LoadingDialog {
    public static Dialog dialogShow(Context context) {
        Dialog d = null;
        try {
            View view = LayoutInflater.from(context).inflate(R.layout.loading, null);

            android.app.AlertDialog.Builder pp = new android.app.AlertDialog.Builder(context);
            pp.setCancelable(false);
            // The builder has no view, so the dialog is shown first. Its window is then sized to
            // the x200 dimension for both width and height and given the loading layout.
            android.app.AlertDialog alertDialog = pp.show();
            Window win = alertDialog.getWindow();
            win.setGravity(Gravity.CENTER);
            win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            int size = context.getResources().getDimensionPixelSize(R.dimen.x200);//弹出窗的宽高
            win.setLayout(size, size);
            alertDialog.setContentView(view);

            alertDialog.setCanceledOnTouchOutside(false);//禁止点真空处取消对话框

            d = alertDialog;
        } catch (Exception e) {
            Lg.e("exception:%s", e.toString());
        } catch (Error e) {
            Lg.e("error:%s", e.toString());
        }
        return d;
    }

    public static Dialog dialogShow(Context context, String s) {
        View view = LayoutInflater.from(context).inflate(R.layout.loading, null);
        TextView lodding_content = (TextView) view.findViewById(R.id.lodding_content);
        // String concatenation turns a null s into the text "null".
        lodding_content.setText("" + s);
        android.app.AlertDialog.Builder pp = new android.app.AlertDialog.Builder(context, R.style.FullScreenDialog2);
        pp.setCancelable(false);
        Dialog alertDialog = pp.show();

        alertDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        alertDialog.setCanceledOnTouchOutside(false);

        return alertDialog;
    }
}
