/*
 * A LinearLayoutCompat that inflates layout_mywallet_small_change and shows an icon, a type label,
 * a coloured name and a hint on the theme's borderless selectable background. The XML constructor
 * reads each value by index from setting_layout_style and applies it through the public setters.
 * The getters hand out the name and hint TextViews so callers can change them directly. The
 * one-argument and three-argument constructors skip the attribute reads.
 */
package com.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fl.activity.R;

public class WalletShowView extends LinearLayoutCompat {

    private ImageView imageView;
    private TextView  textViewType;
    private TextView  textViewName;
    private TextView  textViewHint;
    Drawable iconDraw;
    String   typeStr;
    String   nameStr;
    String   hintStr;
    int      nameColor;

    public WalletShowView(Context context) {
        super(context);
        initView(context);
    }

    public WalletShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        TypedArray types = context.obtainStyledAttributes(attrs, R.styleable.setting_layout_style);
        iconDraw = types.getDrawable(5);
        typeStr = types.getString(11);
        nameStr = types.getString(10);
        // When the attribute is missing, the name falls back to color_ff5e50, and setTitleColor
        // applies the value to the name text.
        nameColor = types.getColor(7, ContextCompat.getColor(context, R.color.color_ff5e50));
        // The hint uses index 4, the same index HomeMineItem reads for its count string.
        hintStr = types.getString(4);
        setImageView(iconDraw);
        setTextViewType(typeStr);
        setTextViewName(nameStr);
        setTitleColor(nameColor);
        setTextViewHint(hintStr);
        types.recycle();
    }

    public WalletShowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.layout_mywallet_small_change, this);
        // Resolves a single theme attribute, so the drawable sits at index 0. The array is
        // recycled once the drawable has been taken, because only the drawable is kept.
        TypedArray typedArray = context.obtainStyledAttributes(new int[]{R.attr.selectableItemBackgroundBorderless});
        Drawable drawable = typedArray.getDrawable(0);
        typedArray.recycle();
        // Applied to the whole view, so pressing anywhere on it shows the theme's selectable
        // feedback.
        setBackgroundDrawable(drawable);
        imageView = findViewById(R.id.iv_layout_mywallet_small_change_money);
        textViewType = findViewById(R.id.tv_layout_mywallet_small_change_type);
        textViewName = findViewById(R.id.tv_layout_mywallet_small_change_money);
        textViewHint = findViewById(R.id.tv_layout_mywallet_small_change_money_hint);
    }

    public void setImageView(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    public void setTextViewType(String type) {
        textViewType.setText(type);
    }

    public void setTextViewName(String name) {
        textViewName.setText(name);
    }

    public TextView getTextViewName() {
        return textViewName;
    }

    public void setTextViewHint(String hint) {
        textViewHint.setText(hint);
    }

    public void setTitleColor(int color) {
        textViewName.setTextColor(color);
    }

    public TextView getTextViewHint() {
        return textViewHint;
    }
}
