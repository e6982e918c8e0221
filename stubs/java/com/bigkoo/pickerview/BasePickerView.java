// Stand-in for Android-PickerView 3.x's picker base (the library is not served): the caller's
// layout (setLayoutRes) with the picker's wheels (NumberPickers) added into the view whose id is
// named wheelHostId in it (else under it), shown at the bottom of the activity over a dimmed
// backdrop, or in a dialog when isDialog is set.
package com.bigkoo.pickerview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;

public abstract class BasePickerView {
    protected final Context context;
    private final boolean outSideCancelable;
    private final boolean isDialog;
    private final View content;
    private final LinearLayout wheels;
    private FrameLayout overlay;
    private Dialog dialog;

    BasePickerView(Context context, int layoutRes, CustomListener customListener, boolean outSideCancelable,
                   boolean isDialog, String wheelHostId) {
        this.context = context;
        this.outSideCancelable = outSideCancelable;
        this.isDialog = isDialog || !(context instanceof Activity);
        wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams wheelsParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        FrameLayout parent = new FrameLayout(context);
        View layout = layoutRes != 0 ? LayoutInflater.from(context).inflate(layoutRes, parent, false) : null;
        int hostId = context.getResources().getIdentifier(wheelHostId, "id", context.getPackageName());
        View host = layout != null && hostId != 0 ? layout.findViewById(hostId) : null;
        if (host instanceof ViewGroup) {
            ((ViewGroup) host).addView(wheels, wheelsParams);
            content = layout;
        } else {
            LinearLayout column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            column.setBackgroundColor(0xFFFFFFFF);
            if (layout != null) column.addView(layout);
            column.addView(wheels, wheelsParams);
            content = column;
        }
        if (layout != null && customListener != null) customListener.customLayout(layout);
    }

    protected NumberPicker addWheel() {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /**
     * The picker appears at once, and dismiss() removes it at once. The library slides the picker
     * in from the bottom and animates it out.
     */
    public void show() {
        if (isDialog) {
            if (dialog == null) {
                dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(content);
                dialog.setCanceledOnTouchOutside(outSideCancelable);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setGravity(Gravity.BOTTOM);
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
            dialog.show();
            return;
        }
        if (overlay != null && overlay.getParent() != null) return;
        if (overlay == null) {
            overlay = new FrameLayout(context);
            overlay.setBackgroundColor(0x60000000);
            overlay.setClickable(true);
            overlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (outSideCancelable) dismiss();
                }
            });
            content.setClickable(true);
            overlay.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        ViewGroup root = ((Activity) context).findViewById(android.R.id.content);
        root.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (overlay != null && overlay.getParent() != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
    }

    /** Hands the wheels' current values to the select listener. */
    public abstract void returnData();
}
