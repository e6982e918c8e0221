/*
 * Builds and shows AlertDialogs from custom layouts. Callers set the title, message, button
 * labels, click listeners and an optional theme through the setters, then call one of the show
 * methods. Each show method inflates a layout, fills it from those fields, creates and shows the
 * dialog, and stores it in dialogs. dismiss() closes only that stored dialog, so an instance
 * tracks just the most recently shown one. showTimeDownView also starts a four-second
 * CountDownTimer that rewrites the positive button's label each second and, at the end, runs the
 * TimeDownFinish callback and dismisses the dialog.
 */
package com.widget.Dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fl.activity.R;
import com.util.StrUtil;
import com.widget.Lg;

/**
 * Description : 通用的对话框，每个对话样式，都是这个Dialog完成的
 */

public class CommonCustomDialog {
    /**
     * Used for inflation and for the dialog builder; when it is null every show method returns
     * null without showing anything.
     */
    private Context mContext;
    /**
     * Theme for the builder; -1 means none was chosen, and the show methods then fall back to the
     * MyDialog style.
     */
    private int resStyle = -1;
    private String titleText;
    private String contentText;
    /**
     * Holds the layout inflated by the last show call, which replaces anything passed to setView
     * earlier.
     */
    private View view;
    private String positiveButtonText;
    private String negativeButtonText;
    /**
     * The most recent dialog created by a show method. dismiss() acts only on this one, so a
     * dialog from an earlier show call stays open once a later show call replaces it here.
     */
    android.support.v7.app.AlertDialog dialogs = null;
    /**
     * The button handlers read this field at click time, so a listener set after the dialog is
     * shown still takes effect; null makes the button do nothing.
     */
    private View.OnClickListener positiveClick = null;
    private View.OnClickListener negativeClick = null;
    /**
     * Only one countdown runs per instance, because startCountDownTime cancels the previous timer
     * before replacing it.
     */
    private CountDownTimer timer;
    /**
     * Called from the timer's onFinish before the dialog is dismissed; may be null.
     */
    private TimeDownFinish timeDownFinish;

    public  CommonCustomDialog(Context context) {
        this.mContext = context;
    }

    /**
     * resId replaces the default dialog theme; passing -1 behaves like the one-argument
     * constructor.
     */
    public  CommonCustomDialog(Context context, int resId) {
        this.mContext = context;
        this.resStyle = resId;
    }

    public int getResStyle() {
        return resStyle;
    }

    public void setResStyle(int resStyle) {
        this.resStyle = resStyle;
    }

    public String getContentText() {
        return contentText;
    }

    /**
     * Like setResStyle and setView, this returns void, so it cannot sit inside a setter chain.
     */
    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public Context getmContext() {
        return mContext;
    }

    public CommonCustomDialog setmContext(Context mContext) {
        this.mContext = mContext;
        return this;
    }


    public String getPositiveButtonText() {
        return positiveButtonText;
    }

    public CommonCustomDialog setPositiveButtonText(String positiveButtonText) {
        this.positiveButtonText = positiveButtonText;
        return this;
    }

    public String getNegativeButtonText() {
        return negativeButtonText;
    }

    public CommonCustomDialog setNegativeButtonText(String negativeButtonText) {
        this.negativeButtonText = negativeButtonText;
        return this;
    }


    public String getTitleText() {
        return titleText;
    }

    /**
     * Returning this lets calls chain, e.g. new
     * CommonCustomDialog(ctx).setTitleText(t).setPositiveButtonText(ok).showView().
     */
    public CommonCustomDialog setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public View.OnClickListener getPositiveClick() {
        return positiveClick;
    }

    public CommonCustomDialog setPositiveClick(View.OnClickListener positiveClick) {
        this.positiveClick = positiveClick;
        return this;
    }

    public View.OnClickListener getNegativeClick() {
        return negativeClick;
    }

    public CommonCustomDialog setNegativeClick(View.OnClickListener negativeClick) {
        this.negativeClick = negativeClick;
        return this;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }


    //清除对话样式的对话框
    public CommonCustomDialog dismiss() {
        // The isShowing check makes this do nothing before any show, after the countdown has
        // already dismissed the dialog, or on a second call.
        if (dialogs != null && dialogs.isShowing()) {
            dialogs.dismiss();
        }
        return this;
    }

    /**
     * Inflates the standard two-button layout, fills it, shows it centred and returns the dialog,
     * or null if mContext is null.
     */
    public android.support.v7.app.AlertDialog showView() {
        android.support.v7.app.AlertDialog d = null;
        if (mContext != null) {
            // Inflated without a parent because the AlertDialog becomes its container once it is
            // passed to setView.
            View view =  LayoutInflater.from(mContext).inflate(R.layout.dialog_common_custom_layout, null);

            // Each text is applied only when StrUtil.isVoid returns true for it; otherwise the
            // view keeps the text the layout was inflated with.
            if (StrUtil.isVoid(titleText)) {
                ((TextView) view.findViewById(R.id.title)).setText(titleText);
            }
            if (StrUtil.isVoid(contentText)) {
                ((TextView) view.findViewById(R.id.message)).setText(contentText);
            }
            // The handler only forwards to positiveClick and does not dismiss the dialog, so the
            // listener must call dismiss() if the dialog should close. A button whose label is not
            // set here gets no handler from this method.
            if (StrUtil.isVoid(positiveButtonText)) {
                ((TextView) view.findViewById(R.id.positive_button)).setText(positiveButtonText);
                ((TextView) view.findViewById(R.id.positive_button)).setOnClickListener(v -> {
                    if (positiveClick != null) {
                        positiveClick.onClick(v);
                    }
                });
            }
            if (StrUtil.isVoid(negativeButtonText)) {
                ((TextView) view.findViewById(R.id.negative_button)).setText(negativeButtonText);
                ((TextView) view.findViewById(R.id.negative_button)).setOnClickListener(v -> {
                    if (negativeClick != null) {
                        negativeClick.onClick(v);
                    }
                });
            }
            // Stores the inflated view so that getView returns the content of the dialog about to
            // be shown.
            setView(view);
            // This local shadows the field: it starts at the MyDialog style and takes the field's
            // value unless that is -1. For example, new CommonCustomDialog(ctx) gives MyDialog,
            // and new CommonCustomDialog(ctx, someTheme) gives someTheme.
            int resStyle = R.style.MyDialog;
            if (this.resStyle != -1) {
                resStyle = this.resStyle;
            }
            android.support.v7.app.AlertDialog.Builder ss = new android.support.v7.app.AlertDialog.Builder(mContext,resStyle);
            dialogs = ss.setView(view).create();
            // The window is configured after show(). Gravity centres it, and clearing the decor
            // view's padding keeps the inflated layout from being inset by it.
            dialogs.show();
            Window win = dialogs.getWindow();
            win.setGravity(Gravity.CENTER);
            win.getDecorView().setPadding(0, 0, 0, 0);

            d = dialogs;
        }
        return d;
    }

    /**
     * Same steps as showView, but inflates dialog_common_custom_center_layout.
     */
    public android.support.v7.app.AlertDialog showCenterView() {
        android.support.v7.app.AlertDialog d = null;
        if (mContext != null) {
            View view =  LayoutInflater.from(mContext).inflate(R.layout.dialog_common_custom_center_layout, null);

            if (StrUtil.isVoid(titleText)) {
                ((TextView) view.findViewById(R.id.title)).setText(titleText);
            }
            if (StrUtil.isVoid(contentText)) {
                ((TextView) view.findViewById(R.id.message)).setText(contentText);
            }
            if (StrUtil.isVoid(positiveButtonText)) {
                ((TextView) view.findViewById(R.id.positive_button)).setText(positiveButtonText);
                ((TextView) view.findViewById(R.id.positive_button)).setOnClickListener(v -> {
                    if (positiveClick != null) {
                        positiveClick.onClick(v);
                    }
                });
            }
            if (StrUtil.isVoid(negativeButtonText)) {
                ((TextView) view.findViewById(R.id.negative_button)).setText(negativeButtonText);
                ((TextView) view.findViewById(R.id.negative_button)).setOnClickListener(v -> {
                    if (negativeClick != null) {
                        negativeClick.onClick(v);
                    }
                });
            }
            setView(view);
            int resStyle = R.style.MyDialog;
            if (this.resStyle != -1) {
                resStyle = this.resStyle;
            }
            android.support.v7.app.AlertDialog.Builder ss = new android.support.v7.app.AlertDialog.Builder(mContext,resStyle);
            dialogs = ss.setView(view).create();
            dialogs.show();
            Window win = dialogs.getWindow();
            win.setGravity(Gravity.CENTER);
            win.getDecorView().setPadding(0, 0, 0, 0);

            d = dialogs;
        }
        return d;
    }

    /**
     * Same steps as showView on the normal layout, except that the message area can be hidden.
     */
    public android.support.v7.app.AlertDialog showNoContentView() {
        android.support.v7.app.AlertDialog d = null;
        if (mContext != null) {
            View view =  LayoutInflater.from(mContext).inflate(R.layout.dialog_my_normal_layout, null);

            if (StrUtil.isVoid(titleText)) {
                ((TextView) view.findViewById(R.id.title)).setText(titleText);
            }
            // When isVoid returns false for contentText, the whole content container is set to
            // GONE, so the layout collapses to the title and buttons.
            if (StrUtil.isVoid(contentText)) {
                ((TextView) view.findViewById(R.id.message)).setText(contentText);
            } else {
                ((LinearLayout) view.findViewById(R.id.content)).setVisibility(View.GONE);
            }
            if (StrUtil.isVoid(positiveButtonText)) {
                ((TextView) view.findViewById(R.id.positive_button)).setText(positiveButtonText);
                ((TextView) view.findViewById(R.id.positive_button)).setOnClickListener(v -> {
                    if (positiveClick != null) {
                        positiveClick.onClick(v);
                    }
                });
            }
            if (StrUtil.isVoid(negativeButtonText)) {
                ((TextView) view.findViewById(R.id.negative_button)).setText(negativeButtonText);
                ((TextView) view.findViewById(R.id.negative_button)).setOnClickListener(v -> {
                    if (negativeClick != null) {
                        negativeClick.onClick(v);
                    }
                });
            }
            setView(view);
            int resStyle = R.style.MyDialog;
            if (this.resStyle != -1) {
                resStyle = this.resStyle;
            }
            android.support.v7.app.AlertDialog.Builder ss = new android.support.v7.app.AlertDialog.Builder(mContext,resStyle);
            dialogs = ss.setView(view).create();
            dialogs.show();
            Window win = dialogs.getWindow();
            win.setGravity(Gravity.CENTER);
            win.getDecorView().setPadding(0, 0, 0, 0);

            d = dialogs;
        }
        return d;
    }

    /**
     * Shows the normal layout and starts a four-second countdown on its positive button that ends
     * by dismissing the dialog.
     */
    public android.support.v7.app.AlertDialog showTimeDownView() {
        android.support.v7.app.AlertDialog d = null;
        if (mContext != null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_my_normal_layout, null);
            if (StrUtil.isVoid(titleText)) {
                ((TextView) view.findViewById(R.id.title)).setText(titleText);
            }

            if (StrUtil.isVoid(contentText)) {
                ((TextView) view.findViewById(R.id.message)).setText(contentText);
            }
            if (StrUtil.isVoid(positiveButtonText)) {
                ((TextView) view.findViewById(R.id.positive_button)).setText(positiveButtonText);
                ((TextView) view.findViewById(R.id.positive_button)).setOnClickListener(v -> {
                    if (positiveClick != null) {
                        positiveClick.onClick(v);
                    }
                });
            }
            if (StrUtil.isVoid(negativeButtonText)) {
                ((TextView) view.findViewById(R.id.negative_button)).setText(negativeButtonText);
                ((TextView) view.findViewById(R.id.negative_button)).setOnClickListener(v -> {
                    if (negativeClick != null) {
                        negativeClick.onClick(v);
                    }
                });
            }
            setView(view);
            int resStyle = R.style.MyDialog;
            if (this.resStyle != -1) {
                resStyle = this.resStyle;
            }
            android.support.v7.app.AlertDialog.Builder ss = new android.support.v7.app.AlertDialog.Builder(mContext, resStyle);
            dialogs = ss.setView(view).create();
            dialogs.show();
            // Started after show(), so the ticks see a showing dialog. The cast requires
            // positive_button to be a Button in this layout. The countdown runs whether or not a
            // positive label was set, and each tick overwrites that label.
            startCountDownTime(4, (Button) view.findViewById(R.id.positive_button), dialogs);
            Window win = dialogs.getWindow();
            win.setGravity(Gravity.CENTER);
            win.getDecorView().setPadding(0, 0, 0, 0);

            d = dialogs;
        }
        return d;
    }

    /**
     * Inflates the single-button layout and wires only the positive button; negativeButtonText and
     * negativeClick are ignored here.
     */
    public android.support.v7.app.AlertDialog showOneButtonView() {
        android.support.v7.app.AlertDialog d = null;
        if (mContext != null) {
            View view =  LayoutInflater.from(mContext).inflate(R.layout.dialog_open_wanjia_success_layout, null);
            if (StrUtil.isVoid(titleText)) {
                ((TextView) view.findViewById(R.id.title)).setText(titleText);
            }
            if (StrUtil.isVoid(contentText)) {
                ((TextView) view.findViewById(R.id.message)).setText(contentText);
            }
            if (StrUtil.isVoid(positiveButtonText)) {
                ((TextView) view.findViewById(R.id.positive_button)).setText(positiveButtonText);
                ((TextView) view.findViewById(R.id.positive_button)).setOnClickListener(v -> {
                    if (positiveClick != null) {
                        positiveClick.onClick(v);
                    }
                });
            }

            setView(view);
            int resStyle = R.style.MyDialog;
            if (this.resStyle != -1) {
                resStyle = this.resStyle;
            }
            android.support.v7.app.AlertDialog.Builder ss = new android.support.v7.app.AlertDialog.Builder(mContext,resStyle);
            dialogs = ss.setView(view).create();
            dialogs.show();
            Window win = dialogs.getWindow();
            win.setGravity(Gravity.CENTER);
            win.getDecorView().setPadding(0, 0, 0, 0);

            d = dialogs;
        }
        return d;
    }

    /**
     * Runs the same steps on the same single-button layout as showOneButtonView, including the
     * message when isVoid returns true for it.
     */
    public android.support.v7.app.AlertDialog showOneButtonViewHasContent() {
        android.support.v7.app.AlertDialog d = null;
        if (mContext != null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_open_wanjia_success_layout, null);
            if (StrUtil.isVoid(titleText)) {
                ((TextView) view.findViewById(R.id.title)).setText(titleText);
            }
            if (StrUtil.isVoid(contentText)) {
                ((TextView) view.findViewById(R.id.message)).setText(contentText);
            }
            if (StrUtil.isVoid(positiveButtonText)) {
                ((TextView) view.findViewById(R.id.positive_button)).setText(positiveButtonText);
                ((TextView) view.findViewById(R.id.positive_button)).setOnClickListener(v -> {
                    if (positiveClick != null) {
                        positiveClick.onClick(v);
                    }
                });
            }
            setView(view);
            int resStyle = R.style.MyDialog;
            if (this.resStyle != -1) {
                resStyle = this.resStyle;
            }
            android.support.v7.app.AlertDialog.Builder ss = new android.support.v7.app.AlertDialog.Builder(mContext,resStyle);
            dialogs = ss.setView(view).create();
            dialogs.show();
            Window win = dialogs.getWindow();
            win.setGravity(Gravity.CENTER);
            win.getDecorView().setPadding(0, 0, 0, 0);

            d = dialogs;
        }
        return d;
    }

    /**
     * 开始倒计时
     * @param durationTime 倒计时总时长（秒）
     */
    private void startCountDownTime(long durationTime, Button tv_show, android.support.v7.app.AlertDialog dialog) {
        // Cancels any earlier timer first, so two countdowns never write labels or dismiss dialogs
        // on this instance at once.
        stopCoundtDownTime();
        // Both arguments are in milliseconds: durationTime 4 gives a 4000 ms total with a tick
        // every 1000 ms.
        timer = new CountDownTimer(durationTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // If the dialog was closed some other way, the timer stops itself instead of
                // updating the button.
                if (dialog != null && !dialog.isShowing()) {
                    cancel();
                    return;
                }
                // Seconds come from integer division, which truncates, e.g. 2999 ms left shows 2.
                Lg.i("确定（" + millisUntilFinished / 1000 + ")");
                tv_show.setText("确定（" + millisUntilFinished / 1000 + "）");
            }

            @Override
            public void onFinish() {
                // A dialog already closed before the time ran out gets neither the callback nor a
                // second dismiss.
                if (dialog != null && !dialog.isShowing()) {
                    return;
                }
                // The callback runs while the dialog is still showing, and the dialog is dismissed
                // afterwards.
                if (timeDownFinish != null) {
                    timeDownFinish.timeDownFinish();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        };
        timer.start();
    }

    /**
     * 停止倒计时
     */
    public void stopCoundtDownTime() {
        // Does nothing when no timer was ever started; a cancelled CountDownTimer delivers no
        // further ticks or onFinish.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * 设置倒计时完成 回调接口
     */
    public void setTimeDownListener(TimeDownFinish timeDownListener) {
        // onFinish reads this field when it fires, so the listener must be set before the
        // countdown ends, and a later call replaces an earlier listener.
        timeDownFinish = timeDownListener;
    }

    /**
     * Receives the end of the showTimeDownView countdown.
     */
    public interface TimeDownFinish {
        void timeDownFinish();
    }
}
