/*
 * Shows a centered dialog panel inside a full-screen, focusable PopupWindow, with a title, a
 * message and up to two text buttons. The constructor inflates the layout, looks up the views and
 * builds a 200 ms scale-and-fade animation for appearing and a reverse one for disappearing, then
 * wires the key and click handlers. Chained setters fill the views and record the style, cancel
 * flag and listener, and show() opens the window. Every close path goes through dismiss(), which
 * only starts the hide animation; the popup itself closes when that animation ends, so the panel
 * fades out first.
 */
package com.widget.Dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fl.activity.R;

public class LollipopDialog {

    /**
     * Passed to setStyle to keep the negative button visible, giving a two-choice dialog.
     */
    public static final int STYLE_SELECT = 0;

    /**
     * Passed to setStyle to hide the negative button, leaving a single confirming button.
     */
    public static final int STYLE_PROMPT = 1;

    private Context context;

    /**
     * Root of the inflated layout. It fills the whole window and receives the BACK key, and clicks
     * handled by its own listener count as a cancel.
     */
    private View contentView;

    private PopupWindow popupWindow;

    /**
     * Inner panel that is animated and shown or hidden, while the root view stays in place.
     */
    private View dialogView;

    private TextView titleView;

    private TextView textView;

    private TextView positiveButton;

    private TextView negativeButton;

    /**
     * Defaults to false, so BACK and root-view clicks leave the dialog open until
     * setCancelable(true) is called.
     */
    private boolean cancelable;

    /**
     * May stay null; every callback site checks for null before calling it.
     */
    private LollipopDialogListener listener;

    private AnimationSet showAnimation;

    private AnimationSet hideAnimation;

    /**
     * Each callback runs before dismiss() is called, so the receiver can still read or change the
     * dialog's views.
     */
    public interface LollipopDialogListener {

        public void onPositiveButtonClicked(LollipopDialog dialog);

        public void onNegativeButtonClicked(LollipopDialog dialog);

        /**
         * Called only when the dialog is cancelable, from the BACK key or a click on the root
         * view.
         */
        public void onCanceled(LollipopDialog dialog);
    }

    @SuppressLint("InflateParams")
    public LollipopDialog(Context context) {
        this.context = context;

        // MATCH_PARENT in both directions makes the popup cover the screen, so the root view can
        // catch clicks around the panel. Focusable lets the window receive key events such as
        // BACK.
        popupWindow = new PopupWindow(context, null, 0);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        contentView = LayoutInflater.from(context).inflate(R.layout.lollipop_dialog, null);
        dialogView = contentView.findViewById(R.id.lollipop_dialog_content);
        popupWindow.setContentView(contentView);

        titleView = (TextView) contentView.findViewById(android.support.v4.R.id.title);
        textView = (TextView) contentView.findViewById(R.id.text);
        positiveButton = (TextView) contentView.findViewById(R.id.positive);
        negativeButton = (TextView) contentView.findViewById(R.id.negative);

        // The true argument makes both child animations share the set's duration and interpolator.
        // Scaling from 0.75 to 1.0 about the point 0.5, 0.5 of the panel's own size keeps it
        // growing from its center while it fades in.
        showAnimation = new AnimationSet(true);
        showAnimation.setDuration(200);
        showAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        showAnimation.addAnimation(new ScaleAnimation(0.75f, 1.0f, 0.75f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f));
        showAnimation.addAnimation(new AlphaAnimation(0.0f, 1.0f));

        // Mirror of the show animation: shrinks to 0.75 about the center and fades out over the
        // same 200 ms.
        hideAnimation = new AnimationSet(true);
        hideAnimation.setDuration(200);
        hideAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        hideAnimation.addAnimation(new ScaleAnimation(1.0f, 0.75f, 1.0f, 0.75f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f));
        hideAnimation.addAnimation(new AlphaAnimation(1.0f, 0.0f));

        // Must run after the views and animations above exist, since it attaches handlers to them.
        initListener();
    }

    private void initListener() {
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean consume = false;

                // Reacts only to the release of BACK, so one press is handled once rather than on
                // both down and up.
                if (event.getAction() == MotionEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (cancelable) {
                        if (listener != null) {
                            listener.onCanceled(LollipopDialog.this);
                        }

                        dismiss();
                    }

                    // BACK is reported as handled even when the dialog is not cancelable, so the
                    // key does nothing further and the dialog stays open.
                    consume = true;
                }

                return consume;
            }
        });

        // One listener serves both buttons and the root view, told apart by view id.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                case R.id.positive:
                    if (LollipopDialog.this.listener != null) {
                        LollipopDialog.this.listener.onPositiveButtonClicked(LollipopDialog.this);
                    }
                    // The listener runs first, then the dialog dismisses; the buttons close the
                    // dialog regardless of the cancelable flag.
                    dismiss();
                    break;
                case R.id.negative:
                    if (LollipopDialog.this.listener != null) {
                        LollipopDialog.this.listener.onNegativeButtonClicked(LollipopDialog.this);
                    }

                    dismiss();
                    break;
                // Any other id reaching here is the root view, so a click around the panel cancels
                // only when cancelable.
                default:
                    if (cancelable) {
                        if (LollipopDialog.this.listener != null) {
                            LollipopDialog.this.listener.onCanceled(LollipopDialog.this);
                        }
                        dismiss();
                    }
                    break;
                }
            }
        };

        contentView.setOnClickListener(listener);
        negativeButton.setOnClickListener(listener);
        positiveButton.setOnClickListener(listener);

        Animation.AnimationListener animationListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Closing the window here rather than in dismiss() lets the hide animation play to
                // its end first.
                popupWindow.dismiss();
            }
        };

        hideAnimation.setAnimationListener(animationListener);
    }

    public void show() {
        // Does nothing while already showing, so repeated calls do not restart the show animation.
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
            dialogView.startAnimation(showAnimation);
            // Visibility is restored because dismiss() leaves the panel GONE, which matters when
            // the same dialog is shown again.
            dialogView.setVisibility(View.VISIBLE);
        }
    }

    public void dismiss() {
        // Acts only while the window is showing; the window stays open until hideAnimation ends.
        if (popupWindow.isShowing()) {
            dialogView.startAnimation(hideAnimation);
            dialogView.setVisibility(View.GONE);
        }
    }

    /**
     * Each setter changes its view directly, so it works before or after show(), and returns this
     * for chaining.
     */
    public LollipopDialog setTitle(CharSequence title) {
        titleView.setText(title);
        return this;
    }

    /**
     * Resource-id overloads resolve the string through the context and delegate to the
     * CharSequence versions.
     */
    public LollipopDialog setTitle(int resId) {
        return setTitle(context.getString(resId));
    }

    public LollipopDialog setText(CharSequence text) {
        textView.setText(text);
        return this;
    }

    public LollipopDialog setText(int resId) {
        return setText(context.getString(resId));
    }

    public LollipopDialog setPositiveButtonText(CharSequence text) {
        positiveButton.setText(text);
        return this;
    }

    public LollipopDialog setPositiveButtonText(int resId) {
        return setPositiveButtonText(context.getString(resId));
    }

    public LollipopDialog setNegativeButtonText(CharSequence text) {
        negativeButton.setText(text);
        return this;
    }

    public LollipopDialog setNegativeButtonText(int resId) {
        return setNegativeButtonText(context.getString(resId));
    }

    /**
     * Values other than the two STYLE constants leave the negative button's visibility unchanged.
     */
    public LollipopDialog setStyle(int style) {
        switch (style) {
        case STYLE_SELECT:
            negativeButton.setVisibility(View.VISIBLE);
            break;
        case STYLE_PROMPT:
            negativeButton.setVisibility(View.GONE);
            break;
        }

        return this;
    }

    public LollipopDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public LollipopDialog setDialogListener(LollipopDialogListener listener) {
        this.listener = listener;
        return this;
    }
}
