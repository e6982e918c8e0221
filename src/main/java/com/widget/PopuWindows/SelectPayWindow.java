/*
 * A payment-method picker that slides in from the bottom. All the payment rows report to the
 * caller's single click listener, which must tell them apart by view id. The close icon and taps
 * above the content area dismiss it.
 */
package com.widget.PopuWindows;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.fl.activity.R;

public class SelectPayWindow extends PopupWindow {
    private View view;
    private View.OnClickListener itemsOnClick;
    private ImageView img_cancel;

    private Context mContext;

    public SelectPayWindow(Context mContext, View.OnClickListener itemsOnClick) {
        this.itemsOnClick = itemsOnClick;
        view = LayoutInflater.from(mContext).inflate(R.layout.popupwin_select_pay, null);


        view.findViewById(R.id.ll_feelee_money).setOnClickListener(itemsOnClick);
        // The row still gets the listener but is hidden, so it cannot be tapped.
        view.findViewById(R.id.ll_feelee_money).setVisibility(View.GONE);

        view.findViewById(R.id.ll_small_money).setOnClickListener(itemsOnClick);

        view.findViewById(R.id.ll_alipay).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.ll_wxpay).setOnClickListener(itemsOnClick);

        img_cancel = (ImageView) view.findViewById(R.id.img_close);

        img_cancel.setOnClickListener(v -> {
            dismiss();
        });


        setOutsideTouchable(true);
        // Dismiss when the touch is released above the popup's content layout
        view.setOnTouchListener((v, event) -> {
            // Compares the touch's y with the top of pop_layout in the root's coordinates; for
            // example, if pop_layout starts at 600px, a release at y 400 dismisses.
            int height = view.findViewById(R.id.pop_layout).getTop();
            int y = (int) event.getY();
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (y < height) {
                    dismiss();
                }
            }
            // Every touch on the root is consumed, so touches never pass through to views below.
            return true;
        });

        this.setContentView(view);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        // A darker translucent backdrop than the other popups; having a background also lets
        // outside touches close the popup.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.AnimBottom);
    }
}
