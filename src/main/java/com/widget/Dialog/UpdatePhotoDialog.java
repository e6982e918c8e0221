/*
 * Wraps a centred dialog with two rows, camera and photo, and forwards a tap on either row to a
 * callback the caller supplies. The constructor only reads the default display. builder() inflates
 * the layout, sends both rows' clicks to this object's onClick and creates the Dialog. It must
 * therefore run before show(), cancel(), isShowing(), setCancelable() or
 * setCanceledOnTouchOutside(), since each of them uses the dialog field. setOnclilistener can be
 * called before or after builder(), because onClick reads the callbacks only when a row is tapped.
 */
package com.widget.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fl.activity.R;

public class UpdatePhotoDialog implements View.OnClickListener {
	private Context context;
	private Dialog dialog;
	private TextView txt_title, txt_cancel;
    private LinearLayout llv_camera,llv_photo;
	private boolean showTitle = false;
	private Display display;
    private View.OnClickListener camear;
    private View.OnClickListener pic;

	public boolean isShowing(){
	    return dialog.isShowing();
    }

	public void cancel(){
		dialog.cancel();
	}


	public UpdatePhotoDialog(Context context) {
		this.context = context;
		// "window" is the value of Context.WINDOW_SERVICE, so this cast yields the WindowManager.
		WindowManager windowManager = (WindowManager) context.getSystemService("window");
		this.display = windowManager.getDefaultDisplay();
	}

	/**
	 * Returns this, so calls can be chained, for example new
	 * UpdatePhotoDialog(ctx).builder().setCancelable(true).show().
	 */
	public UpdatePhotoDialog builder() {
		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(
				R.layout.view_actionsheet3, null);

		// 设置Dialog最小宽度为屏幕宽度
		view.setMinimumWidth(display.getWidth());

		// 获取自定义Dialog布局中的控件
        initView(view);
        // 设置按钮监听
        initListener();
        // 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);

		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		// The attributes are read and written back unchanged, so the window keeps the sizes its
		// style gives it.
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setAttributes(lp);

		return this;
	}

	public void initView(View v){
	    llv_camera = v.findViewById(R.id.llv_camera);
	    llv_photo = v.findViewById(R.id.llv_photo);
    }

    public void initListener(){
			llv_camera.setOnClickListener(this);
            llv_photo.setOnClickListener(this);
    }
	/**
	 * Records that a title is wanted. The text and visibility are applied only when txt_title
	 * refers to a view.
	 */
	public UpdatePhotoDialog setTitle(String title) {
		showTitle = true;
		if (txt_title != null) {
			txt_title.setVisibility(View.VISIBLE);
			txt_title.setText(title);
		}
		return this;
	}

	public UpdatePhotoDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public UpdatePhotoDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}


	public void show() {
		dialog.show();
	}

	/**
	 * A null argument leaves the callback already stored in place, so either callback can be set
	 * or replaced on its own. Note the order: photo first, then camera.
	 */
	public  void setOnclilistener(View.OnClickListener pic, View.OnClickListener camear){
        if(pic!=null)this.pic= pic;
        if(camear!=null)this.camear= camear;
    }


    @Override
    public void onClick(View v) {
        // Routes by the id of the tapped row. A row whose callback was never set does nothing.
        switch (v.getId()){
            case R.id.llv_photo:
                if (pic != null) pic.onClick(v);
                break;

            case R.id.llv_camera:
                if (camear != null) camear.onClick(v);
                break;
        }

    }
}
