package com.widget.DragVerificationView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Slide-puzzle check drawn over the picture: a square piece is cut out of the picture at a random
 * spot (shown as a dark hole) and drawn at the left, moved sideways by the swipe value. The match
 * succeeds when the piece is released within a few pixels of the hole. After the result is shown
 * the callback is told to reset (after a failure) or to close (after a success).
 */
public class DragVerificationView extends AppCompatImageView {

    public interface OnCaptchaMatchCallback {
        void matchSuccess(DragVerificationView swipeCaptchaView);

        void matchFailed(DragVerificationView swipeCaptchaView);

        void matchFailedResetView();

        void matchSuccessResetView();
    }

    private static final long RESULT_MILLIS = 800;

    private final Random random = new Random();
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint piecePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnCaptchaMatchCallback callback;
    private Bitmap piece;
    private int pieceSize;
    private int holeX;
    private int holeY;
    private int swipeValue;
    private boolean matched;
    private Subscription subscription;

    public DragVerificationView(Context context) {
        this(context, null);
    }

    public DragVerificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_XY);
        holePaint.setColor(Color.argb(160, 0, 0, 0));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2);
    }

    public void setOnCaptchaMatchCallback(OnCaptchaMatchCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        post(this::createCaptcha);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        createCaptcha();
    }

    /**
     * Cuts a new piece at a new random spot and puts it back at the start.
     */
    public void createCaptcha() {
        int width = getWidth();
        int height = getHeight();
        Drawable drawable = getDrawable();
        matched = false;
        swipeValue = 0;
        piece = null;
        if (width <= 0 || height <= 0 || !(drawable instanceof BitmapDrawable)) {
            invalidate();
            return;
        }
        pieceSize = Math.min(width, height) / 4;
        int minX = width / 3;
        holeX = minX + random.nextInt(Math.max(1, width - pieceSize - minX));
        holeY = random.nextInt(Math.max(1, height - pieceSize));
        Bitmap shown = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shown);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        piece = Bitmap.createBitmap(shown, holeX, holeY, pieceSize, pieceSize);
        shown.recycle();
        invalidate();
    }

    public int getMaxSwipeValue() {
        return Math.max(0, getWidth() - pieceSize);
    }

    public void setCurrentSwipeValue(int value) {
        swipeValue = Math.max(0, Math.min(getMaxSwipeValue(), value));
        invalidate();
    }

    /**
     * Judges the released piece and reports the result to the callback.
     */
    public void matchCaptcha() {
        if (callback == null || piece == null) {
            return;
        }
        int tolerance = Math.max(6, getWidth() / 50);
        if (Math.abs(swipeValue - holeX) <= tolerance) {
            callback.matchSuccess(this);
        } else {
            callback.matchFailed(this);
        }
    }

    /**
     * Shows the result for a moment, then asks the callback to close (success) or reset (failure).
     */
    public void setResult(final boolean success) {
        matched = success;
        if (success) {
            swipeValue = holeX;
        }
        invalidate();
        unsubscribe();
        subscription = Observable.timer(RESULT_MILLIS, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> {
                    if (callback != null) {
                        if (success) {
                            callback.matchSuccessResetView();
                        } else {
                            callback.matchFailedResetView();
                        }
                    }
                });
    }

    public void unsubscribe() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        unsubscribe();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (piece == null) {
            return;
        }
        if (!matched) {
            canvas.drawRect(holeX, holeY, holeX + pieceSize, holeY + pieceSize, holePaint);
        }
        Rect dst = new Rect(swipeValue, holeY, swipeValue + pieceSize, holeY + pieceSize);
        canvas.drawBitmap(piece, null, dst, piecePaint);
        canvas.drawRect(dst, borderPaint);
    }
}
