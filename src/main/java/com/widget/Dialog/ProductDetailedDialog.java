/*
 * Shows a dialog in the FullScreenDialog style, anchored to the bottom of the screen and stretched
 * to the full screen width. Touching outside the dialog closes it.
 */
package com.widget.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.fl.activity.R;

public class ProductDetailedDialog {

    public void dialogt(Activity con){
        final View myView = LayoutInflater.from(con).inflate(R.layout.fragment_main, null);
        myView .setPadding(10,10,10,30);
        final Dialog dialog = new Dialog(con,R.style.FullScreenDialog);
        dialog.setContentView(myView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // Gravity and width are applied after show(). The window attributes are read back, the
        // width is set to MATCH_PARENT, and the attributes are written again so the change takes
        // effect.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        WindowManager m = con.getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = WindowManager.LayoutParams.MATCH_PARENT;   //宽度为屏幕宽度
        dialog.getWindow().setAttributes(p);     //设置生效
    }

}
