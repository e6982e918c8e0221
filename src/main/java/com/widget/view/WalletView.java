/*
 * A LinearLayoutCompat that inflates include_service_btn and shows an icon, a name, a count badge
 * and a red dot. Only the icon and name come from the setting_layout_style attributes in the XML
 * constructor. The badge and dot are driven at runtime through setTextViewNum and
 * setImageViewRedPoint. The other constructors only inflate.
 */
package com.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fl.activity.R;

public class WalletView extends LinearLayoutCompat {

    private ImageView imageView;
    private TextView  textViewName;
    private TextView  textViewNum;
    private ImageView imageViewRedPoint;
    Drawable iconDraw;
    String   nameStr;

    public WalletView(Context context) {
        super(context);
        initView(context);
    }

    public WalletView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        TypedArray types = context.obtainStyledAttributes(attrs, R.styleable.setting_layout_style);
        iconDraw = types.getDrawable(5);
        nameStr = types.getString(10);

        setImageView(iconDraw);
        setTextViewName(nameStr);
        types.recycle();
    }

    public WalletView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.include_service_btn, this);
        imageView = findViewById(R.id.iv_include_service_btn_img);
        textViewName = findViewById(R.id.tv_include_service_btn_name);
        textViewNum = findViewById(R.id.tv_include_service_btn_num);
        // Looked up inside this view's own inflated layout, so it does not clash with other views
        // that use the same red_point_right id.
        imageViewRedPoint = findViewById(R.id.red_point_right);
    }

    public void setImageView(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    public void setTextViewName(String name) {
        textViewName.setText(name);
    }

    /**
     * Shows the badge on every call, and no method here hides it again.
     */
    public void setTextViewNum(int num) {
        textViewNum.setVisibility(View.VISIBLE);
        // Caps the text at "99+": 5 shows "5", 99 shows "99", 100 shows "99+". Zero and negative
        // numbers are shown as written, for example "0".
        if (num > 99) {
            textViewNum.setText("99+");
        } else
            textViewNum.setText(num + "");

    }

    /**
     * true gives VISIBLE and false gives GONE, so the hidden dot takes no space.
     */
    public void setImageViewRedPoint(boolean isShow) {
        imageViewRedPoint.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
}
