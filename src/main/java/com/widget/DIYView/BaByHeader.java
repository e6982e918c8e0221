/*
 * Drives a pull-to-refresh header: getView inflates the parallax layout and keeps its three image
 * views. As the pull grows, the drag callbacks slide the refresh icon right and swap its frames.
 * onStartAnim and onFinishAnim start and stop the background and frame animations. limitX, the
 * icon's final horizontal offset, is computed in onPreDrag or on the first downward drag, and
 * onStartAnim snaps the icon to it. getView must run before any drag or animation callback, since
 * each of them uses the views it finds.
 */
package com.widget.DIYView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.fl.activity.R;

public class BaByHeader extends BaseHeader {

    private Context context;
    private Animation mBackAnim1, mBackAnim2;
    ImageView mIvBack1, mIvBack2, mIvIcon;
    private AnimationDrawable mAnimationDrawable;
    private boolean isRunAnimation = false, isRunAnimationBck = false;

    private int limitX;

    public BaByHeader(Context context) {
        this.context = context;
        // Loading uses the application context, and both animations are reused for every refresh.
        mBackAnim1 = AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.refresh_down_background_1);
        mBackAnim2 = AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.refresh_down_background_2);

    }


    @Override
    public View getView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // With attachToRoot true, inflate returns viewGroup itself, so the background color and
        // the findViewById lookups apply to the parent.
        View view = layoutInflater.inflate(R.layout.refresh_parallax, viewGroup, true);
        view.setBackgroundColor(Color.parseColor("#FFCADAF3"));
        mIvBack1 = (ImageView) view.findViewById(R.id.iv_background_1);
        mIvBack2 = (ImageView) view.findViewById(R.id.iv_background_2);
        mIvIcon = (ImageView) view.findViewById(R.id.iv_refresh_icon);
        // The cast needs the layout's icon to carry an AnimationDrawable. It is kept in a field
        // because onDropAnim later replaces the icon's image with plain mipmaps.
        mAnimationDrawable = (AnimationDrawable) mIvIcon.getDrawable();
        return view;

    }


    private void startAnimation() {
        // The flag keeps the background animations from restarting while a refresh is running.
        if (!isRunAnimation) {
            isRunAnimation = true;
            mIvBack1.startAnimation(mBackAnim1);
            mIvBack2.startAnimation(mBackAnim2);
            mIvIcon.setImageDrawable(mAnimationDrawable);
            mAnimationDrawable.start();
        }
        Log.e("startAnimation", "isRunning:" + mAnimationDrawable.isRunning());
        Log.e("startAnimation", "isOneShot:" + mAnimationDrawable.isOneShot());
        Log.e("startAnimation", "isOneShot:" + mAnimationDrawable.isStateful());
        // This block sets and restarts the frame animation on every call, whether or not the flag
        // was already set.
        if (mAnimationDrawable != null) {
            mIvIcon.setImageDrawable(mAnimationDrawable);
            mAnimationDrawable.start();
        }

    }

    private void stopAnimation() {

        // Acts only after a started run; after stop the icon keeps showing the drawable's current
        // frame.
        if (isRunAnimation) {
            isRunAnimation = false;
            mIvBack1.clearAnimation();
            mIvBack2.clearAnimation();
            mAnimationDrawable.stop();
        }
    }

    @Override
    public int getDragMaxHeight(View rootView) {
        return 6 * rootView.getHeight();
    }


    @Override
    public int getDragSpringHeight(View rootView) {
        return rootView.getMeasuredHeight();
    }

    @Override
    public int getDragLimitHeight(View rootView) {
        return rootView.getMeasuredHeight() / 2;
    }


    /**
     * Offset that centers the icon when it starts at x = 0: for a 1080px width and a 120px icon,
     * 540 - 60 = 480. If the icon has not been laid out yet, its width reads 0 and limitX is just
     * half the width.
     */
    private void calcLimitX(int screenWidth) {
        limitX = screenWidth / 2;
        int mIconIvWidth = mIvIcon.getWidth();
        limitX -= (mIconIvWidth / 2);
        Log.e("BaByHeader", "screenWidth:" + screenWidth + "----limitX:" + limitX);
    }

    @Override
    public void onPreDrag(View rootView) {
        calcLimitX(rootView.getMeasuredWidth());
    }

    @Override
    public void onDropAnim(final View rootView, int dy) {
        int sceen_w = rootView.getWidth();
        int hv_h = rootView.getHeight();
        if (dy > 0) {

            // Computes limitX here while it is still 0, for example when onPreDrag was not called.
            if (limitX == 0) {
                calcLimitX(sceen_w);
            }
            // With a 400px header and dy 200, percent is 0.5, and a limitX of 480 gives targetX
            // 240. Once dy passes the header height, targetX exceeds limitX and the icon stays
            // where it was.
            double percent = (double) dy / (double) hv_h;
            int targetX = (int) ((double) limitX * percent);
            if (targetX <= limitX) {
                mIvIcon.setTranslationX(targetX);
            }
            // Frames change only on exact whole percents. 50 is a multiple of 10 with an odd tens
            // digit, giving icon_1; 60 gives icon_3 and 45 gives icon_2. Values such as 47 keep
            // the current image, and a pull under 1% yields 0 and icon_3.
            int newPercent = (int) (percent * 100d);
            if (newPercent % 10 == 0) {
                if (newPercent / 10 % 2 == 0) {
                    mIvIcon.setImageResource(R.mipmap.refresh_down_icon_3);
                } else {
                    mIvIcon.setImageResource(R.mipmap.refresh_down_icon_1);
                }

            } else if (newPercent % 5 == 0) {
                mIvIcon.setImageResource(R.mipmap.refresh_down_icon_2);
            }

        }

    }

    @Override
    public void onLimitDes(View rootView, boolean upORdown) {

    }

    @Override
    public void onStartAnim() {
        Log.e("BaByHeader", "onStartAnim:");
        startAnimation();
        int tranX = (int) mIvIcon.getTranslationX();
        // Moves an icon that stopped short of limitX to its final position when refreshing begins.
        if (tranX < limitX) {
            mIvIcon.setTranslationX(limitX);
        }

    }

    /**
     * 刷新|加载完毕回调
     */
    @Override
    public void onFinishAnim() {
        stopAnimation();
    }


}
