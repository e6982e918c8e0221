package com.widget.imageShow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Image view that can say where its picture is on the screen (getInfo), grow a preview out of
 * such a place (animaFrom) and shrink back into it (animaTo). Once enabled, the picture can be
 * pinched to zoom (1x to 3x); lifting all fingers below 1x returns it to its size.
 */
public class PhotoView extends AppCompatImageView {

    private static final long ANIMA_MILLIS = 300;
    private static final float MAX_SCALE = 3f;

    private boolean zoomEnabled;
    private ScaleGestureDetector scaleDetector;

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private RectF screenRect() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        return new RectF(location[0], location[1], location[0] + getWidth(), location[1] + getHeight());
    }

    /**
     * This view's place and the place of its picture, in screen coordinates.
     */
    public Info getInfo() {
        RectF rect = screenRect();
        RectF imageRect = new RectF(rect);
        Drawable drawable = getDrawable();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            Matrix matrix = new Matrix(getImageMatrix());
            matrix.postTranslate(rect.left + getPaddingLeft(), rect.top + getPaddingTop());
            matrix.mapRect(bounds);
            imageRect.set(bounds);
        }
        return new Info(rect, imageRect);
    }

    /**
     * Starts drawn over the picture place held in info and grows to this view's own place.
     */
    public void animaFrom(Info info) {
        if (info == null) {
            return;
        }
        post(() -> {
            applyTransformTo(info);
            animate().translationX(0).translationY(0).scaleX(1f).scaleY(1f)
                    .setDuration(ANIMA_MILLIS).setListener(null).start();
        });
    }

    /**
     * Shrinks from this view's place into the picture place held in info, then runs completion.
     */
    public void animaTo(Info info, final Runnable completion) {
        if (info == null || getWidth() == 0 || getHeight() == 0) {
            if (completion != null) {
                completion.run();
            }
            return;
        }
        RectF target = transformTo(info);
        setPivotX(0);
        setPivotY(0);
        animate().translationX(target.left).translationY(target.top)
                .scaleX(target.right).scaleY(target.bottom)
                .setDuration(ANIMA_MILLIS)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animate().setListener(null);
                        if (completion != null) {
                            completion.run();
                        }
                    }
                }).start();
    }

    /** Translation (left, top) and scale (right, bottom) that put this view over info's picture. */
    private RectF transformTo(Info info) {
        RectF own = screenRect();
        float[] origin = {0, 0};
        getMatrix().mapPoints(origin);
        own.offset(-origin[0], -origin[1]);
        RectF to = info.imageRect;
        float sx = own.width() == 0 ? 1f : to.width() / own.width();
        float sy = own.height() == 0 ? 1f : to.height() / own.height();
        return new RectF(to.left - own.left, to.top - own.top, sx, sy);
    }

    private void applyTransformTo(Info info) {
        RectF target = transformTo(info);
        setPivotX(0);
        setPivotY(0);
        setTranslationX(target.left);
        setTranslationY(target.top);
        setScaleX(target.right);
        setScaleY(target.bottom);
    }

    /**
     * Turns on pinch zoom.
     */
    public void enable() {
        zoomEnabled = true;
        if (scaleDetector == null) {
            scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    float scale = Math.max(0.5f, Math.min(MAX_SCALE, getScaleX() * detector.getScaleFactor()));
                    setPivotX(detector.getFocusX());
                    setPivotY(detector.getFocusY());
                    setScaleX(scale);
                    setScaleY(scale);
                    return true;
                }
            });
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoomEnabled && scaleDetector != null) {
            scaleDetector.onTouchEvent(event);
            if (event.getActionMasked() == MotionEvent.ACTION_UP && getScaleX() < 1f) {
                animate().scaleX(1f).scaleY(1f).setDuration(ANIMA_MILLIS).setListener(null).start();
            }
            if (event.getPointerCount() > 1 || scaleDetector.isInProgress()) {
                return true;
            }
        }
        return super.onTouchEvent(event) || (zoomEnabled && scaleDetector != null);
    }
}
