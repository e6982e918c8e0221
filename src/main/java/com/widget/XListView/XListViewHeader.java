/*
 * Header view for a pull-to-refresh list. It holds an inflated container whose height the list
 * sets while the user drags, plus a hint text and a frame animation that follow three states.
 * setState changes the text and starts or stops the animation. setVisiableHeight and
 * getVisiableHeight write and read the revealed height.
 */
package com.widget.XListView;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fl.activity.R;

/**
 * 下拉刷新header
 */
public class XListViewHeader extends LinearLayout {

    public final static int STATE_NORMAL = 0;

    public final static int STATE_READY = 1;

    public final static int STATE_REFRESHING = 2;

    private LinearLayout mContainer;

    private ImageView mArrowImageView;

    private TextView mHintTextView;

    /**
     * Starts at STATE_NORMAL and is updated only at the end of setState.
     */
    private int mState = STATE_NORMAL;// 状态记录

    private Animation mRotateUpAnim;

    private Animation mRotateDownAnim;

    private final int ROTATE_ANIM_DURATION = 180;

    private ImageView feng_header_arrow;

    private AnimationDrawable fengAnimation;

    public XListViewHeader(Context context) {
        super(context);
        initView(context);
    }

    public XListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /** 初始化参数
     * @param context
     */
    private void initView(Context context) {
        // 初始状态下高度为0
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        // Starting at height 0 with bottom gravity, the header is hidden, and dragging reveals its
        // content from the bottom edge upward.
        mContainer = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
        addView(mContainer, lp);
        setGravity(Gravity.BOTTOM);

        mHintTextView = (TextView)findViewById(R.id.xlistview_header_hint_textview);
        feng_header_arrow = (ImageView)mContainer.findViewById(R.id.feng_header_arrow);

        // The arrow's drawable must be an AnimationDrawable; it is started and stopped as the
        // state changes.
        fengAnimation = (AnimationDrawable)feng_header_arrow.getDrawable();
    }

    /** 状态变化
     * @param state
     */
    public void setState(int state) {
        // Repeating the current state does nothing, so the animation is not restarted while
        // refreshing.
        if (state == mState)
            return;

        // 加载动画
        if (state == STATE_REFRESHING) {
            // The animation runs only in STATE_REFRESHING and stops on any other value, including
            // unknown ones.
            fengAnimation.start();
        } else {
            fengAnimation.stop();
        }

        switch (state) {
            case STATE_NORMAL:
                mHintTextView.setText(R.string.xlistview_header_hint_normal);
                break;
            case STATE_READY:
                if (mState != STATE_READY) {
                    mHintTextView.setText(R.string.xlistview_header_hint_ready);
                }
                break;
            case STATE_REFRESHING:
                mHintTextView.setText(R.string.xlistview_header_hint_loading);
                break;
            default:
        }

        // Unknown values leave the text unchanged but are still stored as the current state.
        mState = state;
    }

    /**
     * 更新可见高度,负值按0处理
     * @param param 欲要设置的高度值
     */
    public void setVisiableHeight(final int param) {
        // Example: -20 becomes 0, so an upward drag past the top collapses the header instead of
        // passing a negative height.
        int height = param;
        if (height < 0)
            height = 0;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)mContainer.getLayoutParams();
        lp.height = height;
        mContainer.setLayoutParams(lp);
    }

    /**
     * 取得容器高度
     * @return
     */
    public int getVisiableHeight() {
        // Returns the height from the last layout pass. Right after setVisiableHeight it can still
        // return the earlier value until the next layout.
        return mContainer.getHeight();
    }
}
