/*
 * updateClearIcon runs on every focus change and every text change and writes the right drawable
 * slot. onTouchEvent reads that same slot to know whether the icon is showing before it tests
 * where the finger was lifted.
 */
package com.widget.ClearEditTextV;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Search field with a clear button at its right end, shown while it has focus and text. Tapping
 * the button empties the field and tells the listener.
 */
public class ClearEditText extends AppCompatEditText {

    public interface VeiwListener {
        void onClear();
    }

    private Drawable clearDrawable;
    private VeiwListener veiwListener;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Slot 2 is the right drawable, so an icon set in the layout is used; otherwise the
        // platform's close icon is used.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
        }
        // setCompoundDrawables uses the drawable's own bounds, so without this the icon would have
        // zero size.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        setOnFocusChangeListener((v, hasFocus) -> updateClearIcon());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Sets the starting state; without focus the icon starts hidden.
        updateClearIcon();
    }

    public void setVeiwListener(VeiwListener veiwListener) {
        this.veiwListener = veiwListener;
    }

    private void updateClearIcon() {
        boolean show = hasFocus() && getText() != null && getText().length() > 0;
        Drawable[] d = getCompoundDrawables();
        // The other three drawables are passed back unchanged.
        setCompoundDrawables(d[0], d[1], show ? clearDrawable : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The hit area runs from the start of the total right padding to the inner padding
            // edge: width 600, total right padding 80 and padding 16 accept x from 520 to 584.
            int start = getWidth() - getTotalPaddingRight();
            if (event.getX() >= start && event.getX() <= getWidth() - getPaddingRight()) {
                // Emptying the text triggers onTextChanged, which hides the icon again.
                setText("");
                if (veiwListener != null) {
                    veiwListener.onClear();
                }
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
