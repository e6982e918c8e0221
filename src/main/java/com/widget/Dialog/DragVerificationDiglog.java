/*
 * Shows a non-cancelable slider-puzzle dialog. A SeekBar drives the piece position of a
 * DragVerificationView, releasing the bar asks the view to match, and the view reports back
 * through OnCaptchaMatchCallback. A success disables the bar and notifies OnMatchSuccessListener.
 * A failure disables the bar and shakes the root layout until the view's reset callback builds a
 * new puzzle and re-enables the bar. The picture is loaded with Glide, and once it arrives
 * resetView creates the first puzzle when a one-step countdown completes; instances come from
 * Builder, whose create() runs initDialog so the views exist before the dialog is shown.
 */
package com.widget.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.App;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.fl.activity.R;
import com.util.RxCountDownForJava;
import com.widget.DragVerificationView.DragVerificationView;

import rx.Subscriber;
import rx.functions.Action0;

public class DragVerificationDiglog extends Dialog implements View.OnClickListener {
    private               Context                 context;
    private               LinearLayout            ll_verification_dialog_root;
    private               DragVerificationView    mSwipeCaptchaView;
    private               SeekBar                 mSeekBar;
    private               TextView                tv_drag_warring;
    private               Animation               mShakeAnimation;
    /**
     * Pending countdown that creates the puzzle; it is kept so that resetView can cancel the
     * previous one.
     */
    private               Subscriber              subscriber;
    private               OnMatchSuccessListener  listener;

    /**
     * Private so that callers go through Builder, which runs initDialog.
     */
    private DragVerificationDiglog(Context context, OnMatchSuccessListener l) {
        super(context, R.style.DislogStyle);
        this.context = context;
        this.listener = l;
    }

    private void initDialog() {
        setContentView(R.layout.dialog_drag_verification);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        // The later setCancelable(false) is the one that holds, so neither back press nor an
        // outside touch closes the dialog; iv_close is the way to dismiss it.
        setCancelable(false);
        getWindow().setGravity(Gravity.CENTER);
        // Width is 82% of App.Companion.getScreenWidth(), truncated (a width of 1080 gives 885
        // px), and height wraps the content.
        getWindow().setLayout((int) (App.Companion.getScreenWidth() * 0.82), ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.iv_update).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        ll_verification_dialog_root = (LinearLayout) findViewById(R.id.ll_verification_dialog_root);
        mSwipeCaptchaView = (DragVerificationView) findViewById(R.id.swipeCaptchaView);
        mSeekBar = (SeekBar) findViewById(R.id.dragBar);
        tv_drag_warring = (TextView) findViewById(R.id.tv_drag_warring);
        mSwipeCaptchaView.setOnCaptchaMatchCallback(new DragVerificationView.OnCaptchaMatchCallback() {
            @Override
            public void matchSuccess(DragVerificationView swipeCaptchaView) {
                // Disabling the bar stops further drags until iv_update or a reset re-enables it.
                mSeekBar.setEnabled(false);
                mSwipeCaptchaView.setResult(true);
                if(listener!=null){
                    listener.matchSuccess();
                }
            }

            @Override
            public void matchFailed(DragVerificationView swipeCaptchaView) {
                Log.d("DragVerify", "matchFailed() called with: swipeCaptchaView = [" + swipeCaptchaView + "]");
                mSeekBar.setEnabled(false);
                mSwipeCaptchaView.setResult(false);
                shakeAnimation();
            }

            @Override
            public void matchFailedResetView() {
                // A disabled bar marks a failed match that has not been reset yet, so repeated
                // reset calls build only one new puzzle.
                if (!mSeekBar.isEnabled()) {
                    mSwipeCaptchaView.createCaptcha();
                    mSeekBar.setEnabled(true);
                    // Progress is cleared before the hint is written because setProgress can
                    // trigger onProgressChanged, which clears the hint text.
                    mSeekBar.setProgress(0);
                    tv_drag_warring.setText("拖动左边滑块完成上方拼图");
                }
            }

            @Override
            public void matchSuccessResetView() {
                // The isShowing guard means a late callback after iv_close does not dismiss the
                // dialog again.
                if (isShowing()) {
                    mSwipeCaptchaView.unsubscribe();
                    dismiss();
                }
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mSwipeCaptchaView.setCurrentSwipeValue(progress);
                tv_drag_warring.setText(null);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The maximum is read from the view each time a drag starts, so progress values
                // map directly onto the view's swipe value.
                mSeekBar.setMax(mSwipeCaptchaView.getMaxSwipeValue());
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.d("DragVerify", "onStopTrackingTouch() called with: seekBar = [" + seekBar + "]");
                // Matching runs only when the bar is released; the outcome arrives through the
                // callbacks above.
                mSwipeCaptchaView.matchCaptcha();
                tv_drag_warring.setText(null);
            }
        });
        Glide.with(context).load("http://www.investide.cn/data/edata/image/20151201/20151201180507_281.jpg").asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // The puzzle needs the bitmap, so its creation waits in resetView until the image
                // arrives.
                mSwipeCaptchaView.setImageBitmap(resource);
                resetView();
            }
        });
    }

    private void resetView() {
        // Unsubscribing the earlier subscriber stops an older countdown from creating a second
        // puzzle.
        if (subscriber != null) {
            subscriber.unsubscribe();
        }
        subscriber = null;
        subscriber = new Subscriber<Integer>() {
            @Override
            public void onCompleted() {
                // The puzzle is created only on completion; an error leaves the view without a new
                // puzzle.
                mSwipeCaptchaView.createCaptcha();
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Integer integer) {
            }
        };
        RxCountDownForJava.countdown(1)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .subscribe(subscriber);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // The view is unsubscribed before the dialog is dismissed, as in
                // matchSuccessResetView.
                mSwipeCaptchaView.unsubscribe();
                dismiss();
                break;
            case R.id.iv_update:
                // Builds a new puzzle and returns the bar and hint to their start state, in the
                // same order as matchFailedResetView.
                mSwipeCaptchaView.createCaptcha();
                mSeekBar.setEnabled(true);
                mSeekBar.setProgress(0);
                tv_drag_warring.setText("拖动左边滑块完成上方拼图");
                break;
        }
    }

    public static class Builder {
        private DragVerificationDiglog diglog;

        public Builder(Context context, OnMatchSuccessListener l) {
            diglog = new DragVerificationDiglog(context, l);
        }


        public DragVerificationDiglog create() {
            diglog.initDialog();
            return diglog;
        }
    }


    /**
     * 抖动动画
     */
    public void shakeAnimation() {
        // Built once and reused for every failed match.
        if (mShakeAnimation == null) {
            // Moves the root 0 to 4 px horizontally. CycleInterpolator(4) swings it four times
            // within the 400 ms and ends at the start position.
            mShakeAnimation = new TranslateAnimation(0, 4, 0, 0);
            mShakeAnimation.setInterpolator(new CycleInterpolator(4.f));
            mShakeAnimation.setDuration(400);
            mShakeAnimation.setRepeatMode(Animation.REVERSE);
        }
        ll_verification_dialog_root.startAnimation(mShakeAnimation);
    }

    public interface OnMatchSuccessListener{
        void matchSuccess();
    }
}
