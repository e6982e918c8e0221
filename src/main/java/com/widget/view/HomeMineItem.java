/*
 * A RelativeLayout row that inflates layout_home_mine_item and shows an icon, a name, a count and
 * two red-dot images. The XML constructor reads its values from the setting_layout_style styleable
 * and pushes them through the public setters, and callers use the same setters later to update the
 * row. The other two constructors only inflate, so the children keep the layout's defaults.
 */
package com.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fl.activity.R;
import com.util.UIUtil;

public class HomeMineItem extends RelativeLayout {

    private ImageView imageView;
    private TextView  textViewName;
    private TextView  textViewNum;
    private ImageView imageViewPoint;
    private  ImageView redPointRight;
    private Drawable iconDraw;
    private String   nameStr;
    private String   numStr;
    /**
     * Holds a View visibility constant that is passed unchanged to setVisibility; it is View.GONE
     * when the attribute is absent.
     */
    private int pointShow;//0 显示

    public HomeMineItem(Context context) {
        super(context);
        initView(context);
    }

    public HomeMineItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        // Values are read by index into setting_layout_style, so reordering that styleable shifts
        // what each index returns.
        TypedArray types = context.obtainStyledAttributes(attrs, R.styleable.setting_layout_style);
        iconDraw = types.getDrawable(5);
        nameStr = types.getString(10);
        numStr = types.getString(4);
        pointShow = types.getInteger(6, View.GONE);
        setImageView(iconDraw);
        setTextViewName(nameStr);
        setTextViewNum(numStr);
        setImageViewPoint(pointShow);
        // Recycled only after every read; the TypedArray must not be touched afterwards.
        types.recycle();
    }

    public HomeMineItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }

    private void initView(Context context) {
        // Inflation must come first, because every setter dereferences the child fields found
        // below and would fail on null before this runs.
        View.inflate(context, R.layout.layout_home_mine_item, this);
        imageView = findViewById(R.id.img_layout_home_mine_item);
        textViewName = findViewById(R.id.tv_layout_home_mine_item);
        textViewNum = findViewById(R.id.tv_layout_home_mine_item_num);
        imageViewPoint = findViewById(R.id.img_layout_home_mine_item_order_red_point);
        redPointRight=findViewById(R.id.red_point_right);
    }

    public void setImageView(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    public void setTextViewName(String name) {
        textViewName.setText(name);
    }

    public  void  setTextViewNum(String num){
        // The count is visible only when UIUtil.StringToInt(num) is above zero, and the text is
        // set even when it stays hidden.
        textViewNum.setVisibility(UIUtil.StringToInt(num)>0?View.VISIBLE:View.GONE);
        textViewNum.setText(num);
    }

    public ImageView getImageViewPoint() {
        return imageViewPoint;
    }

    public ImageView getImageViewPointRight() {
        return redPointRight;
    }

    /**
     * Takes a raw visibility constant (VISIBLE, INVISIBLE or GONE), unlike the boolean-based
     * right-dot setter below.
     */
    public  void  setImageViewPoint(int isShow){
        imageViewPoint.setVisibility(isShow);
    }

    public  void  setImageViewPointRight(boolean isShow){
        // true gives VISIBLE and false gives GONE, so a hidden dot frees its space.
        redPointRight.setVisibility(isShow?View.VISIBLE:View.GONE);
    }


}
